/*
 * Builds and submits a business-trip request form. On creation it binds the form's views and asks
 * the server for the user's direct supervisors, showing their names as the approver. The user
 * picks a destination city and an approval flow in other screens, which report back through
 * onActivityResult under request codes 200 and 400. Start and return dates come from date pickers,
 * and two small dialogs record how the outbound and return tickets are booked. Submitting checks
 * the form, asks for confirmation, then sends every field in one GET request; on success it sends
 * the "approval" broadcast and closes.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance.ProviceListActivity;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.activity.work.report.AddDayReportActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddBuisinessApplyActivity extends BaseActivity implements OnClickListener {
	private LinearLayout ly_goback;
	private TextView title;
	private TextView tv_title_right;
	private TextView tv_apply_type;
	private TextView tv_per_approver;// 审批人
	private TextView tv_start_time;// 开始时间
	private TextView tv_end_time;// 结束时间
	private RelativeLayout rl_apply_starttime;
	private RelativeLayout rl_apply_endtime;
	private TextView tv_go_ticket;
	private TextView tv_backticket;
	private TextView mTv_approval_flow;
	private EditText et_dec_content;
	private RelativeLayout mRl_select_way;

	/**
	 * Replaced by getLeaderName with the parsed "result" array; only each item's name is read, to
	 * build the approver label.
	 */
	List<AddDayReportActivity.Item> reportObjeceList = new ArrayList<AddDayReportActivity.Item>();

	// 时间选择器
	protected Calendar mDate = Calendar.getInstance();
	/**
	 * Set by the date listeners to DateUtil.DateToLong of the picked yyyy-MM-dd date; the submit
	 * request sends the text-field values in start_time and end_time instead.
	 */
	String dateStr = "";
	String dateEnd = "";
	/**
	 * Captured once when the activity is created; it gives the picker's starting date whenever the
	 * matching date label does not yet hold a date.
	 */
	Calendar today = Calendar.getInstance();
	/**
	 * Return-ticket booking choice, sent as end_ticket; type1 holds the outbound choice, sent as
	 * begin_ticket. "1" means self-booked and "2" company-booked, and both stay empty until a
	 * choice is made.
	 */
	private String type = "";
	private String type1 = "";


	/**
	 * cityName is only shown, while cityCode is what LoadData sends as city_code; both come back
	 * from the city list screen.
	 */
	String cityName = "";
	String cityCode = "";
	/**
	 * Refreshed from the date labels by checkParam, so checkParam must run before LoadData or the
	 * request carries stale or empty dates.
	 */
	String start_time = "";
	String end_time = "";
	/**
	 * Set from the approval-flow screen; while it is empty checkParam refuses to submit.
	 */
	String node_name_id ="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_businessout_apply_new);
		// initView must run first because the supervisor response writes into tv_per_approver.
		initView();
		getLeaderName();
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("出差申请");

		tv_title_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("提交");

		// This row is hidden and gets no click listener, so it plays no part in the form.
		RelativeLayout rl_gogn = (RelativeLayout) findViewById(R.id.rl_gogn);
		rl_gogn.setVisibility(View.GONE);

		tv_apply_type = (TextView) findViewById(R.id.tv_apply_type);
		tv_per_approver = (TextView) findViewById(R.id.tv_per_approver);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		rl_apply_starttime = (RelativeLayout) findViewById(R.id.rl_apply_starttime);
		rl_apply_endtime = (RelativeLayout) findViewById(R.id.rl_apply_endtime);
		tv_go_ticket = (TextView) findViewById(R.id.tv_go_ticket);
		tv_backticket = (TextView) findViewById(R.id.tv_backticket);
		mTv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
		mRl_select_way = (RelativeLayout) findViewById(R.id.rl_select_way);
		et_dec_content = (EditText) findViewById(R.id.et_dec_content);

		// The approver label gets no listener; it can only be filled by getLeaderName.
		mRl_select_way.setOnClickListener(this);
		ly_goback.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		tv_apply_type.setOnClickListener(this);
		rl_apply_starttime.setOnClickListener(this);
		rl_apply_endtime.setOnClickListener(this);
		tv_go_ticket.setOnClickListener(this);
		tv_backticket.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		// Only the two branches that open another screen use this Intent.
		Intent intent = new Intent();
		switch (view.getId()) {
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
				// Request code 400 matches the onActivityResult branch that reads node_name_id and
				// node_name.
				intent.putExtra("type", "19");
				intent.setClass(this, ChooseApprovalFlowActivity.class);
				startActivityForResult(intent, 400);
				break;
			case R.id.tv_apply_type:
				 // Request code 200 matches the onActivityResult branch that reads cityname and
				 // citycode.
				 intent = new Intent();
				intent.putExtra("flag", "2");
				intent.setClass(this,
						ProviceListActivity.class);
				startActivityForResult(intent, 200);
				break;
			case R.id.tv_go_ticket:
				dialoggoTicket();
				break;
			case R.id.titlebar_right_Txt:
				// The request goes out only when validation passes and the user confirms; the
				// confirm dialog is dismissed before LoadData shows its progress dialog.
				if (checkParam()) {
					ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {
						@Override
						public void confirmListener(Dialog dialog) {
							dialog.dismiss();
							LoadData();
						}
					});
				}
				break;
			case R.id.tv_backticket:
				dialogcomeTicket();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode,
									int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so an earlier city or flow choice stays in
		// place.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 200:
					cityName = data.getExtras().getString("cityname");
					cityCode = data.getExtras().getString("citycode");
					// The name is shown to the user, and that label is what checkParam tests for
					// emptiness.
					tv_apply_type.setText(cityName);
					break;
				case 400:
					// When no data comes back, the previous flow choice and its label are kept.
					if (data != null) {
						node_name_id = data.getExtras().getString("node_name_id");
						mTv_approval_flow.setText(data.getExtras().getString("node_name"));
					}
					break;
			}
		}
	}

	// 选择去程购票方式
	private void dialoggoTicket() {
		// The label of the tapped option is copied into tv_go_ticket, which checkParam requires to
		// be non-empty, while type1 records the matching code.
		View view = View.inflate(this, R.layout.dialog_ticket_type, null);
		final TextView tv_man = (TextView) (view.findViewById(R.id.tv_man));
		final TextView tv_women = (TextView) view.findViewById(R.id.tv_women);
		tv_man.setText("自己预订");
		tv_women.setText("公司预订");
		final Dialog dialog = new Dialog(AddBuisinessApplyActivity.this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_man.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_go_ticket.setText(tv_man.getText().toString().trim());
				type1 = "1";
				dialog.cancel();
			}
		});
		tv_women.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_go_ticket.setText(tv_women.getText().toString().trim());
				type1 = "2";
				dialog.cancel();
			}
		});
	}

	// 选择返程购票方式
	private void dialogcomeTicket() {
		// Same choice as the outbound dialog, but it uses a different layout and writes
		// tv_backticket and type.
		View view = View.inflate(this, R.layout.dialog_select_sex, null);
		final TextView tv_man = (TextView) (view.findViewById(R.id.tv_man));
		final TextView tv_women = (TextView) view.findViewById(R.id.tv_women);
		tv_man.setText("自己预订");
		tv_women.setText("公司预订");
		final Dialog dialog = new Dialog(AddBuisinessApplyActivity.this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_man.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_backticket.setText(tv_man.getText().toString().trim());
				type = "1";
				dialog.cancel();
			}
		});
		tv_women.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_backticket.setText(tv_women.getText().toString().trim());
				type = "2";
				dialog.cancel();
			}
		});
	}

	private void showStartDate() {
		int year=0;
		int month=0;
		int day=0;
		// A label longer than four characters is taken to be yyyy-MM-dd and split on "-"; for
		// example a month part of "03" becomes 3 here and is passed to the picker as 2, since
		// picker months are zero-based.
		String exsits_time = tv_start_time.getText().toString().trim();
		if (exsits_time.length()>4){
			year =  Integer.parseInt(exsits_time.split("-")[0]);
			month =  Integer.parseInt(exsits_time.split("-")[1]);
			day =  Integer.parseInt(exsits_time.split("-")[2]);
		}
		// Each of year, month and day falls back to today independently when it is still zero,
		// that is when the label held no date.
		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						// mDate is shared by both pickers, but every callback overwrites year,
						// month and day, so a value left by the other picker does not leak
						// through.
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, monthOfYear);
						mDate.set(Calendar.DATE, dayOfMonth);
						// The US locale keeps ASCII digits, so the label can later be split here
						// and parsed by checkParam.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
								Locale.US);
						String date = sdf.format(mDate.getTime());
						dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
						tv_start_time.setText(date);
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1, day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	private void showEndDate() {
		int year=0;
		int month=0;
		int day=0;
		// Mirrors showStartDate but reads and writes the return-date label and dateEnd.
		String exsits_time = tv_end_time.getText().toString().trim();
		if (exsits_time.length()>4){
			year =  Integer.parseInt(exsits_time.split("-")[0]);
			month =  Integer.parseInt(exsits_time.split("-")[1]);
			day =  Integer.parseInt(exsits_time.split("-")[2]);
		}
		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, monthOfYear);
						mDate.set(Calendar.DATE, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
								Locale.US);
						String date = sdf.format(mDate.getTime());
						dateEnd = DateUtil.DateToLong(date, "yyyy-MM-dd");
						tv_end_time.setText(date);
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1, day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	/**
	 * 询问对话框.
	 */
	private void dialog() {
		// Confirm-exit dialog shared by the title-bar back button and the system back key; the
		// left button only closes it, while the right one finishes the activity.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出编辑吗");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				dialog.cancel();
			}
		});
	}

	/**
	 * 获取直接主管
	 */
	private void getLeaderName() {
		// The approver label is filled with the names joined by commas; for items A, B and C the
		// label reads "A,B,C".
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.worksuite.example/apis/common/leader";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						String json = obj.getString("result");
						reportObjeceList = JSON.parseArray(json,
								AddDayReportActivity.Item.class);
						// An empty result array makes get(0) throw; the catch below only logs it,
						// leaving the label blank.
						String reportObject = reportObjeceList.get(0).name;
						if (reportObjeceList.size() > 1) {
							for (int i = 1; i < reportObjeceList.size(); i++) {
								reportObject += ","
										+ reportObjeceList.get(i).name;
							}
						}
						tv_per_approver.setText(reportObject);
					} else {
						JsonUtil.toastWrongMsg(AddBuisinessApplyActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				// A network failure only shows a toast, and the approver label stays empty.
				toast("请检查网络");
			}
		});
	}

	// 校验参数
	private boolean checkParam() {
		// The fields are checked in order and only the first empty one is reported; both ticket
		// fields share the same message.
		start_time = tv_start_time.getText().toString().trim();
		end_time = tv_end_time.getText().toString().trim();

		if (TextUtils.isEmpty(tv_apply_type.getText().toString().trim())) {
			toast("城市名称为空");

		}else if (TextUtils.isEmpty(tv_start_time.getText().toString().trim())) {
			toast("出发日期为空");

		}else if (TextUtils.isEmpty(tv_end_time.getText().toString().trim())) {
			toast("返程日期为空");

		}else if (TextUtils.isEmpty(tv_go_ticket.getText().toString().trim())) {
			toast("请选择购票方式");

		}else if (TextUtils.isEmpty(tv_backticket.getText().toString().trim())) {
			toast("请选择购票方式");

		}else if (TextUtils.isEmpty(node_name_id)) {
			toast("未选择审批流");

		}else {
			// Equal dates pass because compareTo returns zero; only a start later than the end is
			// rejected.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			Date s_date;
			Date e_date;
			try {
				s_date=sdf.parse(start_time);//将字符串转换为date类型
				e_date=sdf.parse(end_time);
				//判断开始时间比结束时间大
				if(s_date.compareTo(e_date)>0){
					toast("返程日期小于出发日期");

					return false;
				}
			} catch (Exception e) {
			}
			return true;
		}
		return false;
	}

	/**
	 * 提交出差申请
	 */
	private void LoadData() {
		// All form values go out as query parameters of a GET; the progress dialog stays up until
		// one of the two callbacks dismisses it.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.worksuite.example/apis/on-business/on-business-apply01";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("node_name_id", node_name_id);
		params.put("city_code", cityCode);
		params.put("begin_date", start_time);
		params.put("end_date", end_time);
		params.put("begin_ticket", type1);
		params.put("end_ticket", type);
		params.put("reason", et_dec_content.getText().toString().trim());

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// The broadcast with action "approval" is sent before the screen closes,
						// so it goes out only on a successful submission.
						Intent intent = new Intent("approval");
						sendBroadcast(intent);
						ActivityUtil.finish(AddBuisinessApplyActivity.this);
					} else {
						// A server-side rejection keeps the screen open with the form intact, so
						// the user can correct and resend.
						JsonUtil.toastWrongMsg(AddBuisinessApplyActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				dlg.dismiss();
				// The failure body is read as JSON for its "message"; if that fails, the exception
				// is only printed and no toast appears.
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
	/**
	 * The back key goes through the same exit confirmation instead of closing directly.
	 */
	@Override
	public void onBackPressed() {
		dialog();
	}
}
