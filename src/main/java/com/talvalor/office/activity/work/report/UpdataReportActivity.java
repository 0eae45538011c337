/*
 * Lets the user edit or delete one work report (daily, weekly or monthly) that is identified by
 * the intent extras, and lets them dictate text into its three text fields by speech. onCreate
 * builds the views and wires the click and text listeners, then starts three independent GET
 * requests: one fetches the report detail and fills the form through setData, and the other two
 * chain to fetch the user's info and then the approver names. Dates come from DatePickerDialogs
 * and are kept in the startTime, endTime and monthStr fields, which submit reads. Speech results
 * are written into the field whose index was stored in num before recognition began.
 */
package com.talvalor.office.activity.work.report;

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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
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
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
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
 * Both the click listener for the title bar, the pickers and the dialogs, and the host of the
 * network and speech callbacks, all of which run on the main thread.
 */
public class UpdataReportActivity extends BaseActivity implements OnClickListener {

	private TextView title, tv_num01, tv_num02, tv_num03, tv_daty_date, tv_weekday, tv_add_dayreport, tv_add_weekreport,
			tv_add_monthreport, tv_apply_obj, tv_start_time, tv_end_time, tv_report_name, tv_report_flag,
			tv_next_plan;
	private LinearLayout ly_goback, ly_01, ly_weekDate;
	private RelativeLayout rl_apply_starttime, rl_apply_endtime;
	private ImageView img_speak01, img_speak02, img_speak03;
	private TextViewContent et_01, et_02, et_03;
	private TextView titlebar_right_Txt;
	private Button btn_del;
	/**
	 * Both values are replaced in onCreate by the "reportID" and "reportType" extras and are null
	 * if the extra is absent; chooseType, not the server's report_type, decides the validation and
	 * the date fields in submit.
	 */
	String reportID = "", chooseType = " ";
	private RelativeLayout rl_dayDate;

	/**
	 * Added to each field's length when the character counters are updated; it stays 0 here, so
	 * each counter shows the plain length.
	 */
	private int mixNumber = 0;

	/**
	 * Holds speech fragments keyed by their "sn" value in insertion order; goSpeech clears it
	 * before each recognition session.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

	// 语音识别有关
	private SpeechRecognizer mIat;
	private RecognizerDialog mIatDialog;
	private SharedPreferences mSharedPreferences;
	private Toast mToast;
	private String mEngineType = SpeechConstant.TYPE_CLOUD;
	/**
	 * ret holds the last startListening code; num selects the target field for speech results: 0
	 * for et_01, 1 for et_02, 2 for et_03.
	 */
	int ret = 0, num = 0;
	ApkInstaller mInstaller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: initEvent needs the views found by initView, and the speech
		// objects are only used later from click handlers, so creating them last is enough.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_report);
		reportID = getIntent().getStringExtra("reportID");
		chooseType = getIntent().getStringExtra("reportType");
		initView();
		initEvent();
		load();
		loadUserInfo();
		initSpeech();
	}

	/**
	 * setBackground(Drawable) needs API 16, which is why the method carries this annotation.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initView() {
		doTitle();

		tv_apply_obj = (TextView) findViewById(R.id.tv_apply_obj);
		tv_add_dayreport = (TextView) findViewById(R.id.tv_add_dayreport);
		tv_add_weekreport = (TextView) findViewById(R.id.tv_add_weekreport);
		tv_add_monthreport = (TextView) findViewById(R.id.tv_add_monthreport);
		tv_weekday = (TextView) findViewById(R.id.tv_weekday);
		// The day tab is highlighted by default until setData, running after the detail request
		// returns, moves the highlight to the stored report type.
		tv_add_dayreport.setTextColor(getResources().getColor(R.color.white));
		tv_add_dayreport.setBackground(getResources().getDrawable(R.drawable.circle_red_tv));
		rl_dayDate = (RelativeLayout) findViewById(R.id.rl_dayDate);

		ly_weekDate = (LinearLayout) findViewById(R.id.ly_weekDate);

		tv_report_name = (TextView) findViewById(R.id.tv_report_name);
		tv_daty_date = (TextView) findViewById(R.id.tv_daty_date);
		tv_report_flag = (TextView) findViewById(R.id.tv_report_flag);
		tv_next_plan = (TextView) findViewById(R.id.tv_next_plan);
		// The form shows today's date first; setData overwrites it with the report's begin_date
		// once the detail arrives.
		tv_daty_date.setText(DateUtil.getDateNow("yyyy-MM-dd"));
		String a = DateUtil.getDateNow("yyyy-MM-dd");
		tv_weekday.setText(DateUtil.StringData(a, "yyyy-MM-dd"));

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
		ly_01 = (LinearLayout) findViewById(R.id.ly_01);

		ly_weekDate = (LinearLayout) findViewById(R.id.ly_weekDate);
		btn_del = (Button) findViewById(R.id.btn_del);
		btn_del.setVisibility(View.VISIBLE);
		// The guide overlay appears only on the first use; the flag is cleared at once, so later
		// visits skip it.
		if (SharedPrefUtil.getFirstUseReport()) {
			SharedPrefUtil.setFirstUseReport(false);
			findViewById(R.id.ll_guide).setVisibility(View.VISIBLE);
		}

		tv_add_dayreport.setOnClickListener(this);
		tv_add_weekreport.setOnClickListener(this);
		tv_add_monthreport.setOnClickListener(this);
		tv_daty_date.setOnClickListener(this);

		rl_apply_starttime.setOnClickListener(this);
		rl_apply_endtime.setOnClickListener(this);

		btn_del.setOnClickListener(this);

	}

	private void doTitle() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("编辑工作汇报");
		// The listener set here is replaced in initEvent, so tapping this text calls submit and
		// never reaches onClick.
		titlebar_right_Txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		titlebar_right_Txt.setText("完成");
		titlebar_right_Txt.setVisibility(View.VISIBLE);

		ly_goback.setOnClickListener(this);
		titlebar_right_Txt.setOnClickListener(this);

	}

	private void initEvent() {
		// setOnClickListener keeps only one listener per view, so this one replaces the one set in
		// doTitle.
		titlebar_right_Txt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				submit();
			}
		});
		// Each watcher updates only its own counter view, so the three fields and three counters
		// must stay paired as wired here.
		et_01.addTextChangedListener(mTextwatcher01);
		et_02.addTextChangedListener(mTextwatcher02);
		et_03.addTextChangedListener(mTextwatcher03);
	}

	private void initSpeech() {
		// Both the recognizer and the dialog report their init status through mInitListener, which
		// only shows a tip on failure.
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		mIatDialog = new RecognizerDialog(this, mInitListener);
		mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		mInstaller = new ApkInstaller(this);
	}

	/**
	 * First of two chained requests: it fetches the user's department and passes it to loadLeader.
	 * It has a 5 second timeout, and a failure here is silent.
	 */
	private void loadUserInfo() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.reportdesk.example/apis/common/get-my-info";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// "result" holds a JSON string, so it is parsed a second time to read
						// "department".
						JSONObject o = new JSONObject(obj.getString("result"));
						loadLeader(o.getString("department"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	/**
	 * Fills tv_apply_obj with the leader names returned for the given department; a non-success
	 * reply is shown with JsonUtil.toastWrongMsg.
	 */
	private void loadLeader(String deptID) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.reportdesk.example/apis/common/get-my-leader";
		params.put("user_id", SharedPrefUtil.getUserID());// 用户ID
		params.put("department_id", deptID);// 部门ID
		params.put("company_id", SharedPrefUtil.getCompID());// 用户公司ID
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						String json = obj.getString("result");
						// Strips brackets and quotes from the raw JSON text; for example ["A","B"]
						// becomes A,B.
						tv_apply_obj.setText(json.replace("[", "").replace("]", "").replace("\"", ""));
					} else {
						JsonUtil.toastWrongMsg(UpdataReportActivity.this, obj);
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
	 * Fetches the report detail for reportID and hands the whole reply to setData. A
	 * ProgressDialog blocks the screen until either callback runs.
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.reportdesk.example/apis/work-report/detail-report";
		params.put("id", reportID);// 汇报ID
		params.put("user_id", SharedPrefUtil.getUserID());// 用户ID
		params.put("company_id", SharedPrefUtil.getCompID());// 用户公司ID
		ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The dialog is dismissed before parsing, so a parse exception caught below cannot
				// leave it showing.
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						setData(obj);
					} else {
						JsonUtil.toastWrongMsg(UpdataReportActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	/**
	 * Sets the tab highlight, the visible date rows and the labels from report_type: "1" is a
	 * daily report, "2" weekly and "3" monthly. Any other value changes only the texts and
	 * counters. It throws if "result" or one of the keys it reads is missing, and load catches
	 * that.
	 */
	private void setData(JSONObject obj) throws Exception {
		JSONObject o = new JSONObject(obj.getString("result"));
		if ("1".equals(o.getString("report_type"))) {
			tv_add_dayreport.setTextColor(getResources().getColor(R.color.white));
			tv_add_dayreport.setBackgroundResource(R.drawable.circle_red_tv);
			tv_add_weekreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_add_weekreport.setBackgroundResource(R.drawable.circle_white_bg_01);
			tv_add_monthreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_add_monthreport.setBackgroundResource(R.drawable.circle_white_bg_01);
			tv_daty_date.setText(o.getString("begin_date"));
			tv_weekday.setText(DateUtil.StringData(o.getString("begin_date"), "yyyy-MM-dd"));
			rl_dayDate.setVisibility(View.VISIBLE);
			tv_weekday.setVisibility(View.VISIBLE);
			ly_weekDate.setVisibility(View.GONE);
			tv_report_name.setText("日报日期");
			tv_report_flag.setText("今日工作总结");
			tv_next_plan.setText("明日工作计划");
		} else if ("2".equals(o.getString("report_type"))) {
			tv_add_weekreport.setTextColor(getResources().getColor(R.color.white));
			tv_add_weekreport.setBackgroundResource(R.drawable.circle_red_tv);
			tv_add_dayreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_add_dayreport.setBackgroundResource(R.drawable.circle_white_bg_01);
			tv_add_monthreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_add_monthreport.setBackgroundResource(R.drawable.circle_white_bg_01);
			tv_weekday.setVisibility(View.GONE);
			tv_report_flag.setText("本周工作总结");
			tv_next_plan.setText("下周工作计划");
			rl_dayDate.setVisibility(View.GONE);
			ly_weekDate.setVisibility(View.VISIBLE);
			// The week start and end are stored in the fields that submit and the pickers read,
			// and each label shows the date followed by the DateUtil.StringData text.
			startTime = o.getString("begin_date");
			tv_start_time.setText(startTime + DateUtil.StringData(startTime, "yyyy-MM-dd"));
			endTime = o.getString("end_date");
			tv_end_time.setText(endTime + DateUtil.StringData(endTime, "yyyy-MM-dd"));
		} else if ("3".equals(o.getString("report_type"))) {
			tv_add_monthreport.setTextColor(getResources().getColor(R.color.white));
			tv_add_monthreport.setBackgroundResource(R.drawable.circle_red_tv);
			tv_add_weekreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_add_weekreport.setBackgroundResource(R.drawable.circle_white_bg_01);
			tv_add_dayreport.setTextColor(getResources().getColor(R.color.tv_color_01));
			tv_add_dayreport.setBackgroundResource(R.drawable.circle_white_bg_01);
			// monthStr keeps the full yyyy-MM-dd value for submit, while the label shows only its
			// first seven characters, yyyy-MM.
			monthStr = o.getString("begin_date");
			tv_daty_date.setText(monthStr.substring(0, 7));
			tv_weekday.setVisibility(View.GONE);
			rl_dayDate.setVisibility(View.VISIBLE);
			ly_weekDate.setVisibility(View.GONE);
			tv_report_name.setText("月报日期");
			tv_report_flag.setText("本月工作总结");
			tv_next_plan.setText("下月工作计划");
		}
		et_01.setText(o.getString("summary"));
		et_02.setText(o.getString("plain"));
		et_03.setText(o.getString("advice"));
		// The counters are also set directly from the server strings; setText above triggers the
		// watchers as well, which compute the same length.
		tv_num01.setText(o.getString("summary").length() + " 字");
		tv_num02.setText(o.getString("plain").length() + " 字");
		tv_num03.setText(o.getString("advice").length() + " 字");
	}

	@Override
	public void onClick(View view) {
		// Dispatches by view id. The date row opens a picker that depends on chooseType, and for
		// weekly reports it does nothing because that row is hidden.
		switch (view.getId()) {
		case R.id.rl_apply_starttime:
			showStartDate();
			break;
		case R.id.rl_apply_endtime:
			showEndDate();
			break;
		case R.id.btn_del:
			dialogDel();
			break;
		case R.id.img_speak01:
			// num must be set before goSpeech, because printResult reads it to pick the field that
			// receives the dictated text.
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
		case R.id.tv_daty_date:
			if ("1".equals(chooseType))
				showDate();
			else if ("3".equals(chooseType))
				showMonthDate();
			break;
		case R.id.titlebar_left_ll:
			dialog();
			break;

		default:
			break;
		}
	}

	/**
	 * Start and end dates of a weekly report in yyyy-MM-dd form; they are empty until setData or a
	 * picker sets them.
	 */
	String startTime = "", endTime = "";

	/**
	 * Hold the last picked start and end dates; only the fields, year, month and day, that the
	 * picker sets are changed.
	 */
	protected Calendar mSDate = Calendar.getInstance();
	protected Calendar mEDate = Calendar.getInstance();

	/**
	 * Numeric forms of the picked dates made by DateUtil.DateToLong.
	 */
	String sDateStr = "", eDateStr = "";

	// 开始日期
	private void showStartDate() {
		// Opens the picker on the date shown in the start label, or on today if the label is four
		// characters or fewer, for example empty.
		Calendar today = Calendar.getInstance();
		String exsits_time = tv_start_time.getText().toString().trim();
		int year = 0, month = 0;
		int day = 0;
		if (exsits_time.length() > 4) {
			// The label is yyyy-MM-dd with the DateUtil.StringData text appended, so parts 0 and 1
			// are the year and month.
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			try {
				// Part 2 is the day plus any appended suffix; when the suffix makes it
				// non-numeric, parseInt throws, the exception is caught and day stays 0, so the
				// picker opens on today's day of the month within the stored year and month.
				day = Integer.parseInt(exsits_time.split("-")[2]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		DatePickerDialog dlg = new DatePickerDialog(this, new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

				// monthOfYear is 0-based, as Calendar.MONTH is, so it is stored unchanged.
				mSDate.set(Calendar.YEAR, year);
				mSDate.set(Calendar.MONTH, monthOfYear);
				mSDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				// startTime, not the label, is what submit validates and sends as begin_date.
				startTime = sdf.format(mSDate.getTime());
				sDateStr = DateUtil.DateToLong(startTime, "yyyy-MM-dd");
				tv_start_time.setText(
						startTime + DateUtil.StringData(sdf.format(mSDate.getTime()), "yyyy-MM-dd"));

			}
		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	// 结束日期
	private void showEndDate() {
		// Same flow as showStartDate, but it reads tv_end_time and writes endTime, eDateStr and
		// mEDate.
		Calendar today = Calendar.getInstance();
		String exsits_time = tv_end_time.getText().toString().trim();
		int year = 0, month = 0;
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
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

				mEDate.set(Calendar.YEAR, year);
				mEDate.set(Calendar.MONTH, monthOfYear);
				mEDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				endTime = sdf.format(mEDate.getTime());
				eDateStr = DateUtil.DateToLong(endTime, "yyyy-MM-dd");
				tv_end_time.setText(endTime + DateUtil.StringData(sdf.format(mEDate.getTime()), "yyyy-MM-dd"));

			}
		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();

	}

	// 选择月报日期
	private void showMonthDate() {
		// Reads monthStr rather than the label, because the label holds only yyyy-MM and so has no
		// day part; monthStr is empty until setData or this picker fills it.
		String exsits_time = monthStr;
		int year = 0, month = 0;
		int day = 0;
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		DatePickerDialog dlg = new DatePickerDialog(this, new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// mDate is shared with showDate; only one of the two pickers is reachable for a
				// given chooseType.
				mDate.set(Calendar.YEAR, year);
				mDate.set(Calendar.MONTH, monthOfYear);
				mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				monthStr = sdf.format(mDate.getTime());
				// The label keeps year and month only, while monthStr keeps the full picked date
				// that submit sends as begin_date.
				tv_daty_date.setText(monthStr.split("-")[0] + "-" + monthStr.split("-")[1]);
			}
		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	protected Calendar mDate = Calendar.getInstance();
	String dateStr = "", monthStr = "";

	// 选择日报日期
	private void showDate() {
		// The daily label holds plain yyyy-MM-dd, so all three parts parse as numbers.
		String exsits_time = tv_daty_date.getText().toString().trim();
		int year = 0, month = 0;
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
				dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
				// The label text is what submit sends as begin_date for daily reports.
				tv_daty_date.setText(date);
				tv_weekday.setText(DateUtil.StringData(sdf.format(mDate.getTime()), "yyyy-MM-dd"));
			}
		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	/**
	 * Created once when the activity is constructed; showDate and showMonthDate use it for their
	 * fallbacks instead of a fresh Calendar.
	 */
	Calendar today = Calendar.getInstance();

	/**
	 * Returns the current date plus 20 years as yyyy-MM-dd; submit sends it as end_date for daily
	 * reports.
	 */
	private String getNextDay() {
		Calendar next = Calendar.getInstance();
		next.add(Calendar.YEAR, 20);
		return DateUtil.formatDateToString(next.getTime(), "yyyy-MM-dd");
	}

	/**
	 * Returns the current date plus one year as yyyy-MM-dd; submit sends it as end_date for
	 * monthly reports.
	 */
	private String getNextMonth() {
		Calendar next = Calendar.getInstance();
		next.add(Calendar.YEAR, +1);
		return DateUtil.formatDateToString(next.getTime(), "yyyy-MM-dd");
	}

	@Override
	public void onBackPressed() {
		// Back does not leave at once; it asks for confirmation through the same dialog as the
		// title bar's back button.
		dialog();
	}

	/**
	 * Confirm-to-exit dialog: the left button only closes it, and the right button finishes the
	 * activity without saving and sets no result.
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
			public void onClick(View arg0) {
				finish();
				dialog.cancel();
			}
		});
	}

	/**
	 * Confirm-to-delete dialog; only the right button calls del.
	 */
	private void dialogDel() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定删除吗");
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
			public void onClick(View arg0) {
				del();
				dialog.cancel();
			}
		});
	}

	/**
	 * Deletes reportID on the server. On success it returns RESULT_OK with flag "2", so the caller
	 * can tell a deletion from an edit, which uses flag "1".
	 */
	private void del() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.reportdesk.example/apis/work-report/delete-report";
		params.put("id", reportID);// 汇报ID
		params.put("company_id", SharedPrefUtil.getCompID());// 用户公司ID
		ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// toastWrongMsg is called whatever isSuccess returns, before the success
					// check.
					JsonUtil.toastWrongMsg(UpdataReportActivity.this, obj);
					if (JsonUtil.isSuccess(obj)) {
						Intent intent = new Intent();
						intent.putExtra("flag", "2");
						setResult(RESULT_OK, intent);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	/**
	 * Checks the fields required by chooseType, then sends the whole report to the edit endpoint.
	 * Each check stops at the first empty field and shows a toast. If chooseType is not "1", "2"
	 * or "3", nothing is checked and no dates are sent.
	 */
	private void submit() {
		String date = tv_daty_date.getText().toString().trim();
		String summary = et_01.getText().toString().trim();
		String plain = et_02.getText().toString().trim();
		String advice = et_03.getText().toString().trim();
		if ("1".equals(chooseType)) {
			if (TextUtils.isEmpty(date)) {
				toast("请选择日期");
				return;
			} else if (TextUtils.isEmpty(summary)) {
				toast("请输入今天工作总结");
				return;
			}
		} else if ("2".equals(chooseType)) {
			// Weekly reports are checked through the startTime and endTime fields, not the labels,
			// so the dates must come from setData or the pickers.
			if (TextUtils.isEmpty(startTime)) {
				toast("请选择开始日期");
				return;
			} else if (TextUtils.isEmpty(endTime)) {
				toast("请选择结束日期");
				return;
			} else if (TextUtils.isEmpty(summary)) {
				toast("请输入本周工作总结");
				return;
			}
		} else if ("3".equals(chooseType)) {
			if (TextUtils.isEmpty(date)) {
				toast("请选择日期");
				return;
			} else if (TextUtils.isEmpty(summary)) {
				toast("请输入本月工作总结");
				return;
			} else if (TextUtils.isEmpty(summary)) {
				toast("请输入本月工作总结");
				return;
			}
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.reportdesk.example/apis/work-report/edit-report";
		params.put("id", reportID);// 汇报ID
		params.put("user_id", SharedPrefUtil.getUserID());// 用户ID
		params.put("company_id", SharedPrefUtil.getCompID());// 用户公司ID
		params.put("report_type", chooseType);// 类型
		// The date source differs by type: the daily label, the week fields, or the full monthStr
		// for monthly reports.
		if ("1".equals(chooseType)) {
			params.put("begin_date", date);// 开始时间
			params.put("end_date", getNextDay());// 结束时间
		} else if ("2".equals(chooseType)) {
			params.put("begin_date", startTime);// 开始时间
			params.put("end_date", endTime);// 结束时间
		} else if ("3".equals(chooseType)) {
			params.put("begin_date", monthStr);// 开始时间
			params.put("end_date", getNextMonth());// 结束时间
		}

		params.put("summary", summary);// 工作总结
		params.put("plain", plain);// 工作计划
		params.put("advice", advice);// 意见
		// Sent empty because this screen has no body field.
		params.put("content", "");// 正文
		ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					JsonUtil.toastWrongMsg(UpdataReportActivity.this, obj);
					if (JsonUtil.isSuccess(obj)) {
						Intent intent = new Intent();
						// Flag "1" tells the caller that the report was edited, and del uses "2"
						// for a deletion.
						intent.putExtra("flag", "1");
						setResult(RESULT_OK, intent);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	/**
	 * Updates the et_01 counter after each change. onTextChanged saves the new text in temp so
	 * afterTextChanged can test its length.
	 */
	TextWatcher mTextwatcher01 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			// With mixNumber at 0 this is the current length; for example, 12 characters show as
			// "12 字".
			int num = mixNumber + s.length();
			tv_num01.setText(num + " 字");

			editStart = et_01.getSelectionStart();
			editEnd = et_01.getSelectionEnd();
			// Only above 100000000 characters: it removes the text from just before the cursor to
			// the selection end, puts the text back and restores the cursor.
			if (temp.length() > 100000000) {
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				et_01.setText(s);
				et_01.setSelection(tempSelection);
			}

		}

		private CharSequence temp;
		private int editStart;
		private int editEnd;
	};

	/**
	 * Same as mTextwatcher01, but for et_02 and tv_num02.
	 */
	TextWatcher mTextwatcher02 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			int num = mixNumber + s.length();
			tv_num02.setText(num + " 字");

			editStart = et_02.getSelectionStart();
			editEnd = et_02.getSelectionEnd();
			if (temp.length() > 100000000) {
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				et_02.setText(s);
				et_02.setSelection(tempSelection);
			}

		}

		private CharSequence temp;
		private int editStart;
		private int editEnd;
	};

	/**
	 * Same as mTextwatcher01, but for et_03 and tv_num03.
	 */
	TextWatcher mTextwatcher03 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			int num = mixNumber + s.length();
			tv_num03.setText(num + " 字");

			editStart = et_03.getSelectionStart();
			editEnd = et_03.getSelectionEnd();
			if (temp.length() > 100000000) {
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				et_03.setText(s);
				et_03.setSelection(tempSelection);
			}

		}

		private CharSequence temp;
		private int editStart;
		private int editEnd;
	};

	/**
	 * Resets the recognizer parameters and applies the settings stored in the
	 * "com.iflytek.setting" preferences; goSpeech calls it before each session, so changed
	 * preferences take effect on the next recognition.
	 */
	public void setParam() {
		// Passing null to PARAMS clears the earlier parameters before the new ones are set.
		mIat.setParameter(SpeechConstant.PARAMS, null);
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
		mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
		String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
		// Only "en_us" selects English; any other stored value selects Chinese and is passed as
		// the accent, and the default is "mandarin".
		if (lag.equals("en_us")) {
			mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			mIat.setParameter(SpeechConstant.ACCENT, lag);
		}
		// The voice-activity timeout values come from preferences, with defaults 4000 and 1000.
		mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "4000"));
		mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "1000"));
		mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));
		mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		// The recording is saved as a wav file under the external storage root.
		mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The recognizer is cancelled before it is destroyed so that no session keeps running
		// after the activity is gone.
		mIat.cancel();
		mIat.destroy();
	}

	@Override
	protected void onResume() {
		// The collector is told about resume and pause on each visit, before the superclass call.
		FlowerCollector.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		FlowerCollector.onPause(this);
		super.onPause();
	}

	/**
	 * Starts one dictation session for the field chosen by num. Results reach printResult through
	 * mRecognizerDialogListener when the dialog is shown, which is the default, or otherwise
	 * through mRecognizerListener.
	 */
	void goSpeech() {
		FlowerCollector.onEvent(this, "iat_recognize");
		// Clearing the map makes the fragment keys of one session start empty.
		mIatResults.clear();
		setParam();
		boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true);
		if (isShowDialog) {
			mIatDialog.setListener(mRecognizerDialogListener);
			mIatDialog.show();
			showTip(getString(R.string.text_begin));
		} else {
			// Without the dialog, listening starts directly, and a non-success code is shown
			// together with the code.
			ret = mIat.startListening(mRecognizerListener);
			if (ret != ErrorCode.SUCCESS) {
				showTip("听写失败,错误码：" + ret);
			} else {
				showTip(getString(R.string.text_begin));
			}
		}
	}

	/**
	 * Listener for headless recognition; it shows a tip for most events and sends each result to
	 * printResult.
	 */
	private RecognizerListener mRecognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			showTip("开始说话");
		}

		@Override
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

		@Override
		public void onEndOfSpeech() {
			showTip("结束说话");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results);
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			// Shows the volume as a tip on each volume callback; showTip reuses one Toast, so each
			// tip replaces the previous text.
			showTip("当前正在说话，音量大小：" + volume);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	/**
	 * Listener used when the recognizer dialog is shown; the dialog shows its own progress, so
	 * only results and errors are handled.
	 */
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

	/**
	 * Parses one recognition fragment and appends only that fragment to the field chosen by num,
	 * after trimming the field's current text.
	 */
	private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());
		String sn = null;
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// If the result is not valid JSON, sn stays null; LinkedHashMap accepts a null key, so
			// the put below still works.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mIatResults.put(sn, text);
		StringBuffer resultBuffer = new StringBuffer();
		// Joins every stored fragment in insertion order into resultBuffer.
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}

		if (num == 0) {
			et_01.setText(et_01.getText().toString().trim() + text);
			// Puts the cursor at the end so that the next fragment and any typing follow the
			// dictated text.
			et_01.setSelection(et_01.length());
		} else if (1 == num) {
			et_02.setText(et_02.getText().toString().trim() + text);
			et_02.setSelection(et_02.length());
		} else if (2 == num) {
			et_03.setText(et_03.getText().toString().trim() + text);
			et_03.setSelection(et_03.length());
		}

	}

	/**
	 * Uses the single Toast made in initSpeech, so calling it before initSpeech would fail on a
	 * null mToast.
	 */
	private void showTip(String str) {
		mToast.setText(str);
		mToast.show();
	}

	/**
	 * Shared by the recognizer and its dialog; only non-success codes show a tip.
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			if (code != ErrorCode.SUCCESS) {
				showTip("初始化失败，错误码：" + code);
			}
		}
	};

}
