/*
 * Lets the user edit or delete one schedule entry, passed in through the launching intent's extras
 * "id", "content" and "time", and lets them dictate the content by speech. onCreate reads those
 * extras, then builds the views, wires every click to onClick and prepares the speech recognizer.
 * onClick sends each click to the date-then-time pickers, the save request, the delete
 * confirmation or dictation. Saving and deleting are asynchronous HTTP calls behind a progress
 * dialog; a success response sets RESULT_OK and closes the screen. Dictated text from either the
 * recognizer dialog or the headless recognizer reaches printResult, which appends it to the
 * content box.
 */
package com.talvalor.office.activity.work.schedule;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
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
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.TimePickerDialogView;
import com.talvalor.office.util.iflytek.util.ApkInstaller;
import com.talvalor.office.util.iflytek.util.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class EditScheduleActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_title;
	private TextView tv_cancle;
	private TextView tv_complete;
	private Button btn_delete;
	private EditText et_content;
	private TextView tv_customer;
	private TextView tv_sche_date;

	/**
	 * Schedule id from the intent; it is sent as "id" when deleting and as "schedule_id" when
	 * editing.
	 */
	String id = "";
	String con_txt = "";
	String begin_time = "";
	/**
	 * Holds only the picked year, month and day; its time-of-day fields keep whatever they had
	 * when it was created.
	 */
	protected Calendar mDate = Calendar.getInstance();
	/**
	 * Holds DateUtil.DateToLong of the picked day in yyyy-MM-dd form.
	 */
	String dateStr = "";
	Calendar today = Calendar.getInstance();

	private ImageView img_speak;
	private SpeechRecognizer mIat;
	private RecognizerDialog mIatDialog;
	private SharedPreferences mSharedPreferences;
	private Toast mToast;
	ApkInstaller mInstaller;
	/**
	 * Insertion-ordered map of recognized segments keyed by each result's "sn" field; goSpeech
	 * clears it at the start of every dictation.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	private String mEngineType = "cloud";
	int ret = 0;
	/**
	 * Picked day as yyyy-MM-dd, written by the date callback and read later by the time callback
	 * to build the full timestamp.
	 */
	private String date = "";
	String str = "";
	private Calendar calendar;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_schedule);
		// getExtras() returns null when the intent has no extras, so the launcher must supply a
		// bundle; a missing key only yields a null string.
		id = getIntent().getExtras().getString("id"); 
		con_txt = getIntent().getExtras().getString("content"); 
		begin_time = getIntent().getExtras().getString("time"); 
		// initView must run before setListener because the listeners attach to the views it looks
		// up.
		initView();
		setListener();
		initSpeech();
	}

	private void initSpeech() { 
		// 初始化识别对象
		mIat = SpeechRecognizer.createRecognizer(EditScheduleActivity.this,
				mInitListener);

		// 初始化听写Dialog
		mIatDialog = new RecognizerDialog(EditScheduleActivity.this,
				mInitListener);

		// Speech settings store, read by setParam for language and endpoint timeouts and by
		// goSpeech for the show-dialog flag.
		mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE); 
		// One Toast is reused so showTip replaces the text on screen instead of queuing a new
		// toast per message.
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT); 
		mInstaller = new ApkInstaller(this); 
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.edit_schedule);
		tv_cancle = (TextView) findViewById(R.id.titlebar_left_Txt);
		tv_cancle.setVisibility(View.VISIBLE);
		tv_cancle.setText(R.string.cancel);
		tv_complete = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_complete.setVisibility(View.VISIBLE);
		tv_complete.setText(R.string.complete);
		tv_sche_date = (TextView) findViewById(R.id.tv_sche_date);
		// TextUtils.isEmpty also treats null as empty, so a missing extra leaves the layout's
		// default text in place.
		if (!TextUtils.isEmpty(begin_time)){
			tv_sche_date.setText(begin_time);  
		}
		et_content = (EditText) findViewById(R.id.et_sche_content);
		if (!TextUtils.isEmpty(con_txt)){
			et_content.setText(con_txt);  
		}
		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_delete.setVisibility(View.VISIBLE);
		img_speak = (ImageView) findViewById(R.id.img_speak); 
	}
 
	private void setListener() {
		tv_cancle.setOnClickListener(this);
		tv_complete.setOnClickListener(this);
		tv_sche_date.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		img_speak.setOnClickListener(this);// 语音输入
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		case R.id.img_speak:
			goSpeech();
			break; 
		case R.id.titlebar_left_Txt: 
			dialog();
			break; 
		case R.id.btn_delete: 
			dialogDetele();
			break;
		case R.id.titlebar_right_Txt:
			// Time is checked before content; changetData runs only when both are non-empty after
			// trimming, otherwise the first missing field is named in a toast.
			if (TextUtils.isEmpty(tv_sche_date.getText().toString().trim())){
				toast("请输入时间");
			}else if(TextUtils.isEmpty(et_content.getText().toString().trim())){
				toast("请输入日程描述");
			}else{
				changetData();
			} 
			break;
		case R.id.tv_sche_date:
			showStartDate();
			break; 
		default:
			break;
		} 
	}
	
	/**
	 * The year, month and day locals stay 0, so every initial picker value comes from today.
	 * Choosing a day stores it, formats it and immediately chains to the time dialog.
	 */
	private void showStartDate() {
		int year = 0;
		int month = 0;
		int day = 0;
		DatePickerDialog dlg = new DatePickerDialog(EditScheduleActivity.this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, monthOfYear);
 						mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						// Calendar months are zero-based: picking the third month passes
						// monthOfYear 2, which SimpleDateFormat prints as 03.
						date = sdf.format(mDate.getTime());
						dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
						showStartTimeDialog();
 					}
				},
  				year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : -1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
		
	}
	
	
	/**
	 * The time picker starts at the current hour and minute in 24-hour mode; only its callback
	 * writes the combined timestamp to tv_sche_date.
	 */
	public void showStartTimeDialog() {

		Calendar time = Calendar.getInstance();
		Dialog timeDialog = new TimePickerDialogView(this,
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						// The hour is not padded but the minute is: 9:05 gives date + " 9:05:00",
						// and 14:30 gives date + " 14:30:00".
						str = date + " " + hourOfDay + ":"
								+ (minute < 10 ? "0" + minute : minute)+":00";
						tv_sche_date.setText(str);

					}
				}, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
				true);

		timeDialog.setTitle("请选择时间");
		timeDialog.show();
		// show() returns at once, so this runs before the user chooses a time; the callback later
		// rebuilds str from date.
		str = "";

	}
	
	/**
	 * Sends a GET with the user, company and schedule id; only a success response closes the
	 * screen.
	 */
	private void deletetData() {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workspace.example/apis/schedule/del-schedule";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", id);
		// Kept final so both response callbacks can dismiss it.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();

				try {

					// A body that is not valid JSON throws into the catch, which only logs,
					// leaving the screen open with no message.
					JSONObject obj = new JSONObject(new String(responseBody));
					// On success the launching screen receives RESULT_OK; otherwise JsonUtil shows
					// the server's error for this response.
					if (JsonUtil.isSuccess(obj)) { 
						setResult(RESULT_OK);
						ActivityUtil.finish(EditScheduleActivity.this);
					} else {
						JsonUtil.toastWrongMsg(EditScheduleActivity.this, obj);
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
					// If the failure body is missing or has no "message", the exception is caught
					// and just logged, so no toast appears.
					JSONObject obj2 = new JSONObject(new String(responseBody));

					String msg = obj2.getString("message");
					EditScheduleActivity.this.toast(msg);
				} catch (Exception e) {
					e.printStackTrace();

				}

			}

		});
	}
	
	/**
	 * Posts the edited content and timestamp, sending customer_id as the fixed value "1" on every
	 * save.
	 */
	private void changetData() {
		String content = et_content.getText().toString().trim();
		// This local shadows the field date and holds the full text of tv_sche_date: either the
		// prefilled time or a picked "yyyy-MM-dd H:mm:00" value.
		String date = tv_sche_date.getText().toString().trim();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workspace.example/apis/schedule/edit-schedule";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("customer_id", "1");
		params.put("schedule_id", id);
		params.put("apply_date", date);
		params.put("content", content);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				dlg.dismiss();

				try {

					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) { 
						setResult(RESULT_OK);
						ActivityUtil.finish(EditScheduleActivity.this);
					} else {
						JsonUtil.toastWrongMsg(EditScheduleActivity.this, obj);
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
					JSONObject obj2 = new JSONObject(new String(responseBody));
					String msg = obj2.getString("message");
					EditScheduleActivity.this.toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// Unlike delete, a save failure with no readable message still tells the user
					// through a generic save-failed toast.
					EditScheduleActivity.this.toast("保存失败");

				}

			}

		});
	}

	/**
	 * Confirmation dialog: the left button only closes it, while the right one starts the delete
	 * request and then closes it. The request keeps running after the dialog is gone.
	 */
	private void dialogDetele() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title); 
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right); 
		tv_title.setText("确定删除吗");
		 

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show(); 
 
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
 
		});

		tv_right.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View view) {  
				deletetData();
				dialog.cancel();
			}
		});
	}
	
	/**
	 * Exit confirmation: the right button sets RESULT_OK and finishes without sending any edits.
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
 
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
 
		});

		tv_right.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View view) {  
				setResult(RESULT_OK);
 				finish();
 				dialog.cancel();
			}
		});
	}
 
	/**
	 * The back key goes through the same exit confirmation instead of closing the screen right
	 * away.
	 */
	public void onBackPressed() {
		dialog();
	}
	/**
	 * Called on every dictation start; clearing "params" first drops settings from earlier
	 * sessions before they are applied again.
	 */
	public void setParam() {
		// 清空参数
		mIat.setParameter("params", null);

		// 设置听写引擎
		mIat.setParameter("engine_type", "cloud");
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");

		String lag = mSharedPreferences.getString("iat_language_preference",
				"mandarin");
		// Any stored value other than "en_us" counts as a Chinese accent, so the default
		// "mandarin" sets language zh_cn with accent mandarin.
		if (lag.equals("en_us")) {
			// 设置语言
			mIat.setParameter("language", "en_us");
		} else {
			// 设置语言
			mIat.setParameter("language", "zh_cn");
			// 设置语言区域
			mIat.setParameter("accent", lag);
		}

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter("vad_bos", mSharedPreferences.getString(
				"iat_vadbos_preference", "4000"));

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		mIat.setParameter("vad_eos", mSharedPreferences.getString(
				"iat_vadeos_preference", "1000"));

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter("asr_ptt", mSharedPreferences.getString(
				"iat_punc_preference", "1"));

		// 设置音频保存路径,设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
   		mIat.setParameter("audio_format","wav"); 
 		// Each session's audio is written to this fixed path under external storage.
 		mIat.setParameter("asr_audio_path",
				Environment.getExternalStorageDirectory() + "/msc/iat.wav");
	}

	/**
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() { 
		@Override
		public void onInit(int code) { 
 			// Code 0 means the recognizer started up; any other code is shown to the user.
 			if (code != 0) {
                showTip("初始化失败，错误码："+code);
            } 
		}
	};
	   //释放资源
    @Override
    protected void onDestroy() {
        // mIat is created in onCreate, so it exists here; cancel stops any session in progress
        // before destroy frees it.
        super.onDestroy();
        // 退出时释放连接
        mIat.cancel();
        mIat.destroy();
    }
    
    @Override
    protected void onResume() {
        //移动数据统计分析
        FlowerCollector.onResume(EditScheduleActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        //移动数据统计分析
        FlowerCollector.onPause(EditScheduleActivity.this);
        super.onPause();
    }


	/**
	 * Clears earlier segments and reapplies the parameters, then uses either the recognizer dialog
	 * (the pref default is true) or headless listening. Both paths send results to printResult.
	 */
	void goSpeech() {
		FlowerCollector.onEvent(EditScheduleActivity.this, "iat_recognize");

		mIatResults.clear();
		// 设置参数
		setParam();
		boolean isShowDialog = mSharedPreferences.getBoolean(
				getString(R.string.pref_key_iat_show), true);
		if (isShowDialog) {
			// 显示听写对话框
			mIatDialog.setListener(mRecognizerDialogListener);
			mIatDialog.show();
			showTip(getString(R.string.text_begin));
		} else {
			// 不显示听写对话框
			ret = mIat.startListening(mRecognizerListener);
			// startListening returns 0 when recording started; any other value is shown as an
			// error code.
			if (ret != 0) {
				showTip("听写失败,错误码：" + ret);
			} else {
				showTip(getString(R.string.text_begin));
			}
		}
	}
    
    /**
     * 听写监听器。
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
        	// Fires again and again while the user speaks, updating the toast with the current
        	// volume each time.
        	showTip("当前正在说话，音量大小：" + volume);
        	
       }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
          
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }

    };

    private void printResult(RecognizerResult results) {
    	
		// Extracts the recognized words from this result's JSON.
		String text = JsonParser.parseIatResult(results.getResultString());
		
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// If parsing fails, sn stays null and the segment is stored under a null key.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
 
		mIatResults.put(sn, text);
		
		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		} 
		// Only the newest segment is appended, with no space, to the trimmed existing text: "Meet"
		// followed by "client" becomes "Meetclient".
		et_content.setText(et_content.getText().toString().trim()+text); 
		// Moves the cursor to the end so the user can keep typing after the dictated text.
		et_content.setSelection(et_content.length());
	}

    private void showTip(final String str) {
        // Replacing the text of the shared toast means rapid calls such as volume updates
        // overwrite one message instead of piling up.
        mToast.setText(str);
        mToast.show();
    }

}
