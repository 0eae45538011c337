/*
 * Shows one overall company certification status on an apply button, and lets the user start or
 * redo an application. load() queries the status by user ID and company ID from SharedPrefUtil.
 * setData writes the button text and stores verify_status in state. A tap opens
 * CompCertificalActivity only while state is "0" or "3". An OK return with request code 200 sets
 * the status to under review locally, without reloading.
 */
package com.talvalor.office.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 企业认证页面
 * 
 */
public class EnterpriseCertificalActivity02 extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_goback;
	private TextView tv_title, tv_apply;
	// 状态
	String state = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comp_cert);

		// initView must run before initEvent, since initEvent attaches listeners to ll_goback and
		// tv_apply, which are assigned in doTitle and initView.
		initView();
		initEvent();
		load();
	}

	private void initView() {
		doTitle();
		tv_apply = (TextView) findViewById(R.id.tv_apply);
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("企业认证");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}

	private void initEvent() {
		ll_goback.setOnClickListener(this);
		tv_apply.setOnClickListener(this);
	}

	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.office.example/apis/company-info/certify-view";// 接口路径
		// 上传参数：
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// The dialog is closed in every callback path, including the catch in onSuccess.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		Log.i("ccc", params + "");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] res) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(res));
					// Only a response that JsonUtil reports as successful reaches setData. An
					// exception thrown there is caught below and printed.
					if (JsonUtil.isSuccess(obj)) {
						Log.i("ccc", obj.toString());
						setData(obj);
					} else {
						JsonUtil.toastWrongMsg(
								EnterpriseCertificalActivity02.this, obj);
					}

				} catch (Exception e) {
					dlg.dismiss();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] res, Throwable e) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});

	}

	/**
	 * "result" is a JSON string parsed a second time. A missing key throws up to the caller's
	 * catch, leaving state and the button text as they were.
	 */
	private void setData(JSONObject obj) throws Exception {
		JSONObject o = new JSONObject(obj.getString("result"));
		// state is stored before the checks, so a code outside 0–3 keeps the old button text but
		// still sets state. onClick then ignores taps.
		state = o.getString("verify_status");
		if ("0".equals(state)) {
			// 0:未验证
			tv_apply.setText("申请认证");
		} else if ("1".equals(state)) {
			// 1：认证审核中
			tv_apply.setText("认证审核中...");
		} else if ("2".equals(state)) {
			// 2：已验证
			tv_apply.setText("认证成功");
		} else if ("3".equals(state)) {
			// 3：未通过
			tv_apply.setText("认证失败，请重新填写资料");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 200 is the CompCertificalActivity launch from onClick. On OK, state becomes "1",
		// which disables further taps until the next load.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				state = "1";
				tv_apply.setText("认证审核中...");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.tv_apply:
			// Only "not yet verified" (0) and "failed" (3) open the form. For example, state "1"
			// or "2" makes the tap do nothing.
			if ("0".equals(state) || "3".equals(state)) {
				intent.setClass(this, CompCertificalActivity.class);
				startActivityForResult(intent, 200);
			}
			break;
		}
	}

}
