/*
 * Shows the company's head department and lets the user drill into it or add departments. On
 * create it reads the tag extra, binds the views, sets click handlers and requests the head
 * department; the response fills the header row, stores the department id and seeds one-entry name
 * and id lists. The org row sends these to OrganizationalStructureActivity03 under request code
 * 501, while the action and create rows open AddDepartmentActivity (400) and AddAllDepartActivity
 * (300). Returning from an add screen refetches the head department, and returning from the org
 * screen closes this screen with RESULT_OK.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class OrganizationalStructureActivity_copy02 extends BaseActivity implements View.OnClickListener {
	Map<String, Object> map;
	View view;
	private TextView tv_title, tv_create_depart, tv_depart_icon, tv_depart_name, tv_depart_count, tv_com_name;

	private LinearLayout ly_left_back, ly_no_data, ly_have_data, ly_org, ly_do;
	/**
	 * Holds "" until a successful fetch, so taps on the org or action row before the data arrives
	 * carry an empty id.
	 */
	String depart_id = "";
	/**
	 * Reset to a single entry, the head department's name and id at index 0, every time a fetch
	 * succeeds.
	 */
	List<String> mlist = new ArrayList<>();
	List<String> mlist_id = new ArrayList<>();
	/**
	 * Only filled when tag is "1", otherwise sent on as "".
	 */
	String userID = "";
	String tag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_organization_structure_new);
		// If the extra is absent tag becomes null; because the comparisons are written as
		// "1".equals(tag), null is treated like any value other than "1".
		tag = getIntent().getStringExtra("tag");
		initView();
		setListeners();
		// Runs after initView, since the response handler updates views that initView binds.
		orginChite();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("组织架构");
		ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left_back.setVisibility(View.VISIBLE);
		tv_create_depart = (TextView) findViewById(R.id.tv_create_depart);
		ly_no_data = (LinearLayout) findViewById(R.id.ly_no_data);
		ly_have_data = (LinearLayout) findViewById(R.id.ly_have_data);
		ly_org = (LinearLayout) findViewById(R.id.ly_org);
		tv_depart_icon = (TextView) findViewById(R.id.tv_depart_icon);
		tv_depart_name = (TextView) findViewById(R.id.tv_depart_name);
		tv_depart_count = (TextView) findViewById(R.id.tv_depart_count);
		ly_do = (LinearLayout) findViewById(R.id.ly_do);
		tv_com_name = (TextView) findViewById(R.id.tv_com_name);
		tv_com_name.setText(SharedPrefUtil.getCompName());
		if ("1".equals(tag)) {
			userID = this.getIntent().getStringExtra("userID");
		}
	}

	private void setListeners() {
		ly_left_back.setOnClickListener(this);
		tv_create_depart.setOnClickListener(this);
		ly_org.setOnClickListener(this);
		ly_do.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titlebar_left_ll:
				ActivityUtil.finish(this);
				break;
			case R.id.ly_org:
				Intent it = new Intent();
				it.putExtra("departid", depart_id);
				it.putExtra("title", tv_depart_name.getText().toString().trim());
				it.putExtra("titleList", (Serializable) mlist);
				it.putExtra("depart_id", (Serializable) mlist_id);
				it.putExtra("userID", userID);
				it.putExtra("tag", tag);
				it.setClass(this, OrganizationalStructureActivity03.class);
				// Request code 501 is matched in onActivityResult, where it closes this screen as
				// well.
				startActivityForResult(it, 501);
				break;
			case R.id.ly_do:
				Intent it1 = new Intent();
				it1.putExtra("depart_id", depart_id);
				it1.putExtra("depart_name", tv_depart_name.getText().toString().trim());
				it1.putExtra("tag", "1");
				it1.putExtra("type", "1");
				it1.setClass(this, AddDepartmentActivity.class);
				startActivityForResult(it1, 400);
				break;
			case R.id.tv_create_depart:
				Intent it2 = new Intent();
				it2.setClass(this, AddAllDepartActivity.class);
				startActivityForResult(it2, 300);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// No resultCode check: returning from either add screen refetches even when it was
		// cancelled, and any return from the org screen (501) ends this screen with RESULT_OK, so
		// the caller sees success however that screen closed.
		switch (requestCode) {
			case 300:
				orginChite();
				break;
			case 400:
				orginChite();
				break;
			case 501:
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 部门
	 */
	private void orginChite() {
		// Each call creates its own client; the progress dialog is dismissed at the start of both
		// callbacks, so it closes whether the request succeeds or fails.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.orgchart.example/apis/department/head-depart";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "加载中...");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					// Success is judged by JsonUtil.isSuccess; any other reply shows the
					// empty-state panel and hides the data panel.
					if (JsonUtil.isSuccess(obj)) {
						JSONObject result = obj.getJSONObject("result");
						// Visibility changes happen before the fields are read, so an exception
						// further down leaves the data panel showing old text and leaves depart_id
						// unchanged.
						ly_no_data.setVisibility(View.GONE);
						ly_have_data.setVisibility(View.VISIBLE);
						// The icon text is the name's first character, e.g. "Finance" gives "F";
						// an empty name makes substring throw, and the catch only prints it.
						tv_depart_icon.setText(result.getString("name").substring(0, 1));
						tv_depart_icon.setBackgroundResource(R.drawable.org_02);
						tv_depart_name.setText(result.getString("name"));
						// user_count is compared as a string: "0" hides the badge, and any other
						// value such as "7" shows it as text.
						if ("0".equals(result.getString("user_count"))) {
							tv_depart_count.setVisibility(View.GONE);
						} else {
							tv_depart_count.setVisibility(View.VISIBLE);
							tv_depart_count.setText(result.getString("user_count"));
						}
						depart_id = result.getString("id");
						// Clearing before adding keeps exactly one entry per list no matter how
						// often the fetch repeats.
						mlist.clear();
						mlist_id.clear();
						mlist.add(result.getString("name"));
						mlist_id.add(depart_id);
					} else {
						ly_no_data.setVisibility(View.VISIBLE);
						ly_have_data.setVisibility(View.GONE);
					}


				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				try {
					// Tries to toast the server's message; with no body, non-JSON text or no
					// message field the exception is printed and nothing is shown.
					JSONObject object = new JSONObject(new String(arg2));
					String msg = object.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
