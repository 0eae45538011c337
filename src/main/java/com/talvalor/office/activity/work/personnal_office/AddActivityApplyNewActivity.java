/*
 * Collects a new activity request (theme, budget, start and end time, purpose, plan and an
 * approval flow) and posts it as form parameters. Each time is picked in two steps: a date dialog
 * stores a "yyyy-MM-dd" string in a field, then opens a time dialog that appends hour and minute
 * and shows the result in a text view. The approval flow comes back from
 * ChooseApprovalFlowActivity through onActivityResult under request code 400, which fills
 * node_name_id. On a successful reply the screen broadcasts "approval", sets RESULT_OK and closes,
 * while the back key and the title bar back button both ask for confirmation first.
 */
package com.talvalor.office.activity.work.personnal_office;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.widget.TimePicker;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.TimePickerDialogView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @ClassName: AddActivityApplyNewActivity
 * @Description: 新加活动申请
 * 
 */
public class AddActivityApplyNewActivity extends BaseActivity implements
		View.OnClickListener {

	// 标题栏
	private TextView tv_title;
	private LinearLayout ll_goback;
	private TextView tv_right;

	// 申请时间
	private RelativeLayout rl_apply_starttime;
	private RelativeLayout rl_apply_endtime;
	private TextView tv_start_time;
	private TextView tv_end_time;

	// 审批流程
	private LinearLayout ll_approval_flow;
	private TextView tv_approval_flow;
	// 活动主题
	private EditText et_theme;
	// 活动预算
	private EditText et_money;
	// 活动目的
	private EditText et_objective;
	// 活动方案
	private EditText et_programme;
	// 开始日期
	private String date = "";

	// 日期选择用的
	Calendar today = Calendar.getInstance();
	/**
	 * Only year, month and day are set on these calendars in the date listeners, and they are
	 * formatted into date and datEnd.
	 */
	protected Calendar startCalendar = Calendar.getInstance();
	protected Calendar endCalendar = Calendar.getInstance();
	/**
	 * str and strEnd hold the timestamps built by the time listeners, but submit reads the text
	 * views, not these fields.
	 */
	String str = "", datEnd = "";
	// 审批流程ID
	String node_name_id = "";
	String strEnd = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_apply_new);
		// initView must run first, because initEvent registers listeners on views that initView
		// and doTitle look up.
		initView();
		initEvent();
	}

	private void initView() {
		// doTitle also assigns ll_goback and tv_right, which initEvent needs.
		doTitle();
		ll_approval_flow = (LinearLayout) findViewById(R.id.ll_approval_flow);
		rl_apply_starttime = (RelativeLayout) findViewById(R.id.rl_apply_starttime);
		rl_apply_endtime = (RelativeLayout) findViewById(R.id.rl_apply_endtime);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
		et_theme = (EditText) findViewById(R.id.et_theme);
		et_money = (EditText) findViewById(R.id.et_money);
		et_objective = (EditText) findViewById(R.id.et_objective);
		et_programme = (EditText) findViewById(R.id.et_programme);
	}

	private void initEvent() {

		ll_goback.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		rl_apply_endtime.setOnClickListener(this);
		rl_apply_starttime.setOnClickListener(this);
		ll_approval_flow.setOnClickListener(this);
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("新建活动申请");

		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);

		// The right-hand title text serves as the submit button, handled in onClick under
		// titlebar_right_Txt.
		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setText("提交");
		tv_right.setVisibility(View.VISIBLE);
	}

	private void showStartDate() {
		// These locals stay 0, so each ternary below picks today's value and the dialog always
		// opens on today's date.
		int year = 0;
		int month = 0;
		int day = 0;

		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						startCalendar.set(Calendar.YEAR, year);
						// The picker's month is 0-based, like Calendar.MONTH, so it is stored
						// unchanged.
						startCalendar.set(Calendar.MONTH, monthOfYear);
						startCalendar.set(Calendar.DATE, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						date = sdf.format(startCalendar.getTime());
						// The time dialog opens right after the date is stored, so the start text
						// always combines a freshly chosen date with a time.
						showStartTimeDialog();

					}
				}, (year == 0) ? today.get(Calendar.YEAR) : year,
				(month == 0) ? today.get(Calendar.MONTH) : (month - 1),
				(day == 0) ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	// 设置时间
	public void showStartTimeDialog() {
		Calendar time = Calendar.getInstance();
		// The dialog uses 24-hour mode and starts at the current hour and minute.
		Dialog timeDialog = new TimePickerDialogView(this,
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker timePicker, int hourOfDay,
							int minute) {

						// Minutes are zero-padded but hours are not: hour 9, minute 5 gives
						// "<date> 9:05:00", and submit's "HH" pattern still parses the one-digit
						// hour.
						str = new StringBuilder().append(date).append(" ")
								.append(hourOfDay).append(":")
								.append(minute < 10 ? "0" + minute : minute)
								.append(":00").toString();
						tv_start_time.setText(str);
					}
				}, time.get(Calendar.HOUR_OF_DAY),
				time.get(Calendar.MINUTE), true);
		timeDialog.setTitle("请选择时间");
		timeDialog.show();
		// show() returns without waiting, so str is cleared at once and the listener rebuilds it
		// when the user confirms a time.
		str = "";
	}

	private void showEndDate() {
		int year = 0;
		int month = 0;
		int day = 0;

		// Mirrors showStartDate but writes endCalendar and datEnd, then chains into
		// showEndTimeDialog.
		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						endCalendar.set(Calendar.YEAR, year);
						endCalendar.set(Calendar.MONTH, monthOfYear);
						endCalendar.set(Calendar.DATE, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						datEnd = sdf.format(endCalendar.getTime());
						showEndTimeDialog();

					}
				}, (year == 0) ? today.get(Calendar.YEAR) : year,
				(month == 0) ? today.get(Calendar.MONTH) : (month - 1),
				(day == 0) ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();

	}

	// 设置时间
	public void showEndTimeDialog() {
		Calendar time = Calendar.getInstance();

		Dialog timeDialog = new TimePickerDialogView(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker, int hourOfDay,
							int minute) {
						// Same format as the start time, written to strEnd and shown in
						// tv_end_time.
						strEnd = new StringBuilder().append(datEnd).append(" ")
								.append(hourOfDay).append(":")
								.append(minute < 10 ? "0" + minute : minute)
								.append(":00").toString();
						tv_end_time.setText(strEnd);
					}
				}, time.get(Calendar.HOUR_OF_DAY),
				time.get(Calendar.MINUTE), true);
		timeDialog.setTitle("请选择时间");
		timeDialog.show();
		strEnd = "";
	}

	/**
	 * 添加数据
	 */
	private void submit() throws Exception {

		// The approval flow is checked through its displayed name in tv_approval_flow, not through
		// node_name_id.
		String receiverPerson = tv_approval_flow.getText().toString().trim();
		String theme = et_theme.getText().toString().trim();
		String money = et_money.getText().toString().trim();
		String sDate = tv_start_time.getText().toString().trim();
		String eDate = tv_end_time.getText().toString().trim();
		String objective = et_objective.getText().toString().trim();
		String programme = et_programme.getText().toString().trim();

		// Checks run in order, so only the first empty field is reported; the plan field is not
		// required.
		if (TextUtils.isEmpty(receiverPerson))
			toast("请选择审批流程");
		else if (TextUtils.isEmpty(theme))
			toast("请填写活动主题");
		else if (TextUtils.isEmpty(money))
			toast("请填写活动预算");
		else if (TextUtils.isEmpty(sDate))
			toast("请选择活动开始时间");
		else if (TextUtils.isEmpty(eDate))
			toast("请选择活动结束时间");
		else if (TextUtils.isEmpty(objective))
			toast("请填写活动目的");
		else {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A ParseException here leaves submit and is caught and printed by the confirm
			// listener in onClick.
			Date startDate = sdf.parse(sDate);
			Date endDate = sdf.parse(eDate);

			// Only a start strictly after the end is rejected, so equal start and end times pass.
			if (startDate.compareTo(endDate) > 0)
				toast("结束时间需大于开始时间");
			else {

				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();

				String url = "http://api.sample.example/apis/active/add-active01";

				// node_name_id is the id returned by the flow chooser for request code 400.
				params.put("user_id", SharedPrefUtil.getUserID());
				params.put("company_id", SharedPrefUtil.getCompID());
				params.put("theme", theme);
				params.put("budget", money);
				params.put("begin_time", sDate);
				params.put("end_time", eDate);
				params.put("target", objective);
				params.put("plan", programme);
				params.put("node_name_id", node_name_id);

				// The progress dialog is dismissed in both onSuccess and onFailure.
				final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

				client.post(url, params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						dlg.dismiss();
						try {
							// The body is decoded with the platform default charset, and
							// toastWrongMsg runs before the success check. A JSON error is printed
							// and the screen stays open.
							JSONObject obj = new JSONObject(new String(arg2));
							JsonUtil.toastWrongMsg(AddActivityApplyNewActivity.this, obj);
							if (JsonUtil.isSuccess(obj)) {
								// After a successful reply the broadcast is sent, then RESULT_OK
								// is set and the screen finishes so the caller's onActivityResult
								// sees success.
								Intent intent = new Intent("approval");
								sendBroadcast(intent);
								setResult(RESULT_OK);
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						dlg.dismiss();
						toast("请检查网络");
					}
				});
			}
		}
	}

	/** 返回键确认 */
	private void dialog(final int type) {
		// With type 1 the dialog shows the edit prompt and confirming closes the screen; with type
		// 2 it shows the delete prompt and confirming only closes the dialog. Every caller shown
		// passes 1.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		final Button tv_left = (Button) view.findViewById(R.id.tv_left);
		final Button tv_right = (Button) view.findViewById(R.id.tv_right);

		if (1 == type) {
			tv_title.setText(R.string.determine_edit);
		} else if (2 == type) {
			tv_title.setText(R.string.determine_delete);
		}

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left button only cancels, leaving the screen as it was.
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (1 == type) {
					finish();
					dialog.cancel();
				} else if (2 == type) {
					dialog.cancel();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The result is ignored unless the chooser returned RESULT_OK with data, and code 400
		// matches the startActivityForResult call in onClick.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 400:
				if (data != null) {
					// node_name_id is what submit posts, and node_name is what the validation in
					// submit checks.
					node_name_id = data.getExtras().getString("node_name_id");
					tv_approval_flow.setText(data.getExtras().getString(
							"node_name"));
				}
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.ll_approval_flow:// 审批流程

			// The chooser receives type "13" as an extra.
			intent.putExtra("type", "13");
			intent.setClass(AddActivityApplyNewActivity.this,
					ChooseApprovalFlowActivity.class);
			startActivityForResult(intent, 400);
			break;
		case R.id.rl_apply_starttime:
			showStartDate();
			break;
		case R.id.rl_apply_endtime:
			showEndDate();
			break;
		case R.id.titlebar_left_ll:
			dialog(1);
			break;
		case R.id.titlebar_right_Txt:// 提交

			// submit runs only after the user confirms in ActivityUtil's dialog, and any exception
			// it throws is printed rather than shown.
			ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {

				@Override
				public void confirmListener(Dialog dialog) {

					try {
						submit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key goes through the same confirm dialog as the title bar back button instead
		// of finishing directly.
		dialog(1);
	}
}
