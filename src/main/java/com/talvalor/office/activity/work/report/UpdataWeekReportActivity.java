/*
 * Lets the user edit or delete an existing weekly report identified by the reportID intent extra,
 * reusing the add-week-report layout with the delete button and character counters made visible.
 * On creation it fetches the report detail to fill the two date labels and three text fields. It
 * also fetches the user's department, then that department's leaders, to show as the report
 * recipient. Submitting or deleting sends a GET request and, on success, finishes with RESULT_OK
 * and a flag extra of "1" for an edit or "2" for a deletion. Each text field can also be filled by
 * cloud speech dictation, where the shared num field picks the field that receives the text, and
 * three text watchers keep the counters in step with the field lengths.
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
import android.widget.EditText;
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

/**
 * 编辑周报所需参数： reportID
 */
public class UpdataWeekReportActivity extends BaseActivity {
	private TextView tv_title, tv_goback, tv_edit, tv_sDate, tv_eDate,
			tv_reportObject, tv_num01, tv_num02, tv_num03;
	private EditText et_01, et_02, et_03;
	/**
	 * Id of the report being edited, sent as id by the detail, edit and delete requests; it is
	 * null when the intent carries no such extra.
	 */
	String reportID = "";
	/**
	 * Last dates picked in the start and end pickers; each pick overwrites year, month and day of
	 * these calendars before they are formatted.
	 */
	protected Calendar mSDate = Calendar.getInstance();
	protected Calendar mEDate = Calendar.getInstance();
	/**
	 * Values returned by DateUtil.DateToLong for the picked dates; submit sends the label text,
	 * not these values.
	 */
	String sDateStr = "";
	String eDateStr = "";
	List<AddDayReportActivity.Item> reportObjeceList = new ArrayList<AddDayReportActivity.Item>();
	/**
	 * Offset added to the text length in every counter; with 0, a field holding 12 characters
	 * shows 12.
	 */
	private int mixNumber = 0;

	/**
	 * initEvent attaches the text watchers before load fills the fields, so the counters also
	 * follow the loaded text. load and loadUserInfo only start asynchronous requests, so
	 * initSpeech runs before either response arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_week_report);
		reportID = getIntent().getStringExtra("reportID");
		initView();
		initEvent();
		load();
		loadUserInfo();
		initSpeech();
	}

	private void initView() {
		doTitle();
		tv_reportObject = (TextView) findViewById(R.id.tv_reportObject);
		tv_sDate = (TextView) findViewById(R.id.tv_sdate);
		tv_eDate = (TextView) findViewById(R.id.tv_edate);
		et_01 = (EditText) findViewById(R.id.et_01);
		et_02 = (EditText) findViewById(R.id.et_02);
		et_03 = (EditText) findViewById(R.id.et_03);
		// The counters start at 0 until the detail response sets them to the loaded lengths.
		findViewById(R.id.btn_del).setVisibility(View.VISIBLE);
		tv_num01 = (TextView) findViewById(R.id.tv_num01);
		tv_num01.setVisibility(View.VISIBLE);
		tv_num01.setText("0");
		tv_num02 = (TextView) findViewById(R.id.tv_num02);
		tv_num02.setVisibility(View.VISIBLE);
		tv_num02.setText("0");
		tv_num03 = (TextView) findViewById(R.id.tv_num03);
		tv_num03.setVisibility(View.VISIBLE);
		tv_num03.setText("0");
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("编辑周报");
		tv_goback = (TextView) findViewById(R.id.titlebar_left_Txt);
		tv_goback.setVisibility(View.VISIBLE);
		tv_edit = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_edit.setVisibility(View.VISIBLE);
		tv_edit.setText(R.string.submit);
	}

	private void initEvent() {
		// The title-bar back asks for confirmation with type 1 instead of leaving at once, the
		// same as the system back key.
		tv_goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog(1);
			}
		});
		tv_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				submit();
			}
		});
		et_01.addTextChangedListener(mTextwatcher01);
		et_02.addTextChangedListener(mTextwatcher02);
		et_03.addTextChangedListener(mTextwatcher03);
	}

	/**
	 * First step of a two-request chain: a failure here is silent and leaves the recipient label
	 * empty, while success passes the department id on to loadLeader. This request times out after
	 * 5000 ms.
	 */
	private void loadUserInfo() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.workhub.example/apis/common/get-my-info";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						// result holds a JSON object encoded as a string, so it is read with
						// getString and parsed a second time.
						JSONObject o = new JSONObject(obj.getString("result"));
						loadLeader(o.getString("department"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Shows the leaders returned for the department as the report recipient; this client keeps the
	 * library's default timeout, and a network failure is toasted.
	 */
	private void loadLeader(String deptID) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workhub.example/apis/common/get-my-leader";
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
						// Turns the JSON array text into a plain list by dropping brackets and
						// quotes, so ["x","y"] becomes x,y; a quote inside a name is removed as
						// well.
						tv_reportObject.setText(json.replace("[", "")
								.replace("]", "").replace("\"", ""));
					} else {
						JsonUtil.toastWrongMsg(UpdataWeekReportActivity.this,
								obj);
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
	 * Fetches the report and fills the form through setData; the progress dialog stays up until
	 * either callback dismisses it.
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workhub.example/apis/work-report/detail-report";
		params.put("id", reportID);
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog
				.show(UpdataWeekReportActivity.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						// A missing key makes setData throw; the catch below only logs it, so the
						// fields set before that key keep their values.
						setData(obj);
					} else {
						JsonUtil.toastWrongMsg(UpdataWeekReportActivity.this,
								obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * As in loadUserInfo, result is a string parsed again. The keys summary, plain and advice fill
	 * the first, second and third fields. Setting the text fires the watchers, and the counters
	 * are then set directly to the same lengths.
	 */
	private void setData(JSONObject obj) throws Exception {
		JSONObject o = new JSONObject(obj.getString("result"));
		tv_sDate.setText(o.getString("begin_date"));
		tv_eDate.setText(o.getString("end_date"));
		et_01.setText(o.getString("summary"));
		et_02.setText(o.getString("plain"));
		et_03.setText(o.getString("advice"));
		tv_num01.setText(String.valueOf(o.getString("summary").length()));
		tv_num02.setText(String.valueOf(o.getString("plain").length()));
		tv_num03.setText(String.valueOf(o.getString("advice").length()));
	}

	/**
	 * Checks start date, end date and summary in that order and toasts only the first one that is
	 * empty; the second and third fields may be empty. All values are trimmed before sending, and
	 * content is always sent as an empty string.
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
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://app.workhub.example/apis/work-report/edit-report";
			params.put("id", reportID);
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("begin_date", startDate);
			params.put("end_date", endDate);
			params.put("summary", summary);
			params.put("plain", plain);
			params.put("advice", advice);
			params.put("content", "");
			final ProgressDialog dlg = ProgressDialog
					.show(UpdataWeekReportActivity.this, "", "请稍等");
			// The edit goes out as a GET, with every field as a query parameter.
			client.get(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {
					dlg.dismiss();
					toast("请检查网络");
				}

				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(arg2));
						// The server message is passed to toastWrongMsg before the success check,
						// so it is called on both outcomes.
						JsonUtil.toastWrongMsg(UpdataWeekReportActivity.this,
								obj);
						if (JsonUtil.isSuccess(obj)) {
							Intent intent = new Intent();
							// Flag 1 tells the caller the report was edited; del uses 2 for a
							// deletion.
							intent.putExtra("flag", "1");
							setResult(RESULT_OK, intent);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Seeds the picker from the label when it holds more than four characters, otherwise from
	 * today. Such a label must split on dashes into three numbers, or parsing throws.
	 */
	private void showStartDate() {
		Calendar today = Calendar.getInstance();
		String exsits_time = tv_sDate.getText().toString().trim();
		int year = 0;
		int month = 0;
		int day = 0;
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		// The label month counts from one and the picker month from zero, so a label month of 03
		// is passed as 2. A zero year, month or day, left when the label was too short, falls back
		// to today's value.
		DatePickerDialog dlg = new DatePickerDialog(
				UpdataWeekReportActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						mSDate.set(Calendar.YEAR, year);
						mSDate.set(Calendar.MONTH, monthOfYear);
						mSDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						// Locale.US keeps the digits ASCII, so the label stays in the yyyy-MM-dd
						// form that this picker parses back and submit sends.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						String date = sdf.format(mSDate.getTime());
						sDateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
						tv_sDate.setText(date);
					}
				}, (year == 0 ? today.get(Calendar.YEAR) : year),
				(month == 0 ? today.get(Calendar.MONTH) : month - 1),
				(day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day));
		dlg.show();
	}

	/**
	 * Same steps as showStartDate, but for the end label and mEDate.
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
		DatePickerDialog dlg = new DatePickerDialog(
				UpdataWeekReportActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						mEDate.set(Calendar.YEAR, year);
						mEDate.set(Calendar.MONTH, monthOfYear);
						mEDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						String date = sdf.format(mEDate.getTime());
						eDateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
						tv_eDate.setText(date);
					}
				}, (year == 0 ? today.get(Calendar.YEAR) : year),
				(month == 0 ? today.get(Calendar.MONTH) : month - 1),
				(day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day));
		dlg.show();
	}

	/**
	 * Deletes the report, sending only its id and the company id; on success it finishes with flag
	 * 2.
	 */
	private void del() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workhub.example/apis/work-report/delete-report";
		params.put("id", reportID);
		params.put("company_id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog
				.show(UpdataWeekReportActivity.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					JsonUtil.toastWrongMsg(UpdataWeekReportActivity.this, obj);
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
		});
	}

	/**
	 * Builds a two-button confirmation: type 1 confirms leaving and type 2 confirms deletion. The
	 * left button only cancels. For any other type the title keeps its layout text and the right
	 * button does nothing.
	 */
	private void dialog(final int type) {
		View view = View.inflate(UpdataWeekReportActivity.this,
				R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		if (1 == type) {
			tv_title.setText(R.string.determine_edit);
		} else if (2 == type) {
			tv_title.setText(R.string.determine_delete);
		}
		final Dialog dialog = new Dialog(UpdataWeekReportActivity.this,
				R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (1 == type) {
					// Leaving submits nothing, so any edits in the fields are discarded.
					finish();
					dialog.cancel();
				} else if (2 == type) {
					del();
					dialog.cancel();
				}
			}
		});
	}

	/**
	 * The system back key goes through the same confirmation as the title-bar back.
	 */
	@Override
	public void onBackPressed() {
		dialog(1);
	};

	/**
	 * Dispatches clicks by view id. Each speak button stores in num which field to fill before
	 * starting dictation, because printResult reads num when results arrive.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_del:
			dialog(2);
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

	private Toast mToast;
	private SharedPreferences mSharedPreferences;
	/**
	 * mIat listens without any UI and mIatDialog uses the library's dialog; goSpeech picks one of
	 * them from a preference.
	 */
	private SpeechRecognizer mIat;
	private RecognizerDialog mIatDialog;
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	/**
	 * Engine type passed to the recognizer by setParam.
	 */
	private String mEngineType = "cloud";
	ApkInstaller mInstaller;

	/**
	 * Creates both recognizers with mInitListener, plus the shared Toast used by showTip. It must
	 * run before goSpeech, setParam, showTip or onDestroy, which all use these fields.
	 */
	private void initSpeech() {
		// 初始化识别对象
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);

		// 初始化听写Dialog
		mIatDialog = new RecognizerDialog(this, mInitListener);

		mSharedPreferences = getSharedPreferences("com.iflytek.setting",
				MODE_PRIVATE);
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		mInstaller = new ApkInstaller(this);

	}

	/**
	 * Clears earlier parameters first, so each dictation starts from the same base. If the
	 * language preference is en_us, English is used; any other value selects Chinese with that
	 * value as the accent, mandarin by default. Timeouts and punctuation come from the same
	 * preference file, with defaults of 4000 ms, 1000 ms and punctuation on.
	 */
	public void setParam() {
		// 清空参数
		mIat.setParameter(SpeechConstant.PARAMS, null);
		// 设置听写引擎
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
		// 设置返回结果格式
		mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

		String lag = mSharedPreferences.getString("iat_language_preference",
				"mandarin");
		if (lag.equals("en_us")) {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			// 设置语言区域
			mIat.setParameter(SpeechConstant.ACCENT, lag);
		}

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter(SpeechConstant.VAD_BOS,
				mSharedPreferences.getString("iat_vadbos_preference", "4000"));

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		mIat.setParameter(SpeechConstant.VAD_EOS,
				mSharedPreferences.getString("iat_vadeos_preference", "1000"));

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter(SpeechConstant.ASR_PTT,
				mSharedPreferences.getString("iat_punc_preference", "1"));

		// 设置音频保存格式和路径
		mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		// The audio of each dictation is written as msc/iat.wav under external storage.
		mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment
				.getExternalStorageDirectory() + "/msc/iat.wav");
	}

	/**
	 * Used when the dictation dialog is hidden. Each callback reports through showTip, including
	 * every volume change, and every result segment goes to printResult.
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
			showTip("当前正在说话，音量大小：" + volume);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};
	/**
	 * Used when the dictation dialog is shown; only results and errors are handled here.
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
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			// Any code other than success is shown with its number; initialization is not retried.
			if (code != ErrorCode.SUCCESS) {
				showTip("初始化失败，错误码：" + code);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Cancels any dictation in progress before the recognizer is destroyed.
		super.onDestroy();
		// 退出时释放连接
		mIat.cancel();
		mIat.destroy();
	}

	@Override
	protected void onResume() {
		// FlowerCollector is told of resume and pause before the superclass handles them.
		FlowerCollector.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		FlowerCollector.onPause(this);
		super.onPause();
	}

	/**
	 * Return code of the last startListening call.
	 */
	int ret = 0;// 函数调用返回值
	/**
	 * Target field for dictation: 0, 1 and 2 select et_01, et_02 and et_03.
	 */
	int num = 0;

	/**
	 * Starts one dictation: it clears the earlier segments, applies the parameters, then either
	 * shows the dialog or listens directly, depending on a preference that defaults to the dialog.
	 * Only the direct path checks the start code.
	 */
	void goSpeech() {
		FlowerCollector.onEvent(this, "iat_recognize");

		mIatResults.clear();
		// 设置参数
		setParam();

		// 判断是否显示听写Dialog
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
			if (ret != ErrorCode.SUCCESS) {
				showTip("听写失败,错误码：" + ret);
			} else {
				showTip(getString(R.string.text_begin));
			}
		}
	}

	/**
	 * Appends each recognized segment to the field chosen by num, after trimming that field's
	 * current text, then moves the cursor to the end. For example, field text "abc " and segment
	 * "de" give "abcde".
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

		// The segment is stored under its sn; if the result is not valid JSON, sn stays null and
		// the LinkedHashMap keeps it under a null key.
		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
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
	 * One Toast is reused, so a new tip replaces the text of the one on screen rather than
	 * queueing behind it.
	 */
	private void showTip(String str) {
		mToast.setText(str);
		mToast.show();
	}

	/**
	 * Keeps tv_num01 equal to mixNumber plus the length of et_01. temp holds the text seen in
	 * onTextChanged; once that passes the limit, the character before the cursor is deleted, the
	 * text is set again and the cursor restored.
	 */
	TextWatcher mTextwatcher01 = new TextWatcher() {
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// 实时显示
			temp = s;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {
			/** 得到输入的中英文字符组合 */
			int num = mixNumber + s.length();

			tv_num01.setText(num + "");
			editStart = et_01.getSelectionStart();
			editEnd = et_01.getSelectionEnd();
			if (temp.length() > 100000000) {
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				// setText inside afterTextChanged fires this watcher again, which recounts the
				// shortened text.
				et_01.setText(s);
				et_01.setSelection(tempSelection);
			}

		}
	};
	/**
	 * Same steps as mTextwatcher01, applied to et_02 and tv_num02.
	 */
	TextWatcher mTextwatcher02 = new TextWatcher() {
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// 实时显示
			temp = s;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {
			/** 得到输入的中英文字符组合 */
			int num = mixNumber + s.length();

			tv_num02.setText(num + "");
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
	 * Same steps as mTextwatcher01, applied to et_03 and tv_num03.
	 */
	TextWatcher mTextwatcher03 = new TextWatcher() {
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// 实时显示
			temp = s;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {
			/** 得到输入的中英文字符组合 */
			int num = mixNumber + s.length();

			tv_num03.setText(num + "");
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
}
