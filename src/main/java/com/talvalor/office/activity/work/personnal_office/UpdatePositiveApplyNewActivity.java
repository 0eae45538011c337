/*
 * Edits an existing application record. The incoming Intent supplies the stored reason, record id,
 * approval node id and name, and start and end dates, and these fill an editable form. The user
 * can pick a new approval flow in a chooser activity and new dates in date pickers, all written
 * back into the form's views. On submit, the form is checked and then posted to the server. A
 * successful response returns RESULT_OK to the caller and closes the screen.
 */
package com.talvalor.office.activity.work.personnal_office;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Implements its own click listener so one onClick switch handles the back arrow, the submit text,
 * the approval-flow row and both date rows.
 */
public class UpdatePositiveApplyNewActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ly_goback, ll_approval_flow;
	private TextView title, tv_right, warning, tv_approval_flow;
	private String mUserID, mCompID;
	//开始时间和结束时间布局
	private RelativeLayout mRl_dayDate, mRl_dayDate02;
	//页面传递的参数
	private String mStart_time,mEnd_time;
	private EditText et_reason;
	/**
	 * These are seeded from Intent extras. node_name_id is replaced when a new flow is chosen, and
	 * its latest value is what loadData sends.
	 */
	String reason = "";
	String item_id = "";
	String node_name_id = "";
	String node_name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_positive_apply_new);

		// A missing extra yields null; the form then starts empty for that field.
		reason = getIntent().getStringExtra("reason");
		item_id = getIntent().getStringExtra("item_id");
		node_name_id = getIntent().getStringExtra("node_name_id");
		node_name = getIntent().getStringExtra("node_name");
		mStart_time = getIntent().getStringExtra("start_time");
		mEnd_time = getIntent().getStringExtra("end_time");

		this.mUserID = SharedPrefUtil.getUserID();
		this.mCompID = SharedPrefUtil.getCompID();
		initView();
	}

	private void initView() {
		mRl_dayDate = (RelativeLayout) findViewById(R.id.rl_dayDate);
		mRl_dayDate02 = (RelativeLayout) findViewById(R.id.rl_dayDate02);
		//** 开始和结束时间 */
		mTv_daty_date = (TextView) findViewById(R.id.tv_daty_date);
		mTv_daty_date02 = (TextView) findViewById(R.id.tv_daty_date02);
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_approval_flow = (LinearLayout) findViewById(R.id.ll_approval_flow);

		ly_goback.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("编辑转正申请");

		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("提交");

		warning = (TextView) findViewById(R.id.warning);
		tv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
		et_reason = (EditText) findViewById(R.id.et_reason);
		// With no node name the label stays blank, so submit is refused until a flow is picked
		// from the chooser.
		if (node_name != null) {
			tv_approval_flow.setText(node_name);
		}
		et_reason.setText(reason);
		mTv_daty_date.setText(mStart_time);
		mTv_daty_date02.setText(mEnd_time);

		ly_goback.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		ll_approval_flow.setOnClickListener(this);
		mRl_dayDate.setOnClickListener(this);
		mRl_dayDate02.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// Request code 400 must match the case in onActivityResult, or the chosen flow is
			// never applied.
			case R.id.ll_approval_flow:
				Intent intent = new Intent();
				intent.putExtra("type", "6");
				intent.setClass(this, ChooseApprovalFlowActivity.class);
				startActivityForResult(intent, 400);
				break;
			case R.id.rl_dayDate:
				showStartDate();
				break;
			case R.id.titlebar_left_ll:
				// 返回箭头
				dialog();
				break;
			case R.id.rl_dayDate02:
				showEndDate();
				break;
			// Values are read from the views at submit time, so dates set in the pickers are the
			// ones sent. Checks run in order and only the first failure is shown.
			case R.id.titlebar_right_Txt: // 点击提交按钮
				String start_time = mTv_daty_date.getText().toString();
				String end_time = mTv_daty_date02.getText().toString();
				if ("".equals(tv_approval_flow.getText().toString().trim())) {
					toast("请选择审批流程");
				} else if ("".equals(et_reason.getText().toString().trim())) {
					toast("请输入申请内容");
				} else if (TextUtils.isEmpty(start_time) || TextUtils.isEmpty(end_time)) {
					toast("时间未填写");
				} else {
					loadData(start_time, end_time);
				}
				break;
		}
	}

	//编辑的时候提示
	private void dialog() {
		// Asks for confirmation before leaving, so a tap on the back arrow cannot silently discard
		// edits.
		final View view = View.inflate(this,R.layout.dialog_del,null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出编辑吗");

		final Dialog dialog = new Dialog(this,R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No setResult is called here, so the caller receives the default RESULT_CANCELED
				// and knows nothing was saved.
				finish();
				dialog.cancel();

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser returns another result code and leaves the earlier flow in place.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

				case 400:
					if (data != null) {
						// The id is kept for the request and the name is shown, which also
						// satisfies the non-empty check on submit.
						node_name_id = data.getExtras().getString("node_name_id");
						tv_approval_flow.setText(data.getExtras().getString("node_name"));
					}
					break;
			}
		}
	}

	//提交
	private void loadData(String start_time, String end_time) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.company.example/apis/full-member-apply/edit-apply01";

		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());

		// The reason is trimmed, the same way the submit check trims it.
		params.put("application_form", et_reason.getText().toString().trim());
		params.put("id", item_id);

		// The start date is sent under the shiyong_time key, and the end date under end_time.
		params.put("shiyong_time", start_time);
		params.put("end_time", end_time);
		params.put("node_name_id", node_name_id);

		// The progress dialog is dismissed in both callbacks, so it closes whether the request
		// succeeds or fails.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// Only a body that JsonUtil reports as successful closes the screen. Otherwise
					// the server's error is toasted and the form stays open for another try.
					if (JsonUtil.isSuccess(obj)) {

						setResult(RESULT_OK);
						finish();
					} else {
						JsonUtil.toastWrongMsg(UpdatePositiveApplyNewActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					// The failure body is read for a message field. If it cannot be parsed, the
					// exception is only printed and no toast appears.
					JSONObject obj = new JSONObject(new String(responseBody));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private TextView mTv_daty_date02;
	private TextView mTv_daty_date;

	/**
	 * ** 日历控件 */
	protected Calendar mSDate = Calendar.getInstance();

	/**
	 * Same role as mSDate, for the end date.
	 */
	protected Calendar mEDate = Calendar.getInstance();

	private void showStartDate() {
		Calendar today = Calendar.getInstance();
		String exsits_time = mTv_daty_date.getText().toString().trim();
		int year = 0;
		int month = 0;
		int day = 0;
		// Pre-fills the picker from text in yyyy-MM-dd form. The text's month is 1-based, so month
		// 3 becomes 2 for the picker, which counts months from 0. Any part left at 0 falls back to
		// today's value.
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);

		}
		DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mSDate.set(Calendar.YEAR, year);
				mSDate.set(Calendar.MONTH, monthOfYear);
				mSDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				// Locale.US keeps the digits ASCII, so the text parses back cleanly the next time
				// the picker opens.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				String date = sdf.format(mSDate.getTime());
				mTv_daty_date.setText(date);
			}

		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1, day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day
		);
		dlg.show();
	}

	/**
	 * Mirrors showStartDate, but reads and writes the end-date view and mEDate.
	 */
	private void showEndDate() {
		Calendar today = Calendar.getInstance();
		String exsits_time = mTv_daty_date02.getText().toString().trim();
		int year = 0;
		int month = 0;
		int day = 0;
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);

		}
		DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mEDate.set(Calendar.YEAR, year);
				mEDate.set(Calendar.MONTH, monthOfYear);
				mEDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				String date = sdf.format(mEDate.getTime());
				mTv_daty_date02.setText(date);
			}

		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1, day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day
		);
		dlg.show();
	}

}
