/*
 * Shows a user's follow-up records fetched from the server, each with its own nested list of
 * comments and up to three photo thumbnails. Users can post a comment on a record after a
 * confirmation dialog, and dictate text into the comment box through the speech SDK. onCreate
 * binds views, attaches listeners, starts load and then creates the recognizer. load replaces
 * mList and builds a fresh MyAdapter. Tapping a row's comment icon stores that row's id in
 * followID and reveals the comment bar; sending goes through dialog to sendComment, which reloads
 * on success. Dictation fragments flow through printResult into et.
 */
package com.talvalor.office.activity.work.work_data;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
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
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.BigImageActivity;
import com.talvalor.office.activity.work.customer.AddCusFollowRecordActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.CustromerFollowBeans;
import com.talvalor.office.beans.CustromerFollowCommentBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.iflytek.util.ApkInstaller;
import com.talvalor.office.util.iflytek.util.JsonParser;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上级跟进记录
 */
public class UpRecordsActivity extends BaseActivity implements OnClickListener {
	// 标题栏
	private TextView tv_title;
	private LinearLayout ll_goback;
	/**
	 * Comment input bar; shown when a row's comment icon is tapped and hidden after a successful
	 * post, always toggled opposite to tv_addFollow.
	 */
	private LinearLayout ll_comment;

	/**
	 * Records from the last successful load; load points it at a newly parsed list rather than
	 * filling it, and that same list object is handed to MyAdapter.
	 */
	private List<CustromerFollowBeans> mList = new ArrayList<CustromerFollowBeans>();
	/**
	 * Sent as the customer_id extra when opening the add-record screen.
	 */
	String custorm_id = "";
	/**
	 * Id of the record whose comment icon was tapped last; sendComment posts it as follow_id, so a
	 * comment goes to whichever row was tapped most recently.
	 */
	String followID = "";
	String isFzr = "";

	private ListView lv;
	private MyAdapter adapter;
	private MyAdapterBack adapterBack;
	private TextView tv_addFollow;

	private TextView tv_send;
	private EditText et;

	/**
	 * Split photo paths of the row most recently bound by getView; shared by all rows, so each row
	 * copies the reference into a final local before its click listeners capture it.
	 */
	String[] imgStr;

	// 语音听写
	private ImageView img_speak;
	private SpeechRecognizer mIat;// 听写对象
	private RecognizerDialog mIatDialog;// 听写Dialog
	private SharedPreferences mSharedPreferences;
	/**
	 * One toast reused by showTip, which only swaps its text, so successive tips update a single
	 * toast instead of creating a new one each time.
	 */
	private Toast mToast;
    ApkInstaller mInstaller ;
    /**
     * Dictation fragments keyed by their sn field; the LinkedHashMap keeps arrival order, and
     * goSpeech clears it at the start of each session.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private String mEngineType = "cloud";
	/**
	 * Return code of startListening, compared against ErrorCode.SUCCESS to choose the tip shown.
	 */
	int ret = 0;
	/**
	 * Reset to 0 when the microphone is tapped; printResult writes recognized text into et only
	 * while it is 0.
	 */
	int num = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cus_follow_list);
		initView();
		initEvent();
		load();
		initSpeech();
	}
	/**
	 * Taken from the launching Intent's "user_id" extra and sent with the list request;
	 * getStringExtra yields null when the extra is absent.
	 */
	private String user_id = "";
	/**
	 * doTitle also looks up ll_goback, which initEvent needs, so it must run here before listeners
	 * are attached.
	 */
	private void initView() {
		user_id = getIntent().getStringExtra("user_id");
		doTitle();
		lv = (ListView) findViewById(R.id.lv);
		tv_addFollow = (TextView) findViewById(R.id.tv_addFollow);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);

		et = (EditText) findViewById(R.id.et);
		tv_send = (TextView) findViewById(R.id.tv_send);

		img_speak = (ImageView) findViewById(R.id.img_speak);

	}

	/**
	 * 初始化讯飞
	 */
	private void initSpeech() {
		// 语音听写对象
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		// 初始化精美听写Dialog对象
		mIatDialog = new RecognizerDialog(this, mInitListener);
		// 有关听写的所有设置项，保存位置：com.iflytek.setting
		mSharedPreferences = getSharedPreferences("com.iflytek.setting",
				Activity.MODE_PRIVATE);
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		mInstaller = new ApkInstaller(this);
	}

	private void doTitle() {
		tv_title = (TextView) this.findViewById(R.id.titlebar_title);
		tv_title.setText("跟进记录");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}

	private void initEvent() {
		// title
		ll_goback.setOnClickListener(this);

		tv_addFollow.setOnClickListener(this);

		tv_send.setOnClickListener(this);

		img_speak.setOnClickListener(this);
	}

	/**
	 * Issues a GET with the target user id and the stored company id. On a success code, the
	 * result array is parsed into beans; an empty list shows the no-data panel and hides the list,
	 * while a non-empty one gets a new adapter. Parse exceptions are only printed.
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.worknet.example/apis/data-board/follow-record-list";
		params.put("user_id",user_id );
		params.put("company_id", SharedPrefUtil.getCompID());

		// Shown before the request and dismissed first thing in both onSuccess and onFailure, so
		// it closes whatever the outcome.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				Log.i("ccc", new String(arg2));
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						// Clearing empties the list the current adapter still references; mList is
						// then pointed at the freshly parsed list.
						mList.clear();
						mList = JSON.parseArray(obj.getString("result"),
								CustromerFollowBeans.class);
						// 显示或隐藏无数据时的提示
						if (mList.size() == 0) {
							findViewById(R.id.ll_noData).setVisibility(
									View.VISIBLE);
							lv.setVisibility(View.GONE);
						} else {
							findViewById(R.id.ll_noData).setVisibility(
									View.GONE);
							lv.setVisibility(View.VISIBLE);
							// A new adapter is built around the new list instead of notifying the
							// old one.
							adapter = new MyAdapter(UpRecordsActivity.this, mList);
							lv.setAdapter(adapter);
						}
					} else {
						JsonUtil.toastWrongMsg(UpRecordsActivity.this, obj);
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

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	private static class ViewHolder {
		LinearLayout ll_date;
		LinearLayout ll_addr;
		LinearLayout ll_photo;
		TextView tv_date;
		// 时间
		TextView tv_time;
		TextView tv_week;
		// 交往方式
		TextView tv_followType;
		// 联系人姓名
		TextView tv_name;
		TextView tv_commentNum;
		// 联系人描述
		TextView tv_content;
		// 地址
		TextView tv_addr;
		ImageCircleView img_head;
		ImageView img_state;
		ImageView img_comment;
		ImageView img_photo_01;
		ImageView img_photo_02;
		ImageView img_photo_03;
		mListView item_lv;
	}

	/**
	 * Adapter over follow records using the item_clue_follow row layout; it keeps the list it is
	 * given rather than a copy, so at creation it shares the same object as mList.
	 */
	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<CustromerFollowBeans> data;

		MyAdapter(Context context, List<CustromerFollowBeans> list) {
			this.mContext = context;
			this.data = list;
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
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Inflates and tags a new row only when convertView is null, otherwise reuses the cached
		 * holder, then rebinds every field so nothing from the previous row survives.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			final CustromerFollowBeans item = (CustromerFollowBeans) getItem(position);
			final ViewHolder vh;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_clue_follow, null);
				vh = new ViewHolder();
				vh.ll_date = (LinearLayout) convertView
						.findViewById(R.id.ll_date);
				vh.ll_addr = (LinearLayout) convertView
						.findViewById(R.id.ll_addr);
				vh.ll_photo = (LinearLayout) convertView
						.findViewById(R.id.ll_photo);
				vh.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				vh.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
				vh.tv_followType = (TextView) convertView.findViewById(R.id.tv_followType);
				vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				vh.tv_commentNum = (TextView) convertView
						.findViewById(R.id.tv_commentNum);
				vh.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				vh.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
				vh.img_head = (ImageCircleView) convertView.findViewById(R.id.img_head);
				vh.img_state = (ImageView) convertView
						.findViewById(R.id.img_state);
				vh.img_comment = (ImageView) convertView.findViewById(R.id.img_comment);
				vh.img_photo_01 = (ImageView) convertView.findViewById(R.id.img_photo_01);
				vh.img_photo_02 = (ImageView) convertView.findViewById(R.id.img_photo_02);
				vh.img_photo_03 = (ImageView) convertView.findViewById(R.id.img_photo_03);
				vh.item_lv = (mListView) convertView.findViewById(R.id.item_lv);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			if (position == 0) {
				convertView.setVisibility(View.VISIBLE);
			}
			// The relative head_pic path is appended to the server base address before Picasso
			// loads it into the round avatar.
			Picasso.with(UpRecordsActivity.this).load("http://app.worknet.example/" + item.getHead_pic()).into(vh.img_head);//头像
			vh.tv_date.setText(item.getYear()+"年");//年份
			vh.tv_time.setText(item.getFollow_time());// 时间
			vh.tv_week.setText(item.getDay());//月和天
			vh.tv_followType.setText(item.getLianxi_type());// 交往方式
			vh.tv_name.setText(item.getName());//name
			vh.tv_commentNum.setText(item.getComment_count());//评论数
			vh.tv_content.setText(item.getRemark());//备注
			// A null or empty address hides the address row; the text is also cleared so a
			// recycled row does not keep the previous record's address.
			if (TextUtils.isEmpty(item.getAddress())) {
				vh.ll_addr.setVisibility(View.GONE);
				vh.tv_addr.setText("");
			} else {
				vh.ll_addr.setVisibility(View.VISIBLE);
				vh.tv_addr.setText(item.getAddress());// 实际地址
			}

			// Alternates the state icon by row parity: position 0 gets meeting_state01, position 1
			// gets meeting_state02, position 2 gets meeting_state01 again.
			if (position % 2 == 0) {
				vh.img_state.setImageResource(R.drawable.meeting_state01);
			} else {
				vh.img_state.setImageResource(R.drawable.meeting_state02);
			}
            //照片
			if (TextUtils.isEmpty(item.getFollow_img())) {
				vh.ll_photo.setVisibility(View.GONE);
			}else {
				vh.ll_photo.setVisibility(View.VISIBLE);
				imgStr = item.getFollow_img().split("#");
				if (imgStr.length == 1) {
					Picasso.with(UpRecordsActivity.this).load("http://app.worknet.example/"+imgStr[0]).resize(50, 50).into(vh.img_photo_01);
					vh.img_photo_01.setVisibility(View.VISIBLE);
					vh.img_photo_02.setVisibility(View.GONE);
					vh.img_photo_03.setVisibility(View.GONE);
				}else if (imgStr.length == 2) {
					Picasso.with(UpRecordsActivity.this).load("http://app.worknet.example/"+imgStr[0]).resize(50, 50).into(vh.img_photo_01);
					Picasso.with(UpRecordsActivity.this).load("http://app.worknet.example/"+imgStr[1]).resize(50, 50).into(vh.img_photo_02);
					vh.img_photo_01.setVisibility(View.VISIBLE);
					vh.img_photo_02.setVisibility(View.VISIBLE);
					vh.img_photo_03.setVisibility(View.GONE);
				}else if (imgStr.length == 3) {
					Picasso.with(UpRecordsActivity.this).load("http://app.worknet.example/"+imgStr[0]).resize(50, 50).into(vh.img_photo_01);
					Picasso.with(UpRecordsActivity.this).load("http://app.worknet.example/"+imgStr[1]).resize(50, 50).into(vh.img_photo_02);
					Picasso.with(UpRecordsActivity.this).load("http://app.worknet.example/"+imgStr[2]).resize(50, 50).into(vh.img_photo_03);
					vh.img_photo_01.setVisibility(View.VISIBLE);
					vh.img_photo_02.setVisibility(View.VISIBLE);
					vh.img_photo_03.setVisibility(View.VISIBLE);
				}
			}
			// 本行的图片，供点击时使用
			final String[] images = imgStr;

			// comments is a JSON array string, parsed on every bind into a new MyAdapterBack for
			// the nested list; an empty or null string hides the nested list.
			String comments = item.getComments();
			if (!TextUtils.isEmpty(comments)) {
				vh.item_lv.setVisibility(View.VISIBLE);
				List<CustromerFollowCommentBean> list = JSON.parseArray(
						comments, CustromerFollowCommentBean.class);
				// Overwritten on each bind, so the field holds the adapter of whichever row was
				// bound last.
				adapterBack = new MyAdapterBack(UpRecordsActivity.this, list);
				vh.item_lv.setAdapter(adapterBack);
			} else {
				vh.item_lv.setVisibility(View.GONE);
			}

			String year = item.getYear();

			// The first row never shows the year header.
			if (position == 0) {
				vh.ll_date.setVisibility(View.GONE);
			} else {
				if (!TextUtils.isEmpty(data.get(position - 1).getYear())) {
					if (year.equals(data.get(position - 1).getYear())) {
						vh.ll_date.setVisibility(View.GONE);
					} else {
						vh.ll_date.setVisibility(View.GONE);
					}
				}
			}

			// 评论
			vh.img_comment.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Records this row's id for sendComment and swaps the add button for the
					// comment bar.
					followID = item.getId();
					ll_comment.setVisibility(View.VISIBLE);
					tv_addFollow.setVisibility(View.GONE);
					et.setFocusable(true);// 设置输入框可聚集
					et.setFocusableInTouchMode(true);// 设置触摸聚焦
					et.requestFocus();// 请求焦点
					// Focus is requested first so the soft keyboard toggled here attaches to the
					// comment field.
					InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

				}
			});
			
			// Opens BigImageActivity with this row's first photo path and flag "1"; the second and
			// third listeners do the same with images[1] and images[2].
			vh.img_photo_01.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setClass(mContext,BigImageActivity.class);
					intent.putExtra("url", images[0]);
					intent.putExtra("flag", "1");
					startActivity(intent);
				}
			});
            vh.img_photo_02.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setClass(mContext,BigImageActivity.class);
					intent.putExtra("url", images[1]);
					intent.putExtra("flag", "1");
					startActivity(intent);
				}
			});
            vh.img_photo_03.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setClass(mContext,BigImageActivity.class);
					intent.putExtra("url", images[2]);
					intent.putExtra("flag", "1");
					startActivity(intent);
				}
			});


			return convertView;
		}
	}

	/**
	 * Request code 200 belongs to the add-record screen started from onClick; only RESULT_OK
	 * reloads the list, and cancels or other codes are ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:// 添加跟进记录等
				load();
				break;
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		switch (arg0.getId()) {
		case R.id.titlebar_left_ll:
			setResult(RESULT_OK);// 数据处理放在finish之前
			ActivityUtil.finish(this);
			break;
		case R.id.tv_addFollow:// 添加跟进记录
			intent.putExtra("customer_id", custorm_id);
			intent.setClass(this, AddCusFollowRecordActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.tv_send:// 回复
			// Sending is not immediate; dialog asks for confirmation, and its right button calls
			// sendComment.
			dialog();
			break;
		case R.id.img_speak:// 语音
			// Resetting num lets printResult write the new dictation into the comment field.
			num = 0;
			goSpeech();
			break;
		}
	}
	/**
	 * Clears fragments from the previous session and reapplies parameters. It then either shows
	 * the SDK's dialog UI (the preference defaults to true) or listens without UI through
	 * mRecognizerListener. Both paths deliver results to printResult.
	 */
	void goSpeech(){
		FlowerCollector.onEvent(this, "iat_recognize");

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
			if (ret != ErrorCode.SUCCESS) {
				showTip("听写失败,错误码：" + ret);
			} else {
				showTip(getString(R.string.text_begin));
			}
		}
	
	}
	
	
	/**
	 * Setting PARAMS to null first wipes values from earlier sessions; every value is then reread
	 * from preferences. A language preference of "en_us" selects English, while anything else,
	 * including the default "mandarin", selects zh_cn with that value passed as the accent. The
	 * string defaults "4000", "1000" and "1" apply when a preference is unset.
	 */
	public void setParam() {
		// 清空参数
		mIat.setParameter(SpeechConstant.PARAMS, null);

		// 设置听写引擎
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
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
		// 设置语音前端点
		mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString(
				"iat_vadbos_preference", "4000"));

		// 设置语音后端点
		mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString(
				"iat_vadeos_preference", "1000"));

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString(
				"iat_punc_preference", "1"));

		// 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		// The recording is saved as a wav file under the external storage directory, which needs
		// the storage write permission noted above.
		mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment
				.getExternalStorageDirectory() + "/msc/iat.wav");
	}
	
	
	/**
	 * Cancels any running session before destroying the recognizer; mIat exists only because
	 * initSpeech ran in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时释放连接
		mIat.cancel();
		mIat.destroy();
	}

	/**
	 * The statistics collector is paired here and in onPause so it can track time spent on this
	 * screen.
	 */
	@Override
	protected void onResume() {
		// 开放统计 移动数据统计分析
		FlowerCollector.onResume(UpRecordsActivity.this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// 开放统计 移动数据统计分析
		FlowerCollector.onPause(UpRecordsActivity.this);
		super.onPause();
	}

	private void showTip(final String str) {
		mToast.setText(str);
		mToast.show();
	}

	/**
	 * Trims the input, and empty text only shows a prompt without sending. Otherwise it GETs with
	 * the current user id, company id and followID. On a success code it hides the comment bar,
	 * restores the add button, resets the field and hint, and reloads the list.
	 */
	private void sendComment() {
		String comment = et.getText().toString().trim();
		if (TextUtils.isEmpty(comment)) {
			toast("请输入评论");
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://app.worknet.example/apis/crm/customer/add-follow-comment";
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("follow_id", followID);
			params.put("content", comment);

			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.get(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(arg2));
						JsonUtil.toastWrongMsg(UpRecordsActivity.this, obj);
						if (JsonUtil.isSuccess(obj)) {
							ll_comment.setVisibility(View.GONE);
							tv_addFollow.setVisibility(View.VISIBLE);
							et.setText("");
							et.setHint("添加评论...");
							load();
						}
						// The field is also emptied when the server reports a failure, as long as
						// the response parsed.
						et.setText("");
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
	 * Row view cache for the nested comment list, stored in the row's tag.
	 */
	private static class ViewHolderBack {
		TextView tv_name;
		TextView tv_comment;
		ImageCircleView img_head;
	}

	/**
	 * Adapter for one record's comments, binding commenter name, content and avatar from the
	 * item_clue_follow_comment layout; like MyAdapter, it keeps the list it is given.
	 */
	public class MyAdapterBack extends BaseAdapter {
		Context mContext;
		List<CustromerFollowCommentBean> data;

		MyAdapterBack(Context context, List<CustromerFollowCommentBean> list) {
			this.mContext = context;
			this.data = list;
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
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			final CustromerFollowCommentBean item = (CustromerFollowCommentBean) getItem(position);
			final ViewHolderBack vh;
			if (convertView == null) {

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_clue_follow_comment, null);

				vh = new ViewHolderBack();

				vh.tv_name = (TextView) convertView
						.findViewById(R.id.item_tv_name);
				vh.tv_comment = (TextView) convertView
						.findViewById(R.id.item_tv_comment);
				vh.img_head = (ImageCircleView) convertView.findViewById(R.id.item_img);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolderBack) convertView.getTag();
			}
			if (position == 0) {
				convertView.setVisibility(View.VISIBLE);
			}
			vh.tv_name.setText(item.getName());
			vh.tv_comment.setText(item.getContent());
			// As with the record avatar, head_pic is a relative path joined to the server base
			// address.
			Picasso.with(UpRecordsActivity.this).load("http://app.worknet.example/"+item.getHead_pic()).into(vh.img_head);

			return convertView;
		}
	}
	/**
	 * Builds a confirmation dialog from the dialog_del layout. The left button only closes it; the
	 * right button calls sendComment, which shows its own progress dialog, and then closes it.
	 */
	private void dialog(){
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		
		tv_title.setText(R.string.determine_send_comment);
		
		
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
				// 发送评论
				sendComment();
				dialog.cancel();
			}
		});
	}
	
	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
		// isLast is ignored; every partial result goes to printResult, which appends it to the
		// field.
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
	 * Shared by createRecognizer and the RecognizerDialog constructor; any non-success init code
	 * is shown as a tip with its number.
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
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

		// Other SDK events are ignored.
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};
	@Override
	public void onBackPressed() {
		dialog();
	}
	/**
	 * Extracts the recognized text and stores it under the result's sn. While num is 0 it appends
	 * only this fragment to the trimmed field text and moves the cursor to the end; for example,
	 * "Hello " plus "world" becomes "Helloworld", because the trailing space is trimmed first.
	 */
	private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        // Stays null if the result is not valid JSON, and LinkedHashMap accepts null as a key.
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

        if (num==0) {
            et.setText(et.getText().toString().trim()+text);
            // 设置输入框的光标始终保持在最后
            et.setSelection(et.length());
		}
	}

	/**
	 * The first back-key press, with repeat count 0, sets RESULT_OK, finishes and consumes the
	 * event; repeats from a held key and all other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(RESULT_OK);// 数据处理放在finish之前
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
