/*
 * Edits an existing time-off-in-lieu request. onCreate takes the request's id, dates, length,
 * unit, reason and approval node from the launching Intent. initView binds the views, fetches the
 * user's remaining balance and leader names, then fills the form. Start and end times each use a
 * date dialog shown above a time dialog: the date callback stores the day, and the time callback
 * joins it with the chosen time. Submitting runs checkParam, which copies the shown times into
 * begin_date and end_date, then a confirmation dialog, then LoadData, which sends every field to
 * the edit endpoint and returns RESULT_OK on success.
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

/**
 * 编辑调休申请
 *
 */
public class UpdataPaidLeaveNewActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView title,tv_per_approver,tv_start_time,tv_end_time,tv_paidtime,tv_time_type,
	                    mTv_approval_flow;
	private TextView tv_title_right; 
	private LinearLayout ly_goback,ly_check_time_type;
	private Calendar calendar;
	private RelativeLayout mRl_select_way,rl_apply_starttime,rl_apply_endtime;
	private EditText et_applynum,et_dec_content;
	private int mYear,mMonth,mDay,mHour,mMinute;
    /**
     * Leaders returned by getLeaderName; replaced on each successful response.
     */
    List<AddDayReportActivity.Item> reportObjeceList = new ArrayList<AddDayReportActivity.Item>();
    
    /**
     * Approval node id sent with the edit; it starts from the Intent and is replaced by the result
     * of the approval flow chooser.
     */
    String node_name_id="";
    /**
     * Shared by the start and end date callbacks; each callback sets year, month and day before
     * formatting, so nothing carries over between them.
     */
    protected Calendar mDate = Calendar.getInstance();//当前控制的日期
    String dateStr="";//时间戳
    /**
     * Captured at creation and used to seed both date dialogs.
     */
    Calendar today = Calendar.getInstance();//今天
    /**
     * Unit toggle state: after a tap, true means days (type 2) and false means hours (type 1).
     */
    boolean isClick = false;//时长/天
    /**
     * Values of the request being edited. checkParam overwrites begin_date and end_date from the
     * screen, and those are the values LoadData sends; type changes with the unit toggle.
     */
    String begin_date="",end_date="",time="",type="",reason="";
    String item_id = "";
	private String mNode_name;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paidleave_apply_new);
		// Any of these extras may be absent and read as null; setData skips the null ones.
		item_id = getIntent().getStringExtra("item_id");
		begin_date = getIntent().getStringExtra("begin_date");
		end_date = getIntent().getStringExtra("end_date");
		time = getIntent().getStringExtra("time");
		type = getIntent().getStringExtra("type");
		reason = getIntent().getStringExtra("reason");
		node_name_id = getIntent().getStringExtra("node_name_id");
		mNode_name = getIntent().getStringExtra("node_name");
		initView();
	}
	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_check_time_type = (LinearLayout) findViewById(R.id.ly_check_time_type);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("编辑调休申请");
		tv_title_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("提交");
		RelativeLayout mRl_co_receiver = (RelativeLayout) findViewById(R.id.rl_gogn);
		mRl_co_receiver.setVisibility(View.GONE);
		tv_per_approver = (TextView) findViewById(R.id.tv_per_approver);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time= (TextView) findViewById(R.id.tv_end_time);
		tv_paidtime = (TextView) findViewById(R.id.tv_paidtime);
		tv_time_type = (TextView) findViewById(R.id.tv_time_type);
		mTv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
		mRl_select_way = (RelativeLayout) findViewById(R.id.rl_select_way);
		rl_apply_starttime = (RelativeLayout) findViewById(R.id.rl_apply_starttime);
		rl_apply_endtime = (RelativeLayout) findViewById(R.id.rl_apply_endtime);	
		et_applynum = (EditText) findViewById(R.id.et_applynum);
		et_dec_content = (EditText) findViewById(R.id.et_dec_content);
		mTv_approval_flow.setText(mNode_name);
		mRl_select_way.setOnClickListener(this);
		ly_goback.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		rl_apply_starttime.setOnClickListener(this);
		rl_apply_endtime.setOnClickListener(this);
		ly_check_time_type.setOnClickListener(this);
		
		// Both requests run asynchronously, so setData fills the form from the extras without
		// waiting for them.
		LoadPaidleaveTime();
		getLeaderName();
		setData();
	}
	
	/**
	 * Only non-null extras are written. A type other than "1" or "2" leaves the unit label as the
	 * layout defines it.
	 */
	private void setData() {
		if(begin_date!=null){
			tv_start_time.setText(begin_date);
		}
		
		if(end_date!=null){
			tv_end_time.setText(end_date);
		}
		
		if(reason!=null){
			et_dec_content.setText(reason);
		}
		
		if(time!=null){
			et_applynum.setText(time);
		}
		
		if(type!=null){
			if("1".equals(type)){
				tv_time_type.setText("小时");
			}else if("2".equals(type)){
				tv_time_type.setText("天");
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Only the approval flow case uses this Intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_apply_starttime://开始时间
			showStartDate();
			break;
		case R.id.rl_apply_endtime://结束时间
			showEndDate();
			break;
		case R.id.titlebar_left_ll:
			dialog();
			break;
		case R.id.rl_select_way://审批流程
			intent.putExtra("type", "20");
			intent.setClass(UpdataPaidLeaveNewActivity.this, ChooseApprovalFlowActivity.class);
			// Request code 400 is matched in onActivityResult; type "20" is passed to the chooser.
			startActivityForResult(intent, 400);
			break;
		case R.id.ly_check_time_type:////时长/天
			// Each tap flips between hours and days, keeping the label and the type sent by
			// LoadData in step.
			if(isClick){
				isClick = false;
				tv_time_type.setText("小时");
				type = "1";
			}else{
				isClick = true;
				tv_time_type.setText("天");
				type = "2";
			}
			break;
		case R.id.titlebar_right_Txt:
			// The confirmation appears only after checkParam passes, and LoadData then uses the
			// begin_date and end_date that checkParam stored.
			if(checkParam()){//检查参数
				ActivityUtil.dialog(UpdataPaidLeaveNewActivity.this, new ActivityUtil.onConfirmListener() {
					@Override
					public void confirmListener(Dialog dialog) {
						dialog.dismiss();
						 LoadData();
					}
				});
			}
			break;
		}
	}
	
	
	private void LoadPaidleaveTime() {
        // Fetches the remaining time-off balance for the stored user and company ids and shows the
        // result text as is in tv_paidtime.
        AsyncHttpClient client = new AsyncHttpClient();
    	RequestParams params = new RequestParams();
    	String url = "http://app.office-host.example/apis/days-off/reset";
    	params.put("user_id", SharedPrefUtil.getUserID());
    	params.put("company_id", SharedPrefUtil.getCompID());
    	// A progress dialog covers the screen until either callback dismisses it.
    	final ProgressDialog dlg = ProgressDialog.show(UpdataPaidLeaveNewActivity.this, "", "请稍等");
    	client.get(url, params, new AsyncHttpResponseHandler() {
    			
    			@Override
    			public void onSuccess(int statusCode, Header[] headers,
    					byte[] responseBody) {
    				dlg.dismiss();
    				try {
    					JSONObject obj = new JSONObject(new String(responseBody));
    					if (JsonUtil.isSuccess(obj)) {
    						String result = obj.getString("result");
    						tv_paidtime.setText(result);
    					} else {
    						JsonUtil.toastWrongMsg(UpdataPaidLeaveNewActivity.this, obj);
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}

    			@Override
    			public void onFailure(int statusCode, Header[] headers,
    					byte[] responseBody, Throwable error) {
    				dlg.dismiss();
    				try {
    					// If the body is null or not JSON, the exception is caught and printed,
    					// and no message is shown.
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
	 * Exit confirmation: the left button only closes the dialog, while the right one finishes the
	 * activity without sending anything.
	 */
	private void dialog(){
		View view = View.inflate(UpdataPaidLeaveNewActivity.this, R.layout.dialog_del, null);
	    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
	    Button tv_left = (Button) view.findViewById(R.id.tv_left);
	    Button tv_right = (Button) view.findViewById(R.id.tv_right);
	    tv_title.setText("确定退出编辑吗");
	    final Dialog dialog = new Dialog(UpdataPaidLeaveNewActivity.this,R.style.friend_dialog);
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
					UpdataPaidLeaveNewActivity.this.finish();
					dialog.cancel();
			}
		});
	}
	/**
	 * 调用日期控件
	 */
	private void showStartDate() {
		// These locals are never changed, so the dialog opens on today's date rather than on the
		// current start date.
		int year=0, month=0, day=0;
		// Keeps the day part of the current start text (everything before the first space), so
		// choosing only a time reuses it; an empty field gives an empty string.
		date = tv_start_time.getText().toString().trim().split(" ")[0];
		DatePickerDialog dlg = new DatePickerDialog(UpdataPaidLeaveNewActivity.this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, monthOfYear);
						mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
					    // Stores the picked day as yyyy-MM-dd for showStartTimeDialog's callback
					    // to join with the time.
					    date = sdf.format(mDate.getTime());
						dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");//转成时间戳
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : month - 1,
				day == 0 ? today.get(Calendar.DATE) : day);
		// 时间对话框先弹出，日期对话框显示在其上方
		showStartTimeDialog();
		dlg.show();
	}
	
	public void showStartTimeDialog(){
		Calendar time = Calendar.getInstance();
		// Opens at the current clock time in 24-hour mode.
		Dialog timeDialog = new TimePickerDialogView(UpdataPaidLeaveNewActivity.this, new TimePickerDialog.OnTimeSetListener(){
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// The hour is not padded but the minute is: day D with 9:05 gives "D 9:05:00", and
				// with 14:30 gives "D 14:30:00".
				str = date + " " + hourOfDay + ":" + (minute<10? ("0"+minute):minute) + ":00";
				tv_start_time.setText(str);
			}
		}, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
		timeDialog.setTitle("请选择时间");
		timeDialog.show();
		str = "";
	}
	private String date="";
	String str="";
	
	/**
	 * 调用日期控件
	 */
	private void showEndDate() {
		int year=0, month=0, day=0;
		// Same as the start picker: keeps the day part of the current end text for a time-only
		// change.
		datEnd = tv_end_time.getText().toString().trim().split(" ")[0];
		DatePickerDialog dlg = new DatePickerDialog(UpdataPaidLeaveNewActivity.this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, final int dayOfMonth) {
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, monthOfYear);
						mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
					    // Stores the picked end day for showEndTimeDialog's callback.
					    datEnd = sdf.format(mDate.getTime());
						dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");//转成时间戳
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : month - 1,
				day == 0 ? today.get(Calendar.DATE) : day);
		// 时间对话框先弹出，日期对话框显示在其上方
		showEndTimeDialog();
		dlg.show();
	}
	
	public void showEndTimeDialog(){
		Calendar time = Calendar.getInstance();
		Dialog timeDialog = new TimePickerDialogView(UpdataPaidLeaveNewActivity.this, new TimePickerDialog.OnTimeSetListener(){
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// Built the same way as the start time, from datEnd and the chosen hour and
				// minute.
				strEnd = datEnd + " " + hourOfDay + ":" + (minute<10? ("0"+minute):minute) + ":00";
				tv_end_time.setText(strEnd);
			}
		}, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
		timeDialog.setTitle("请选择时间");
		timeDialog.show();
		strEnd = "";
	}
	private String datEnd="";
	String strEnd="";
	
	/**
     * 上级领导
     * */
	private void getLeaderName(){
    	// Fetches the user's leaders and shows their names joined by commas as the approver; a
    	// failure only shows a network hint.
    	AsyncHttpClient client = new AsyncHttpClient();
    	RequestParams params = new RequestParams();
    	String url = "http://app.office-host.example/apis/common/leader";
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
    						reportObjeceList =  JSON.parseArray(json,AddDayReportActivity.Item.class);
    						// For names A, B and C the loop below builds "A,B,C". An empty list
    						// makes get(0) throw; the catch prints it and leaves the approver text
    						// unchanged.
    						String reportObject = reportObjeceList.get(0).name;//获取汇报人列表
    						if(reportObjeceList.size()>1){
        						for (int i = 1; i < reportObjeceList.size(); i++) {
        							reportObject+=","+reportObjeceList.get(i).name;
        						}
        					}
    						tv_per_approver.setText(reportObject);
    					} else {
    						JsonUtil.toastWrongMsg(UpdataPaidLeaveNewActivity.this, obj);
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}

    			@Override
    			public void onFailure(int statusCode, Header[] headers,
    					byte[] responseBody, Throwable error) {
    				toast("请检查网络");
    			}
    		});
    }
	
	private boolean checkParam() {
		boolean flag = false;
		// Copies the shown times into the fields LoadData sends, even when a later check fails.
		begin_date = tv_start_time.getText().toString().trim();
		end_date = tv_end_time.getText().toString().trim();
		if (TextUtils.isEmpty(tv_start_time.getText().toString().trim())) {
			toast("请选择开始时间");
			return flag;
		}
		if (TextUtils.isEmpty(tv_end_time.getText().toString().trim())) {
			toast("请选择结束时间时间");
			return flag;
		}
		if (TextUtils.isEmpty(et_applynum.getText().toString().trim())) {
			toast("请输入调休时间！！！");
			return flag;
		}
		// A date-only pattern reads the leading yyyy-MM-dd and ignores the time after it, so only
		// days are compared. A same-day start of 18:00 and end of 9:00 passes, while an end day
		// earlier than the start day is rejected.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date startDate = sdf.parse(begin_date);
			Date endDate = sdf.parse(end_date);
			if (startDate.compareTo(endDate) > 0) {
				toast("结束日期小于开始日期");
				return flag;
			}
		} catch (Exception e) {
		}
		// Also reached when parsing fails, because that exception is caught with nothing done.
		flag = true;
		return flag;
	}
	
	/**
	 * Sends the edit as a GET with every field as a query parameter. The reason and the length are
	 * read fresh from the inputs; the dates, unit and node id come from the fields.
	 */
	private void LoadData() {
		//1-小时/2-天
        reason = et_dec_content.getText().toString().trim();
        String hours = et_applynum.getText().toString().trim();//输入调休时间
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.office-host.example/apis/days-off/edit-reset02";
		params.put("id", item_id);
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());	
		params.put("node_name_id", node_name_id);//流程节点id;
		params.put("begin_date", begin_date);
		params.put("end_date", end_date);
		params.put("time", hours);
		params.put("type", type);
		params.put("reason", reason);
		final ProgressDialog dlg = ProgressDialog.show(UpdataPaidLeaveNewActivity.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// RESULT_OK tells the caller the request was changed.
						setResult(RESULT_OK);
						ActivityUtil.finish(UpdataPaidLeaveNewActivity.this);
					} else {
						JsonUtil.toastWrongMsg(UpdataPaidLeaveNewActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					// A null or non-JSON body is caught here, leaving only the dismissed progress
					// dialog.
					JSONObject obj = new JSONObject(new String(responseBody));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful chooser result for request 400 that carries data replaces the node id
		// and its label; a cancel keeps the current ones.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 400://审批流程
				if(data!=null){
					Bundle extras = data.getExtras();
					node_name_id = extras.getString("node_name_id");
					mTv_approval_flow.setText(extras.getString("node_name"));
				}
				break;
			}
		}
	}

}
