/*
 * Lets the user write a follow-up record for the customer named by the "customer_id" intent extra
 * and post it to the server. The note can be typed or dictated through the speech recognizer,
 * whose result fragments are appended to the note. The follow-up method comes from a fixed
 * seven-entry list, and the next contact time comes from a date picker followed by a time picker.
 * Up to three camera photos live in mList, which ends with an "add" placeholder tile whenever
 * fewer than three photos are held, and MyAdapter draws that list in the grid. The "完成" button
 * validates the form, uploads the fields and photo files in one multipart POST, and finishes with
 * RESULT_OK when the server reports success.
 */
package com.talvalor.office.activity.work.customer;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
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
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.BusinessLicenseActivity;
import com.talvalor.office.activity.my.manager.CompAddressActivity;
import com.talvalor.office.adapter.DialogSelectAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.PhotoBean;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.ImageUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.TimePickerDialogView;
import com.talvalor.office.util.bitmap.ImageFileCache;
import com.talvalor.office.util.iflytek.util.ApkInstaller;
import com.talvalor.office.util.iflytek.util.JsonParser;
import com.talvalor.office.view.mGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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
 *	添加客户跟进记录
 */
public class AddCusFollowRecordActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView tv_title,tv_right;
	private LinearLayout ll_goback;

	private LinearLayout ll_type,ll_nextDate;//跟进方式
	private TextView tv_type,tv_nextDate;
	private EditText et_note,et_addr;//备注
	private ImageView img_speak,img_addr;//语音
	private mGridView gv;
	
	private SpeechRecognizer mIat;
	private RecognizerDialog mIatDialog;
	/**
	 * Holds dictation fragments keyed by each result's "sn" field; the LinkedHashMap keeps them in
	 * arrival order, and goSpeech clears it before each new session.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	private SharedPreferences mSharedPreferences;
	private String mEngineType = "cloud";
	private Toast mToast;
	ApkInstaller mInstaller ;	//语音讯飞
	int ret = 0;// 函数调用返回值
	
	ViewGroup.LayoutParams para;
	int screenWidth;
	
	MyAdapter adapter;
	/**
	 * Entries with type "1" are the add-photo placeholder and entries with type "0" are real
	 * photos; flag "0" marks a local file and flag "1" marks a server path in img_url.
	 */
	List<PhotoBean> mList = new ArrayList<PhotoBean>();
	/**
	 * Running counter used to name camera files, so the first photo is saved as imgPath + "0.jpg",
	 * the next as "1.jpg", and so on; it must not change between launching the camera and handling
	 * its result.
	 */
	int number = 0;
	protected Calendar mDate = Calendar.getInstance();
	private static String PATH_IMAGE = BusinessLicenseActivity.PATH_IMAGE;
	/**
	 * Directory prefix with a trailing slash, so appending number + ".jpg" gives a full file path.
	 */
	private static String imgPath = PATH_IMAGE + "/";
	
	String dateStr = ""; 
	/**
	 * Used as the date picker's starting point, so the picker opens on the date this screen was
	 * created.
	 */
	Calendar today = Calendar.getInstance(); 
	private String date = "";
	private String str = "";
	String customer_id = "";
	/**
	 * Holds the key string of the chosen follow-up method; it stays empty until a choice is made,
	 * and submit refuses to post while it is empty.
	 */
	String typeID = "";//跟进方式
	private ArrayList<JsonUtil.Item> list = new ArrayList<JsonUtil.Item>(); 
	/**
	 * key and val are paired by index, so key "1" goes with the first label and key "7" with the
	 * last; initView turns each pair into a JsonUtil.Item for the selection dialog.
	 */
	String[] key = {"1"	,"2","3","4","5","6","7"};
	String[] val = {"电话","QQ","微信","上门拜访","邮件","短信","其他"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_cus_follow);
		// The extra must be set by the caller; submit sends it as "custorm_id" without checking
		// it.
		customer_id = getIntent().getStringExtra("customer_id");
		initView();
		initEvent();
		initData();
		initSpeech();
	}
	private void initView(){
		this.doTitle();
		ll_type = (LinearLayout) this.findViewById(R.id.ll_type);
		ll_nextDate = (LinearLayout) this.findViewById(R.id.ll_nextDate);
		tv_type = (TextView) this.findViewById(R.id.tv_type);
		tv_nextDate = (TextView) this.findViewById(R.id.tv_nextDate);
		et_note = (EditText) this.findViewById(R.id.et_note);
		et_addr = (EditText) this.findViewById(R.id.et_addr);
		img_speak = (ImageView) this.findViewById(R.id.img_speak);
		img_addr = (ImageView) this.findViewById(R.id.img_addr);
		gv = (mGridView) this.findViewById(R.id.gv);
		// Builds the selection list once, in the same order as the arrays, so the clicked row
		// index maps straight back to its key.
		for(int i = 0;i<key.length;i++){
			JsonUtil.Item item = new JsonUtil.Item();
			item.key = key[i];
			item.val = val[i];
			list.add(item);
		}
	}
	private void doTitle() {
		tv_title = (TextView) this.findViewById(R.id.titlebar_title);
		tv_title.setText("写跟进");
		ll_goback = (LinearLayout) this.findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		tv_right = (TextView) this.findViewById(R.id.titlebar_right_Txt);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("完成");
	}
	private void initEvent(){
		ll_goback.setOnClickListener(this);
		ll_nextDate.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		ll_type.setOnClickListener(this);
		img_speak.setOnClickListener(this);
		img_addr.setOnClickListener(this);
	}
	private void initData(){
		screenWidth = MathUtil.getPhonePX(this);
		// Creates the photo directory on first use; otherwise it empties the directory so numbered
		// files from an earlier session cannot be confused with new ones, since number restarts at
		// 0.
		File dir = new File(PATH_IMAGE);
		if (!dir.exists()) {
			try {
				dir.mkdirs();
			} catch (Exception e) {
			}
		} else {
			ImageFileCache.deleteAllFiles(dir);
		}
		
		// Seeds the grid with the single add-photo tile, so a new screen shows one slot with no
		// photos.
		PhotoBean item01 = new PhotoBean();
		item01.setImg_big("");
		item01.setImg_small("");
		item01.setImg_url("");
		item01.setFlag("0");
		item01.setType("1");
		mList.add(item01);
		
		
		adapter = new MyAdapter(this, mList);
		gv.setAdapter(adapter);
	}
	private class viewHolder {
		ImageView img;
		RelativeLayout rl;
		TextView tv;
	}
	/**
	 * Grid adapter over the shared mList; getView picks between a photo thumbnail with a delete
	 * label and the add-photo tile based on each entry's type.
	 */
	class MyAdapter extends BaseAdapter {
		Context mContext;
		List<PhotoBean> data;

		public MyAdapter(Context context,List<PhotoBean> mlist) {
			mContext = context;
			this.data = mlist;
		}

		public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();
		}

		/**
		 * Replaces the data reference and redraws; callers here pass mList itself, so the adapter
		 * and the activity keep sharing one list.
		 */
		public void update(List<PhotoBean> uplist) {
			data = uplist;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final PhotoBean item = (PhotoBean) getItem(position);
			final int pos = position;
			viewHolder vh;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_add_photo, null);
				vh = new viewHolder();

				vh.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
				vh.img = (ImageView) convertView.findViewById(R.id.img);
				vh.tv = (TextView) convertView.findViewById(R.id.tv);

				convertView.setTag(vh);
			} else {
				vh = (viewHolder) convertView.getTag();
			}
			// Real photos show a thumbnail and the delete label; any other type falls to the
			// add-photo drawable with the label hidden.
			if ("0".equals(item.getType())) {
				// Local photos load from the small (compressed) path written by cropPhoto, while
				// flag "1" entries are fetched by Picasso from the server path and resized to
				// 50x50.
				if("0".equals(item.getFlag())){
					ImageUtil.setPic(vh.img,item.getImg_small());
					vh.tv.setVisibility(View.VISIBLE);
				}else if("1".equals(item.getFlag())){
					Picasso.with(AddCusFollowRecordActivity.this).load("http://app.company.example/"+item.getImg_url()).resize(50, 50).into(vh.img);
					vh.tv.setVisibility(View.VISIBLE);
				}
				
			} else {
				vh.img.setImageResource(R.drawable.add_photo);
				vh.tv.setVisibility(View.GONE);
			}
			// Listeners are set again on every call because recycled views may now show a
			// different entry; only the add tile reacts to a tap on the cell.
			vh.rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("1".equals(item.getType())) {
						addImg();
					}
				}
			});
			// Passes the adapter position, which matches the entry's index in mList, to the delete
			// confirmation.
			vh.tv.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					delImg(pos);
				}
			});
			return convertView;
		}
	}
	/**
	 * Bottom sheet offering the camera; the photo option is stretched to the full screen width
	 * measured in initData.
	 */
	private void addImg() {
		View view = View.inflate(this, R.layout.dialog_select_photo02, null);
		TextView Txt01 = (TextView) view.findViewById(R.id.tv_photo);
		TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
		View v = (View) view.findViewById(R.id.select_Gender_V);

		para = Txt01.getLayoutParams();
		para.width = screenWidth;
		Txt01.setLayoutParams(para);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		Txt01.setVisibility(View.VISIBLE);
		Txt01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The camera writes straight to imgPath + number + ".jpg"; onActivityResult
				// rebuilds this same path for request code 300, which is why number must stay
				// unchanged until then.
				File file = new File(imgPath + number + ".jpg");
				Uri imageUri = Uri.fromFile(file);
				Intent intentCamera = new Intent();
				// 指定开启系统相机的Action
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				AddCusFollowRecordActivity.this.startActivityForResult(intentCamera, 300);
				dialog.cancel();
			}
		});
		Txt04.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// Tapping the dimmed area outside the options also closes the sheet.
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	/**
	 * Reads the camera file back, rewrites it as JPEG, runs the compress-and-watermark step, and
	 * puts the new photo into mList ahead of a fresh placeholder.
	 */
	public void cropPhoto(Uri uri) {
		String fileName = imgPath + number + ".jpg";
		Bitmap mBitmap;
		try {
			// Any failure here, such as a missing file after a cancelled capture, is caught below,
			// so mList and number stay unchanged.
			mBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
			if(!"".equals(fileName)){
				setPicToView(mBitmap, fileName);
				ImageUtil.compressAndAddWatermark(fileName);
			}
			
			// The placeholder is taken out first so that the new photo lands before it, keeping
			// the add tile last.
			for (int i = 0; i < mList.size(); i++) {
				if ("1".equals(mList.get(i).getType())) {
					mList.remove(i);
				}
			}
			PhotoBean item = new PhotoBean();
			item.setImg_big(fileName);
			item.setImg_small(getNewPath(fileName));
			item.setImg_url("");
			item.setFlag("0");
			item.setType("0");
			mList.add(item);
			// Restores the add tile only while fewer than three entries remain: with [p0, p1, add]
			// the third photo gives [p0, p1, p2] and no tile, which caps the grid at three photos.
			if (mList.size() < 3) {
				PhotoBean item01 = new PhotoBean();
				item01.setImg_big("");
				item01.setImg_small("");
				item01.setImg_url("");
				item01.setFlag("0");
				item01.setType("1");
				mList.add(item01);
			}
			adapter.update(mList);
			// Advanced only after a successful save, so the next capture gets a new file name.
			number++;
			mBitmap.recycle();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Joins the two parts returned by ImageUtil.splitPath with "_c."; for parts "dir/0" and "jpg"
	 * this gives "dir/0_c.jpg", the small path that the grid displays and submit uploads.
	 */
	private static String getNewPath(String path){
		String[] twoParts = ImageUtil.splitPath(path);
		String newPath =  twoParts[0]+"_c."+twoParts[1];
		return newPath;
	}
	/**
	 * Overwrites the camera file with a JPEG at quality 70; if external storage is not mounted it
	 * returns at once and writes nothing.
	 */
	private void setPicToView(Bitmap mBitmap, String fileName) {
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		FileOutputStream b = null;

		try {
			b = new FileOutputStream(fileName);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, b);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				b.flush();
				b.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
	/**
	 * Asks for confirmation before deleting; only the right button removes the photo.
	 */
	private void delImg(final int position) {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				del(position);
				dialog.cancel();
			}
		});
	}
	/**
	 * Takes out the placeholder, removes the photo, then always appends a new placeholder: [p0,
	 * p1, p2] with position 1 becomes [p0, p2, add], and [p0, p1, add] with position 0 becomes
	 * [p1, add].
	 */
	private void del(int position) {
		// The placeholder is removed first so that the given position, taken while it was present,
		// still refers to the same photo.
		for (int i = 0; i < mList.size(); i++) {
			if ("1".equals(mList.get(i).getType())) {
				mList.remove(i);
			}
		}

		mList.remove(position);
		PhotoBean item01 = new PhotoBean();
		item01.setImg_big("");
		item01.setImg_small("");
		item01.setImg_url("");
		item01.setFlag("0");
		item01.setType("1");
		mList.add(item01);

		adapter.update(mList);
	}
	
	/**
	 * Creates the recognizer, its dialog and the settings store that setParam and goSpeech read;
	 * it must run before either of them is called.
	 */
	private void initSpeech(){
		mIat = SpeechRecognizer.createRecognizer(AddCusFollowRecordActivity.this, mInitListener);
		mIatDialog = new RecognizerDialog(AddCusFollowRecordActivity.this, mInitListener);
		mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
		mToast = Toast.makeText(this,"", Toast.LENGTH_SHORT);
		mInstaller = new ApkInstaller(AddCusFollowRecordActivity.this);
	}
	
	/**
	 * Starts one dictation session, either through the built-in dialog or headless with
	 * mRecognizerListener, as chosen by the pref_key_iat_show setting.
	 */
	void goSpeech(){
		// 移动数据分析，收集开始听写事件
		FlowerCollector.onEvent(AddCusFollowRecordActivity.this, "iat_recognize");
		
		// Clearing the fragments here keeps one session's results apart from the next.
		mIatResults.clear();
		// 设置参数
		setParam();
		// The dialog is the default when the setting has never been saved.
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
			// In headless mode a non-success code is shown to the user with its number, and no
			// listening takes place.
			if (ret != ErrorCode.SUCCESS) {
				showTip("听写失败,错误码：" + ret);
			} else {
				showTip(getString(R.string.text_begin));
			}
		}
	}
	/**
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			// Only failures are reported; a successful init stays silent.
			if (code != ErrorCode.SUCCESS) {
				showTip("初始化失败，错误码：" + code);
			}
		}
	};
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

		// Each partial or final result is appended to the note as it arrives; isLast is not
		// checked.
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
	 * Resets all recognizer parameters and applies them again from the settings store before each
	 * session, so values from an earlier session do not carry over.
	 */
	public void setParam() {
		// 清空参数
		mIat.setParameter(SpeechConstant.PARAMS, null);
		// 设置听写引擎
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
		// 设置返回结果格式
		mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
		// Any saved value other than "en_us" is treated as a Chinese accent, and the Mandarin
		// default covers the case where nothing is saved.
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
		// Each session saves its audio to the same file in external storage, overwriting the
		// previous recording.
		mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment
				.getExternalStorageDirectory() + "/msc/iat.wav");
	}

	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
		// The dialog path shares printResult with the headless listener, so both fill the note in
		// the same way.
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any session still running and frees the recognizer when the screen closes.
		mIat.cancel();
		mIat.destroy();
	}
	/**
	 * Converts one recognizer result to text with JsonParser and records it under its "sn" field;
	 * a result that cannot be parsed as JSON is stored under a null key.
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
		// Appends only the newest fragment to the trimmed note, so earlier typed or dictated text
		// is kept.
		et_note.setText(et_note.getText().toString().trim()+text);// 设置内容
		// Moves the cursor to the end so that typing continues after the dictated text.
		et_note.setSelection(et_note.length());
	}

	private void showTip(final String str) {
		mToast.setText(str);
		mToast.show();
	}
	
	@Override
	public void onBackPressed() {
		// Back goes through the same exit confirmation as the title bar's back button.
		this.dialog();
	}
	
	@Override
	public void onClick(View v) {
		// Created for every click but used only by the address case.
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.ll_type:
			this.dialogSelect();
			break;
		case R.id.img_addr:
			intent.setClass(this, CompAddressActivity.class);
			// The address screen's reply is handled under request code 201 in onActivityResult.
			this.startActivityForResult(intent, 201);
			break;
		case R.id.img_speak:
			this.goSpeech();
			break;
		case R.id.ll_nextDate:
			this.showStartDate();
			break;
		case R.id.titlebar_left_ll:
			this.dialog();
			break;
		// Exceptions thrown while building the request, such as a missing photo file, are printed
		// here and the screen stays open.
		case R.id.titlebar_right_Txt:
			try {
				this.submit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	private void submit() throws Exception{
		String content = et_note.getText().toString().trim();
		String timeStr = tv_nextDate.getText().toString().trim();
		// Checks run in order (note, then method, then next time), and only the first missing
		// field is reported.
		if(TextUtils.isEmpty(content)){
			this.toast("请填写跟进记录的描述内容");
		}else if(TextUtils.isEmpty(typeID)){
			this.toast("请选择跟进方式");
		}else if(TextUtils.isEmpty(timeStr)){
			this.toast("请选择下次跟进时间");
		}else{
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://app.company.example/apis/crm/customer/today-contanct01";
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("custorm_id", customer_id);//客户id
			params.put("address", et_addr.getText().toString().trim());//地址
			params.put("follow_type", typeID);//跟进方式
			params.put("next_contanct_time", timeStr);//时间
			params.put("remark", content);//跟进内容
			// The list size tells how many photos exist: one entry is only the placeholder, two
			// entries are one photo plus the placeholder, and three entries are two photos plus
			// the placeholder or three photos.
			if (mList.size() != 1) {
				if (mList.size() == 2) {
					if ("0".equals(mList.get(0).getFlag())) {
						params.put("photo1", new File(mList.get(0).getImg_small()));
					}
				} else if (mList.size() == 3) {
					if ("0".equals(mList.get(0).getFlag())) {
						params.put("photo1", new File(mList.get(0).getImg_small()));
					}
					if ("0".equals(mList.get(1).getFlag())) {
						params.put("photo2", new File(mList.get(1).getImg_small()));
					}
					// The third slot is read from the entry's type, so it is uploaded only when it
					// is a real photo and not the placeholder.
					if ("0".equals(mList.get(2).getType())) {
						params.put("photo3", new File(mList.get(2).getImg_small()));
					}
				}
			}
			// The progress dialog is dismissed in both callbacks, so it never outlives the
			// request.
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int httpstatus, Header[] headers,byte[] binaryData) {
					dlg.dismiss();
					try {
						// toastWrongMsg runs before the success check, and the screen closes only
						// when JsonUtil.isSuccess accepts the response.
						JSONObject obj = new JSONObject(new String(binaryData));
						JsonUtil.toastWrongMsg(AddCusFollowRecordActivity.this, obj);
						if (JsonUtil.isSuccess(obj)) {
							setResult(RESULT_OK);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(int httpstatus, Header[] headers,byte[] binaryData, Throwable error) {
					// Any non-success HTTP result or transport error leads to the same network
					// message, and the form stays as it was.
					dlg.dismiss();
					toast("请检查网络");
				}
			});
		}
	}
	/**
	 * Exit confirmation that reuses the delete dialog layout with its own title; only the right
	 * button closes the screen.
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
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AddCusFollowRecordActivity.this.finish();
				dialog.cancel();
			}
		});
	}
	
	private void showStartDate() {
		// These are fixed at zero, so every ternary below picks today's values; the month - 1
		// branch would turn a one-based month into the picker's zero-based month.
		final int year = 0;
		final int month = 0;
		final int day = 0;
		DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
				mDate.set(Calendar.YEAR, year);
				mDate.set(Calendar.MONTH, monthOfYear);
				mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				date = sdf.format(mDate.getTime());
				// Keeps the chosen day as a "yyyy-MM-dd" string in date, which the time step
				// needs, then opens the time picker at once.
				dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
				showStartTimeDialog();
			}}, year == 0 ? today.get(Calendar.YEAR) : year,
					month == 0 ? today.get(Calendar.MONTH) : month - 1,
					day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}
	/**
	 * Time picker in 24-hour mode starting at the current time; it finishes the value that date
	 * began.
	 */
	public void showStartTimeDialog() {
		Calendar time = Calendar.getInstance();
		TimePickerDialogView timeDialog = new TimePickerDialogView(this,
				new TimePickerDialog.OnTimeSetListener() {
					public void onTimeSet(TimePicker arg0, int hourOfDay,int minute) {
						// The hour is not padded but the minute is: hour 9 and minute 5 give date
						// + " 9:05:00".
						str = date + " " + hourOfDay + ":"+ (minute < 10 ? "0" + minute : minute) + ":00";
						tv_nextDate.setText(str);
					}
				}

				, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
				true);
		timeDialog.setTitle("请选择时间");
		timeDialog.show();
		// Runs as soon as the dialog is shown, before any time is chosen; the callback sets str
		// again later.
		str = "";
	}
	/**
	 * Cancelled results are ignored because every branch needs RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			String latitude,longitude,addr;
			switch(requestCode){
			case 200:
				if(data != null){
				// Code 200 applies a method choice returned as "key" and "val" extras, just as the
				// in-screen list does.
				typeID = data.getExtras().getString("key");
				tv_type.setText(data.getExtras().getString("val"));
				}
				break;
			case 201:
				if(data != null){
				latitude = data.getExtras().getString("latitude");
				longitude = data.getExtras().getString("longitude");
				addr = data.getExtras().getString("addr");
				// Only the returned address text is shown; the coordinates are read but not used.
				et_addr.setText(addr);
				}
				break;
			case 300:
				// Rebuilds the path the camera was told to write to, which relies on number being
				// unchanged since addImg.
				File file = new File(imgPath + number + ".jpg");
				cropPhoto(Uri.fromFile(file));
				break;
			}
		}
	}
	/**
	 * Shows the seven follow-up methods in a list dialog; a tap stores the key in typeID and the
	 * label in tv_type.
	 */
	private void dialogSelect() {
		View view = View.inflate(this, R.layout.dialog_lv, null);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		ViewGroup.LayoutParams para = lv.getLayoutParams();
		// Limits the list to nine rows of 45dp when there are more than nine entries; shorter
		// lists keep the layout's own height.
		if (list.size() > 9) {
			para.height = MathUtil.dip2px(this, 45) * 9;
			lv.setLayoutParams(para);
		}
		DialogSelectAdapter adapter = new DialogSelectAdapter(list, this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row index matches the list order built in initView, so it maps straight to
				// the chosen key and label.
				typeID = list.get(arg2).key;
				tv_type.setText(list.get(arg2).val);
				dialog.cancel();
			}
		});
	}
}
