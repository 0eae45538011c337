/*
 * Builds the screen for writing and submitting a weekly work report: a start date, an end date,
 * three text sections, and speech dictation into any section. onCreate wires the views, click
 * handlers and text watchers. It then fetches the user's department and, from it, the leader shown
 * as the report recipient, and finally prepares the speech recognizer. Date pickers fill the two
 * date labels, each watcher keeps a character count under its section, and dictation results are
 * appended to whichever section the field num selects. Submitting sends the dates and section
 * texts to the server; on a success reply it broadcasts a "home" intent and closes with RESULT_OK.
 */
package com.talvalor.office.activity.work.report;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.iflytek.util.ApkInstaller;
import com.talvalor.office.util.iflytek.util.JsonParser;
import com.talvalor.office.view.TextViewContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AddWeekReportActivity extends BaseActivity {
   
	private TextView tv_title;
	private TextView tv_goback;
	private TextView tv_edit;
	/** 上报类型：2 为周报 */
	String type = "2";
	
	private TextView tv_reportObject;
	private TextView tv_sDate;
	private TextView tv_eDate;
	private TextViewContent et_01;
	private TextViewContent et_02;
	private TextViewContent et_03;
	private TextView tv_num01;
	private TextView tv_num02;
	private TextView tv_num03;

	/**
	 * Hold the picked start and end dates; each picker callback overwrites year, month and day on
	 * its own calendar before formatting it.
	 */
	protected Calendar mSDate = Calendar.getInstance();
	protected Calendar mEDate = Calendar.getInstance();
	
	String sDateStr = "";
	String eDateStr = "";
	
	List<AddDayReportActivity.Item> reportObjeceList = new ArrayList<AddDayReportActivity.Item>();
	private int mixNumber = 0;                            //改变之前的字符串个数  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_week_report);
		initView();
		initEvent();
		loadUserInfo();
		initSpeech();
	}
	
	//语音
	private SpeechRecognizer mIat;
	// 语音听写UI
	private RecognizerDialog mIatDialog;
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	private SharedPreferences mSharedPreferences;
	// Toast
	private Toast mToast;
	// 引擎类型
	private String mEngineType = "cloud";
	/**
	 * Creates the recognizer, the dictation dialog, the settings store and the shared toast used
	 * by showTip. setParam and goSpeech both read mSharedPreferences, so this must run before any
	 * dictation starts, which is why onCreate calls it.
	 */
	private void initSpeech() {
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		mIatDialog = new RecognizerDialog(this, mInitListener);
		mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
		
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		mInstaller = new ApkInstaller(this);
	}
	
	/**
	 * Watcher for the first section; the second and third watchers repeat this logic for their own
	 * field and counter.
	 */
	TextWatcher mTextwatcher = new TextWatcher() {
 
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			 // Remembers the current text so afterTextChanged can check its length against the
			 // limit.
			 temp = s;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		private CharSequence temp;//当前文本  
		private int editStart;//光标开始位置  
		private int editEnd;//光标结束位置  
		
		@Override
		public void afterTextChanged(Editable s) {
			// The label shows mixNumber plus the current length, so with mixNumber at 0 a
			// 12-character section reads "12 字".
			int num = mixNumber + s.length();
			tv_num01.setText(num + " 字");
			
			editStart = et_01.getSelectionStart();  
            editEnd = et_01.getSelectionEnd();  
            	
        // Past the 100000000-character limit, the character just before the cursor is removed, the
        // shortened text is written back, and the cursor is put back at the old start index.
        if (temp.length() > 100000000) {                  
      	  s.delete(editStart - 1, editEnd);  
      	  int tempSelection = editStart;  
      	  et_01.setText(s);  
      	  et_01.setSelection(tempSelection);  
        }  
      
        }
	};
	
	/**
	 * Same counting and trimming as the first watcher, applied to the second section and its
	 * counter label.
	 */
	TextWatcher mTextwatcher02 = new TextWatcher() {
		 
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			 temp = s;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		private CharSequence temp;//当前文本  
		private int editStart;//光标开始位置  
		private int editEnd;//光标结束位置  
		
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
	};
	
	/**
	 * Same counting and trimming as the first watcher, applied to the third section and its
	 * counter label.
	 */
	TextWatcher mTextwatcher03 = new TextWatcher() {
		 
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			 temp = s;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		private CharSequence temp;//当前文本  
		private int editStart;//光标开始位置  
		private int editEnd;//光标结束位置  
		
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
       
	};
	
	
	/**
	 * The counters are set visible at "0 字" here because the watchers only update them once the
	 * text changes.
	 */
	private void initView() {
		doTitle();
		tv_reportObject = (TextView) findViewById(R.id.tv_reportObject);
		tv_sDate = (TextView) findViewById(R.id.tv_sdate);
		tv_eDate = (TextView) findViewById(R.id.tv_edate);
		
		et_01 = (TextViewContent) findViewById(R.id.et_01);
		et_02 = (TextViewContent) findViewById(R.id.et_02);
		et_03 = (TextViewContent) findViewById(R.id.et_03);
		
		tv_num01 = (TextView) findViewById(R.id.tv_num01);
		tv_num01.setVisibility(View.VISIBLE);
		tv_num01.setText("0 字");
		tv_num02 = (TextView) findViewById(R.id.tv_num02);
		tv_num02.setVisibility(View.VISIBLE);
		tv_num02.setText("0 字");
		tv_num03 = (TextView) findViewById(R.id.tv_num03);
		tv_num03.setVisibility(View.VISIBLE);
		tv_num03.setText("0 字");
		
		// The flag is cleared before the guide overlay is shown, so the overlay appears only on
		// the first open of this screen; tapping img_guide hides it again.
		if (SharedPrefUtil.getFirstUseReport()) {
			SharedPrefUtil.setFirstUseReport(false);
			
			findViewById(R.id.ll_guide).setVisibility(View.VISIBLE);
		}
	}
	/**
	 * In the title bar, the left text acts as back and the right text is relabelled as the submit
	 * button.
	 */
	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("新增周报");
		tv_goback = (TextView) findViewById(R.id.titlebar_left_Txt);
		tv_goback.setVisibility(View.VISIBLE);
		tv_edit = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_edit.setVisibility(View.VISIBLE);
		tv_edit.setText(R.string.submit);
	}
	
	/**
	 * The back text opens the exit confirmation instead of closing directly, while the submit text
	 * runs validation and upload.
	 */
	private void initEvent() {
		tv_goback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog();
			}
		});
		
		tv_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submit();
			}

		});
	
		et_01.addTextChangedListener(mTextwatcher);
		et_02.addTextChangedListener(mTextwatcher02);
		et_03.addTextChangedListener(mTextwatcher03);
	}
	
	/**
	 * First of two chained requests: it asks for the current user's info with a 5-second timeout
	 * and passes the returned department id to loadLeader. A failed request or a non-success reply
	 * does nothing, so the report-object label keeps its layout text.
	 */
	private void loadUserInfo() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5 * 1000);
		RequestParams params = new RequestParams();
		String url = "http://app.report-server.example/apis/common/get-my-info";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
		            	JSONObject obj = new JSONObject(new String(arg2));
		            	if (JsonUtil.isSuccess(obj)) {
		            		// The result field is itself a JSON string, so it is parsed a second
		            		// time before department is read.
		            		JSONObject o = new JSONObject(obj.getString("result"));
		            		loadLeader(o.getString("department"));
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {

			}
		});
	}
	/**
	 * Fetches the leader for the given department and shows it as the report recipient. A
	 * non-success reply is passed to JsonUtil.toastWrongMsg, and a network failure shows a
	 * check-network toast.
	 */
	private void loadLeader(String deptID) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.report-server.example/apis/common/get-my-leader";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("department_id", deptID);
		params.put("company_id", SharedPrefUtil.getCompID());
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
		            	JSONObject obj = new JSONObject(new String(arg2));
				     if (JsonUtil.isSuccess(obj)) {
		    	    		String json = obj.getString("result");
		    	    		// Strips brackets and double quotes from the raw result string, so
		    	    		// ["A","B"] is displayed as A,B.
		    	    		tv_reportObject.setText(json.replace("[", "").replace("]", "").replace("\"", ""));
		            	} else {
						JsonUtil.toastWrongMsg(AddWeekReportActivity.this, obj);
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
	/**
	 * Checks start date, end date and summary in that order and toasts only for the first empty
	 * one; the plan and advice sections may be left empty. All values are trimmed before checking
	 * and sending.
	 */
	private void submit() {
		String startDate = tv_sDate.getText().toString().trim();
		String endDate = tv_eDate.getText().toString().trim();
		String summary = et_01.getText().toString().trim();
		String plain = et_02.getText().toString().trim();
		String advice = et_03.getText().toString().trim();
		
		if (TextUtils.isEmpty(startDate)) {
			toast("请选择开始日期");
		} else if (TextUtils.isEmpty(endDate)) {
			toast("请选择结束日期");
		} else if (TextUtils.isEmpty(summary)) {
			toast("请输入本周工作总结");
		} else {
			// The num sent to the server counts only the trimmed summary, so a summary of "  done
			// " gives 4.
			int num = summary.length();
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://app.report-server.example/apis/work-report/add-work-report";
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("report_type", type);
			params.put("begin_date", startDate);
			params.put("end_date", endDate);
			params.put("summary", summary);
			params.put("plain", plain);
			params.put("advice", advice);
			params.put("num", num + "");
			
			// The progress dialog is dismissed in both callbacks, so it closes whether the request
			// succeeds or fails.
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			
			client.get(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					dlg.dismiss();
					try {
			            	JSONObject obj = new JSONObject(new String(arg2));
			            	// The reply goes to JsonUtil.toastWrongMsg before the success check;
			            	// only a success reply triggers the broadcast, the result code and
			            	// finishing below.
			            	JsonUtil.toastWrongMsg(AddWeekReportActivity.this, obj);
			            	if (JsonUtil.isSuccess(obj)) {
			            		Intent intent = new Intent("home");
								sendBroadcast(intent);
								setResult(RESULT_OK);
								ActivityUtil.finish(AddWeekReportActivity.this);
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
	
	/**
	 * Opens a date picker seeded from the current start-date text, or from today when the label
	 * holds 4 characters or fewer.
	 */
	private void showStartDate() {
		Calendar today = Calendar.getInstance();
		
		String exsits_time = tv_sDate.getText().toString().trim();
		int year = 0;
		int month = 0;
		int day = 0;
		// Existing text is split on "-" into year, month and day. The month is reduced by one
		// below because the picker counts months from 0, so "03" opens on picker month 2.
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				mSDate.set(Calendar.YEAR, year);
				mSDate.set(Calendar.MONTH, monthOfYear);
				mSDate.set(Calendar.DATE, dayOfMonth);
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				String date = sdf.format(mSDate.getTime());
				// sDateStr receives DateUtil.DateToLong of the formatted date, while the label and
				// the submitted begin_date use the yyyy-MM-dd text itself.
				sDateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
				
				tv_sDate.setText(date);
			}
		}, year == 0 ? today.get(Calendar.YEAR) : year,
						   month == 0 ? today.get(Calendar.MONTH) : (month - 1),
						   day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}
	
	/**
	 * Mirror of showStartDate for the end date, writing mEDate, eDateStr and the end-date label.
	 */
	private void showEndDate() {
		Calendar today = Calendar.getInstance();
		
		String exsits_time = tv_eDate.getText().toString().trim();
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
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				mEDate.set(Calendar.YEAR, year);
				mEDate.set(Calendar.MONTH, monthOfYear);
				mEDate.set(Calendar.DATE, dayOfMonth);
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				String date = sdf.format(mEDate.getTime());
				eDateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
				
				tv_eDate.setText(date);
			}
		}, year == 0 ? today.get(Calendar.YEAR) : year,
						   month == 0 ? today.get(Calendar.MONTH) : (month - 1),
						   day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}
	
	/**
	 * 退出编辑提示
	 */
	private void dialog(){
		 // Builds the exit confirmation from dialog_del. The left button only closes the dialog,
		 // and the right button finishes the activity and then cancels the dialog.
		 View view = View.inflate(this, R.layout.dialog_del, null);
		 TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		 Button tv_left = (Button) view.findViewById(R.id.tv_left);
		 Button tv_right = (Button)view.findViewById(R.id.tv_right);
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
		 tv_right.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			AddWeekReportActivity.this.finish();
			dialog.cancel();
		}
	});
	}
	
	@Override
	public void onBackPressed() {
		// The back key goes through the same confirmation as the title-bar back text, so neither
		// path drops typed text without asking.
		dialog();
	}
	
	/**
	 * Handles taps on the speaker icons, the guide and the date rows. Each speaker icon sets num
	 * to 0, 1 or 2 before goSpeech, so printResult knows which section receives the text.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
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
		case R.id.ll_sdate:
			showStartDate();
			break;
		case R.id.ll_edate:
			showEndDate();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Applies recognizer settings from the preferences file, using defaults when a key is missing.
	 * The language is en_us for "en_us"; otherwise it is zh_cn with the stored value (default
	 * "mandarin") as accent. vad_bos and vad_eos default to 4000 and 1000, and punctuation
	 * defaults to "1".
	 */
	public void setParam() {
		mIat.setParameter("params", null);
		// 设置引擎
		mIat.setParameter("engine_type", "cloud");
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");
		String lag = mSharedPreferences.getString("iat_language_preference",
				"mandarin");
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
		mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "4000"));
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		mIat.setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference", "1000"));
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter("asr_ptt", mSharedPreferences.getString("iat_punc_preference", "1"));
		// 设置音频保存格式和路径

		mIat.setParameter("audio_format","wav");
		// Recorded audio is saved as a WAV file, msc/iat.wav, under external storage.
		mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
		
	}
	
	@Override
	protected void onDestroy() {
		// Cancels any running dictation before destroying the recognizer created in initSpeech.
		super.onDestroy();
		// 退出时释放连接
		mIat.cancel();
		mIat.destroy();
	}
	
	@Override
	protected void onResume() {
		// Resume and pause are reported to FlowerCollector before the superclass calls, pairing it
		// with this screen's lifecycle.
		FlowerCollector.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		FlowerCollector.onPause(this);
		super.onPause();
	}
	
	/**
	 * ret keeps the last startListening return value; num selects the target section (0, 1 or 2)
	 * and is read by printResult.
	 */
	int ret = 0; // 函数调用返回值
	int num = 0;
	/**
	 * Clears earlier segments and reapplies settings on each call. It then shows the dictation
	 * dialog (preference default true) or listens without UI; a non-zero return from
	 * startListening is shown as an error code instead of the start tip.
	 */
	void goSpeech(){
		FlowerCollector.onEvent(this, "iat_recognize");
		mIatResults.clear();
		// 设置参数
		setParam();
		// 是否显示听写对话框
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
		// Callbacks for listening without the dialog: each event is reported through showTip, and
		// each result goes to printResult whatever isLast says.
		@Override
		public void onBeginOfSpeech() {
			// 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
			showTip("开始说话");
		}

		@Override
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

		@Override
		public void onEndOfSpeech() {
			// 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
			showTip("结束说话");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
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
	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
		// Dialog callbacks send results to the same printResult as the listener without UI, and
		// errors to showTip.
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
	/**
	 * 应用安装管理类
	 */
	ApkInstaller mInstaller ;
	/**
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			// Any non-zero init code is shown to the user as an initialisation failure, with the
			// code.
			if (code != 0) {
				showTip("初始化失败，错误码：" + code);
			}
		}
	};
	
	/**
	 * Each result segment is parsed to text and also read for its sn field. If that JSON cannot be
	 * parsed, sn stays null, which the LinkedHashMap accepts as a key. Segments are kept in
	 * arrival order, and a repeated sn replaces the earlier text.
	 */
	private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());

		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		
		// Only the current segment's text is appended, after trimming the section's existing text,
		// and the cursor moves to the end. A num outside 0 to 2 drops the text.
		if (num == 0) {
			et_01.setText(et_01.getText().toString().trim() + text);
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
	 * Reuses the single toast made in initSpeech and replaces its text, so successive tips update
	 * one message.
	 */
	private void showTip(final String str) {
		mToast.setText(str);
		mToast.show();
	}
}
