/*
 * Builds the screen for writing and sending a day, week or month work report, then sends it with
 * the user, company, type, dates, three text fields and the summary length. On create, the views
 * and listeners are bound first, then the report target is loaded by two chained requests (own
 * info gives the department, which gives the leader), then the speech recognizer is set up. The
 * type chosen by the three tabs is kept in chooseType. That value drives the labels in dealUi,
 * which date picker the date row opens, the checks in submit and which begin and end dates are
 * sent. Speech results are appended to whichever of the three text fields num points at.
 */
package com.talvalor.office.activity.work.report;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.AnimUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MonPickerDialog;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.iflytek.util.ApkInstaller;
import com.talvalor.office.util.iflytek.util.JsonParser;
import com.talvalor.office.view.TextViewContent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses the lint warning for Toast.makeText results that are kept in mToast and shown later
 * instead of at once.
 */
@SuppressLint("ShowToast")
public class AddReportActivity extends BaseActivity implements OnClickListener {
	private TextView titlebar_right_Txt, title, tv_daty_date,
			tv_apply_obj, tv_end_time, tv_start_time, tv_weekday,tv_anim;
	private LinearLayout ly_goback,ll_anim,ly_01,ly_weekDate;
	private RelativeLayout rl_dayDate, rl_apply_endtime,
			rl_apply_starttime;
	private TextViewContent et_01,et_02,et_03;
	private TextView tv_add_dayreport, tv_add_weekreport, tv_add_monthreport;
	private TextView tv_report_name,tv_report_flag,tv_next_plan;
	private ImageView img_speak01,img_speak02,img_speak03;
	private TextView tv_num01,tv_num02,tv_num03;
	private SpeechRecognizer mIat;
	/**
	 * Report type as sent in report_type: "1" day, "2" week, "3" month, matching the three
	 * branches of dealUi and submit; starts as day to match the tab highlighted in initView.
	 */
	String chooseType = "1";
	/**
	 * Added to every live character count in the watchers; only ever holds 0 here, so the count
	 * equals the field length.
	 */
	private int mixNumber = 0;
	private RecognizerDialog mIatDialog;
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	private SharedPreferences mSharedPreferences;
	// 引擎类型
	private String mEngineType = "cloud";
	private Toast mToast;
	ApkInstaller mInstaller;
	/**
	 * Return code of the last startListening call; non-zero means the session did not start.
	 */
	int ret = 0;
	/**
	 * Which text field receives recognized speech: 0 et_01, 1 et_02, 2 et_03; set by the speak
	 * buttons just before goSpeech.
	 */
	int num = 0;
	/**
	 * Shared by showDate and showMonthDate, so the last pick in either is kept here.
	 */
	protected Calendar mDate = Calendar.getInstance();
	String dateStr = "";
	/**
	 * Full yyyy-MM-dd date sent as begin_date for month reports, while the visible label shows
	 * only yyyy-MM; set by dealUi type 3 and by the month pickers.
	 */
	String monthStr = "";
	/**
	 * Taken once when the activity is built, so the pickers that fall back to it open on the
	 * creation day, not the current one.
	 */
	Calendar today = Calendar.getInstance();
	protected Calendar mSDate = Calendar.getInstance();
	protected Calendar mEDate = Calendar.getInstance();
	String sDateStr = "", eDateStr = "";
	/**
	 * Week range sent for type 2; filled by dealUi with the current week and replaced by the start
	 * and end pickers.
	 */
	String startTime = "", endTime = "";
	/**
	 * Backs getDate's month picker; because it is a field, reopening the picker starts at the last
	 * chosen month.
	 */
	Calendar calendar = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initView must bind the views before initEvent attaches watchers and
		// loadUserInfo's callbacks write to tv_apply_obj.
		setContentView(R.layout.activity_add_new_report);
		initView();
		initEvent();
		loadUserInfo();
		initSpeech();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initView() {
		// Runs first so titlebar_right_Txt exists before initEvent replaces its click listener.
		doTitle();
		tv_apply_obj = (TextView) findViewById(R.id.tv_apply_obj);
		tv_add_dayreport = (TextView) findViewById(R.id.tv_add_dayreport);
		tv_add_weekreport = (TextView) findViewById(R.id.tv_add_weekreport);
		tv_add_monthreport = (TextView) findViewById(R.id.tv_add_monthreport);
		tv_weekday = (TextView) findViewById(R.id.tv_weekday);
		// Starts with the day tab highlighted, which matches chooseType "1"; dealUi repaints all
		// three tabs on later switches.
		tv_add_dayreport.setTextColor(getResources().getColor(R.color.white));
		tv_add_dayreport.setBackground(getResources().getDrawable(
				R.drawable.circle_red_tv));
		rl_dayDate = (RelativeLayout) findViewById(R.id.rl_dayDate);
		ly_weekDate = (LinearLayout) findViewById(R.id.ly_weekDate);
		tv_report_name = (TextView) findViewById(R.id.tv_report_name);
		tv_daty_date = (TextView) findViewById(R.id.tv_daty_date);
		tv_report_flag = (TextView) findViewById(R.id.tv_report_flag);
		tv_next_plan = (TextView) findViewById(R.id.tv_next_plan);
		// The date label and the weekday label both start from today in yyyy-MM-dd, the format
		// showDate parses back.
		tv_daty_date.setText(DateUtil.getDateNow("yyyy-MM-dd"));
		String nowDate = DateUtil.getDateNow("yyyy-MM-dd");
		tv_weekday.setText(DateUtil.StringData(nowDate, "yyyy-MM-dd"));
		img_speak01 = (ImageView) findViewById(R.id.img_speak01);
		img_speak02 = (ImageView) findViewById(R.id.img_speak02);
		img_speak03 = (ImageView) findViewById(R.id.img_speak03);
		tv_num01 = (TextView) findViewById(R.id.tv_num01);
		tv_num01.setVisibility(View.VISIBLE);
		tv_num01.setText("0 字");
		tv_num02 = (TextView) findViewById(R.id.tv_num02);
		tv_num02.setVisibility(View.VISIBLE);
		tv_num02.setText("0 字");
		tv_num03 = (TextView) findViewById(R.id.tv_num03);
		tv_num03.setVisibility(View.VISIBLE);
		tv_num03.setText("0 字");
		
		rl_apply_starttime = (RelativeLayout) findViewById(R.id.rl_apply_starttime);
		rl_apply_endtime = (RelativeLayout) findViewById(R.id.rl_apply_endtime);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		et_01 = (TextViewContent) findViewById(R.id.et_01);
		et_02 = (TextViewContent) findViewById(R.id.et_02);
		et_03 = (TextViewContent) findViewById(R.id.et_03);
		ll_anim = (LinearLayout) findViewById(R.id.ll_anim);
		tv_anim = (TextView) findViewById(R.id.tv_anim);
		ly_01 = (LinearLayout) findViewById(R.id.ly_01);
		ly_weekDate = (LinearLayout) findViewById(R.id.ly_weekDate);
	
        // The guide overlay appears only on first use; the flag is cleared at once, so later
        // visits never show it and img_guide hides it.
        if (SharedPrefUtil.getFirstUseReport()) {
        	SharedPrefUtil.setFirstUseReport(false);
        	findViewById(R.id.ll_guide).setVisibility(View.VISIBLE);
		}

		tv_add_dayreport.setOnClickListener(this);
		tv_add_weekreport.setOnClickListener(this);
		tv_add_monthreport.setOnClickListener(this);
		rl_dayDate.setOnClickListener(this);
		rl_apply_starttime.setOnClickListener(this);
		rl_apply_endtime.setOnClickListener(this);
	}
	
	AnimationSet set;
	private void initAnim(){
		// Passing true makes the three child animations share the set's interpolator; all three
		// run together on ll_anim.
		set = new AnimationSet(true);
		Animation alphaAnim = AnimUtil.getAlphaAnimation();
		set.addAnimation(alphaAnim);
		Animation scalegetAnim = AnimUtil.getScaleAnimation();
		set.addAnimation(scalegetAnim);
		Animation translateAnim = AnimUtil.getTranslateAnimation();
		set.addAnimation(translateAnim);
		ll_anim.startAnimation(set);
		// The end callback closes the screen the same way as a submit with an empty result: it
		// broadcasts "home", returns RESULT_OK and finishes.
		set.setAnimationListener( new AnimationListener(){
	           @Override  
	           public void onAnimationStart(Animation animation) {  
	        	   
	           }  
	           @Override  
	           public void onAnimationEnd(Animation animation)
	           {
	        	   Intent intent = new Intent("home");
	        	   sendBroadcast(intent);
	        	   setResult(RESULT_OK);
	        	   finish();
	        	   ll_anim.setVisibility(View.GONE);
	           }  
	           @Override  
	           public void onAnimationRepeat(Animation animation) {  
	        	   
	           }     
		   });
		}
	
	private void doTitle() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("新建工作汇报");
		titlebar_right_Txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		titlebar_right_Txt.setText("完成");
		titlebar_right_Txt.setVisibility(View.VISIBLE);
		// This `this` listener is replaced in initEvent, so a tap on the right title text reaches
		// submit rather than onClick.
		ly_goback.setOnClickListener(this);
		titlebar_right_Txt.setOnClickListener(this);
	}
	


	private void initEvent() {
		// Sends the current chooseType, so the type chosen last by the tabs decides the validation
		// and the dates that are sent.
		titlebar_right_Txt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				submit(chooseType);
			}
		});
		// Each field has its own watcher so each updates its own counter tv_num01..03.
		et_01.addTextChangedListener(mTextwatcher01);
		et_02.addTextChangedListener(mTextwatcher02);
		et_03.addTextChangedListener(mTextwatcher03);
	}
	
	private void initSpeech(){
		// Both the headless recognizer and the dialog report init through mInitListener, which
		// shows a tip on any non-zero code.
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		mIatDialog = new RecognizerDialog(this, mInitListener);
		// The speech settings read in setParam and goSpeech come from this private preference
		// file; missing keys fall back to the defaults given there.
		mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		mInstaller = new ApkInstaller(this);
	}

	// 加载个人信息
	private void loadUserInfo() {
		AsyncHttpClient client = new AsyncHttpClient();
		// 5000 ms timeout for this call only; each method builds its own client.
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.workreport.example/apis/common/get-my-info";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String con = new String(responseBody);
					JSONObject obj = new JSONObject(con);
					// Only on success is the department read from the nested "result" JSON string
					// and passed to loadLeader; any parse error is printed and tv_apply_obj stays
					// unchanged, so submit may then refuse with the empty-target toast.
					if (JsonUtil.isSuccess(obj)) {
						JSONObject o = new JSONObject(obj.getString("result"));
						loadLeader(o.getString("department"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});

	}

	// 获取直接领导
	private void loadLeader(String deptID) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workreport.example/apis/common/get-my-leader";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("department_id", deptID);
		params.put("company_id", SharedPrefUtil.getCompID());
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// result holds a JSON array as text; stripping brackets and quotes turns
						// ["A","B"] into A,B for display.
						String json = obj.getString("result");
						tv_apply_obj.setText(json.replace("[", "")
								.replace("]", "").replace("\"", ""));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// A failure here leaves the report target empty, which submit rejects before
				// sending.
				toast("请检查网络");
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_apply_starttime:

			showStartDate();

			break;
		case R.id.rl_apply_endtime:

			showEndDate();

			break;
		case R.id.img_speak01:
			num = 0;
			goSpeech();
			break;
		case R.id.img_speak02:
			num = 1;
			goSpeech();
			break;
		case R.id.img_speak03:
			num = 2;
			goSpeech();
			break;
		case R.id.img_guide:
			findViewById(R.id.ll_guide).setVisibility(View.GONE);
			break;
		case R.id.tv_add_dayreport:
			chooseType = "1";
			dealUi(chooseType);
			break;
		case R.id.tv_add_weekreport:
			chooseType = "2";
			dealUi(chooseType);
			break;
		case R.id.tv_add_monthreport:
			chooseType = "3";
			dealUi(chooseType);
			break;
		case R.id.rl_dayDate:
            // The date row opens the day picker for type 1 and the month picker for type 3;
            // showDate expects three dash-separated parts, while in month mode the label holds
            // only year-month. The row is hidden in week mode.
            if("1".equals(chooseType)){
            	showDate();
            }else if("3".equals(chooseType)){
            	getDate();
            }
			
			break;
		// The back arrow goes through the same confirmation as the system back key.
		case R.id.titlebar_left_ll:
			dialog();
			break;
		default:
			break;
		}
	}
	
	
	private void dealUi(String type){
		// Each branch repaints all three tabs, so exactly one is highlighted, and switches between
		// the single date row and the start-end row.
		if("1".equals(type)){
			tv_add_dayreport.setTextColor(getResources().getColor(R.color.white));
			tv_add_dayreport.setBackgroundResource(R.drawable.circle_red_tv);
			tv_add_weekreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_add_weekreport.setBackgroundResource(R.drawable.circle_white_bg_01);
			tv_add_monthreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_add_monthreport.setBackgroundResource(R.drawable.circle_white_bg_01);
			tv_daty_date.setText(DateUtil.getDateNow("yyyy-MM-dd"));
			String nowDate = DateUtil.getDateNow("yyyy-MM-dd");
			tv_weekday.setText(DateUtil.StringData(nowDate, "yyyy-MM-dd"));
			rl_dayDate.setVisibility(View.VISIBLE);
			tv_weekday.setVisibility(View.VISIBLE);
			
			ly_weekDate.setVisibility(View.GONE);
			tv_report_name.setText("日报日期");
			tv_report_flag.setText("今日工作总结");
			tv_next_plan.setText("明日工作计划");
		}else if("2".equals(type)){
			tv_add_weekreport.setTextColor(getResources().getColor(R.color.white));
			tv_add_weekreport.setBackgroundResource(R.drawable.circle_red_tv);
			tv_add_dayreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_add_dayreport.setBackgroundResource(R.drawable.circle_white_bg_01);
			tv_add_monthreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_add_monthreport.setBackgroundResource(R.drawable.circle_white_bg_01);
			// Switching to week resets the range to the current week, dropping any earlier picks.
			startTime = DateUtil.getWeekStartTime();
			endTime = DateUtil.getWeekEndTime();
			tv_start_time.setText(startTime);
			tv_end_time.setText(endTime);
			tv_weekday.setVisibility(View.GONE);
			tv_report_flag.setText("本周工作总结");
			tv_next_plan.setText("下周工作计划");
			rl_dayDate.setVisibility(View.GONE);
			ly_weekDate.setVisibility(View.VISIBLE);
			
		}else if("3".equals(type)){
			tv_add_monthreport.setTextColor(getResources().getColor(R.color.white));
			tv_add_monthreport.setBackgroundResource(R.drawable.circle_red_tv);
			tv_add_weekreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_add_weekreport.setBackgroundResource(R.drawable.circle_white_bg_01);
			tv_add_dayreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_add_dayreport.setBackgroundResource(R.drawable.circle_white_bg_01);
			// The full date is kept for submit while the label shows only yyyy-MM; picking a month
			// later replaces both.
			monthStr = DateUtil.getDateNow("yyyy-MM-dd");
			tv_daty_date.setText(DateUtil.getDateNow("yyyy-MM"));
			tv_weekday.setVisibility(View.GONE);
			rl_dayDate.setVisibility(View.VISIBLE);
			ly_weekDate.setVisibility(View.GONE);
			tv_report_name.setText("月报日期");
			tv_report_flag.setText("本月工作总结");
			tv_next_plan.setText("下月工作计划");
		}
	}


	private void getDate() {
		MonPickerDialog mon = new MonPickerDialog(this,new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM",
                		Locale.US);
                String date = sdf.format(calendar.getTime());
                // Keeps the full date from the month picker for begin_date; the day part comes
                // from the dialog as returned.
                monthStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
                tv_daty_date.setText(date);
				
			}
		},calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
		mon.show();
	}

	/**
	 * 开始时间
	 */
	private void showStartDate() {
		Calendar today = Calendar.getInstance();
		// The label holds the date followed by whatever DateUtil.StringData appends after a pick,
		// so the third dash part may not be a plain number.
		String exsits_time = tv_start_time.getText().toString().trim();
		int year = 0;
		int month = 0;
		int day = 0;

		// Text of four characters or fewer leaves year, month and day at 0, so the dialog opens on
		// today.
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			// The label month is 1-based; it is reduced by one below because DatePickerDialog
			// takes a 0-based month, so a label like year-03-15 opens on month index 2, day 15.
			month = Integer.parseInt(exsits_time.split("-")[1]);
			// If the day part fails to parse, day stays 0 and the dialog falls back to today's day
			// while keeping the parsed year and month.
			try {
				day = Integer.parseInt(exsits_time.split("-")[2]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		DatePickerDialog dlg = new DatePickerDialog(this, new OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				mSDate.set(Calendar.YEAR, year);
				mSDate.set(Calendar.MONTH, monthOfYear);
				mSDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
				startTime = sdf.format(mSDate.getTime());
				// sDateStr holds DateUtil.DateToLong of the same date; submit uses startTime, not
				// this value.
				sDateStr = DateUtil.DateToLong(startTime, "yyyy-MM-dd");
				tv_start_time.setText(startTime
						+ DateUtil.StringData(
								sdf.format(mSDate.getTime()), "yyyy-MM-dd"));
			}
		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1,
		day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	/**
	 * 结束时间
	 */
	private void showEndDate() {
		Calendar today = Calendar.getInstance();
		// Same parsing and fallbacks as showStartDate, applied to the end label.
		String exsits_time = tv_end_time.getText().toString().trim();
		int year = 0;
		int month = 0;
		int day = 0;

		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			try {
				day = Integer.parseInt(exsits_time.split("-")[2]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		DatePickerDialog dlg = new DatePickerDialog(this, new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				mEDate.set(Calendar.YEAR, year);
				mEDate.set(Calendar.MONTH, monthOfYear);
				mEDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
				endTime = sdf.format(mEDate.getTime());
				eDateStr = DateUtil.DateToLong(endTime, "yyyy-MM-dd");
				tv_end_time.setText(endTime
						+ DateUtil.StringData(
								sdf.format(mEDate.getTime()), "yyyy-MM-dd"));
			}
		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1,
		day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	private void showMonthDate() {
		// Starts from monthStr, which holds a full yyyy-MM-dd date, so all three parts are
		// present.
		String exsits_time = monthStr;
		int year = 0;
		int month = 0;
		int day = 0;

		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		DatePickerDialog dlg = new DatePickerDialog(this, new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				mDate.set(Calendar.YEAR, year);
				mDate.set(Calendar.MONTH, monthOfYear);
				mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
				monthStr = sdf.format(mDate.getTime());
				// Shows only the year and month parts of the picked date while monthStr keeps the
				// day.
				tv_daty_date.setText(monthStr.split("-")[0] + "-" + monthStr.split("-")[1]);
			}
		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1,
		day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	private void showDate() {
		// Reads the day label back; in day mode it is always set as yyyy-MM-dd, by initView,
		// dealUi or this picker.
		String exsits_time = tv_daty_date.getText().toString().trim();
		int year = 0;
		int month = 0;
		int day = 0;

		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		DatePickerDialog dlg = new DatePickerDialog(this, new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				
				mDate.set(Calendar.YEAR, year);
				mDate.set(Calendar.MONTH, monthOfYear);
				mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				String date = sdf.format(mDate.getTime());
				// dateStr gets DateUtil.DateToLong of the pick; submit sends the label text
				// instead.
				dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
				tv_daty_date.setText(date);
				tv_weekday.setText(DateUtil.StringData(
								sdf.format(mDate.getTime()), "yyyy-MM-dd"));
			}
		}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : month - 1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}
	
	//获取20年后
	private String getNextDay() {
		Calendar next = Calendar.getInstance();
		next.add(Calendar.YEAR, 20);
		// Serves as end_date for day reports, so a day report's range runs from the chosen date to
		// 20 years from now.
		return DateUtil.formatDateToString(next.getTime(), "yyyy-MM-dd");
	}
	//获取1年后
	private String getNextMonth() {
		Calendar next = Calendar.getInstance();
		next.add(Calendar.YEAR, 1);
		// Serves as end_date for month reports, starting from monthStr.
		return DateUtil.formatDateToString(next.getTime(), "yyyy-MM-dd");
	}

	// 提交
	private void submit(String chooseType) {
		String date = tv_daty_date.getText().toString().trim();
		String summary = et_01.getText().toString().trim();
		String plain = et_02.getText().toString().trim();
		String advice = et_03.getText().toString().trim();
		// The report target is checked before any type-specific check; it is filled only by
		// loadLeader.
		if (TextUtils.isEmpty(tv_apply_obj.getText().toString().trim())) {
			toast("汇报对象不能为空");
		} else {
			if ("1".equals(chooseType)) {
				
				if (TextUtils.isEmpty(date)) {
					toast("请选择日期");
					return;
				}
				if (TextUtils.isEmpty(summary)) {
					toast("请输入今天工作总结");
					return;
				}
			} else if ("2".equals(chooseType)) {
				
				// startTime and endTime are never empty in week mode, since dealUi fills them, so
				// these checks only matter if the DateUtil week helpers return empty strings.
				if (TextUtils.isEmpty(startTime)) {
					toast("请选择开始日期");
					return;
				}
				if (TextUtils.isEmpty(endTime)) {
					toast("请选择结束日期");
					return;
				}
				if (TextUtils.isEmpty(summary)) {
					toast("请输入本周工作总结");
					return;
				}
			} else if ("3".equals(chooseType)) {
				
				if (TextUtils.isEmpty(date)) {
					toast("请选择日期");
					return;
				}
				if (TextUtils.isEmpty(summary)) {
					toast("请输入本月工作总结");
					return;
				}
				if (TextUtils.isEmpty(summary)) {
					toast("请输入本月工作总结");
					return;
				}
			}
			// Sent as "num"; it is the trimmed summary length only, not the plan or advice fields.
			int num = summary.length();
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://app.workreport.example/apis/work-report/add-work-report";
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("report_type", chooseType);
			// Date fields per type: day sends the label date, week sends the picked range, and
			// month sends monthStr rather than the yyyy-MM label.
			if ("1".equals(chooseType)) {
				params.put("begin_date", date);
				params.put("end_date", getNextDay());
			} else if ("2".equals(chooseType)) {
				params.put("begin_date", startTime);
				params.put("end_date", endTime);
			} else if ("3".equals(chooseType)) {
				params.put("begin_date", monthStr);
				params.put("end_date", getNextMonth());
			}
			params.put("summary", summary);
			params.put("plain", plain);
			params.put("advice", advice);
			params.put("num", "" + num);
			// 弹出
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.get(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(
								responseBody));
						// Any error message carried in the response is shown before the success
						// check.
						JsonUtil.toastWrongMsg(AddReportActivity.this, obj);

						if (JsonUtil.isSuccess(obj)) {
							// An empty result closes the screen at once; a non-empty one is shown
							// as "+result" and the screen closes when the animation ends, so the
							// two paths finish the same way.
							if (obj.getString("result").isEmpty()) {
								Intent intent = new Intent("home");
								sendBroadcast(intent);
								setResult(RESULT_OK);
								finish();
								ll_anim.setVisibility(View.GONE);
							} else {
								tv_anim.setText("+"+obj.getString("result"));
								ll_anim.setVisibility(View.VISIBLE);
								initAnim();
							}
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
	}
	
	public void setParam() {

		
		// Setting params to null clears earlier settings, so each session starts from exactly the
		// values below.
		mIat.setParameter("params", null);
		
		mIat.setParameter("engine_type", "cloud");

		mIat.setParameter("result_type", "json");
		
		// The stored value doubles as the accent: "en_us" switches to English, and any other
		// value, "mandarin" by default, is passed as the accent for Chinese.
		String lag = mSharedPreferences.getString("iat_language_preference","mandarin");
		if (lag.equals("en_us")) {
			
			mIat.setParameter("language", "en_us");
		} else {
			 
			mIat.setParameter("language", "zh_cn");
			 mIat.setParameter("accent", lag);
		}

		
		// These three values are read as strings from preferences, with defaults 4000, 1000 and
		// "1".
		mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "4000"));
		
		mIat.setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference", "1000"));
		
		mIat.setParameter("asr_ptt", mSharedPreferences.getString("iat_punc_preference", "1"));
		
		mIat.setParameter("audio_format", "wav");
		// The session audio is saved as a wav file on external storage under msc.
		mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancel stops any running session before destroy releases the recognizer.
		mIat.cancel();

		mIat.destroy();
	}
	
	
	@Override
	protected void onResume() {
			// Lifecycle is reported to the SDK's FlowerCollector before the superclass runs on
			// resume and before it on pause.
			FlowerCollector.onResume(this);
		super.onResume();
	}
	@Override
	protected void onPause() {
			FlowerCollector.onPause(this);
		super.onPause();
	}

	void goSpeech(){
		FlowerCollector.onEvent(this, "iat_recognize");
		// Clearing before setParam keeps fragments from an earlier session out of the map.
		mIatResults.clear();
		setParam();
		// The preference decides between the SDK's own dialog and headless listening; both paths
		// end in printResult.
		boolean isShowDialog = mSharedPreferences.getBoolean(
				getString(R.string.pref_key_iat_show), true);
		if (isShowDialog) {
			
			mIatDialog.setListener(mRecognizerDialogListener);
			mIatDialog.show();
			showTip(getString(R.string.text_begin));
		} else {
			// Only the headless path reports a start error code; the dialog path shows its tip
			// without checking one.
			ret = mIat.startListening(mRecognizerListener);
			if (ret != 0) {
				showTip("听写失败,错误码：" + ret);
			} else {
				showTip(getString(R.string.text_begin));
			}
		}
	}
	
	
	private RecognizerListener mRecognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			
			showTip("开始说话");
		}

		@Override
		public void onError(SpeechError error) {
			
			
			// The true argument asks for the description with the error code appended.
			showTip(error.getPlainDescription(true));
		}

		@Override
		public void onEndOfSpeech() {
			
			showTip("结束说话");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			
			// Each partial result is handled immediately, not only when isLast is true.
			printResult(results);
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			showTip("当前正在说话，音量大小：" + volume);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}
	};

	
	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
		
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results);
		}

		@Override
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}
	};
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			
			if (code != 0) {
        		showTip("初始化失败，错误码："+code);
        	}
		}
	};
	
	

	private void printResult(RecognizerResult results) {
		// text is this fragment only; the field gets the fragment, not the merged map contents.
		String text = JsonParser.parseIatResult(results.getResultString());

		String sn = null;
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// optString returns an empty string rather than throwing when sn is absent; if the
			// JSON fails to parse, sn stays null and the map keeps one entry under a null key.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		if (num == 0) {
			// The field is trimmed before the fragment is appended, so trailing spaces typed by
			// the user are dropped; the cursor is then moved to the end.
			et_01.setText(et_01.getText().toString().trim() + (text));
			et_01.setSelection(et_01.length());
		} else if (1 == num) {
			et_02.setText(et_02.getText().toString().trim() + (text));
			et_02.setSelection(et_02.length());
		} else if (2 == num) {
			et_03.setText(et_03.getText().toString().trim() + (text));
			et_03.setSelection(et_03.length());
		}
	}
	


	
	TextWatcher mTextwatcher01 = new TextWatcher() {
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Keeps the current text so afterTextChanged can compare its length with the limit.
			temp = s;

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			/** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
			int num = mixNumber + s.length();
			// The counter updates on every edit, including speech appends, which go through
			// setText.
			tv_num01.setText(num + " 字");
			editStart = et_01.getSelectionStart();
			editEnd = et_01.getSelectionEnd();
			// Only text longer than the limit is trimmed: the character before the cursor is
			// removed and the cursor is put back; with editStart 0 the delete start would be -1.
			if (temp.length() > 100000000) 
			{
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				et_01.setText(s);
				et_01.setSelection(tempSelection);
			}
		}
	};
	TextWatcher mTextwatcher02 = new TextWatcher() {

		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			/** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
			int num = mixNumber + s.length();
			tv_num02.setText(num + " 字");
			editStart = et_02.getSelectionStart();
			editEnd = et_02.getSelectionEnd();
			if (temp.length() > 100000000) 
			{
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				et_02.setText(s);
				et_02.setSelection(tempSelection);
			}
		}
	};
	TextWatcher mTextwatcher03 = new TextWatcher() {

		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			/** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
			int num = mixNumber + s.length();
			tv_num03.setText(num + " 字");
			editStart = et_03.getSelectionStart();
			editEnd = et_03.getSelectionEnd();
			if (temp.length() > 100000000) // 编辑框的字数上限
			{
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				et_03.setText(s);
				et_03.setSelection(tempSelection);
			}
		}
	};
	
	private void showTip(final String str) {
		// Reuses one Toast, so a new tip replaces the text of one still showing instead of
		// queueing.
		mToast.setText(str);
		mToast.show();
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; it always asks for confirmation first.
		dialog();
	}


	private void dialog() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);

		tv_title.setText("确定退出编辑吗");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// Confirming finishes the activity without sending; the left button only closes the
		// dialog.
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				dialog.cancel();
			}
		});
	}
	
	
}
