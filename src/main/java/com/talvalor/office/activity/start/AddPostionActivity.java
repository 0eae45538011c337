/*
 * Creates or edits a position. The "type" extra picks the mode, and edit mode prefills the
 * position id, name, parent and leader flag from intent extras. The user can pick a parent
 * department through OrganizationalStrutureA_ContactActivity with request code 200. The user can
 * also toggle a leader checkbox image, which keeps is_leader as the "0" or "1" string sent to the
 * server. "完成" then calls UpdataPostion in edit mode or addPostion otherwise. Both refuse a blank
 * name, send a GET with the stored user and company ids, and close with RESULT_OK on a successful
 * reply; otherwise they pass the reply to JsonUtil.toastWrongMsg.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 新建（修改）职位
 */
public class AddPostionActivity extends BaseActivity implements View.OnClickListener {

	private ImageView img_switch_btn_isvip;
	private EditText et_postiont_name;
	private TextView tv_postion_name;
	private TextView title, title_right_txt;
	private LinearLayout ly_goback;

	String pos_Id = "";
	String pos_name = "";
	/**
	 * The string sent as is_leader; the toggle sets "1" together with the check_true image and "0"
	 * together with check_false.
	 */
	String is_leader = "0";
	/**
	 * Inverse companion of is_leader: it is true while is_leader is "0", which tells onClick that
	 * the next tap should switch to leader.
	 */
	boolean isLeader = true;

	String postion_name = "";
	String parentId = "";
	String parentName = "";

	String type = "";// 1 是编辑则传入值 0是新建不传入值
	String tag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_postion_org);

		type = getIntent().getStringExtra("type");
		tag = getIntent().getStringExtra("tag");

		initView();
	}

	private void initView() {

		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.titlebar_title);
		title_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		title_right_txt.setVisibility(View.VISIBLE);
		title_right_txt.setText("完成");

		tv_postion_name = (TextView) findViewById(R.id.tv_postion_name);
		et_postiont_name = (EditText) findViewById(R.id.et_postiont_name);
		img_switch_btn_isvip = (ImageView) findViewById(R.id.img_switch_btn_isvip);

		title_right_txt.setOnClickListener(this);

		ly_goback.setOnClickListener(this);

		tv_postion_name.setOnClickListener(this);

		img_switch_btn_isvip.setOnClickListener(this);

		if ("1".equals(type)) {
			title.setText("编辑职位");
			pos_Id = getIntent().getStringExtra("pos_id");
			pos_name = getIntent().getStringExtra("pos_name");
			parentId = getIntent().getStringExtra("parentId");
			parentName = getIntent().getStringExtra("parentName");
			// In edit mode the extra replaces the default "0"; if the extra is absent, is_leader
			// becomes null and the check below takes the checked branch.
			is_leader = getIntent().getStringExtra("isLeader");

			if (pos_name != null) {
				et_postiont_name.setText(pos_name);
			}

			if (parentName != null) {
				tv_postion_name.setText(parentName);
			}

			if ("0".equals(is_leader)) {
				img_switch_btn_isvip.setImageResource(R.drawable.check_false);
			} else {
				img_switch_btn_isvip.setImageResource(R.drawable.check_true);
				// Keeps isLeader consistent with an is_leader other than "0", so the first tap
				// unchecks.
				isLeader = false;
			}

		} else {

			title.setText("新建职位");
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			finish();
			break;
		case R.id.titlebar_right_Txt:
			if ("1".equals(type)) {
				UpdataPostion();
			} else {
				addPostion();
			}
			break;
		case R.id.img_switch_btn_isvip:
			// Example: a new position starts with is_leader "0" and isLeader true. The first tap
			// shows check_true and sets "1", and the second tap restores check_false and "0".
			if (isLeader) {
				img_switch_btn_isvip.setImageResource(R.drawable.check_true);
				isLeader = false;
				is_leader = "1";
			} else {
				img_switch_btn_isvip.setImageResource(R.drawable.check_false);
				isLeader = true;
				is_leader = "0";
			}
			break;
		// Opens the department picker; code 200 must match the case in onActivityResult.
		case R.id.tv_postion_name:
			Intent intent = new Intent();
			intent.setClass(this, OrganizationalStrutureA_ContactActivity.class);
			intent.putExtra("type", "1");
			startActivityForResult(intent, 200);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling the picker keeps the previous parentId and parentName.
		if (resultCode != RESULT_OK) {
			return;
		} else {
			switch (requestCode) {
			case 200:
				if (data != null) {
					parentId = data.getStringExtra("id");
					parentName = data.getStringExtra("name");
					tv_postion_name.setText(parentName);
				}
				break;

			default:
				break;
			}

		}
	}

	private void addPostion() {

		postion_name = et_postiont_name.getText().toString().trim();

		if ("".equals(postion_name)) {
			toast("请输入职位名称");
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			final String url = "http://app.workspace.example/apis/department/add-position";
			// The new position's parent is parentId, which stays "" in create mode until a
			// department is picked.
			params.put("id", parentId);
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("name", postion_name);
			params.put("is_leader", is_leader);

			final ProgressDialog dlg = ProgressDialog.show(this, "", "加载中...");
			client.get(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {
					dlg.dismiss();
				}

				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(arg2));
						// Only a reply accepted by JsonUtil.isSuccess closes the screen. JSON
						// parse errors are caught and printed, which leaves the screen open with
						// no message.
						if (JsonUtil.isSuccess(obj)) {
							setResult(RESULT_OK);
							finish();
						} else {
							JsonUtil.toastWrongMsg(AddPostionActivity.this, obj);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

	}

	/**
	 * Sends the edit request: pos_Id names the position and rename carries the new name.
	 * parent_depart and is_leader carry the current picker and toggle state, which start from the
	 * intent extras.
	 */
	private void UpdataPostion() {

		postion_name = et_postiont_name.getText().toString().trim();

		if ("".equals(postion_name)) {
			toast("请输入职位名称");
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			final String url = "http://app.workspace.example/apis"
					+ "/department/rename-department-position02";
			params.put("id", pos_Id);
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("rename", postion_name);
			params.put("parent_depart", parentId);
			params.put("is_leader", is_leader);

			final ProgressDialog dlg = ProgressDialog.show(this, "", "加载中...");
			client.get(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {
					dlg.dismiss();
				}

				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(arg2));
						if (JsonUtil.isSuccess(obj)) {
							setResult(RESULT_OK);
							finish();
						} else {
							JsonUtil.toastWrongMsg(AddPostionActivity.this, obj);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

	}
}
