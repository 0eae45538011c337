/*
 * Collects the filters for a report search and returns them to the caller. The filters are report
 * type, read status, department, and a start and end date. Choices live in String fields: chip
 * taps set reportType or reportStatus and recolor their group. The department comes back from
 * DepartOfSonListActivity under request code 400. The dates come from DatePickerDialogs that also
 * refill the time fields. Reset returns these fields to empty strings. Confirm sends them back
 * with RESULT_OK and closes. The caller must start this screen for a result to read the extras.
 */
package com.talvalor.office.activity.work.report;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SneiorChooseActivity extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout ly_goback;
	private TextView title,tv_all_report,tv_dayreport,tv_weekreport,tv_monthreport,tv_all,tv_yidu,tv_weidu,tv_departname,tv_start_time,tv_end_time;
	private RelativeLayout ll_reset,ll_confirm;
	/**
	 * Stays "" until a type chip is tapped. Per the click cases, "0" is all, "1" daily, "2" weekly
	 * and "3" monthly.
	 */
	String reportType="";//查询的Type 0-3
	/**
	 * Stays "" until a status chip is tapped. "0" is all, "1" read and "2" unread.
	 */
	String reportStatus="";//0-2
	String departName ="";//部门名
	String departId ="";//部门ID
	/**
	 * startTime and endTime hold DateUtil.DateToLong values. strstart and strend hold the
	 * yyyy-MM-dd text, and the text is what confirm returns.
	 */
	String startTime ="",endTime ="",strstart = "",strend ="";//开始时间-结束时间
	
	
	/**
	 * Only year, month and day are overwritten when a date is picked. The time of day from
	 * creation remains but is dropped by the date-only format.
	 */
	protected Calendar start = Calendar.getInstance();
	protected Calendar end = Calendar.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_senior_choose);
		initView();
	}
	/**
	 * setBackground needs API 16 (Jelly Bean), hence the annotation here and on the other methods
	 * that call it.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initView() {
		ly_goback = (LinearLayout)findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView)findViewById(R.id.titlebar_title);
		title.setText("高级筛选");
		
		
		
		tv_all_report = (TextView)findViewById(R.id.tv_all_report);
		tv_dayreport = (TextView)findViewById(R.id.tv_dayreport);
		tv_weekreport = (TextView)findViewById(R.id.tv_weekreport);
		tv_monthreport = (TextView)findViewById(R.id.tv_monthreport);
		// The "all" chips start highlighted, although reportType and reportStatus stay "" until a
		// chip is tapped.
		tv_all_report.setTextColor(getResources().getColor(R.color.white));
		tv_all_report.setBackground(getResources().getDrawable(R.drawable.circle_red_tv));
		
		
		tv_all = (TextView)findViewById(R.id.tv_all);
		tv_yidu = (TextView)findViewById(R.id.tv_yidu);
		tv_weidu = (TextView)findViewById(R.id.tv_weidu);
		tv_all.setTextColor(getResources().getColor(R.color.white));
		tv_all.setBackground(getResources().getDrawable(R.drawable.circle_red_tv));
		
		tv_departname = (TextView)findViewById(R.id.tv_departname);
		tv_start_time = (TextView)findViewById(R.id.tv_start_time);
		tv_end_time = (TextView)findViewById(R.id.tv_end_time);
		ll_reset = (RelativeLayout)findViewById(R.id.ll_reset);
		ll_confirm = (RelativeLayout)findViewById(R.id.ll_confirm);
		
		tv_all_report.setOnClickListener(this);
		tv_dayreport.setOnClickListener(this);
		tv_weekreport.setOnClickListener(this);
		tv_monthreport.setOnClickListener(this);
		
		tv_all.setOnClickListener(this);
		tv_yidu.setOnClickListener(this);
		tv_weidu.setOnClickListener(this);
		
		tv_departname.setOnClickListener(this);
		tv_start_time.setOnClickListener(this);
		tv_end_time.setOnClickListener(this);
		ll_reset.setOnClickListener(this);
		ll_confirm.setOnClickListener(this);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll://返回
			finish();
			break;
		case R.id.tv_all_report://全部
			reportType = "0";
			dealUiType(reportType);
			break;
		case R.id.tv_dayreport://日
			reportType = "1";
			dealUiType(reportType);
			break;
		case R.id.tv_weekreport://周
			reportType = "2";
			dealUiType(reportType);
			break;
		case R.id.tv_monthreport://月
			reportType = "3";
			dealUiType(reportType);
			break;
		case R.id.tv_all://全部
			reportStatus = "0";
			dealUiStatus(reportStatus);
			break;
		case R.id.tv_yidu://已读
			reportStatus = "1";
			dealUiStatus(reportStatus);
			break;
		case R.id.tv_weidu://未读
			reportStatus = "2";
			dealUiStatus(reportStatus);
			break;
		case R.id.tv_departname://部门
			Intent intent = new Intent();
			intent.setClass(SneiorChooseActivity.this, DepartOfSonListActivity.class);
			// Request code 400 is what onActivityResult matches to read the chosen department.
			SneiorChooseActivity.this.startActivityForResult(intent, 400);
			break;
		case R.id.tv_start_time://开始时间
			showStartTime();
			break;
			
		case R.id.tv_end_time://结束时间
			showEndTime();
			break;
		case R.id.ll_reset://重置
			// Restores the "all" highlight and empties the filter strings and date labels, so
			// confirming right after a reset sends empty strings.
			tv_all_report.setTextColor(getResources().getColor(R.color.white));
			tv_all_report.setBackground(getResources().getDrawable(R.drawable.circle_red_tv));
			tv_all.setTextColor(getResources().getColor(R.color.white));
			tv_all.setBackground(getResources().getDrawable(R.drawable.circle_red_tv));
			tv_departname.setText("");
			departId = "";
			startTime = "";
			endTime = "";
			strstart = "";
			strend = "";
			reportStatus = "";
			reportType = "";
			tv_start_time.setText("");
			tv_end_time.setText("");
			break;
		case R.id.ll_confirm://确定
			// Every extra is a String, and unchosen filters go back as "". The end date is sent as
			// it was picked, with no check against the start date.
			Intent intent1 = new Intent();
			intent1.putExtra("departId", departId);
			intent1.putExtra("reportType", reportType);
			intent1.putExtra("reportStatus", reportStatus);
			intent1.putExtra("startTime", strstart);
			intent1.putExtra("endTime", strend);
			setResult(RESULT_OK, intent1);
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as backing out of the department list, leave the
		// previous department untouched.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 400://部门
				if(data!=null){
					departName = data.getStringExtra("val");
					// "val" carries the department name to display, and "key" carries the id
					// returned on confirm.
					departId = data.getStringExtra("key");
					tv_departname.setText(departName);
				}
				break;
			default:
				break;}}
	}
	/**
	 * Opens the picker at the date already shown, or at today when the field is empty. Text longer
	 * than 4 characters is split on "-" into year, month and day. For example, a month part "03"
	 * becomes picker month 2, because the picker's month is 0-based. A value of 0 means nothing
	 * was parsed and selects today's part.
	 */
	private void showStartTime() {
		Calendar today = Calendar.getInstance();
		String exsits_time = tv_start_time.getText().toString().trim();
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
				// monthOfYear is already 0-based, so it goes straight into Calendar.MONTH with no
				// adjustment.
				start.set(Calendar.YEAR, year);
				start.set(Calendar.MONTH, monthOfYear);
				start.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				// Locale.US keeps the digits ASCII, so the text written to the field parses back
				// with Integer.parseInt when the picker is reopened.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
				strstart = sdf.format(start.getTime());
				startTime = DateUtil.DateToLong(strstart,"yyyy-MM-dd");
				tv_start_time.setText(strstart);
		}},
				year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : month - 1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}
	
	/**
	 * Same as showStartTime, but reads and writes the end field, the end Calendar and
	 * strend/endTime.
	 */
	private void showEndTime() {
		Calendar today = Calendar.getInstance();
		String exsits_time = tv_end_time.getText().toString().trim();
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
			end.set(Calendar.YEAR, year);
			end.set(Calendar.MONTH, monthOfYear);
			end.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
			strend = sdf.format(end.getTime());
			endTime = DateUtil.DateToLong(strend,"yyyy-MM-dd");
			tv_end_time.setText(strend);
		}},
				year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : month - 1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void dealUiType(String type) {
		if("1".equals(type)){
			tv_dayreport.setTextColor(getResources().getColor(R.color.white));
			tv_dayreport.setBackground(getResources().getDrawable(R.drawable.circle_red_tv));
			tv_all_report.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_all_report.setBackground(getResources().getDrawable(R.drawable.circle_white_bg_01));
			tv_weekreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_weekreport.setBackground(getResources().getDrawable(R.drawable.circle_white_bg_01));
			tv_monthreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_monthreport.setBackground(getResources().getDrawable(R.drawable.circle_white_bg_01));
		}else if("2".equals(type)){
			tv_weekreport.setTextColor(getResources().getColor(R.color.white));
			tv_weekreport.setBackground(getResources().getDrawable(R.drawable.circle_red_tv));
			tv_all_report.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_all_report.setBackground(getResources().getDrawable(R.drawable.circle_white_bg_01));
			tv_dayreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_dayreport.setBackground(getResources().getDrawable(R.drawable.circle_white_bg_01));
			tv_monthreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_monthreport.setBackground(getResources().getDrawable(R.drawable.circle_white_bg_01));
		}else if("3".equals(type)){
			tv_monthreport.setTextColor(getResources().getColor(R.color.white));
			tv_monthreport.setBackground(getResources().getDrawable(R.drawable.circle_red_tv));
			tv_all_report.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_all_report.setBackground(getResources().getDrawable(R.drawable.circle_white_bg_01));
			tv_dayreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_dayreport.setBackground(getResources().getDrawable(R.drawable.circle_white_bg_01));
			tv_weekreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_weekreport.setBackground(getResources().getDrawable(R.drawable.circle_white_bg_01));
		}else{
			tv_all_report.setTextColor(getResources().getColor(R.color.white));
			tv_all_report.setBackground(getResources().getDrawable(R.drawable.circle_red_tv));
			tv_dayreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_dayreport.setBackground(getResources().getDrawable(R.drawable.circle_white_bg_01));
			tv_weekreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_weekreport.setBackground(getResources().getDrawable(R.drawable.circle_white_bg_01));
			tv_monthreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_monthreport.setBackground(getResources().getDrawable(R.drawable.circle_white_bg_01));
		}
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void dealUiStatus(String type) {
		if("1".equals(type)){
			tv_yidu.setTextColor(getResources().getColor(R.color.white));
			tv_yidu.setBackground(getResources().getDrawable(R.drawable.circle_red_tv));
			tv_all.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_all.setBackground(getResources().getDrawable(R.drawable.circle_white_bg_01));
			tv_weidu.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_weidu.setBackground(getResources().getDrawable(R.drawable.circle_white_bg_01));
		}else if("2".equals(type)){
			tv_weidu.setTextColor(getResources().getColor(R.color.white));
			tv_weidu.setBackground(getResources().getDrawable(R.drawable.circle_red_tv));
			tv_all.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_all.setBackground(getResources().getDrawable(R.drawable.circle_white_bg_01));
			tv_yidu.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_yidu.setBackground(getResources().getDrawable(R.drawable.circle_white_bg_01));
		}else{
			tv_all.setTextColor(getResources().getColor(R.color.white));
			tv_all.setBackground(getResources().getDrawable(R.drawable.circle_red_tv));
			tv_yidu.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_yidu.setBackground(getResources().getDrawable(R.drawable.circle_white_bg_01));
			tv_weidu.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_weidu.setBackground(getResources().getDrawable(R.drawable.circle_white_bg_01));
		}
		
	}
	
	
	
}
