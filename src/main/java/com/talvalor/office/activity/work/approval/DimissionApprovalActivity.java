/*
 * Lets an approver enter handover items and an approval opinion for one work item and posts them
 * to the examine-result01 endpoint. onCreate reads the work ids and the cross flag from the
 * starting intent, and submit sends them with the two texts. On a successful reply it broadcasts
 * an "approval" action, sets RESULT_OK and finishes, so listening screens and the caller can
 * refresh.
 */
package com.talvalor.office.activity.work.approval;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 审批
 */
public class DimissionApprovalActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_title, tv_submit;
	private EditText et, mEt_approval;
	private LinearLayout ll_goback;
	ViewGroup.LayoutParams para;
	int screenWidth;
	/**
	 * Values read from the starting intent. getStringExtra returns null when an extra is missing,
	 * which replaces these empty defaults.
	 */
	String applyUserID = "";
	String flag = "";
	String type = "";
	String work_id = "";
	String work_name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dismission_approve);

		flag = getIntent().getStringExtra("flag");
		type = getIntent().getStringExtra("type");
		work_id = getIntent().getStringExtra("work_id");
		work_name = getIntent().getStringExtra("work_name");
		screenWidth = MathUtil.getPhonePX(DimissionApprovalActivity.this);

		initView();
	}

	private void initView() {
		doTitle();
		et = (EditText) findViewById(R.id.et);
		mEt_approval = (EditText) findViewById(R.id.et_approval);
		et.setHint("请填写交接事项");
		mEt_approval.setHint("请填写审批意见");
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.approval_opinion);
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		tv_submit = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_submit.setVisibility(View.VISIBLE);
	}

	/**
	 * Both texts are trimmed, so whitespace-only input is sent as empty. flag is sent as is_cross
	 * and work_name as work_user_id.
	 */
	private void submit() {
		String content = et.getText().toString().trim();
		String content1 = mEt_approval.getText().toString().trim();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.approvals.example/apis/examine/examine-result01";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("work_user_id", work_name);
		params.put("work_id", work_id);
		params.put("is_cross", flag);
		params.put("jiaojieshixiang", content);
		params.put("message", content1);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// The reply is passed to JsonUtil.toastWrongMsg before the success check,
					// whatever the outcome.
					JsonUtil.toastWrongMsg(DimissionApprovalActivity.this, obj);
					if (JsonUtil.isSuccess(obj)) {
						// The broadcast informs other open screens that an approval finished, in
						// addition to the result returned to the caller.
						Intent intent = new Intent("approval");
						sendBroadcast(intent);
						setResult(Activity.RESULT_OK);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	/**
	 * The title bar's back area closes without setting a result, and its right text submits.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			finish();
			break;
		case R.id.titlebar_right_Txt:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key path ends with a result code of 1.
		super.onBackPressed();
		finish();
		setResult(1);
	}

}
