/*
 * Registers a new account by mobile number: the user enters a phone number, requests an SMS code,
 * then types the code, a password and a company name, and the activity posts a signup request and
 * logs straight in. onCreate builds the views, attaches listeners and text watchers, and starts a
 * location client whose latest fix is kept in bdLocation and sent with the signup. onClick
 * validates input before calling getVerCode or requestRegister. getVerCode stores the code the
 * server returns in mQcode and starts a 60-second countdown on tv_getCode through mHandler. After
 * a successful signup, requestRegister saves phone, id and password with SharedPrefUtil and calls
 * login, which reads them back and routes by the returned status.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.MainActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.application.BaseApplication;
import com.talvalor.office.hx.applib.controller.DemoHXSDKHelper;
import com.talvalor.office.hx.applib.controller.HXSDKHelper;
import com.talvalor.office.hx.chatuidemo.db.UserDao;
import com.talvalor.office.hx.chatuidemo.domain.User;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.SmsUtil;
import com.talvalor.office.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity02 extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout ll_goback;
	private LinearLayout ll_phone;
	private LinearLayout ll_code;
	private LinearLayout ll_pwd;
	private LinearLayout ll_call;
	private Button btn_ok;
	private EditText et_phone;
	private EditText et_code;
	private EditText et_pwd;
	private EditText et_compy_name;
	private TextView tv_getCode;
	private TextView tv_join_team;
	private ImageView img_seePwd;
	private ScrollView scrollview;
	/**
	 * True while the password is masked; the eye button flips it together with the transformation
	 * method.
	 */
	private boolean seePwd=true;
	private View view_phone_line;
	private View view_code_line;
	private View view_pwd_line;
	private View view_compy_line;
	/**
	 * Set by the key listener when the delete key is pressed, then read and cleared by the next
	 * onTextChanged, so the phone formatter strips a trailing space instead of inserting one.
	 */
	private boolean isDelete=false;
	
	/**
	 * Counts down from Total once per second while the code button is disabled.
	 */
	private int times;// 倒计时的变量
	private static final int Total = 60;
	private String verCode;
	/**
	 * The code returned by the send-code request; btn_ok compares the typed code with it, and it
	 * is sent as "code" in the signup. It stays null until a send succeeds.
	 */
	private String mQcode;
	private long curentTime= 0;
	private long lasttime= 0;
	
	/**
	 * Most recent non-null fix from MyLocationListenner; while it is null, the signup omits
	 * coordinates.
	 */
	private BDLocation bdLocation;
    private LocationClient locationClient = null;
    
    /**
     * Set by the code-button click and by requestRegister; the signup success callback reads them.
     */
    private String mobile, mpwd;
    
    /**
     * Created on the main thread when the activity is built, so loopPlay runs there and can touch
     * the views; only runnables are posted, so handleMessage does nothing.
     */
    private Handler mHandler = new Handler() {

    	@Override
    	public void handleMessage(Message msg) {
    		};
    };
    
    /**
     * getVerCode sets times to 60 and posts this at once, so the first run shows 59 and each run
     * reposts itself after 1000 ms. The run that shows 0 still reposts; the next one takes times
     * to -1, restores the label, re-enables clicks and resets times to 60.
     */
    Runnable loopPlay = new Runnable() {// 验证码倒计时的效果
    	@Override
    	public void run() {
    		times--;
    		if (times >= 0) {
    			tv_getCode.setText( times +"秒");
    			mHandler.postDelayed(loopPlay, 1000);
    		} else {
    			tv_getCode.setText("获取验证码");
    			tv_getCode.setClickable(true);
    			times = Total;
    		}
    	}
    };
    /**
     * Taken from the launching intent in onCreate and null if that extra is absent;
     * requestRegister checks it with StringUtils.notBlank before use.
     */
    private String oauth_type="";
    private String openid="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// intView has to run first because initEvent, setViews and startLocation all use the views
		// and the location client it creates; options and listener are set before the client
		// starts.
		setContentView(R.layout.acticity_register_one02);
		Intent intent = getIntent();
		oauth_type = intent.getStringExtra("oauth_type");
		intView();
		initEvent();
		setViews();
		startLocation();
	}
	
	private void intView() {
		// Created here so that setViews, startLocation and onDestroy all work on the same client.
		locationClient = new LocationClient(this);
		ll_goback = (LinearLayout) findViewById(R.id.ll_goback);
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		ll_code = (LinearLayout) findViewById(R.id.ll_code);
		ll_pwd = (LinearLayout) findViewById(R.id.ll_pwd);
		ll_call = (LinearLayout) findViewById(R.id.ll_call);
		et_phone = (EditText) findViewById(R.id.et_phone);
		// Brings up the phone keypad; the watcher below adds the grouping spaces.
		et_phone.setInputType(InputType.TYPE_CLASS_PHONE); 
		et_code = (EditText) findViewById(R.id.et_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		tv_getCode = (TextView) findViewById(R.id.tv_getCode);
		img_seePwd = (ImageView) findViewById(R.id.img_seePwd);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		view_phone_line = findViewById(R.id.view_phone_line);
		view_code_line = findViewById(R.id.view_code_line);
		view_pwd_line = findViewById(R.id.view_pwd_line);
		view_compy_line = findViewById(R.id.view_compy_line);
		et_compy_name = (EditText) findViewById(R.id.et_compy_name);
		tv_join_team = (TextView) findViewById(R.id.tv_join_team);
	}

	private void initEvent() {
		ll_goback.setOnClickListener(this);
		ll_call.setOnClickListener(this);
		tv_getCode.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		img_seePwd.setOnClickListener(this);
		tv_join_team.setOnClickListener(this);
		
		// Returning false lets the EditText still handle the touch, so focus and cursor placement
		// keep working.
		et_phone.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return false;
			}
		});
		
		et_code.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return false;
			}
		});
		
		// Besides passing the touch on, this schedules a scroll to the bottom so the password
		// field and the controls below it come into view.
		et_pwd.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				changeScrollView();
				return false;
			}
		});
		
		// The underline turns red while the field has focus and returns to the line colour when
		// focus leaves; the three listeners below do the same for their own fields.
		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					view_phone_line.setBackgroundResource(R.color.tv_color_red);
				}else {
					view_phone_line.setBackgroundResource(R.color.tv_line);
				}
			}
		});
		
		et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					view_pwd_line.setBackgroundResource(R.color.tv_color_red);
				}else {
					view_pwd_line.setBackgroundResource(R.color.tv_line);
				}
			}
		});
		
		et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					view_code_line.setBackgroundResource(R.color.tv_color_red);
				}else {
					view_code_line.setBackgroundResource(R.color.tv_line);
				}
			}
		});
		
		et_compy_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					view_compy_line.setBackgroundResource(R.color.tv_color_red);
				}else {
					view_compy_line.setBackgroundResource(R.color.tv_line);
				}
			}
		});
		
		// Returns false so the delete key still removes the character; it only marks that the next
		// text change is a deletion.
		et_phone.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					isDelete = true;
				}
				return false;
			}
		});
		
		// Keeps the number in 3-4-4 groups, for example "138 1234 5678". The setText calls
		// re-enter this method, but the new lengths, 5, 10 or 13, match no branch, so it does not
		// loop.
		et_phone.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					if (!isDelete) {
						// Typing the fourth character, as in "1381", gives "138 1" with the cursor
						// at 5. Typing the ninth, as in "138 12345", gives "138 1234 5" with the
						// cursor at 10.
						if (s.length() == 4) {
							String str = s.subSequence(0, s.length() - 1) + " "
									+ s.subSequence(s.length() - 1, s.length());
							et_phone.setText(str);
							et_phone.setSelection(5);
						}
						if (s.length() == 9) {
							String str = s.subSequence(0, s.length() - 1) + " "
									+ s.subSequence(s.length() - 1, s.length());
							et_phone.setText(str);
							et_phone.setSelection(10);
						}
						if (s.toString().replace(" ", "").length()==11) {
						}
						
						// Pasted or extra digits are cut to the first 11 and regrouped. "138 1234
						// 56789" becomes "138 1234 5678" with the cursor at 13.
						if(s.toString().replace(" ", "").length()>11){
							 String digits = s.toString().replace(" ", "").substring(0, 11);
							 et_phone.setText(digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7));
							 et_phone.setSelection(13);
						}
					}else {
						// When a deletion leaves a trailing space, trim drops it. "138 1" minus
						// one character is "138 ", which becomes "138" with the cursor at 3. "138
						// 1234 " becomes "138 1234" with the cursor at 8.
						if (s.length() == 4) {
							String str = s.toString().trim();
							et_phone.setText(str);
							et_phone.setSelection(3);
						}
						if (s.length() == 9) {
							String str = s.toString().trim();
							et_phone.setText(str);
							et_phone.setSelection(8);
						}
						isDelete = false;
					}
					
					// Only swaps the button image to show readiness once there are 11 digits, a
					// code and a password. The click is not blocked either way, and btn_ok
					// validates on its own.
					if (et_phone.getText().toString().replace(" ", "").length()==11
							&&!TextUtils.isEmpty(et_code.getText().toString().trim())
							&&!TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
						btn_ok.setBackgroundResource(R.drawable.login_btn05);
					}else {
						btn_ok.setBackgroundResource(R.drawable.login_btn04);
					}
					
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		
		et_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same readiness check as the phone watcher, so editing any of the three fields
				// refreshes the button image.
				if (et_phone.getText().toString().replace(" ", "").length()==11
						&&!TextUtils.isEmpty(et_code.getText().toString().trim())
						&&!TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
					btn_ok.setBackgroundResource(R.drawable.login_btn05);
				}else {
					btn_ok.setBackgroundResource(R.drawable.login_btn04);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		et_pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (et_phone.getText().toString().replace(" ", "").length()==11
						&&!TextUtils.isEmpty(et_code.getText().toString().trim())
						&&!TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
					btn_ok.setBackgroundResource(R.drawable.login_btn05);
				}else {
					btn_ok.setBackgroundResource(R.drawable.login_btn04);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		
	}
	
	/**
	 * Sets up repeated fixes every 5000 ms in bd09ll coordinates, with GPS, address, device
	 * direction and high-accuracy mode, and registers the listener that stores each fix in
	 * bdLocation.
	 */
	private void setViews() {
		locationClient.registerLocationListener( new MyLocationListenner() );
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll");     //设置坐标类型
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setNeedDeviceDirect(true);
        option.setProdName("269云办公");
        locationClient.setLocOption(option);
	}
	
	private void startLocation(){
		locationClient.start();
	}
	
	/**
	 * Runs 100 ms after the touch instead of during it. Passing the view height to scrollTo asks
	 * for the bottom, and ScrollView clamps that to its largest scroll offset.
	 */
	private void changeScrollView() {
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				scrollview.scrollTo(0, scrollview.getHeight());
			}
		}, 100);
		
	}

	protected boolean checkParam() {
		return true;
	}
	
	private void getVerCode(){
		
		// A 13-digit millisecond count keeps its first 10 digits, which are the whole seconds; the
		// same string is sent and used for the signature.
		String timestamp = ("" + System.currentTimeMillis()).substring(0, 10);
		
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.regdemo.example/apis/message/send-code03";
		// Spaces are removed so the displayed "xxx xxxx xxxx" becomes the plain 11 digits that are
		// sent and signed.
		String mobile = et_phone.getText().toString().trim().replace(" ", "");
		params.put("mobile", mobile);
		params.put("flag", "1");
		params.put("type", "1");
		params.put("timestamp", timestamp);
		// The signature is computed from the exact timestamp and mobile values placed in the
		// params above.
		params.put("sign",new SmsUtil().Sign(timestamp,mobile));
		
		// The dialog is dismissed in both callbacks.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// The server message is toasted on success as well as on failure.
						JsonUtil.toastWrongMsg(RegisterActivity02.this, obj);
						JSONObject result = obj.getJSONObject("result");
						mQcode = result.getString("code");
						verCode = mQcode;
						
						// The countdown starts only after a successful send. Making the label
						// unclickable stops repeat requests until loopPlay restores it.
						times = Total;
						tv_getCode.setClickable(false);// 设置倒计时时，按钮不可用
						mHandler.post(loopPlay);
					}else {
						JsonUtil.toastWrongMsg(RegisterActivity02.this, obj);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					// If the body is null or not JSON, the exception is caught and no toast is
					// shown.
					JSONObject dataJson = new JSONObject(new String(responseBody));
					String msg = dataJson.getString("message");
					toast(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	private void requestRegister(){
		
		// Stored in fields because the success callback reads mobile and mpwd after this method
		// has returned.
		mobile = et_phone.getText().toString().trim().replace(" ", "");
		String smsCode = et_code.getText().toString().trim();
		verCode = smsCode;
		mpwd = et_pwd.getText().toString().trim();
		
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.regdemo.example/apis/user/signup01";
		params.put("mobile", mobile);
		params.put("password",mpwd);
		// Sends the server-issued mQcode, which btn_ok has already matched against the typed code.
		params.put("code", mQcode);
		params.put("type", "1");
		params.put("name", et_compy_name.getText().toString().trim());
		// Coordinates are added only once the listener has delivered a fix.
		if (bdLocation != null) {
			params.put("longi", bdLocation.getLongitude());
			params.put("rati", bdLocation.getLatitude());
		}
		params.put("company_id", "");
		// The openid comes from the preference matching the sign-in type: weixin, weibo or qq. Any
		// other type leaves openid as it was, initially empty, and then it is not sent.
		if (StringUtils.notBlank(oauth_type)) {
			params.put("oauth_type", oauth_type);
			if("weixin".equals(oauth_type)){
				openid=SharedPrefUtil.getWxuid();
			}else if("weibo".equals(oauth_type)){
				openid=SharedPrefUtil.getWbuid();
			}else if("qq".equals(oauth_type)){
				openid=SharedPrefUtil.getqquid();
			}
		}
		if (StringUtils.notBlank(openid)) {
			params.put("openid", openid);
		}
		
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						Log.i("ccc", obj.toString());
						
						JSONObject result = obj.getJSONObject("result");
						JSONObject ary = new JSONObject(obj.getString("result"));
	                	String id = result.getString("id");
	                	// These have to be saved before login, because login reads the phone and
	                	// password back from SharedPrefUtil rather than from fields.
	                	SharedPrefUtil.setPhone(mobile);
	                	SharedPrefUtil.setUserID(id);
	                	SharedPrefUtil.setPwd(mpwd);
	                	
	                	login();
					}else {
						JsonUtil.toastWrongMsg(RegisterActivity02.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					JSONObject dataJson = new JSONObject(new String(responseBody));
					String msg = dataJson.getString("message");
					toast(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id for every view given this listener in initEvent.
		switch (v.getId()) {
		case R.id.ll_goback:
			ActivityUtil.finish(this);
			break;
		case R.id.tv_join_team://加入团队
			// Passes the same oauth_type on to the other registration screen and closes this one.
			Intent intentt = new Intent(this, NewRegisterActivity.class);
			intentt.putExtra("oauth_type", oauth_type);
			startActivity(intentt);
			finish();
			break;
		case R.id.tv_getCode://获取验证码
				mobile=et_phone.getText().toString().trim().replace(" ", "");
				if (TextUtils.isEmpty(mobile)) {
					toast("请输入手机号码");
				}else if(!mobile.matches("^[1][3456789][0-9]{9}$")){
					toast("手机号码格式有误");
				}else {
					getVerCode();
				}
			
			break;
		case R.id.img_seePwd://显示或隐藏密码
			// Moves the cursor to the end after switching, because changing the transformation
			// method can move the selection. The trimmed length is never longer than the text, so
			// it is a valid index.
			if(seePwd){
				img_seePwd.setImageDrawable(getResources().getDrawable(R.drawable.show02));
				et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				seePwd =false;
				et_pwd.setSelection(et_pwd.getText().toString().trim().length());
			}else {
				img_seePwd.setImageDrawable(getResources().getDrawable(R.drawable.hidden02));
				et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				seePwd = true;
				et_pwd.setSelection(et_pwd.getText().toString().trim().length());
			}
			break;
		case R.id.btn_ok://完成注册
			// Checks run in order and only the first failure is toasted: phone, code, password,
			// then a minimum length of 6.
			if (TextUtils.isEmpty(et_phone.getText().toString().trim().replace(" ", ""))) {
				toast("请输入手机号码");
			}else if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
				toast("请输入验证码");
			}else if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
				toast("请输入新密码");
			}else if (et_pwd.getText().toString().trim().length()<6) {
				toast("密码长度必须为6-18位字符或数字");
			} else {
				if((lasttime - curentTime) > 5*60*1000) {
					toast("验证码失效");
				}else {
					// A null mQcode means no code has been received yet, so the typed code is
					// reported as incorrect.
					if (mQcode !=null&&mQcode.equals(et_code.getText().toString().trim())) {
						requestRegister();
					}else {
						toast("验证码不正确");
					}
				}
			}
			break;
		case R.id.ll_call://拨打电话
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			Uri uri = Uri.parse("tel:4000000000");  
	           Intent intent = new Intent(Intent.ACTION_DIAL, uri);  
	           startActivity(intent); 
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 认证部分
	 */
	private void login(){
		
		// Reads back the phone and password that requestRegister just stored.
		final String phone = SharedPrefUtil.getPhone();
    	String password = SharedPrefUtil.getPwd();

    	AsyncHttpClient client = new AsyncHttpClient();
    	RequestParams params = new RequestParams();
    	String url = "https://app.regdemo.example/apis/user/login";
    	params.put("username", phone);
    	params.put("password", password);

		client.post(url, params, new AsyncHttpResponseHandler() {
				
		   	@Override
		   	public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
		           try {
		           	JSONObject obj = new JSONObject(new String(responseBody));
		           	if (JsonUtil.isSuccess(obj)) {
		           		JSONObject o = new JSONObject(obj.getString("result"));
		           		// Status "1" opens the waiting page with the company and user name and
		           		// closes this screen. Status "5" stores the profile and opens
		           		// MainActivity02 without finishing. Any other status logs in to chat and
		           		// enters MainActivity.
		           		if ("1".equals(o.getString("status"))) {
		           			final Intent intent = new Intent();
		           	        intent.putExtra("compName",o.getString("companyname"));
		           	        intent.putExtra("name",o.getString("name"));
		           	        intent.setClass(RegisterActivity02.this, WaitJoinTeamActivity.class);
		           	        startActivity(intent);
		           	        ActivityUtil.finish(RegisterActivity02.this);// 结束当前页面
		           		}else if("5".equals(o.getString("status"))){
		           			
		           			SharedPrefUtil.setUserID(o.getString("id"));
	           	        	SharedPrefUtil.setUserName(o.getString("name"));
	           	        	// A head_pic value of "null" is replaced by an empty string, so the
	           	        	// stored URL is then just the host prefix.
	           	        	SharedPrefUtil.setHeadPic("http://app.regdemo.example/"+o.getString("head_pic").replace("null",""));
	           	        	SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic").replace("null",""));
		           			
		           			Intent intent = new Intent();
		           	        intent.putExtra("userID", o.getString("id"));
		           	        intent.putExtra("userName",o.getString("name"));
		           	        intent.putExtra("phone",phone);
		           	        intent.setClass(RegisterActivity02.this, MainActivity02.class);
		           	        startActivity(intent);
		           		}else {
		           			// The chat login is asynchronous, using the phone as username and a
		           			// fixed password. The lines after this call run without waiting for
		           			// its callback.
		           			EMChatManager.getInstance().login(phone, "111111",new EMCallBack() {//回调
		           				@Override
		           				public void onSuccess() {
		           		    		BaseApplication.getInstance().setUserName(phone);
		           		    		BaseApplication.getInstance().setPassword("111111");
		           					Log.d("main", "---------登陆聊天服务器成功！");
		           					
		           					try {
		           						// If loading groups, conversations or contacts throws, the
		           						// chat session is logged out on the UI thread and the
		           						// return skips the nickname update.
		           						EMGroupManager.getInstance().loadAllGroups();
		           						EMChatManager.getInstance().loadAllConversations();
		           						// 处理好友和群组
		           						initializeContacts();
		           					} catch (Exception e) {
		           						e.printStackTrace();
		           						// 取好友或者群聊失败，退出聊天登录
		           						Log.d("main", "---------登陆聊天服务器失败！");
		           						runOnUiThread(new Runnable() {
		           							public void run() {
		           								DemoHXSDKHelper.getInstance().logout(true,null);
		           							}
		           						});
		           						return;
		           					}
		           					// 更新当前用户的nickname
		           					boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
		           							BaseApplication.currentUserNick.trim());
		           					// A failed nickname update is only logged.
		           					if (!updatenick) {
		           						Log.e("LoginActivity", "update current user nick fail");
		           					}
		           		        	
		           				}
		           				@Override
		           				public void onProgress(int progress, String status) {
		           					
		           				}
		           				@Override
		           				public void onError(int code, final String message) {
		           					runOnUiThread(new Runnable() {
		           						public void run() {

		           						}
		           					});
		           				}
		           			});
		           		
		           			
		           			// doShared throws if any expected field is missing. The outer catch
		           			// then skips the navigation below, although the chat login has already
		           			// started.
		           			doShared(obj);
		           			// 进入主页面
		           			BaseApplication.getInstance().clearActivities();
		           			ActivityUtil.startActivity(RegisterActivity02.this, MainActivity.class);
		           			finish();
		           			
		           		}
		           	}else {
		           		JsonUtil.toastWrongMsg(RegisterActivity02.this, obj);
		           	}
		           } catch (Exception e) {
		               e.printStackTrace();
		           }
		   	}
				
		   	@Override
		   	public void onFailure(int statusCode, Header[] headers,byte[] responseBody,Throwable error) {
		   		// Shows the same network toast for every failure, whatever the status code.
		   		toast("请检查网络");
		   	}
		});
	}

	/**
	 * 初始化好友和群聊列表
	 */
	private void initializeContacts() {
		// Installs an empty contact map in the SDK helper and saves an empty list through UserDao.
		Map<String, User> userlist = new HashMap<String, User>();
		((DemoHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
		UserDao dao = new UserDao(this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}
	
	private void doShared(JSONObject obj) throws Exception{
		// Each getString throws JSONException if its key is missing, which stops the remaining
		// setters. setLogined(true) has already run by then.
		JSONObject o = new JSONObject(obj.getString("result"));
		
		SharedPrefUtil.setLogined(true);
		SharedPrefUtil.setHeadPic("http://app.regdemo.example/"+o.getString("head_pic").replace("null",""));
	  	SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic").replace("null",""));
	  	SharedPrefUtil.setUserID(o.getString("id"));
	  	SharedPrefUtil.setUserName(o.getString("name"));
	  	SharedPrefUtil.setAdmin(o.getString("is_admin"));
	  	SharedPrefUtil.setCompID(o.getString("company_id"));
	  	SharedPrefUtil.setCompName(o.getString("companyname"));
	  	SharedPrefUtil.setMood(o.getString("work_status"));
	  	SharedPrefUtil.setInviteCode(o.getString("invitecode"));
	  	SharedPrefUtil.setCompStatus(o.getString("company_status"));
	}
    
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client so the 5000 ms scans end with the activity.
        locationClient.stop();
    }
    
    /**
     * An inner class, so each fix it receives is written to the activity's bdLocation field.
     */
    class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null callbacks are ignored, which keeps the last good fix in place.
			if (location == null)
				return ;
			bdLocation = location;
			MyLocationData locData = new MyLocationData.Builder()
				.accuracy(200)
				.direction(location.getDirection())
				.latitude(location.getLatitude())
				.longitude(location.getLongitude())
				.build();
		}
		
		public void onConnectHotSpotMessage(String string, int result){}
    }
    
}
