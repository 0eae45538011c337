/*
 * Lets the user pick a target department for an existing department or position. onCreate reads
 * the id and type extras, builds the list and starts loadDeparts, which fills two parallel lists
 * of ids and names from the department list request. Tapping a row passes the matching id to move.
 * move posts to one of two endpoints, chosen by type, and on success finishes with RESULT_OK so
 * the caller can refresh.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// 移动部门或岗位：列出公司的部门，把部门（type 1）或岗位（type 2）移到选中的部门下
public class MoveOrgActivity extends BaseActivity {

	/**
	 * departId is the record being moved. type is "1" for a department; any other value, including
	 * null, is treated as a position.
	 */
	private String departId, type;
	/**
	 * departIds and departNames are filled together, so index i in one matches index i in the
	 * other; the tapped row position is used to look up the id.
	 */
	private List<String> departIds = new ArrayList<>();
	private List<String> departNames = new ArrayList<>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity_industry);
		departId = getIntent().getStringExtra("departId");
		type = getIntent().getStringExtra("type");
		((TextView) findViewById(R.id.tv_title)).setText("1".equals(type) ? "移动部门到" : "移动岗位到");
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView lv = (ListView) findViewById(R.id.lv);
		// ArrayAdapter works on the passed list itself, so adding to departNames and calling
		// notifyDataSetChanged is enough to show new rows.
		adapter = new ArrayAdapter<String>(this, R.layout.dialog_common_item, R.id.tv_name, departNames);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				move(departIds.get(position));
			}
		});
		// Rows appear only after the request returns; until then the list is empty and nothing can
		// be tapped.
		loadDeparts();
	}

	private void loadDeparts() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.get("http://api.example/apis/department/department-list", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// On a failed business result the server message is shown and the list stays
					// empty; a parsing error is only printed.
					if (JsonUtil.isSuccess(obj)) {
						JSONArray result = obj.getJSONArray("result");
						for (int i = 0; i < result.length(); i++) {
							departIds.add(result.getJSONObject(i).getString("id"));
							departNames.add(result.getJSONObject(i).getString("name"));
						}
						adapter.notifyDataSetChanged();
					} else {
						JsonUtil.toastWrongMsg(MoveOrgActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				toast("请检查网络");
			}
		});
	}

	private void move(String parentId) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "1".equals(type) ? "http://api.example/apis/department/move-department-parents"
				: "http://api.example/apis/department/move-department-position";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", departId);
		params.put("parent_id", parentId);
		// The blocking dialog stays up until the response arrives and is dismissed first in both
		// callbacks.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					JsonUtil.toastWrongMsg(MoveOrgActivity.this, obj);
					if (JsonUtil.isSuccess(obj)) {
						// RESULT_OK tells the caller the move went through; any other outcome
						// leaves this screen open for another try.
						setResult(RESULT_OK);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}
}
