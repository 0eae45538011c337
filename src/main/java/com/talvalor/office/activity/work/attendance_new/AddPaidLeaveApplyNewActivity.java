/*
 * Builds and submits a compensatory time-off request form. On creation it fetches the user's
 * remaining time-off balance and the approver names, each by its own asynchronous GET request. The
 * user picks the start and end as a date dialog followed by a time dialog, toggles the unit
 * between hours and days, and chooses an approval flow in ChooseApprovalFlowActivity. Submitting
 * runs checkParam, asks for confirmation, then LoadData sends everything in one GET. Shared fields
 * such as begindate, enddate, node_name_id and type carry state from the pickers, the toggle and
 * the activity result to that request.
 */
package com.talvalor.office.activity.work.attendance_new;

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

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.activity.work.report.AddDayReportActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.TimePickerDialogView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddPaidLeaveApplyNewActivity extends BaseActivity implements
		View.OnClickListener
{
	private Calendar calendar;
	private LinearLayout ly_goback;
	private TextView title;
	private TextView tv_title_right;
	private TextView tv_per_approver;
	/**
	 * Filled by checkParam from the shown start and end text and read by LoadData, so LoadData
	 * depends on checkParam having just run.
	 */
	String begindate = "";
	String enddate = "";

	private TextView tv_start_time;

	private TextView tv_end_time;

	private EditText et_applynum;
	private EditText et_dec_content;
	/**
	 * Shared by both date pickers; each onDateSet overwrites its year, month and day, so it holds
	 * whichever date was picked last.
	 */
	protected Calendar mDate = Calendar.getInstance();
	String dateStr = "";
	/**
	 * Captured when the activity is created and used as the initial date of both date pickers.
	 */
	Calendar today = java.util.Calendar.getInstance();
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private TextView tv_time_type;
	private LinearLayout ly_check_time_type;
	/**
	 * false pairs with type "1" and true with type "2"; it starts false to match the default type.
	 */
	boolean isClick;

	/**
	 * Sent unchanged as the "type" request parameter and flipped by the ly_check_time_type toggle
	 * in onClick.
	 */
	private String type = "1";// 1小时2天

	private RelativeLayout rl_apply_endtime;
	private RelativeLayout rl_apply_starttime;
	private TextView mTv_approval_flow;
	/**
	 * Stays empty until the approval-flow screen returns with request code 400; checkParam refuses
	 * to submit while it is empty.
	 */
	String node_name_id = "";
	/**
	 * Holds the yyyy-MM-dd text of the last start-date pick and becomes the prefix of
	 * startDateTime.
	 */
	private String date = "";
	private RelativeLayout mRl_select_way;
	private TextView tv_paidtime;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paidleave_apply_new);
		initView();
	}

	private void initView()
	{
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_check_time_type = (LinearLayout) findViewById(R.id.ly_check_time_type);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("调休申请");
		tv_title_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("提交");
		RelativeLayout rl_gogn = (RelativeLayout) findViewById(R.id.rl_gogn);
		rl_gogn.setVisibility(View.GONE);
		tv_per_approver = (TextView) findViewById(R.id.tv_per_approver);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_paidtime = (TextView) findViewById(R.id.tv_paidtime);
		tv_time_type = (TextView) findViewById(R.id.tv_time_type);
		rl_apply_starttime = (RelativeLayout) findViewById(R.id.rl_apply_starttime);
		rl_apply_endtime = (RelativeLayout) findViewById(R.id.rl_apply_endtime);
		mTv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
		mRl_select_way = (RelativeLayout) findViewById(R.id.rl_select_way);
		et_applynum = (EditText) findViewById(R.id.et_applynum);
		et_dec_content = (EditText) findViewById(R.id.et_dec_content);
		mRl_select_way.setOnClickListener(this);
		ly_goback.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		rl_apply_starttime.setOnClickListener(this);
		rl_apply_endtime.setOnClickListener(this);
		ly_check_time_type.setOnClickListener(this);

		// Both requests start at once and finish in any order; only the balance request shows a
		// progress dialog.
		LoadPaidleaveTime();
		getLeaderName();
	}

	@Override
	public void onClick(View v)
	{
		// Created on every click but only filled and used by the approval-flow case.
		Intent intent = new Intent();
		switch (v.getId())
		{
			case R.id.rl_apply_starttime:
				showStartDate();
				break;
			case R.id.rl_apply_endtime:
				showEndDate();
				break;
			case R.id.titlebar_left_ll:
				dialog();
				break;
			case R.id.rl_select_way:
				// The "20" extra goes to the chooser, and request code 400 is the one
				// onActivityResult handles.
				intent.putExtra("type", "20");
				intent.setClass(AddPaidLeaveApplyNewActivity.this,
						ChooseApprovalFlowActivity.class);
				startActivityForResult(intent, 400);
				break;
			case R.id.ly_check_time_type:
				// Each tap flips the unit: from the initial state one tap shows days and sets type
				// "2", and a second tap returns to hours and type "1".
				if (isClick)
				{
					isClick = false;
					tv_time_type.setText("小时");
					type = "1";
				}
				else
				{
					isClick = true;
					tv_time_type.setText("天");
					type = "2";
				}

				break;
			case R.id.titlebar_right_Txt:
				// checkParam shows its own toast on failure; on confirm the dialog is dismissed
				// before LoadData opens its progress dialog.
				if (checkParam())
				{
					ActivityUtil.dialog(this,new ActivityUtil.onConfirmListener()
					{
						
						@Override
						public void confirmListener(Dialog dialog)
						{
							dialog.dismiss();
							LoadData();
						}
					});
				}
				break;
		}
	}

	/**
	 * 请求调休时间
	 */
	private void LoadPaidleaveTime()
	{
		// Requests the time-off balance for the stored user and company ids; a successful "result"
		// is shown verbatim in tv_paidtime.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.leave-service.example/apis/days-off/reset";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// Dismissed in both callbacks so the screen is released whether or not the request
		// succeeds.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

		client.get(url, params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody)
			{
				dlg.dismiss();
				try
				{
					// A body that is not JSON or lacks "result" throws, and the exception is only
					// printed.
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj))
					{
						String result = obj.getString("result");

						tv_paidtime.setText(result);

					}
					else
					{
						JsonUtil.toastWrongMsg(AddPaidLeaveApplyNewActivity.this, obj);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error)
			{
				dlg.dismiss();
				try
				{
					// Reads "message" from the error body; if the body is null or not JSON the
					// exception is printed and no toast appears.
					String msg = new JSONObject(new String(responseBody))
							.getString("message");
					toast(msg);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			
		});
	}

	/**
	 * 返回弹窗
	 */
	private void dialog()
	{
		// Confirm-exit dialog: the left button only closes it, and the right button finishes the
		// activity, discarding the form.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出编辑吗");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AddPaidLeaveApplyNewActivity.this.finish();
				dialog.cancel();
			}
		});
	}

	/**
	 * 弹窗选择开始日期
	 */
	private void showStartDate()
	{
		// Because these locals are 0, each ternary below selects today's year, month and day as
		// the picker's initial date.
		int year = 0;
		int month = 0;
		int day = 0;
		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener()
				{
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth)
					{
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, monthOfYear);
						mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						// Locale.US keeps the digits ASCII so the text matches the yyyy-MM-dd
						// pattern used later in checkParam.
						date = sdf.format(mDate.getTime());
						dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
						// Opening the time picker straight from the date callback makes the start
						// a two-step choice, date first and then time.
						showStartTimeDialog();
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : -1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);

		dlg.show();
	}

	String startDateTime = "";

	public void showStartTimeDialog()
	{
		Calendar time = Calendar.getInstance();
		// The picker starts at the current hour and minute, and the final true asks for a 24-hour
		// display.
		Dialog timeDialog = new TimePickerDialogView(this,
				new TimePickerDialog.OnTimeSetListener()
				{

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute)
					{
						// The hour is not padded but the minute is; with hour 9 and minute 5 the
						// text becomes the date, a space, then "9:05:00".
						startDateTime = date
								+ " "
								+ hourOfDay
								+ ":"
								+ (minute < 10 ? "0" + minute : minute)
								+ ":00";
						tv_start_time.setText(startDateTime);
					}
				}, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
				true);

		timeDialog.setTitle("请选择时间");
				
		timeDialog.show();
		// show() returns without waiting for the user, so this clears the field at once and the
		// listener later assigns the chosen value.
		startDateTime = "";
	}

	/**
	 * 弹窗选择结束日期
	 */
	private void showEndDate()
	{
		int year = 0;
		int month = 0;
		int day = 0;
		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener()
				{
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth)
					{
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, monthOfYear);
						mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						// The end date is kept in datEnd, separate from the start's date field, so
						// picking an end does not alter the start prefix.
						datEnd = sdf.format(mDate.getTime());
						dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
						showEndTimeDialog();
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : -1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);

		dlg.show();
	}

	private String datEnd = "";
	String strEnd = "";

	public void showEndTimeDialog()
	{
		Calendar time = Calendar.getInstance();
		Dialog timeDialog = new TimePickerDialogView(this,
				new TimePickerDialog.OnTimeSetListener()
				{

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute)
					{
						// Same format as the start text: the date, a space, the unpadded hour, the
						// padded minute and ":00".
						strEnd = datEnd
								+ " "
								+ hourOfDay
								+ ":"
								+ (minute < 10 ? "0" + minute : minute)
								+ ":00";
						tv_end_time.setText(strEnd);
					}
				}, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
				true);
		timeDialog.setTitle("请选择时间");
		timeDialog.show();
		// Cleared right after show(), as in the start picker; the listener fills it when a time is
		// set.
		strEnd = "";
	}

	/**
	 * 请求审批人
	 */
	private void getLeaderName()
	{
		// Fetches the approvers for the stored user and company without a progress dialog; a
		// failure only toasts a fixed network message.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.leave-service.example/apis/common/leader";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.get(url, params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody)
			{
				try
				{
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj))
					{
						String json = obj.getString("result");
						// Replaces reportObjeceList with the parsed "result" array; get(0) on an
						// empty array throws, the exception is printed, and the approver text
						// stays as it was.
						reportObjeceList = JSON.parseArray(json,
								AddDayReportActivity.Item.class);
						String reportObject = reportObjeceList.get(0).name;

						// Names are joined with commas, so the items A, B and C give "A,B,C"; a
						// single item gives just its name.
						if (reportObjeceList.size() > 1)
						{
							for (int i = 1; i < reportObjeceList.size(); i++)
							{
								reportObject += ","+reportObjeceList.get(i).name;
							}
						}
						tv_per_approver.setText(reportObject);
					}

					else
					{
						JsonUtil.toastWrongMsg(AddPaidLeaveApplyNewActivity.this, obj);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error)
			{
				toast("请检查网络");
			}

			
		});
	}

	/**
	 * Holds the approvers from the latest getLeaderName response and is used only to build the
	 * approver text.
	 */
	List<AddDayReportActivity.Item> reportObjeceList = new ArrayList<AddDayReportActivity.Item>();

	/**
	 * 检查输入内容
	 * 
	 */
	private boolean checkParam()
	{
		// 开始时间
		begindate = tv_start_time.getText().toString().trim();
		// 结束时间
		enddate = tv_end_time.getText().toString().trim();
		// The checks run in order (start, end, duration, approval flow), and only the first
		// failing one shows its toast.
		if (TextUtils.isEmpty(tv_start_time.getText().toString().trim()))
		{
			toast("请选择开始时间");
			return false;
		}
		else if (TextUtils.isEmpty(tv_end_time.getText().toString().trim()))
		{
			toast("请选择结束时间时间");
			return false;
		}

		else if (TextUtils.isEmpty(et_applynum.getText().toString().trim()))
		{
			toast("请输入调休时间！！！");
			return false;
		}

		else if (TextUtils.isEmpty(node_name_id))
		{
			toast("未选择审批流");
			return false;
		}
		else
		{
			// parse reads the leading yyyy-MM-dd of the "date H:mm:ss" text and ignores what
			// follows, so only calendar days are compared and an earlier end day is rejected.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date startDate = null, endDate = null;
			try
			{
				startDate = sdf.parse(begindate);
				endDate = sdf.parse(enddate);
				if (startDate.compareTo(endDate) > 0)
				{
					toast("结束日期小于开始日期");
					return false;
				}

			}
			catch (Exception e)
			{
			}

		}

		return true;
	}

	/**
	 * Sends the form as query parameters: begin_date and end_date come from checkParam, time is
	 * the raw duration text and type is "1" or "2".
	 */
	private void LoadData()
	{
		String reason = et_dec_content.getText().toString().trim();
		String hours = et_applynum.getText().toString().trim();// 时长
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.leave-service.example/apis/days-off/add-days-off02";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("node_name_id", node_name_id);
		params.put("begin_date", begindate);
		params.put("end_date", enddate);
		params.put("reason", reason);
		params.put("time", hours);
		params.put("type", type);

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

		client.get(url, params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody)
			{
				dlg.dismiss();
				try
				{
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj))
					{
						// The "approval" broadcast is sent before finishing, so any receiver
						// registered for that action hears about the new request.
						Intent intent = new Intent("approval");
						sendBroadcast(intent);
						ActivityUtil.finish(AddPaidLeaveApplyNewActivity.this);
					}
					else
					{
						JsonUtil.toastWrongMsg(AddPaidLeaveApplyNewActivity.this, obj);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error)
			{
				dlg.dismiss();
				try
				{
					String msg = new JSONObject(new String(responseBody))
							.getString("message");
					toast(msg);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			
		});
	}

	/**
	 * Only a RESULT_OK reply to request 400 is handled; it stores the chosen node_name_id for
	 * submission and shows node_name on screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 400:
					if (data != null)
					{
						node_name_id = data.getExtras().getString("node_name_id");
						mTv_approval_flow.setText(data.getExtras().getString(
								"node_name"));
					}
					break;

			}
		}
	}
}
