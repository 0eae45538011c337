/*
 * Shows the follow-up records of one customer, whose id arrives as an intent extra, in a list
 * fetched from the CRM server, and lets the user comment on a record by typing or by speech.
 * onCreate binds views and listeners, calls load() to fetch and bind the list, then sets up the
 * speech recognizer. load() runs again after a comment is sent and after the add-record screen
 * returns RESULT_OK for request 200. Tapping a row's comment icon stores that record's id in
 * followID and opens the comment bar. tv_send opens a confirm dialog whose right button calls
 * sendComment(), which sends et's text against followID, while printResult() appends dictated text
 * to et.
 */
package com.talvalor.office.activity.work.customer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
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

public class CustromerFollowListActivity extends BaseActivity implements OnClickListener{
	private ListView lv;
	private MyAdapter adapter;
	private MyAdapterBack adapterBack;
	private EditText et;
	private TextView tv_title,tv_addFollow,tv_send;
	private LinearLayout ll_goback;
	private LinearLayout ll_comment;
	
	/**
	 * Scratch array shared by every row binding: getView overwrites it with the split image paths
	 * of the row being bound, so its value belongs to whichever row was bound last.
	 */
	String[] imgStr;
	
	/**
	 * Replaced by the freshly parsed list on each successful load(), and handed to a new MyAdapter
	 * each time.
	 */
	private List<CustromerFollowBeans> mList = new ArrayList<CustromerFollowBeans>();
	/**
	 * Customer id from the "customer_id" extra; sent with the list request and passed on to the
	 * add-record screen.
	 */
	String custorm_id = "";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cus_follow_list);
		custorm_id = getIntent().getStringExtra("customer_id");
		isFzr = getIntent().getStringExtra("isFzr");
		initView();
		initEvent();
		load();
		initSpeech();
	}
	
	/**
	 * Id of the record whose comment icon was tapped last; empty until then, and sent by
	 * sendComment() as follow_id.
	 */
	String followID = "";
	String isFzr = "";
	
	private void initView() {
		doTitle();
		lv = (ListView) findViewById(R.id.lv);
		tv_addFollow = (TextView) findViewById(R.id.tv_addFollow);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		et = (EditText) findViewById(R.id.et);
		tv_send = (TextView) findViewById(R.id.tv_send);
		img_speak = (ImageView) findViewById(R.id.img_speak);
		// Only the isFzr values "1" and "2" show the add-record button; any other value, including
		// null, hides it.
		if("1".equals(isFzr)){
			tv_addFollow.setVisibility(View.VISIBLE);
		}else if("2".equals(isFzr)){
			tv_addFollow.setVisibility(View.VISIBLE);
		}else{
			tv_addFollow.setVisibility(View.GONE);
		}
	}
	
	private SharedPreferences mSharedPreferences;
	private Toast mToast;
	ApkInstaller mInstaller;
	/**
	 * Creates mIat, mIatDialog, mSharedPreferences and mToast, which goSpeech(), setParam(),
	 * showTip() and onDestroy() all rely on.
	 */
	private void initSpeech() {
		//创建SpeechRecognizer对象，第二个参数：本地听写时传InitListener
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);	
		//创建RecognizerDialog对象
		mIatDialog = new RecognizerDialog(this, mInitListener);
		//初始化SharedPreferences 
		mSharedPreferences = getSharedPreferences("com.iflytek.setting",Activity.MODE_PRIVATE);
		//Toast对象初始化
		mToast = Toast.makeText(this,"",Toast.LENGTH_SHORT);
		//Apk自动安装对象初始化
		mInstaller = new ApkInstaller(CustromerFollowListActivity.this);
	}
	
	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("跟进记录");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}

	private void initEvent() {
		ll_goback.setOnClickListener(this);
		tv_addFollow.setOnClickListener(this);
		tv_send.setOnClickListener(this);
		img_speak.setOnClickListener(this);//语音
	}
	
	/**
	 * Fetches the record list with a GET carrying the user, company and customer ids; the progress
	 * dialog stays up until one of the callbacks dismisses it.
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://api.sample-crm.example/apis/crm/customer/custorm-track-list";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("custorm_id", custorm_id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					// JsonUtil.isSuccess decides whether "result" is read as the record array;
					// otherwise the server's message is toasted.
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						mList.clear();
						// fastjson returns a new list here, so the clear() above only empties the
						// previous instance; any exception while parsing is caught below and only
						// printed.
						mList = JSON.parseArray(obj.getString("result"), CustromerFollowBeans.class);
						// An empty array shows the ll_noData placeholder instead of the list.
						if (mList.size() == 0) {
							findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
							lv.setVisibility(View.GONE);
						} else {
							findViewById(R.id.ll_noData).setVisibility(View.GONE);
							lv.setVisibility(View.VISIBLE);
							// A new adapter is built on every successful load rather than
							// notifying the old one.
							adapter = new MyAdapter(CustromerFollowListActivity.this,mList);
							lv.setAdapter(adapter);
						}
					} else {
						JsonUtil.toastWrongMsg(CustromerFollowListActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}
	
	/**
	 * Binds one follow-up record per row with the item_clue_follow layout; item ids are just
	 * positions.
	 */
	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<CustromerFollowBeans> data;

		MyAdapter(Context context, List<CustromerFollowBeans> list) {
			mContext = context;
			data = list;
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			final CustromerFollowBeans item = (CustromerFollowBeans) getItem(position);
			ViewHolder vh ;
			// Rows are recycled: the holder is created once per inflated view and read back from
			// the tag later, so each visible part needs to be set again on every bind.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_clue_follow, null);
				vh = new ViewHolder();
				vh.ll_date = (LinearLayout) convertView.findViewById(R.id.ll_date);
				vh.ll_addr = (LinearLayout) convertView.findViewById(R.id.ll_addr);
				vh.ll_photo = (LinearLayout) convertView.findViewById(R.id.ll_photo);
				vh.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				vh.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
				vh.tv_followType = (TextView) convertView.findViewById(R.id.tv_followType);
				vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				vh.tv_commentNum = (TextView) convertView.findViewById(R.id.tv_commentNum);
				vh.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				vh.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
				vh.img_head = (ImageCircleView) convertView.findViewById(R.id.img_head);
				vh.img_state = (ImageView) convertView.findViewById(R.id.img_state);
				vh.img_comment = (ImageView) convertView.findViewById(R.id.img_comment);
				vh.img_photo_01 = (ImageView) convertView.findViewById(R.id.img_photo_01);
				vh.img_photo_02 = (ImageView) convertView.findViewById(R.id.img_photo_02);
				vh.img_photo_03 = (ImageView) convertView.findViewById(R.id.img_photo_03);
				vh.item_lv = (mListView) convertView.findViewById(R.id.item_lv);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			if(position == 0){
				convertView.setVisibility(View.VISIBLE);
			}
			// Avatar and photo URLs are the server base joined with the relative path the record
			// carries.
			Picasso.with(CustromerFollowListActivity.this)
			.load("http://api.sample-crm.example/" + item.getHead_pic())
			.into(vh.img_head);
			vh.tv_date.setText(item.getYear()+"年");
			vh.tv_time.setText(item.getFollow_time());
			vh.tv_week.setText(item.getDay());
			vh.tv_followType.setText(item.getLianxi_type());
			vh.tv_name.setText(item.getName());
			vh.tv_commentNum.setText(item.getComment_count());
			vh.tv_content.setText(item.getRemark());
			
			// An empty or null address hides the address row and clears its text.
			if(TextUtils.isEmpty(item.getAddress())){
				vh.ll_addr.setVisibility(View.GONE);
				vh.tv_addr.setText("");
			}else{
				vh.ll_addr.setVisibility(View.VISIBLE);
				vh.tv_addr.setText(item.getAddress());
			}
			
			// State icons alternate by position: 0, 2, 4 use meeting_state01 and 1, 3, 5 use
			// meeting_state02.
			if(position%2 == 0){
				vh.img_state.setImageResource(R.drawable.meeting_state01);
			}else{
				vh.img_state.setImageResource(R.drawable.meeting_state02);
			}
			//跟进图片
			if(TextUtils.isEmpty(item.getFollow_img())){
				//无图片,隐藏
				vh.ll_photo.setVisibility(View.GONE);
			}else{
				vh.ll_photo.setVisibility(View.VISIBLE);
				// Image paths are separated by '#': "a.jpg#b.jpg" gives two entries, so the first
				// two thumbnails load at 50 by 50 and the third is hidden, while "a.jpg#" gives
				// one because split drops trailing empty strings. Only lengths 1 to 3 are handled;
				// other lengths leave the thumbnail views as they were.
				imgStr = item.getFollow_img().split("#");
				if(imgStr.length == 1){
					Picasso.with(CustromerFollowListActivity.this)
					.load("http://api.sample-crm.example/"+imgStr[0])
					.resize(50, 50)
					.into(vh.img_photo_01);
					vh.img_photo_01.setVisibility(View.VISIBLE);
					vh.img_photo_02.setVisibility(View.GONE);
					vh.img_photo_03.setVisibility(View.GONE);
				}else if(imgStr.length == 2){
					Picasso.with(CustromerFollowListActivity.this)
					.load("http://api.sample-crm.example/"+imgStr[0])
					.resize(50, 50)
					.into(vh.img_photo_01);
					Picasso.with(CustromerFollowListActivity.this)
					.load("http://api.sample-crm.example/"+imgStr[1])
					.resize(50, 50)
					.into(vh.img_photo_02);
					vh.img_photo_01.setVisibility(View.VISIBLE);
					vh.img_photo_02.setVisibility(View.VISIBLE);
					vh.img_photo_03.setVisibility(View.GONE);
				}else if (imgStr.length == 3) {
					Picasso.with(CustromerFollowListActivity.this)
					.load("http://api.sample-crm.example/"+imgStr[0])
					.resize(50, 50)
					.into(vh.img_photo_01);
					Picasso.with(CustromerFollowListActivity.this)
					.load("http://api.sample-crm.example/"+imgStr[1])
					.resize(50, 50)
					.into(vh.img_photo_02);
					Picasso.with(CustromerFollowListActivity.this)
					.load("http://api.sample-crm.example/"+imgStr[2])
					.resize(50, 50)
					.into(vh.img_photo_03);
					vh.img_photo_01.setVisibility(View.VISIBLE);
					vh.img_photo_02.setVisibility(View.VISIBLE);
					vh.img_photo_03.setVisibility(View.VISIBLE);
				}
			}
			// 图片点击时使用本条目的图片,而不是最后绑定条目的图片
			final String[] itemImgs = imgStr;
			//评论List
			String comments = item.getComments();
			// Comments arrive as a JSON string; each bind parses it and gives the nested list a
			// fresh MyAdapterBack, and the adapterBack field ends up holding the most recently
			// built one.
			if(!TextUtils.isEmpty(comments)){
				vh.item_lv.setVisibility(View.VISIBLE);
				List<CustromerFollowCommentBean> mBackList = JSON.parseArray(comments,CustromerFollowCommentBean.class);
				adapterBack = new MyAdapterBack(CustromerFollowListActivity.this, mBackList);
				vh.item_lv.setAdapter(adapterBack);
			}else{
				//评论内容不存在,隐藏
				vh.item_lv.setVisibility(View.GONE);
			}
			
			//控制item显示、隐藏
			String year = item.getYear();
			// The first row never shows the year header.
			if (position == 0) {
				vh.ll_date.setVisibility(View.GONE);
			}else {
				if (!TextUtils.isEmpty(data.get(position - 1).getYear())) {
					if (year.equals(data.get(position-1).getYear())) {
						// 如果此item的年份和上一条item的年份一样,就隐藏此item的年份
						vh.ll_date.setVisibility(View.GONE);
					} else {
						vh.ll_date.setVisibility(View.GONE);
					}
				}
			}
			
			// Remembers this row's record id for sendComment(), swaps the add-record button for
			// the comment bar and focuses et; toggleSoftInput opens the keyboard if it is hidden
			// and closes it if it is shown.
			vh.img_comment.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					followID = item.getId();
					ll_comment.setVisibility(View.VISIBLE);
					tv_addFollow.setVisibility(View.GONE);
					et.setFocusable(true);
					et.setFocusableInTouchMode(true);
					et.requestFocus();
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// 切换软键盘的开启与关闭状态
					inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
				}
			});
			
			// Each thumbnail listener reads its own index from itemImgs and opens BigImageActivity
			// with that relative path.
			vh.img_photo_01.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, BigImageActivity.class);
					intent.putExtra("url", itemImgs[0]);
					intent.putExtra("flag", "1");//图片URL需要拼接  
					startActivity(intent);
				}
			});
			vh.img_photo_02.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, BigImageActivity.class);
					intent.putExtra("url", itemImgs[1]);
					intent.putExtra("flag", "1");//图片URL需要拼接
					startActivity(intent);
				}
			});
			vh.img_photo_03.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, BigImageActivity.class);
					intent.putExtra("url", itemImgs[2]);
					intent.putExtra("flag", "1");//图片URL需要拼接
					startActivity(intent);
				}
			});
			
			return convertView;
		}

	}

	/**
	 * Cached child views of one record row, stored in the row's tag.
	 */
	private static class ViewHolder {
		LinearLayout ll_date,ll_addr,ll_photo;
		TextView tv_date,tv_week,tv_time,tv_followType,tv_name,tv_commentNum,tv_content,tv_addr;
		ImageCircleView img_head;
		ImageView img_state,img_photo_01,img_photo_02,img_photo_03,img_comment;
		mListView item_lv;
	}

	/**
	 * Binds the comment rows (name, text, avatar) inside a record's nested list.
	 */
	public class MyAdapterBack extends BaseAdapter {
		Context mContext;
		List<CustromerFollowCommentBean> data;

		MyAdapterBack(Context context, List<CustromerFollowCommentBean> list) {
			mContext = context;
			data = list;
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			CustromerFollowCommentBean item = (CustromerFollowCommentBean) getItem(position);
			ViewHolderBack vh ;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_clue_follow_comment, null);
				vh = new ViewHolderBack();
				
				vh.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
				vh.tv_comment = (TextView) convertView.findViewById(R.id.item_tv_comment);
				vh.img_head = (ImageCircleView) convertView.findViewById(R.id.item_img);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolderBack) convertView.getTag();
			}
			if(position == 0){
				convertView.setVisibility(View.VISIBLE);
			}
			
			vh.tv_name.setText(item.getName());
			vh.tv_comment.setText(item.getContent());
			Picasso.with(CustromerFollowListActivity.this)
			.load("http://api.sample-crm.example/"+item.getHead_pic())
			.into(vh.img_head);
			
			return convertView;
		}
	}
	
	/**
	 * Cached child views of one comment row.
	 */
	private static class ViewHolderBack {
		ImageCircleView img_head;
		TextView tv_name,tv_comment;
	}
	

	/**
	 * Confirmation dialog built from dialog_del with the determine_send_comment title: the left
	 * button only closes it, the right one calls sendComment() and then closes it. The empty-text
	 * check happens inside sendComment(), so the dialog appears even when et is empty.
	 */
	private void dialog() {
		View view = View.inflate(this, R.layout.dialog_del, null);    
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		
		tv_title.setText(R.string.determine_send_comment);
		final Dialog dialog = new Dialog(this,R.style.friend_dialog);
		dialog.setContentView(view); 
		dialog.show();
		
		tv_left.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
        
		tv_right.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				sendComment();
				dialog.cancel();
			}
		});
	}
	
	//发送评论
	private void sendComment(){
		// Trimmed, so whitespace-only input counts as empty and only produces a toast, with no
		// request sent.
		String comment = et.getText().toString().trim();
		if(TextUtils.isEmpty(comment)){
			toast("请输入评论");
		}else{
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://api.sample-crm.example/apis/crm/customer/add-follow-comment";
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			// Empty if no comment icon has been tapped yet.
			params.put("follow_id", followID);
			params.put("content", comment);
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.get(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(responseBody));
						// toastWrongMsg runs before the success check, on every response that
						// parses as JSON.
						JsonUtil.toastWrongMsg(CustromerFollowListActivity.this, obj);
						if (JsonUtil.isSuccess(obj)) {
							// On success the comment bar closes, tv_addFollow is shown again, the
							// hint is reset and the list is reloaded so the new comment appears.
							ll_comment.setVisibility(View.GONE);
							tv_addFollow.setVisibility(View.VISIBLE);
							et.setText("");
							et.setHint("添加评论...");
							load();//重新请求接口,获取评论接口
						}
						// et is cleared after every parsed response, successful or not.
						et.setText("");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
					dlg.dismiss();
					toast("请检查网络");
				}
			});
		}
	}
	
	/**
	 * Request code 200 is the add-record screen started in onClick; only a RESULT_OK return
	 * reloads the list.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 200:
				load();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * One handler for every view wired in initEvent(); the Intent is filled only in the add-record
	 * case.
	 */
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_addFollow:
			intent.putExtra("customer_id", custorm_id);
			intent.setClass(this, AddCusFollowRecordActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.tv_send:
			dialog();
			break;
		case R.id.titlebar_left_ll:
			// The back arrow returns RESULT_OK to whichever screen started this one before
			// finishing.
			setResult(Activity.RESULT_OK);
			ActivityUtil.finish(this);
			break;
		case R.id.img_speak:	
			// Resetting num to 0 lets printResult() append the dictated text to et.
			num = 0;
			goSpeech();
			break;

		default:
			break;
		}
	}
	
	
	//*******************************************************************************************************************//
	//**************************************语音识别**********************************************************************//
	//*******************************************************************************************************************//
	private ImageView img_speak;
	// 语音听写对象
	private SpeechRecognizer mIat;
	// 语音听写UI
	private RecognizerDialog mIatDialog;
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	
	private String mEngineType = "cloud";	
	/**
	 * Return code of the last startListening() call, checked against ErrorCode.SUCCESS.
	 */
	int ret = 0;
	/**
	 * Gate read by printResult(): only while it is 0 do results reach et.
	 */
	int num = 0;
	//语音
	void goSpeech(){
		// Logs the event with FlowerCollector, clears earlier segments and applies parameters. It
		// then shows the SDK dialog or listens without UI, depending on the pref_key_iat_show
		// preference, which defaults to true.
		FlowerCollector.onEvent(CustromerFollowListActivity.this, "iat_recognize");
		mIatResults.clear();
		// 设置参数
		setParam();
		boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true);
		if (isShowDialog) {
			// 显示听写对话框
			mIatDialog.setListener(mRecognizerDialogListener);
			mIatDialog.show();
			showTip(getString(R.string.text_begin));
		} else {
			// 不显示听写对话框
			ret = mIat.startListening(mRecognizerListener);
			// A failed start shows the SDK's error code in a tip instead of the begin prompt.
			if (ret != ErrorCode.SUCCESS) {
				showTip("听写失败,错误码："	+ ret);
			} else {
				showTip(getString(R.string.text_begin));
			}
		}
	}
	
	/**
	 * Dialog-mode listener: every partial or final result goes through printResult(), and errors
	 * become tips.
	 */
	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
		public void onResult(RecognizerResult results, boolean isLast) {	
			printResult(results);
		}
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}
	};
	
	
	/**
	 * Shared by the recognizer and its dialog; only a non-success init code produces a tip.
	 */
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			if (code != ErrorCode.SUCCESS) {
				showTip("初始化失败，错误码："+code);
			}		
		}
	};
	
	/**
	 * Passing null for PARAMS clears earlier settings before the cloud engine and JSON results are
	 * set. A language preference of en_us selects English; any other value, default mandarin,
	 * selects Chinese with that value as the accent. Silence limits come from preferences
	 * (defaults 4000 and 1000) and punctuation defaults to "1". Audio is saved as iat.wav under
	 * msc on external storage.
	 */
	public void setParam() {
		mIat.setParameter(SpeechConstant.PARAMS, null);
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
		mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
		String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
		if (lag.equals("en_us")) {
			mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			mIat.setParameter(SpeechConstant.ACCENT, lag);
		}
		mIat.setParameter(SpeechConstant.VAD_BOS,mSharedPreferences.getString("iat_vadbos_preference", "4000"));
		mIat.setParameter(SpeechConstant.VAD_EOS,mSharedPreferences.getString("iat_vadeos_preference", "1000"));
		mIat.setParameter(SpeechConstant.ASR_PTT,mSharedPreferences.getString("iat_punc_preference", "1"));
		mIat.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
		mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH,Environment.getExternalStorageDirectory() + "/msc/iat.wav");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any session in progress before releasing the recognizer.
		mIat.cancel();
		mIat.destroy();
	}

	@Override
	protected void onResume() {
		// FlowerCollector is notified on resume and pause as a pair.
		FlowerCollector.onResume(CustromerFollowListActivity.this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		FlowerCollector.onPause(CustromerFollowListActivity.this);
		super.onPause();
	}
	
	/**
	 * Reuses one Toast, so a new tip replaces the current text instead of stacking toasts.
	 */
	private void showTip(final String str) {
		mToast.setText(str);
		mToast.show();
	}
	
	/**
	 * Routes to the same send-comment confirmation that tv_send opens.
	 */
	public void onBackPressed() {
		dialog();
	}
	
	/**
	 * Listener for listening without the dialog; each volume change rewrites the tip with the
	 * current level.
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
			showTip("当前正在说话，音量大小："+ volume);
		}
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}
	};

	/**
	 * Extracts the text with JsonParser and stores it under the result's sn field in arrival
	 * order; if the JSON cannot be parsed, sn stays null, which LinkedHashMap accepts as a key.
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
		if(num==0){
			// Only the current segment is appended to the trimmed field text, so "call back " plus
			// "tomorrow" gives "call backtomorrow"; the cursor then moves to the end.
			et.setText(et.getText().toString().trim()+text);
			et.setSelection(et.length());
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the first back press (repeat count 0), returning RESULT_OK and finishing;
		// held-key repeats and other keys fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			setResult(RESULT_OK);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
