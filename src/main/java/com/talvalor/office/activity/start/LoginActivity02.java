/*
 * Drives the login screen. It formats the phone field into groups of three, four and four digits
 * and switches the login button background once both fields are filled. It signs in either by
 * phone and password or by an id from QQ, WeChat or Weibo authorization. On a successful reply,
 * both paths branch on the server's status field: "1" opens WaitJoinTeamActivity, "5" opens
 * MainActivity02, and any other status starts an Easemob chat login, stores the profile in
 * SharedPrefUtil and opens MainActivity. onCreate must run initView before initEvent, because the
 * listeners are attached to views found in initView. The oauth_type field is set by the click
 * handler and read later by the auth callback and by otherLogin.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.talvalor.office.R;
import com.talvalor.office.MainActivity;
import com.talvalor.office.activity.OtherLoginActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.application.BaseApplication;
import com.talvalor.office.hx.applib.controller.DemoHXSDKHelper;
import com.talvalor.office.hx.applib.controller.HXSDKHelper;
import com.talvalor.office.hx.chatuidemo.db.UserDao;
import com.talvalor.office.hx.chatuidemo.domain.User;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.apache.http.Header;
import org.json.JSONObject;

public class LoginActivity02 extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "LoginActivity02";
	private Button btn_login;
	private TextView tv_register;
	private TextView tv_forgetPwd;
	private EditText et_phone;
	private EditText et_pwd;
	private LinearLayout ll;
	private LinearLayout ll_phone;
	private LinearLayout ll_pwd;
	private ImageView img_cleanPhone;
	private ImageView img_cleanPwd;
	private ImageView img_seePwd;
	private ImageView img_logo;
	private ScrollView scrollview;
	/**
	 * True while the password is masked. The first tap on img_seePwd masks the field and sets this
	 * flag; the next tap reveals the text and clears it.
	 */
	boolean seePwd = false;
	String userID = "";
	/**
	 * Set by the phone field's key listener when the delete key is pressed. The next text change
	 * then takes the removal branch of the watcher instead of inserting spaces, and the watcher
	 * clears the flag again.
	 */
	private boolean isDelete = false;
	private ImageView iv_qq;
	private ImageView iv_wx;
	private ImageView iv_wb;
	private UMShareAPI mShareAPI;
	/**
	 * Platform tag ("qq", "weixin" or "weibo") chosen in onClick before authorization starts.
	 * umAuthListener saves it as the login type, and otherLogin sends it to the server.
	 */
	private String oauth_type = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login02);
		initView();
		initEvent();
		mShareAPI = UMShareAPI.get( this );
	}

	private void initView() {
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_forgetPwd = (TextView) findViewById(R.id.tv_forgetPwd);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone.setSelection(et_phone.getText().toString().trim().length());
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		ll = (LinearLayout) findViewById(R.id.ll);
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		ll_pwd = (LinearLayout) findViewById(R.id.ll_pwd);
		img_cleanPhone = (ImageView) findViewById(R.id.img_cleanPhone);
		img_cleanPwd = (ImageView) findViewById(R.id.img_cleanPwd);
		img_seePwd = (ImageView) findViewById(R.id.img_seePwd);
		img_logo = (ImageView) findViewById(R.id.img_logo);
		scrollview = (ScrollView) findViewById(R.id.scrollview);

		// A saved 11-character phone is shown in 3-4-4 groups, e.g. 13812345678 becomes "138 1234
		// 5678". The text is set before initEvent adds the watcher, so the watcher does not run
		// here and the clear icon is shown by hand.
		if (SharedPrefUtil.getPhone().length() == 11) {
			et_phone.setText(SharedPrefUtil.getPhone().substring(0, 3)
					+ " "
					+ SharedPrefUtil.getPhone().substring(3, 7)
					+ " "
					+ SharedPrefUtil.getPhone().substring(7,
							11));
			img_cleanPhone.setVisibility(View.VISIBLE);
		}
		iv_qq = (ImageView) findViewById(R.id.iv_qq);
		iv_wx =(ImageView) findViewById(R.id.iv_wx);
		iv_wb =(ImageView) findViewById(R.id.iv_wb);
		view_phone_line = (View) findViewById(R.id.view_phone_line);
		view_pwd_line = (View) findViewById(R.id.view_pwd_line);

	}
	private void initEvent() {
		img_cleanPhone.setOnClickListener(this);
		img_cleanPwd.setOnClickListener(this);
		img_seePwd.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		tv_forgetPwd.setOnClickListener(this);
		iv_qq.setOnClickListener(this);
		iv_wx.setOnClickListener(this);
		iv_wb.setOnClickListener(this);
		et_phone.setOnTouchListener(new View.OnTouchListener() {
 
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				changeScrollView();
				return false;
			}
		});
		et_pwd.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		// Focus turns the matching underline red, and losing focus restores the plain line color;
		// the password field below does the same with its own line.
		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					view_phone_line.setBackgroundResource(R.color.tv_color_red);
				}else{
					view_phone_line.setBackgroundResource(R.color.tv_line);
				}
				
			}
		});
		et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					view_pwd_line.setBackgroundResource(R.color.tv_color_red);
				}else{
					view_pwd_line.setBackgroundResource(R.color.tv_line);
				}
				
			}
		});
		// Returns false so the key still reaches the field; this listener only sets the flag.
		et_phone.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					isDelete = true;
				}
				return false;
			}
		});
		// Keeps the phone text in the form "XXX XXXX XXXX" while typing. Calling setText inside
		// onTextChanged re-enters this method with the new text. That nested call has length 5,
		// 10, 13, 3 or 8, which matches none of the length checks, so it only refreshes the icons.
		et_phone.addTextChangedListener(new TextWatcher() {
			private String text;
 
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				 if (!isDelete) {
					// Typing the fourth character, e.g. "1381", gives "138 1" with the cursor at
					// 5. Typing the ninth, e.g. "138 12345", gives "138 1234 5" with the cursor at
					// 10.
					if (s.length() == 4) {
						text = s.subSequence(0, s.length() - 1) + " "
								+ s.subSequence(s.length() - 1, s.length());
						et_phone.setText(text);
						et_phone.setSelection(5);
					}
					if (s.length() == 9) {
						text = s.subSequence(0, s.length() - 1) + " "
								+ s.subSequence(s.length() - 1, s.length());
						et_phone.setText(text);
						et_phone.setSelection(10);
					}
					if (s.toString().replace(" ", "").length() == 11) {
					}
					// More than 11 digits, as from a paste, are cut to the first 11 and regrouped,
					// e.g. "13812345678999" becomes "138 1234 5678".
					if (s.toString().replace(" ", "").length() > 11) {
						String d = s.toString().replace(" ", "").substring(0, 11);
						text = d.substring(0, 3) + " " + d.substring(3, 7) + " " + d.substring(7);
						et_phone.setText(text);
						et_phone.setSelection(text.length());
					}
				} else {
					// A deletion that leaves a trailing space is trimmed. For example, "138 1"
					// shortened to "138 " becomes "138" with the cursor at 3, and length 9
					// likewise turns "138 1234 " into "138 1234".
					if (s.length() == 4) {
						text = s.toString().trim();
						et_phone.setText(text);
						et_phone.setSelection(3);
					}
					if (s.length() == 9) {
						text = s.toString().trim();
						et_phone.setText(text);
						et_phone.setSelection(8);
					}
					// Cleared after each text change, so only the change that directly follows a
					// delete key is treated as a removal.
					isDelete = false;
				} 
				if (TextUtils.isEmpty(et_phone.getText().toString())) {
					img_cleanPhone.setVisibility(View.INVISIBLE);
				} else {
					img_cleanPhone.setVisibility(View.VISIBLE);
				}

				// The active background (login_btn05) needs exactly 11 digits once spaces are
				// removed, plus a non-blank password. The password watcher repeats this check, so
				// filling either field last can enable it.
				if (et_phone.getText().toString().replace(" ", "").length() == 11
						&& !TextUtils
								.isEmpty(et_pwd.getText().toString().trim())) {
					btn_login
							.setBackgroundResource(R.drawable.login_btn05);
				} else {
					btn_login
							.setBackgroundResource(R.drawable.login_btn04);
				}
			}
 
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
 
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		et_pwd.addTextChangedListener(new TextWatcher() {
 
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon follows the trimmed password, so a password of only spaces leaves
				// the icon hidden.
				if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
					img_cleanPwd.setVisibility(View.INVISIBLE);
				} else {
					img_cleanPwd.setVisibility(View.VISIBLE);
				}

				if (et_phone.getText().toString().replace(" ", "").length() == 11
						&& !TextUtils
								.isEmpty(et_pwd.getText().toString().trim())) {
					btn_login
							.setBackgroundResource(R.drawable.login_btn05);
				} else {
					btn_login
							.setBackgroundResource(R.drawable.login_btn04);
				}
			}
 
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
 
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		et_phone.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}


	/**
	 * Posts the scroll with a 100 ms delay instead of scrolling inside the touch event. Scrolling
	 * to y equal to the view's own height moves as far down as the content allows, because
	 * ScrollView clamps the offset.
	 */
	private void changeScrollView() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
 
			@Override
			public void run() {
				scrollview.scrollTo(0, scrollview.getHeight());
			}
		}, 100);
	}
	

	/**
	 * Back first restores a hidden logo: if img_logo is GONE, it scales from 10% to full size
	 * around its center over 500 ms and becomes visible. Only when the logo is already showing
	 * does back close the screen. Every key returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (img_logo.getVisibility() == View.GONE) {
				AnimationSet as = new AnimationSet(true);
				ScaleAnimation sa = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				sa.setDuration(500);
 
				as.addAnimation(sa);
				as.setFillAfter(true);
				as.setFillBefore(false);
				img_logo.startAnimation(sa);
				img_logo.setVisibility(View.VISIBLE);
			} else {
				finish();
			}
		}
		return false;
	}
	
	/**
	 * Reads the phone with spaces removed, plus the trimmed password. An empty phone or password
	 * shows a toast and sends nothing; otherwise the pair is posted as a form while dlg shows a
	 * waiting dialog.
	 */
	private void login(){

		final String phone = et_phone.getText().toString().trim().replace(" ", "");
		final String pwd = et_pwd.getText().toString().trim();
		
		if(TextUtils.isEmpty(phone)){
			toast("请输入手机号");
			return;
		}else if(TextUtils.isEmpty(pwd)){
			toast("请输入密码");
			return;
		}
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		String url = "https://app.example/apis/user/login";
		rp.put("username", phone);
		rp.put("password", pwd);
		
		dlg = ProgressDialog.show( this, "", "请稍等" );
		
		httpClient.post(url, rp, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

				try {
					JSONObject obj = new JSONObject(new String(arg2));
					// On success, the typed phone and password are saved before the status check,
					// so they are kept whichever screen opens next.
					if (JsonUtil.isSuccess(obj)) {
						SharedPrefUtil.setPhone(phone);
						SharedPrefUtil.setPwd(pwd);
						
						JSONObject o = new JSONObject(obj.getString("result"));
						SharedPrefUtil.setUserID(o.getString("id"));
						// Status "1" opens WaitJoinTeamActivity with the company and user name,
						// and this screen stays open underneath.
						if("1".equals(o.getString("status"))){
							dlg.dismiss();
							Intent intent = new Intent();
							intent.putExtra("compName" ,o.getString("companyname"));
							intent.putExtra("name", o.getString("name"));
							intent.setClass(LoginActivity02.this, WaitJoinTeamActivity.class);
							startActivity(intent);
						}else if("5".equals(o.getString("status"))){
							dlg.dismiss();
							SharedPrefUtil.setUserID(o.getString("id"));
							SharedPrefUtil.setUserName(o.getString("name"));
							// replace("null", "") turns a head_pic sent as the text "null" into an
							// empty path, so the saved value is just the fixed prefix.
							SharedPrefUtil.setHeadPic( "http://app.example/" + 
									o.getString("head_pic").replace("null", ""));
							SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic").replace("null", ""));
							Intent intent = new Intent();
							intent.putExtra("type", "2");
							intent.putExtra("userID" ,o.getString("id"));
							intent.putExtra("userName", o.getString("name"));
							intent.putExtra("phone", phone);
							intent.setClass(LoginActivity02.this, MainActivity02.class);
							startActivity(intent);
						}else{
							// Any other status logs into the chat server with the phone (spaces
							// removed) and a fixed password. The call is asynchronous: doShared,
							// the switch to MainActivity and finish all run at once, without
							// waiting for its callbacks.
							userID = new JSONObject(obj.getString("result")).getString("id");
							// 调用sdk登陆方法登陆聊天服务器
							EMChatManager.getInstance().login(et_phone.getText().toString().trim().replace(" ", ""), "111111", new EMCallBack() {

								@Override
								public void onSuccess() {
										

									// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
									// ** manually load all local groups and
									// conversations in case we are auto login
									BaseApplication.getInstance().setUserName(et_phone.getText().toString().trim());
									BaseApplication.getInstance().setPassword("111111");
									Log.d("main", "---------登陆聊天服务器成功！");									
									// If loading groups, conversations or contacts throws, the
									// chat session is logged out on the UI thread and the nickname
									// update is skipped.
									try {
										EMGroupManager.getInstance().loadAllGroups();
										EMChatManager.getInstance().loadAllConversations();
										// 处理好友和群组
										initializeContacts();
									} catch (Exception e) {
										e.printStackTrace();
										//取好友或者群聊失败，退出聊天服务器登录
										Log.d("main", "---------登陆聊天服务器失败！");
										runOnUiThread(new Runnable() {
											public void run() {
												DemoHXSDKHelper.getInstance().logout( true,null);
											}
										});
										return;
									}
									//更新当前用户的nickname
									boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(BaseApplication.currentUserNick.trim());
									// A failed nickname update is only logged and does not undo
									// the chat login.
									if (!updatenick) {
										Log.e("LoginActivity", "update current user nick fail");
									}
								}

								@Override
								public void onProgress(int progress, String status) {

								}

								@Override
								public void onError(int code, String message) {

									runOnUiThread(new Runnable() {
										public void run() {
										}
									});

								}

							});
							// doShared reads result again and throws if any expected key is
							// missing. The outer catch then prints the exception, and MainActivity
							// is not started.
							doShared(obj);
							ActivityUtil.startActivity(LoginActivity02.this, MainActivity.class);
							finish();
						}
					}else{
						// A reply that JsonUtil does not accept shows the server's message through
						// toastWrongMsg.
						dlg.dismiss();
						JsonUtil.toastWrongMsg(LoginActivity02.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// A network or HTTP failure closes the dialog and asks the user to check the
				// network.
				dlg.dismiss();
				toast("请检查网络");
			}
		});
		
	}

	/** 初始化好友和群聊 */
	private void initializeContacts() {
		// The map starts empty and nothing is added to it, so the in-memory contact list set on
		// the helper and the list saved through UserDao are both empty.
		Map<String, User> userlist = new HashMap<String, User>();
		
		// 存入内存
		((DemoHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}
	
	
	public static class Item {
		public String id;
		public String name;
		public String img;
		public String letter;
		public String typ;
		public String valid;
		public String keyid;
		public String sex;
		public String flag;
		public String company;
	}
	
	/**
	 * Copies the profile in result into SharedPrefUtil and marks the user as logged in. The phone
	 * comes from the field with spaces removed, and head_pic is saved twice, once with the fixed
	 * prefix and once without. A missing key makes getString throw, and fields already written
	 * stay written.
	 */
	private void doShared(JSONObject obj) throws Exception {
		JSONObject o = new JSONObject(obj.getString("result"));
		SharedPrefUtil.setLogined(true);
		SharedPrefUtil.setHeadPic("http://app.example/"
				+ o.getString("head_pic").replace("null", ""));
		SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic").replace("null", ""));
		SharedPrefUtil.setUserID(o.getString("id"));
		SharedPrefUtil.setUserName(o.getString("name"));
		SharedPrefUtil.setPhone(et_phone.getText().toString().trim().replace(" ", ""));
		SharedPrefUtil.setAdmin(o.getString("is_admin"));
		SharedPrefUtil.setCompID(o.getString("company_id"));
		SharedPrefUtil.setCompName(o.getString("companyname"));
		SharedPrefUtil.setMood(o.getString("work_status"));
		SharedPrefUtil.setInviteCode(o.getString("invitecode"));
		SharedPrefUtil.setCompStatus(o.getString("company_status"));
		
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_seePwd:
			// Each tap flips between plain and masked text, then moves the cursor to the end of
			// the trimmed text.
			if (seePwd) {
				img_seePwd
						.setImageDrawable(getResources().getDrawable(
								R.drawable.show02));
				et_pwd.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				seePwd = false;
				et_pwd.setSelection(et_pwd.getText().toString().trim()
						.length());
			} else {
				img_seePwd
						.setImageDrawable(getResources().getDrawable(
								R.drawable.hidden02));
				et_pwd.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				seePwd = true;
				et_pwd.setSelection(et_pwd.getText().toString().trim()
						.length());
			}
			break;
		case R.id.img_cleanPhone:
			et_phone.setText("");
			break;
		case R.id.img_cleanPwd:
			et_pwd.setText("");
			break;
		case R.id.btn_login:
			
			//判断是否第一次登陆
			if(SharedPrefUtil.getFirstLogin()){
				SharedPrefUtil.setShortKey("0#1#2#3#4#5");
				
				SharedPrefUtil.setFirstLogin(false);
				login();
				break;
			}
			
			login();
			break;

		case R.id.tv_register:
			ActivityUtil.startActivity(this,RegisterActivity02.class);
			break;
		case R.id.tv_forgetPwd:
			ActivityUtil.startActivity(this,ForgotPwdActivity02.class);
			break;
		case R.id.iv_qq:
			// oauth_type must be set before doOauthVerify, because umAuthListener and otherLogin
			// read it when the authorization returns.
			oauth_type = "qq";
            mShareAPI.doOauthVerify( this, SHARE_MEDIA.QQ, umAuthListener );
			break;
		case R.id.iv_wx:
			oauth_type = "weixin";
			mShareAPI.doOauthVerify( this, SHARE_MEDIA.WEIXIN, umAuthListener );
			break;
		case R.id.iv_wb:
			oauth_type = "weibo";
			mShareAPI.doOauthVerify( this, SHARE_MEDIA.SINA, umAuthListener );
			break;
		default:
			break;
		}
	}


	/**
	 * Receives the result of each doOauthVerify call started in onClick and shows a toast for
	 * success, failure or cancel.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			//授权开始的回调
		}
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String,String> data) {
			Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
			String uid="";
 
			  // WeChat reuses a cached id when one is saved and otherwise caches the unionid from
			  // data. QQ always takes and saves unionid, and any other platform (here Weibo) takes
			  // uid. otherLogin runs only when the chosen id is not blank.
			  if(platform == SHARE_MEDIA.WEIXIN){
				  if (StringUtils.notBlank(SharedPrefUtil.getWxuid())) {
					  uid =SharedPrefUtil.getWxuid();
				  } else {
					  uid = data.get("unionid");
					  SharedPrefUtil.setWxuid(uid);
				  }
			   }else if(platform==SHARE_MEDIA.QQ){
				   	uid = data.get("unionid");
				  	SharedPrefUtil.setqquid(uid);
			   }else{
				   	uid = data.get("uid");
				   	SharedPrefUtil.setWbuid(uid);
			  }
			  SharedPrefUtil.setLogintype(oauth_type);
			try {
				if (StringUtils.notBlank(uid)) {
					otherLogin(uid);
				}
			} catch (Exception e) {
				e.printStackTrace();
				toast("服务器异常");
			}
		}
		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
 
		}
		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
		}
	};
 
	/**
	 * Forwards the result to UMShareAPI so the authorization started with doOauthVerify can
	 * complete and reach umAuthListener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Sends oauth_type and the platform id as query parameters of a GET. Code "200" follows the
	 * same status branches as login(), using the mobile field from result for the chat login. Code
	 * "400" opens OtherLoginActivity with oauth_type, and other codes and request errors do
	 * nothing.
	 */
	private void otherLogin(String uid) {
		String url = "http://app.example/apis/user/login-by-openid";
		Map<String,String> params =new HashMap<>();
		params.put("oauth_type",oauth_type);
		params.put("openid",uid);
		OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
		@Override
		public void onError(Call call, Exception e, int i) {
		}
		@Override
		public void onResponse(String s, int i) {
			String code = com.alibaba.fastjson.JSONObject.parseObject(s).getString("code");
			if (code.equals("200")) {
				com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(s).getJSONObject("result");
				result.getString("status");
				final String phone = result.getString("mobile");

				if("1".equals(result.getString("status"))){
					Intent intent = new Intent();
					intent.putExtra("compName" ,result.getString("companyname"));
					intent.putExtra("name", result.getString("name"));
					intent.setClass(LoginActivity02.this, WaitJoinTeamActivity.class);
					startActivity(intent);
				}else if("5".equals(result.getString("status"))){
						SharedPrefUtil.setUserID(result.getString("id"));
						SharedPrefUtil.setUserName(result.getString("name"));
						SharedPrefUtil.setHeadPic( "http://app.example/" +
								result.getString("head_pic").replace("null", ""));
						SharedPrefUtil.setNoPreHeadPic(result.getString("head_pic").replace("null", ""));
						Intent intent = new Intent();
						intent.putExtra("type", "2");
						intent.putExtra("userID" ,result.getString("id"));
						intent.putExtra("userName", result.getString("name"));
						intent.putExtra("phone", phone);
						intent.setClass(LoginActivity02.this, MainActivity02.class);
						startActivity(intent);
					}else{
						userID =  result.getString("id");
						 // 调用sdk登陆方法登陆聊天服务器
						EMChatManager.getInstance().login(phone, "111111", new EMCallBack() {
							@Override
							public void onSuccess() {
								// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
								// ** manually load all local groups and conversations in case we are auto login
								BaseApplication.getInstance().setUserName(phone);
								BaseApplication.getInstance().setPassword("111111");
								try {
									EMGroupManager.getInstance().loadAllGroups();
									EMChatManager.getInstance().loadAllConversations();
									// 处理好友和群组
									initializeContacts();
								} catch (Exception e) {
									e.printStackTrace();
									//取好友或者群聊失败，退出聊天服务器登录
									runOnUiThread(new Runnable() {
										public void run() {
											DemoHXSDKHelper.getInstance().logout( true,null);
										}
									});
									return;
								}
								//更新当前用户的nickname
								EMChatManager.getInstance().updateCurrentUserNick(BaseApplication.currentUserNick.trim());
							}
							@Override
							public void onProgress(int progress, String status) {
							}
							@Override
							public void onError(int code, String message) {
							}
						});
						// The profile is stored here the same way doShared stores it, but read
						// from the fastjson result instead of an org.json object.
						SharedPrefUtil.setLogined(true);
						SharedPrefUtil.setHeadPic("http://app.example/"
								+ result.getString("head_pic").replace("null", ""));
						SharedPrefUtil.setNoPreHeadPic(result.getString("head_pic").replace("null", ""));
						SharedPrefUtil.setUserID(result.getString("id"));
						SharedPrefUtil.setUserName(result.getString("name"));
						SharedPrefUtil.setPhone(et_phone.getText().toString().trim().replace(" ", ""));
						SharedPrefUtil.setAdmin(result.getString("is_admin"));
						SharedPrefUtil.setCompID(result.getString("company_id"));
						SharedPrefUtil.setCompName(result.getString("companyname"));
						SharedPrefUtil.setMood(result.getString("work_status"));
						SharedPrefUtil.setInviteCode(result.getString("invitecode"));
						SharedPrefUtil.setCompStatus(result.getString("company_status"));
						ActivityUtil.startActivity(LoginActivity02.this,MainActivity.class);
						finish();
					}
			} else if (code.equals("400")) {
				Intent intent =new Intent(LoginActivity02.this,OtherLoginActivity.class);
				intent.putExtra("oauth_type", oauth_type);
				startActivity(intent);
			}
		}
	});
	}
	/**
	 * Progress dialog shown by login(). It is replaced on each call and dismissed by the reply
	 * branches that end the wait.
	 */
	ProgressDialog dlg;
	private View view_phone_line;
	private View view_pwd_line;


}
