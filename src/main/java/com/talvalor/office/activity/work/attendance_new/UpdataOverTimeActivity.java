/*
 * Edits an existing overtime application. onCreate reads the stored values from the launching
 * Intent, initView fills the form with them, and getLeaderName fetches the supervisors to show as
 * approvers. The overtime type is changed through a three-option dialog, each time through a date
 * picker followed by a time picker, and the approval flow through a child screen that returns
 * under request code 400. Submitting runs checkParam, which also copies the shown times into
 * start_time and end_time, then a confirmation dialog, then LoadData, which posts every field and
 * finishes with RESULT_OK on success. Plain string fields carry the state between the pickers, the
 * validation and the request.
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
import android.view.View.OnClickListener;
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

public class UpdataOverTimeActivity extends BaseActivity implements
		OnClickListener {
	private LinearLayout ly_goback;
	private TextView title;
	private TextView tv_title_right;
	private TextView tv_apply_type;// 加班类型
	private TextView tv_per_approver;// 上级
	private TextView tv_start_time;// 开始时间
	private TextView tv_end_time;// 结束时间
	private EditText et_applynum;// 加班小时数
	private EditText et_dec_content;// 原因
	private RelativeLayout rl_apply_starttime;
	private RelativeLayout rl_apply_endtime;// 结束时间布局
	private TextView mTv_approval_flow;//提交流程
	private RelativeLayout mRl_select_way;//选择流程布局
	/**
	 * Supervisors parsed from the leader request, reusing the report item type; only their names
	 * are read, to build the approver text.
	 */
	List<AddDayReportActivity.Item> reportObjeceList = new ArrayList<AddDayReportActivity.Item>();
	/**
	 * Shared by the start and end date pickers; each onDateSet overwrites its year, month and day
	 * before formatting.
	 */
	protected Calendar mDate = Calendar.getInstance();
	String dateStr = "";
	/**
	 * Taken when the activity is created and used as the date each picker opens on.
	 */
	Calendar today = Calendar.getInstance();
	
	/**
	 * These fields start from the Intent extras and are then overwritten by the dialogs and
	 * checkParam, so LoadData always sends the latest values.
	 */
	String node_name_id = "";//流程编号
	String overtime_type="";//加班类型
	String start_time = "";// 开始时间
	String end_time= "";// 结束时间
	String time = "";//时长
	String reason = "";//原因
	String item_id ="";//加班id
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overtime_new_apply);
		// Every extra may be null when the caller omits it, and initView checks each one before
		// filling its view.
		item_id = getIntent().getStringExtra("item_id");
		overtime_type = getIntent().getStringExtra("overtime_type");
		start_time = getIntent().getStringExtra("start_time");
	    end_time = getIntent().getStringExtra("end_time");
	    reason = getIntent().getStringExtra("reason");
	    time = getIntent().getStringExtra("time");
	    node_name_id = getIntent().getStringExtra("node_name_id");
	    // Read before initView, because initView shows this name as the approval flow label.
	    mNode_name = getIntent().getStringExtra("node_name");
		initView();
		getLeaderName();
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("编辑加班申请");
		tv_title_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("提交");
		((RelativeLayout)findViewById(R.id.rl_gogn)).setVisibility(View.GONE);
		tv_apply_type = (TextView) findViewById(R.id.tv_apply_type);//选择加班日期类型
		tv_per_approver = (TextView) findViewById(R.id.tv_per_approver);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		mTv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
		mRl_select_way = (RelativeLayout) findViewById(R.id.rl_select_way);//选择流程布局
		rl_apply_starttime = (RelativeLayout) findViewById(R.id.rl_apply_starttime);
		rl_apply_endtime = (RelativeLayout) findViewById(R.id.rl_apply_endtime);
		et_applynum = (EditText) findViewById(R.id.et_applynum);
		et_dec_content = (EditText) findViewById(R.id.et_dec_content);
		
		mRl_select_way.setOnClickListener(this);
		ly_goback.setOnClickListener(this);
		tv_apply_type.setOnClickListener(this);
		rl_apply_starttime.setOnClickListener(this);
		rl_apply_endtime.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		// The codes map as 1 to weekday, 2 to weekend and 3 to holiday, matching the codes
		// dialogOverType assigns; any other value leaves the layout's default text.
		if(overtime_type != null){
			if("1".equals(overtime_type)){
				tv_apply_type.setText("工作日");
			}else if("2".equals(overtime_type)){
				tv_apply_type.setText("双休日");
			}else if ("3".equals(overtime_type)){
				tv_apply_type.setText("节假日");
			}
		}
		if(start_time != null){
			tv_start_time.setText(start_time);
		}
		if(end_time != null){
			tv_end_time.setText(end_time);
		}
		if(time != null){
			et_applynum.setText(time);
		}
		if(reason != null){
			et_dec_content.setText(reason);
		}
		// The shown name comes from mNode_name, but the check is on the id, so a flow is shown
		// only when its id was passed too.
		if(node_name_id != null){
			mTv_approval_flow.setText(mNode_name);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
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
			// Tells the flow chooser which kind of flow to list; request code 400 is matched again
			// in onActivityResult.
			intent.putExtra("type","21");
			intent.setClass(UpdataOverTimeActivity.this, ChooseApprovalFlowActivity.class);
			startActivityForResult(intent, 400);
			break;
		case R.id.tv_apply_type:
			dialogOverType();
			break;
		case R.id.titlebar_right_Txt://提交
			// The confirmation dialog appears only after validation passes, and LoadData runs only
			// when the user confirms it.
			if (checkParam()) {
				ActivityUtil.dialog(UpdataOverTimeActivity.this,
						new ActivityUtil.onConfirmListener() {
							@Override
							public void confirmListener(Dialog dialog) {
								dialog.dismiss();
								LoadData();
							}
						});
			}
			break;
		default:
			break;
		}

	}
    /**
     * Sets the shown label from the tapped option's own text and the code sent to the server from
     * a fixed value, so the label and the code stay in step for each option.
     */
    private void dialogOverType(){
    	View view = View.inflate(this, R.layout.do_select_overtime_ytpe, null);
    	final TextView tv_workday = (TextView) view.findViewById(R.id.tv_work_day);
    	final TextView tv_weekday = (TextView) view.findViewById(R.id.tv_weekend);
    	final TextView tv_holiday = (TextView) view.findViewById(R.id.tv_holiday);
    	final Dialog dialog = new Dialog(this, R.style.friend_dialog);
    	dialog.setContentView(view);
    	dialog.show();
    	tv_workday.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				tv_apply_type.setText(tv_workday.getText().toString().trim());
				overtime_type = "1";
				dialog.cancel();
			}
    		
    	});
    	tv_weekday.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				tv_apply_type.setText(tv_weekday.getText().toString().trim());
				overtime_type="2";
				dialog.cancel();
			}
    		
    	});
    	tv_holiday.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
               overtime_type="3";
				tv_apply_type.setText(tv_holiday.getText().toString().trim());
				dialog.cancel();
			}
    		
    	});
    }
	/**
	 * Asks before leaving the form; the right button finishes without sending anything, so edits
	 * made on this screen are dropped.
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
				finish();
				dialog.cancel();
			}
		});
	}
	// ======日期==============================================================================================================================================================
	String date = "";

	private void showStartDate() {
		// Keeps only the date part of the current start value, such as the part before the space
		// in "date 9:05:00", so a time can still be attached if the user changes only the time.
		date = tv_start_time.getText().toString().trim().split(" ")[0];
		// These stay zero, so each ternary below falls back to today and the picker opens on the
		// current date.
		int year = 0, month = 0, day = 0;
		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, monthOfYear);
						mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						// Replaces the date the time listener will use, so the next time chosen is
						// joined to this date.
						date = sdf.format(mDate.getTime());
						dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : (month - 1),
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		// The time dialog is shown before the date dialog, which therefore sits on top; the user
		// picks the date first and then, once that closes, the time.
		showStartTimeDialog();
		dlg.show();
	}
	String str = "";
	public void showStartTimeDialog() {
		Calendar time = Calendar.getInstance();
		Dialog timeDialog = new TimePickerDialogView(UpdataOverTimeActivity.this,
		        new TimePickerDialog.OnTimeSetListener() {
		 
		            public void onTimeSet(TimePicker timePicker, int hourOfDay,
		                    int minute) {
		                // With no date yet, for example on an application that had no start time
		                // and a cancelled date picker, the chosen time is ignored.
		                if (TextUtils.isEmpty(date)) {
		                    return;
		                }
		                // Only minutes are padded, so hour 9 and minute 5 give "date 9:05:00";
		                // checkParam later parses this with the "yyyy-MM-dd HH:mm:ss" pattern.
		                str = date+" "+hourOfDay+":"+(minute<10 ? ("0"+minute) :minute)+":00";
		                tv_start_time.setText(str);
		            }
		 
		        }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
		        timeDialog.setTitle("请选择时间");
		        timeDialog.show();
	    str = "";		      
	}
	private String datEnd = "";
	
	private void showEndDate() {
		// Mirrors showStartDate for the end time, keeping the date part in datEnd so the end time
		// listener can join a new time to it.
		datEnd = tv_end_time.getText().toString().trim().split(" ")[0];
		int year = 0, month = 0, day = 0;
		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, monthOfYear);
						mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						
						datEnd = sdf.format(mDate.getTime());
						dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : (month - 1),
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		// The same stacking as for the start time: date on top, then time.
		showEndTimeDialog();
		dlg.show();
	}
	String strEnd ="";
	public void showEndTimeDialog() {
		Calendar time = Calendar.getInstance();
		Dialog timeDialog = new TimePickerDialogView(UpdataOverTimeActivity.this,
		        new TimePickerDialog.OnTimeSetListener() {
		 
		            public void onTimeSet(TimePicker timePicker, int hourOfDay,
		                    int minute) {
		                // Builds the end value in the same "date H:mm:00" form as the start, from
		                // whatever datEnd holds when the time is set.
		                strEnd = datEnd+" "+hourOfDay+":"+(minute<10 ? ("0"+minute) :minute)+":00";
		                tv_end_time.setText(strEnd);
		            }
		 
		        }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
		        timeDialog.setTitle("请选择时间");
		        timeDialog.show();
		strEnd = "";
	}
	/**
	 * Fetches the current user's supervisors for the company and shows them joined by commas.
	 */
	private void getLeaderName(){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.worktrack.example/apis/common/leader";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						
						String json = obj.getString("result");
						reportObjeceList = JSON.parseArray(json, AddDayReportActivity.Item.class);
						// Names A, B and C give "A,B,C"; an empty result throws at get(0), which
						// lands in the catch and leaves the approver text unchanged.
						String str = reportObjeceList.get(0).name;
						if (reportObjeceList.size() > 1) {
							for (int i = 1; i < reportObjeceList.size(); i++) {
								str += ("," + reportObjeceList.get(i).name);
							}
						}
						tv_per_approver.setText(str);
					} else {
						// A reply that is not a success is shown to the user through JsonUtil
						// rather than being ignored.
						JsonUtil.toastWrongMsg(UpdataOverTimeActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				toast("请检查网络");
			}
		});
	}
	private String mNode_name;//审批流程
	/**
	 * 校验参数
	 * 
	 * @return true：没问题，false:有问题
	 */
	private boolean checkParam() {
		// These assignments are what LoadData sends, so checkParam must run before every submit.
		start_time = tv_start_time.getText().toString().trim();
		end_time = tv_end_time.getText().toString().trim();
		// 判断加班类型
		if (TextUtils.isEmpty(tv_apply_type.getText().toString().trim())) {
			toast("请选择加班日期类型");
		}
		// 判断申请时间开始日期
		else if (TextUtils.isEmpty(tv_start_time.getText().toString().trim())) {
			toast("请选择加班开始时间");
		}
		// 判断申请结束时间
		else if (TextUtils.isEmpty(tv_end_time.getText().toString().trim())) {
			toast("请选择加班结束时间");
		}else if(TextUtils.isEmpty(et_applynum.getText().toString().trim())){
		   toast("加班小时数不能为空");
		}
		else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date startDate = sdf.parse(start_time);
				Date endDate = sdf.parse(end_time);
				// Equal start and end times pass, because only a start strictly after the end is
				// rejected.
				if (startDate.compareTo(endDate) > 0) {
					toast("结束日期需大于开始日期");
					return false;
				}
			} catch (Exception e) {
				toast("请重新选择加班时间");
				return false;
			}
			return true;
		}
		return false;
	}
  
	 /**
	  * Posts the edited application, identified by item_id sent as overtimeid, using start_time
	  * and end_time as set by checkParam and the hours and reason read fresh from the form.
	  */
	 private void LoadData(){
		 String hours = et_applynum.getText().toString().trim();
		 String reason = et_dec_content.getText().toString().trim();
		 AsyncHttpClient client = new AsyncHttpClient();
	        RequestParams params = new RequestParams();
	        String url = "http://app.worktrack.example/apis/overtime/overtime-edit01";
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("node_name_id", node_name_id);
			params.put("overtime_type", overtime_type);
			params.put("overtimeid", item_id);
			params.put("begin_time", start_time);
			params.put("end_time", end_time);
			params.put("overtime_hour", hours);
			params.put("reason", reason);
			// The progress dialog blocks the form until either callback dismisses it.
			final ProgressDialog dlg = ProgressDialog.show(UpdataOverTimeActivity.this, "", "请稍等");
			client.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int arg0, Header[] arg1,
						byte[] responseBody) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(responseBody));
						if (JsonUtil.isSuccess(obj)) {
							// RESULT_OK lets the caller know the application changed and should be
							// reloaded.
							setResult(RESULT_OK);
							ActivityUtil.finish(UpdataOverTimeActivity.this);
						} else {
							JsonUtil.toastWrongMsg(UpdataOverTimeActivity.this, obj);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int arg0, Header[] arg1,
						byte[] responseBody, Throwable arg3) {
					dlg.dismiss();
					try {
						// Failure replies are expected to carry a "message"; if the body is
						// missing or is not JSON, the exception is only logged and no message
						// appears.
						JSONObject obj = new JSONObject(new String(responseBody));
						String message = obj.getString("message");
						toast(message);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
	 }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 400, the approval flow chooser, is handled; a cancelled choice keeps
		// the earlier flow.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 400:
					if (data != null) {
						// Replaces the flow id that LoadData sends, together with the label the
						// user sees.
						node_name_id = data.getExtras().getString("node_name_id");//审批流程编号
						mTv_approval_flow.setText(data.getExtras().getString("node_name"));
					}
			}
		}

	}

}
