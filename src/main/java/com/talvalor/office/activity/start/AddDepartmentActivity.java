/*
 * Handles both creating and editing a department. The "type" extra picks the mode, edit mode
 * prefills the name and parent from intent extras, and the "tag" extra can hide the parent row.
 * Tapping the parent text opens OrganizationalStrutureA_ContactActivity with request code 200, and
 * the id and name it returns replace parentId and parentName. The "完成" text then calls
 * UpdataDepartment in edit mode or addDepartment otherwise. Each of these trims and checks the
 * name, sends a GET with the stored user and company ids, and either finishes with RESULT_OK on a
 * successful reply or passes the reply to JsonUtil.toastWrongMsg.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
 * 添加部门（或修改）
 */
public class AddDepartmentActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText et_depart_name;
	private TextView tv_depart_name, title, title_right_txt;
	private LinearLayout ly_goback;
	/**
	 * Holds the trimmed name read at submit time; both request methods use it.
	 */
	String departname = "";
	/**
	 * Holds the parent department id. It starts empty in create mode, comes from the "parentId"
	 * extra in edit mode, and is replaced by the picker result.
	 */
	String parentId = "";
	String parentName = "";
	String departId = "";
	String depart_name = "";
	String type = "";// 1 是修改，其他是新建
	String tag = "";// 1 时隐藏上级部门选择
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_department);

		// getStringExtra returns null when an extra is absent. The "1".equals checks below treat
		// null like any value other than "1", so a missing type means create mode.
		type = getIntent().getStringExtra("type");
		tag = getIntent().getStringExtra("tag");
		
		initView();
	}

	/**
	 * 初始化 View
	 */
	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.titlebar_title);
		title_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		title_right_txt.setVisibility(View.VISIBLE);
		title_right_txt.setText("完成");

		tv_depart_name = (TextView) findViewById(R.id.tv_depart_name);
		et_depart_name = (EditText) findViewById(R.id.et_depart_name);
		
		if("1".equals(type)){
			title.setText("编辑部门");
			departId = getIntent().getStringExtra("depart_id");
			depart_name = getIntent().getStringExtra("depart_name");
			parentId = getIntent().getStringExtra("parentId");
			parentName = getIntent().getStringExtra("parentName");
			
			if("1".equals(tag)){
				findViewById(R.id.ly_depart).setVisibility(View.GONE);
				
			}else{
				findViewById(R.id.ly_depart).setVisibility(View.VISIBLE);
			}
			if(depart_name != null){
				et_depart_name.setText(depart_name);
				// Moves the cursor to the end of the prefilled name.
				et_depart_name.setSelection(et_depart_name.getText().toString().length());
			}
			
			if(parentName != null){
				tv_depart_name.setText(parentName);
			}
			
		}else{
			
			title.setText("新建部门");
		}
		
		title_right_txt.setOnClickListener(this);

		ly_goback.setOnClickListener(this);

		tv_depart_name.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			finish();
			break;
		case R.id.titlebar_right_Txt:
			if("1".equals(type)){
				UpdataDepartment();
			}else{
				addDepartment();
			}
			
			break;
		// Request code 200 here must match the case in onActivityResult that reads the chosen
		// parent.
		case R.id.tv_depart_name:
			Intent intent1 = new Intent();
			intent1.setClass(this, OrganizationalStrutureA_ContactActivity.class);
			intent1.putExtra("type", "1");
			startActivityForResult(intent1, 200);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves parentId and parentName unchanged.
		if (resultCode != RESULT_OK) {
			return;
		} else {
			switch (requestCode) {
			case 200:
				if (data != null) {
					parentId = data.getStringExtra("id");
					parentName = data.getStringExtra("name");
					tv_depart_name.setText(parentName);
				}
				break;

			default:
				break;
			}

		}
	}

	private void addDepartment() {

		departname = et_depart_name.getText().toString().trim();

		if ("".equals(departname)) {
			toast("请填写部门名称");
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			final String url = "http://app.workspace.example/apis/department/add-organize";
			// In create mode parentId is still "" unless a parent was picked, so id is sent as an
			// empty value.
			params.put("id", parentId);
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("name", departname);

			final ProgressDialog dlg = ProgressDialog.show(this, "",
					"加载中...");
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
						// Only a reply that JsonUtil.isSuccess accepts closes the screen. Any
						// other reply is handed to toastWrongMsg, and the form stays editable for
						// another try.
						if (JsonUtil.isSuccess(obj)) {
							setResult(RESULT_OK);
							finish();
						}else{
							JsonUtil.toastWrongMsg(AddDepartmentActivity.this, obj);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

	}
	
	/**
	 * Sends the edit request: departId identifies the department, rename carries the new name, and
	 * parent_depart carries the current parentId. That parentId is the intent value unless the
	 * picker replaced it.
	 */
	private void UpdataDepartment() {

		departname = et_depart_name.getText().toString().trim();

		if ("".equals(departname)) {
			toast("请填写部门名称");
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			final String url = "http://app.workspace.example/apis/department/rename-department01";
			params.put("id", departId);
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("parent_depart", parentId);
			params.put("rename", departname);

			final ProgressDialog dlg = ProgressDialog.show(this, "",
					"加载中...");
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
						}else{
							JsonUtil.toastWrongMsg(AddDepartmentActivity.this, obj);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

	}
}
