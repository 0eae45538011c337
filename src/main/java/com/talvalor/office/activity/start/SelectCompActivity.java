/*
 * Shows the team whose id arrives as the compID extra and lets the user either send a join request
 * or go on to enter personal details. load runs on creation and fills tv_comp and compName from
 * the record's shot_name. A tap on the ll row then branches on the userID extra. With one, submit
 * posts a join request and opens WaitJoinTeamActivity. Without one, it opens
 * JoinTeamUserInfoActivity with compID and compName.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import org.apache.http.Header;
import org.json.JSONObject;

public class SelectCompActivity extends BaseActivity{

	private TextView tv_title;
	private LinearLayout ll_goback;
	private TextView tv_comp;
	/**
	 * The "" defaults are replaced in onCreate by getStringExtra, which returns null for a missing
	 * extra.
	 */
	String compID="";
	/**
	 * Filled only by a successful load, so it stays empty while load is pending or after it fails.
	 */
	String compName="";
	String userID="";
	String userName="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_comp);
		compID=getIntent().getStringExtra("compID");
		userID=getIntent().getStringExtra("userID");
		userName=getIntent().getStringExtra("userName");
		initView();
		load();
	}
	private void initView() {
		doTitle();
		tv_comp = (TextView) findViewById(R.id.tv_comp);
	}
	private void doTitle() {
		tv_title=(TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.choose_team);
		ll_goback=(LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		
	}
	
	private void load() {
		
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		String url="http://api.example/apis/user/search";
		params.put("id", compID);
		final ProgressDialog dlg=ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					String result=new String(responseBody);
					JSONObject obj=new JSONObject(result);
					if (JsonUtil.isSuccess(obj)) {
						JSONObject o=new JSONObject(obj.getString("result"));
						compName=o.getString("shot_name");
						tv_comp.setText(compName);
						
					}else{
						JsonUtil.toastWrongMsg(SelectCompActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				// Any failure shows the same fixed message; the response body is not read.
				toast("请检查网络");
			}
		});
	}
	
	private void submit() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://api.example/apis/common/join-team";
		params.put("userid", userID);//申请人id
		params.put("companyid", compID);//公司id
		// The application reason is always sent empty.
		params.put("reason", "");//申请理由
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					String result = new String(responseBody);
					JSONObject obj = new JSONObject(result);
					if (JsonUtil.isSuccess(obj)) {
						// The response is passed to JsonUtil.toastWrongMsg here as well, before
						// WaitJoinTeamActivity is opened with the user and team names.
						JsonUtil.toastWrongMsg(SelectCompActivity.this, obj);
						Intent intent = new Intent();
						intent.putExtra("name", userName);// 用户名
						intent.putExtra("compName", compName);// 公司名称
						intent.setClass(SelectCompActivity.this, WaitJoinTeamActivity.class);
						startActivity(intent);
						finish();
					} else {
						JsonUtil.toastWrongMsg(SelectCompActivity.this, obj);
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
	
	/**
	 * Handles taps on the ll row and the title bar back area; nothing in this class registers it
	 * as a listener.
	 */
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.ll:
			// TextUtils.isEmpty is true for null, so a missing userID extra takes the else branch.
			if (!TextUtils.isEmpty(userID)) {
				submit();
			} else {
				// Goes on only once tv_comp shows non-blank text, which load sets on success;
				// otherwise the tap does nothing.
				if (!"".equals(tv_comp.getText().toString().trim())) {
					intent.putExtra("compID", compID);
					intent.putExtra("compName", compName);
					intent.setClass(this, JoinTeamUserInfoActivity.class);
					startActivity(intent);
					finish();
				}
			}

			break;
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;

		default:
			break;
		}
	}
}
