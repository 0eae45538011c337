/*
 * An Android screen for filing an attendance-exception request. onCreate reads the exception date
 * and punch id from the launching intent and starts two async fetches: the leader names and the
 * list of exception reasons. The user then fills the date (date picker), the period (a
 * three-option dialog that sets `type`), the reason (chosen from the fetched list, which sets
 * `id`) and an approval flow (returned by ChooseApprovalFlowActivity under request code 400, which
 * sets node_name_id). Submit runs checkParam, asks for confirmation, then posts every field; on
 * success it sets RESULT_OK, broadcasts "approval" and finishes. The back key and the title-bar
 * left button both open the exit confirmation instead of closing at once.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.activity.work.report.AddDayReportActivity;
import com.talvalor.office.adapter.DialogSelectAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddSignAbortApplyNewActivity01 extends BaseActivity implements OnClickListener{
	
	private LinearLayout mTitlebar_left_ll;
	private TextView tv_title;
	private TextView tv_left_txt;
	private TextView tv_right_txt;
	private TextView time_name;
	private EditText et_reason;
	private TextView tv_sign_date;
	private TextView tv_sign_time;
	private TextView tv_sign_reason;
	private TextView mTv_approval_flow;
	private RelativeLayout mRl_select_way;
	private String mTime;
	/**
	 * Period code sent as error_type: 1, 2 or 3 from dialogChooseType. The default of 1 is never
	 * sent unchosen, because checkParam also requires the period label, and only that dialog fills
	 * it.
	 */
	private int type = 1;
	/**
	 * Updated by the date picker; only its year, month and day are changed, so the time of day
	 * stays at creation time.
	 */
	protected Calendar mDate = Calendar.getInstance();
	List<AddDayReportActivity.Item> reportObjeceList = new ArrayList<AddDayReportActivity.Item>();
	String dateStr = "";
	/**
	 * Gives the picker's initial date when no existing value is parsed.
	 */
	Calendar today = Calendar.getInstance();
	/**
	 * Reason options filled asynchronously by LoadData; dialogSelect shows an empty list if it is
	 * opened before the response arrives.
	 */
	private ArrayList<JsonUtil.Item> list = new ArrayList<>();
	List<JsonUtil.Item> initListnew = new ArrayList<JsonUtil.Item>();
	String reasonName = "";
	/**
	 * Key of the chosen reason, sent as error_cause; dialogSelect sets it together with the reason
	 * label, so the label check in checkParam also ensures it is filled.
	 */
	String id = "";
	/**
	 * Set only from the result of request 400; checkParam blocks submission while it is empty.
	 */
	String node_name_id = "";
	/**
	 * getStringExtra returns null when the extra is absent, so this may become null despite the
	 * initializer.
	 */
	private String mPunch_id = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signobort_apply_new);
		mTime = getIntent().getStringExtra("time");
		mPunch_id = getIntent().getStringExtra("punch_id");//考勤异常id
		
		// Both requests start before initView, but their responses arrive through the main-thread
		// looper after onCreate returns, so the views they touch are already assigned.
		getLeaderName();//获取汇报对象;
		LoadData();//加载异常原因
		
		initView();
		
		setListener();
	}

	private void initView(){
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("考勤异常申请");
		tv_left_txt = (TextView) findViewById(R.id.titlebar_left_Txt);
		tv_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		mTitlebar_left_ll = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		mTitlebar_left_ll.setVisibility(View.VISIBLE);
		tv_right_txt.setVisibility(View.VISIBLE);
		tv_right_txt.setText("提交");
		
		time_name = (TextView) findViewById(R.id.tv_reportObject);//汇报对象
		((LinearLayout) findViewById(R.id.ll_reportObject)).setVisibility(View.GONE);
		
		et_reason = (EditText) findViewById(R.id.et_01);//申请原因
		tv_sign_date = (TextView) findViewById(R.id.tv_sdate);//异常日期
		tv_sign_time = (TextView) findViewById(R.id.tv_sign_shiduan);//异常时段
		tv_sign_reason = (TextView) findViewById(R.id.tv_sign_reason);//异常原因

		mTv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
		
		mRl_select_way = (RelativeLayout) findViewById(R.id.rl_select_way);
		
		// Without a "time" extra the date label stays empty, and checkParam rejects it until the
		// user picks a date.
		if(mTime != null){
			tv_sign_date.setText(mTime);
		}
	}
	
	private void setListener(){
		mRl_select_way.setOnClickListener(this);
		tv_left_txt.setOnClickListener(this);
		tv_right_txt.setOnClickListener(this);
		mTitlebar_left_ll.setOnClickListener(this);
		tv_sign_time.setOnClickListener(this);
		tv_sign_date.setOnClickListener(this);
		tv_sign_reason.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_sdate:
			showStartDate();//异常日期
			break;
		case R.id.titlebar_left_ll://退出
			dialog();
			break;
		case R.id.rl_select_way://添加审批流
			intent.putExtra("type", "22");//类型
			intent.setClass(AddSignAbortApplyNewActivity01.this, ChooseApprovalFlowActivity.class);
			// Request code 400 is the one onActivityResult matches to read the chosen flow.
			startActivityForResult(intent, 400);
			break;
		case R.id.tv_sign_shiduan://时段
			dialogChooseType();
			break;
		case R.id.tv_sign_reason://异常原因
			dialogSelect();
			break;
			
		case R.id.titlebar_right_Txt://提交
			// Fields are read only when the confirm button is pressed, so completeData sends
			// whatever is shown at that moment.
			if (checkParam()) {
				ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {

					@Override
					public void confirmListener(Dialog dialog) {
						dialog.dismiss();
						completeData();
					}
				});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 校验参数
	 */
	private boolean checkParam() {
		// Checks run in display order and only the first missing item is reported; the free-text
		// reason in et_reason is optional.
		boolean flag = false;
		
		if (TextUtils.isEmpty(tv_sign_date.getText().toString().trim())) {
			toast("请选择异常日期");
		} else if (TextUtils.isEmpty(tv_sign_time.getText().toString().trim())) {
			toast("请选择异常时段");
		} else if (TextUtils.isEmpty(tv_sign_reason.getText().toString().trim())) {
			toast("请选择异常原因");
		} else if (TextUtils.isEmpty(node_name_id)) {
			toast("未选择审批流");
		} else {
			flag = true;
		}
		
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, keeping any previously chosen flow.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 400:
				if (data != null) {
					node_name_id = data.getExtras().getString("node_name_id");
					mTv_approval_flow.setText(data.getExtras().getString("node_name"));
				}
				break;
			default:
				break;
			}
		}
	}
	//选择异常类型（时段）
	private void dialogChooseType() {
		// Each option copies its own label into tv_sign_time and sets the matching type code
		// before closing the dialog.
		View view = View.inflate(this, R.layout.do_select_sign_ytpe, null);
		final TextView tv_workday = (TextView) view.findViewById(R.id.tv_work_day);
		final TextView tv_weekday = (TextView) view.findViewById(R.id.tv_weekend);
		final TextView tv_holiday = (TextView) view.findViewById(R.id.tv_holiday);

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_workday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_sign_time.setText(tv_workday.getText().toString().trim());
				type = 1;
				dialog.cancel();
			}
		});
		tv_weekday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_sign_time.setText(tv_weekday.getText().toString().trim());
				type = 2;
				dialog.cancel();
			}
		});
		tv_holiday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_sign_time.setText(tv_holiday.getText().toString().trim());
				type = 3;
				dialog.cancel();
			}
		});
	}

	/**
	 * 获取直属领导
	 */
	private void getLeaderName() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.office.example/apis/common/leader";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					// The result array is joined by commas, e.g. names A, B, C give "A,B,C". An
					// empty array makes get(0) throw; the exception is caught and the label is
					// left unchanged.
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						String json = obj.getString("result");
						reportObjeceList = JSON.parseArray(json, AddDayReportActivity.Item.class);
						String reportObject = reportObjeceList.get(0).name;
						if (reportObjeceList.size() > 1) {
							for (int i = 1; i < reportObjeceList.size(); i++) {
								reportObject = reportObject + "," + reportObjeceList.get(i).name;
							}
						}
						time_name.setText(reportObject);
					} else {
						JsonUtil.toastWrongMsg(AddSignAbortApplyNewActivity01.this, obj);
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

	/**
	 * 选择开始日期
	 */
	private void showStartDate() {
		// Text longer than four characters is split on "-" as year-month-day; a month part of "03"
		// gives 3, which is passed to the picker below as 2 because the picker's months are
		// 0-based.
		String exsits_time = tv_sign_time.getText().toString().trim();
		int year = 0;
		int month = 0;
		int day = 0;
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		// Any part left at 0 falls back to today's value; the month is shifted by one only when it
		// was parsed.
		DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mDate.set(Calendar.YEAR, year);
				mDate.set(Calendar.MONTH, monthOfYear);
				mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

				// Locale.US keeps the digits ASCII whatever the device locale is, matching the
				// yyyy-MM-dd text the server receives.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

				String date = sdf.format(mDate.getTime());
				dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
				// This label text is what completeData sends as error_date.
				tv_sign_date.setText(date);
			}
		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1, day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	/**
	 * 退出编辑
	 */
	private void dialog() {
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
				// Closing the activity ends editing without sending anything; the dialog is
				// cancelled too.
				finish();
				dialog.cancel();
			}
		});
	}

	/**
	 * 提交考勤异常申请
	 */
	private void completeData() {

		// Holds the single exception date taken from the date label.
		String enddate = tv_sign_date.getText().toString().trim();
		String reason = et_reason.getText().toString().trim();

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.office.example/apis/attendance-error/error-create01";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("node_name_id", node_name_id);
		params.put("error_date", enddate);
		params.put("error_type", type);// 类型
		params.put("error_cause", id);//异常原因
		params.put("reason", reason);
		// May be null when the screen was opened without a punch_id extra.
		params.put("punch_id", mPunch_id);//考勤异常id

		// The progress dialog is dismissed in both callbacks, so it closes whether the post
		// succeeds or fails.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// setResult runs before finishing so the caller receives RESULT_OK, and
						// the "approval" broadcast reaches any receivers registered for that
						// action.
						Intent intent = new Intent("approval");
						setResult(Activity.RESULT_OK);
						sendBroadcast(intent);
						ActivityUtil.finish(AddSignAbortApplyNewActivity01.this);
					} else {
						JsonUtil.toastWrongMsg(AddSignAbortApplyNewActivity01.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					// If the body is missing or not JSON with a "message" field, the exception is
					// caught and no toast is shown.
					String msg = new JSONObject(new String(responseBody)).getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 加载数据
	 */
	private void LoadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.office.example/apis/common/dictionary-list";
		params.put("id", 16);//异常原因类型id为16
		// The modal dialog blocks input until the reason list has loaded or failed.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// Each parsed entry's key and val are copied into a new item appended to
						// list; list is never cleared here, so it relies on LoadData running once,
						// from onCreate.
						initListnew = JsonUtil.parse(obj.getString("result"));
						for (int i = 0; i < initListnew.size(); i++) {
							JsonUtil.Item item = new JsonUtil.Item();//异常原因
							item.key = initListnew.get(i).key;
							item.val = initListnew.get(i).val;
							list.add(item);
						}
					} else {
						JsonUtil.toastWrongMsg(AddSignAbortApplyNewActivity01.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					String msg = new JSONObject(new String(responseBody)).getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 选择异常原因弹框
	 */
	private void dialogSelect() {
		View view = View.inflate(this, R.layout.dialog_lv, null);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		
		ViewGroup.LayoutParams para = lv.getLayoutParams();
		// Caps the list at nine rows of 45dp; for example 12 reasons give a height of 9 × 45dp in
		// pixels and the rest scroll. Nine or fewer keep the layout's own height.
		if (list.size() > 9) {
			para.height = MathUtil.dip2px(this, 45.0F) * 9;
			lv.setLayoutParams(para);
		}

		DialogSelectAdapter adapter = new DialogSelectAdapter(list, this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Position i indexes list directly, since the adapter is built from the same list.
				id = list.get(i).key;
				tv_sign_reason.setText(list.get(i).val);
				dialog.cancel();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so the back key only opens the exit confirmation; the activity
		// closes only if the user confirms.
		dialog();
	}
	
	
}
