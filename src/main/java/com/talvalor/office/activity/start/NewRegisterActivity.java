/*
 * Registers a new account by phone number, SMS code and password, then logs the user in and routes
 * them to a screen based on the returned account status. Views are bound in intView and their
 * listeners wired in initEvent, both from onCreate, so every field must exist before any listener
 * fires. Tapping tv_getCode runs getVerCode, which fills mQcode and starts the loopPlay countdown
 * on mHandler. btn_ok checks the inputs against mQcode, then requestRegister saves phone, id and
 * password to SharedPrefUtil before login reads them back, so that order matters. The oauth_type
 * extra and the openid it selects are added to the signup request.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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

public class NewRegisterActivity extends BaseActivity implements OnClickListener{
	private LinearLayout ll_goback,ll_phone,ll_code,ll_pwd,ll_call;
	private EditText et_phone,et_code,et_pwd;
	private Button btn_ok;
	private TextView tv_getCode;
	private ImageView img_seePwd;
	/**
	 * True while the password is masked; the img_seePwd handler flips it on each tap to pick the
	 * icon and transformation.
	 */
	private boolean seePwd = true;
	private String  verCode;
	/**
	 * Seconds left on the code countdown, decremented by loopPlay and reset to Total when it runs
	 * out.
	 */
	private int times;
	/**
	 * The code returned by the send-code response; btn_ok compares the typed code against it, and
	 * requestRegister sends it as the code parameter.
	 */
	private String mQcode;
	private ScrollView scrollview;
	private View view_phone_line,view_code_line,view_pwd_line;
	private String mobile,mpwd;
	private static final int Total = 60;
	/**
	 * Set by the phone key listener when the delete key is seen, so the text watcher strips the
	 * automatic spaces instead of adding them.
	 */
	private boolean isDelete = false;
	private TextView tv_join_team;
	private EditText et_compy_name;
	private View view_compy_line;
	/**
	 * With lasttime, the difference is compared against five minutes in the btn_ok handler to
	 * reject an expired code.
	 */
	private long curentTime=0;
	private long lasttime = 0;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.acticity_newregister);
		// May be absent, in which case the extra reads as null and replaces the empty-string
		// default of the field.
		oauth_type = getIntent().getStringExtra("oauth_type");
		intView();
		initEvent();
	}
	private void intView(){
		ll_goback = (LinearLayout) findViewById(R.id.ll_goback); 
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		ll_code = (LinearLayout) findViewById(R.id.ll_code);
		ll_pwd =  (LinearLayout) findViewById(R.id.ll_pwd);
		ll_call = (LinearLayout) findViewById(R.id.ll_call);
		et_phone = (EditText) findViewById(R.id.et_phone);
		// Phone input type brings up the numeric keypad and still lets the watcher insert spaces.
		et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
		et_code = (EditText) findViewById(R.id.et_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		btn_ok = (Button) findViewById(R.id.btn_ok);					
		tv_getCode = (TextView) findViewById(R.id.tv_getCode);
		img_seePwd = (ImageView) findViewById(R.id.img_seePwd);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		view_phone_line = findViewById(R.id.view_phone_line);
		view_code_line  = findViewById(R.id.view_code_line);
		view_pwd_line  = findViewById(R.id.view_pwd_line);
		view_compy_line  = findViewById(R.id.view_compy_line);
		et_compy_name = (EditText) findViewById(R.id.et_compy_name);
		tv_join_team = (TextView) findViewById(R.id.tv_join_team);
	}
	private void initEvent(){
		ll_goback.setOnClickListener(this);
		ll_call.setOnClickListener(this);
		tv_getCode.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		img_seePwd.setOnClickListener(this);
		tv_join_team.setOnClickListener(this);
		// Each touch listener returns false, so the touch still reaches the EditText's own
		// handling for focus and cursor placement.
		et_phone.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		
		et_code.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		et_pwd.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// Each focus listener colours the underline view of its field red while it has focus and
		// back to the line colour when focus leaves.
		et_phone.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					view_phone_line.setBackgroundResource(R.color.tv_color_red);
				}else{
					view_phone_line.setBackgroundResource(R.color.tv_line);
				}
			}
		});
		et_pwd.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					view_pwd_line.setBackgroundResource(R.color.tv_color_red);
					
				}else{
					view_pwd_line.setBackgroundResource(R.color.tv_line);
				}
			}
		});
		et_code.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					view_code_line.setBackgroundResource(R.color.tv_color_red);
				}else{
					view_code_line.setBackgroundResource(R.color.tv_line);
				}
			}
		});
		et_compy_name.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					view_compy_line.setBackgroundResource(R.color.tv_color_red);
				}else{
					view_compy_line.setBackgroundResource(R.color.tv_line);
				}
			}
		});
		et_phone.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false below lets the delete key still remove the character; the flag
				// only tells the watcher how to react to the resulting text change.
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					isDelete = true;
				}
				return false;
			}
		});
		/**
		 * 输入手机号自动加空格
		 * */
		et_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing path: spaces are inserted after the 3rd and 7th digit, e.g. "1381"
				// (length 4) becomes "138 1" with the cursor at 5, and "138 12345" (length 9)
				// becomes "138 1234 5" with the cursor at 10.
				if (!isDelete) {
					if (s.length() == 4) {
						String firstS = s.subSequence(0,s.length() - 1) + " "+ s.subSequence(s.length() - 1, s.length());
						// setText fires onTextChanged again for the new text, but at length 5 or
						// 10 neither branch matches, so the recursion stops.
						et_phone.setText(firstS);
						et_phone.setSelection(5);
					}
					if (s.length() == 9) {
						String firstS = s.subSequence(0,s.length() - 1) + " "+ s.subSequence(s.length() - 1, s.length());
						et_phone.setText(firstS);
						et_phone.setSelection(10);
					}
					if (s.toString().replace(" ", "").length() == 11) {
						
					}
					// Pasted or extra digits are cut to the first 11 and reformatted 3-4-4, e.g.
					// "138123456789" becomes "138 1234 5678", whose length 13 is where the cursor
					// goes.
					if (s.toString().replace(" ", "").length() > 11) {
						//手机号超过11位只取前11位
						String digits = s.toString().replace(" ", "").substring(0, 11);
						et_phone.setText(digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7));
						et_phone.setSelection(13);
					}
				} else {
					// Deleting path: when the text lands on a trailing space, e.g. "138 " (4) or
					// "138 1234 " (9), trim drops it and the cursor goes to 3 or 8.
					if (s.length() == 4) {
						String firstS = s.toString().trim();
						et_phone.setText(firstS);
						et_phone.setSelection(3);
					}
					if (s.length() == 9) {
						String firstS = s.toString().trim();
						et_phone.setText(firstS);
						et_phone.setSelection(8);
					}
					// Cleared after one change so that the next keystroke is treated as typing
					// unless the delete key is seen again.
					isDelete = false;
				}
				// The same three-part check appears in all three watchers, so editing any field
				// refreshes the button look: login_btn05 needs 11 digits without spaces plus a
				// non-empty code and password, otherwise login_btn04; only the background changes,
				// not clickability.
				if (et_phone.getText().toString().replace(" ", "").length() == 11 && !TextUtils.isEmpty(et_code.getText().toString().trim()) && !TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
					btn_ok.setBackgroundResource(R.drawable.login_btn05);
				} else {
					btn_ok.setBackgroundResource(R.drawable.login_btn04);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		et_code.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (et_phone.getText().toString().replace(" ", "").length() == 11 && !TextUtils.isEmpty(et_code.getText().toString().trim()) && !TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
					btn_ok.setBackgroundResource(R.drawable.login_btn05);
				} else {
					btn_ok.setBackgroundResource(R.drawable.login_btn04);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		et_pwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (et_phone.getText().toString().replace(" ", "").length() == 11 && !TextUtils.isEmpty(et_code.getText().toString().trim()) && !TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
					btn_ok.setBackgroundResource(R.drawable.login_btn05);
				} else {
					btn_ok.setBackgroundResource(R.drawable.login_btn04);
				}
								
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	/**
	 * 把scrollView滑到最底部
	 */
	private void changeScrollView() {
		// Delayed 100 ms so layout has settled; scrollTo with the view's own height as y is
		// clamped by ScrollView to the bottom of its content.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollview.scrollTo(0, scrollview.getHeight());
			}
		}, 100);
	}
	/**
	 * Created during construction on the main thread, so runnables posted to it update views on
	 * that thread; handleMessage is empty because the handler is only used for posting loopPlay.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	Runnable loopPlay = new Runnable() {
		@Override
		public void run() {
			// Started with times at 60, the first run shows "59秒" and each later run one second
			// less down to "0秒"; the run after that sees -1, restores the label and clickability
			// and resets times to 60.
			times--;
			if (times >= 0) {
				tv_getCode.setText(times + "秒");
				mHandler.postDelayed(loopPlay, 1000);
			} else {
				tv_getCode.setText("获取验证码");
				tv_getCode.setClickable(true);
				// 重置倒计时
				times = Total;
			}
		}
	};
	protected boolean checkParam() {
		// Returns true without inspecting any field.
		return true;
	}
	// 获取验证码
	private void getVerCode() {
		String timestamp = System.currentTimeMillis() + "";
		// 这里是api的时间戳是10位，安卓是13位，需要截取
		timestamp = timestamp.substring(0, 10);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://api.host.example/apis/message/send-code03";
		String mobile = et_phone.getText().toString().trim().replace(" ","");
		params.put("mobile", mobile);
		params.put("flag", "1");
		params.put("type", "1");
		params.put("timestamp", timestamp);
		// The signature is built by SmsUtil from the same timestamp and space-free mobile that are
		// sent, so all three must match.
		params.put("sign", new SmsUtil().Sign(timestamp, mobile));
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				JSONObject obj;
				try {
					obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// toastWrongMsg is called on both outcomes, showing whatever message the
						// response object carries.
						JsonUtil.toastWrongMsg(NewRegisterActivity.this, obj);
						JSONObject result = obj.getJSONObject("result");
						mQcode = result.getString("code");
						verCode = mQcode;
						times = Total;
						// Disabling the label stops repeat requests while loopPlay counts down;
						// loopPlay re-enables it when the count passes zero.
						tv_getCode.setClickable(false);
						mHandler.post(loopPlay);
					} else {
						JsonUtil.toastWrongMsg(NewRegisterActivity.this, obj);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				JSONObject obj1 = null;
				String msg;
				try {
					// If there is no body or it is not JSON with a message key, the exception is
					// caught and only printed, so no toast appears.
					obj1 = new JSONObject(new String(responseBody));
					msg = obj1.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	// 注册
	private void requestRegister() {		
		mobile = et_phone.getText().toString().trim().replace(" ","");
		verCode = et_code.getText().toString().trim();
		mpwd = et_pwd.getText().toString().trim();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();		
		String url = "https://api.host.example/apis/user/signup01";
		params.put("mobile", mobile);
		params.put("password", mpwd);
		// mQcode, not the verCode read above, is sent as the code; the btn_ok handler only gets
		// here when the two are equal.
		params.put("code", mQcode);
		params.put("type", "1");
		params.put("name", "");
		params.put("longi", "");
		params.put("rati", "");
		params.put("company_id", et_compy_name.getText().toString().trim());
		if (StringUtils.notBlank(oauth_type)) {
			params.put("oauth_type", oauth_type);
			// openid is looked up only for weixin, weibo or qq; other values leave the field at
			// its "" default, so the notBlank check below omits it.
			if (oauth_type.equals("weixin")) {
				openid = SharedPrefUtil.getWxuid();
			} else if(oauth_type.equals("weibo")){
				openid = SharedPrefUtil.getWbuid();
			}else if(oauth_type.equals("qq")){
				openid = SharedPrefUtil.getqquid();
			}
		}
		if (StringUtils.notBlank(openid)) {
			params.put("openid",openid);
		}
		
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						Log.i("ccc", obj.toString());
						JSONObject result = obj.getJSONObject("result");
						JSONObject o = new JSONObject(obj.getString("result"));
						String id = result.getString("id");
						// These values must be stored before login runs, because login reads the
						// phone and password back from SharedPrefUtil.
						SharedPrefUtil.setPhone(mobile);
						SharedPrefUtil.setUserID(id);
						SharedPrefUtil.setPwd(mpwd);
						login();	
					} else {
						JsonUtil.toastWrongMsg(NewRegisterActivity.this, obj);
					}
				} catch (Exception e) {					
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				String msg;
				JSONObject obj1 = null;
				try {
					obj1 = new JSONObject(new String(responseBody));
					msg = obj1.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 请求登录接口
	 */
	private void login() {
		final String phone = SharedPrefUtil.getPhone();
		final String pwd = SharedPrefUtil.getPwd();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://api.host.example/apis/user/login";
		params.put("username", phone);
		params.put("password", pwd);	
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JSONObject obj;
				try {
					obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject o = new JSONObject(obj.getString("result"));;						
						// Status "1" sends the user to WaitJoinTeamActivity with company and name
						// and closes this screen; "5" stores the profile and opens MainActivity02
						// without finishing; any other status goes through the chat login and the
						// full profile save.
						if("1".equals(o.getString("status"))){
							Intent intent = new Intent();
							intent.putExtra("compName", o.getString("companyname"));
							intent.putExtra("name", o.getString("name"));
							intent.setClass(NewRegisterActivity.this, WaitJoinTeamActivity.class);
							startActivity(intent);
							ActivityUtil.finish(NewRegisterActivity.this);
						}else if("5".equals(o.getString("status"))){
							SharedPrefUtil.setUserID(o.getString("id"));
							SharedPrefUtil.setUserName(o.getString("name"));
							// A literal "null" in head_pic is removed, so a missing picture gives
							// just the base URL and an empty stored path.
							SharedPrefUtil.setHeadPic("http://api.host.example/"+ o.getString("head_pic").replace("null", ""));
							SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic").replace("null", ""));
							Intent intent = new Intent();
							intent.putExtra("userID", o.getString("id"));
							intent.putExtra("userName", o.getString("name"));
							intent.putExtra("phone", phone);	
							intent.setClass(NewRegisterActivity.this, MainActivity02.class);
							startActivity(intent);
						}else{
							// The chat login is asynchronous: the lines after this call run
							// immediately without waiting for onSuccess or onError.
							EMChatManager.getInstance().login(phone, "111111", new EMCallBack() {
								@Override
								public void onSuccess() {
									BaseApplication.getInstance().setUserName(phone);
									BaseApplication.getInstance().setPassword("111111");
									Log.d("main", "---------登陆聊天服务器成功！");
									try {
										// 加载所有本地群和会话
										EMGroupManager.getInstance().loadAllGroups();
										EMChatManager.getInstance().loadAllConversations();
										// Runs after groups and conversations load; any exception
										// here logs out of the chat server on the UI thread and
										// skips the nickname update.
										initializeContacts();
									} catch (Exception e) {
										e.printStackTrace();
										// 加载失败时登出聊天服务器
										Log.d("main", "---------登陆聊天服务器失败！");
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												DemoHXSDKHelper.getInstance().logout(true,null);											
											}
										});
										return;
									}
									boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
											BaseApplication.currentUserNick.trim());
									if (!updatenick) {
										Log.e("LoginActivity", "update current user nick fail");
									}
								}
								@Override
								public void onProgress(int progress, String status){}
								@Override
								public void onError(int code, String message) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
										}
									});
								}
							});
							// If doShared throws on a missing key, the outer catch takes over and
							// the activity clearing and navigation below are skipped.
							doShared(obj);
							BaseApplication.getInstance().clearActivities();
							ActivityUtil.startActivity(NewRegisterActivity.this, MainActivity.class);
							finish();
						}
					} else {
						JsonUtil.toastWrongMsg(NewRegisterActivity.this, obj);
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
	 * 初始化群和好友
	 */
	private void initializeContacts() {
		Map<String, User> userlist = new HashMap<String, User>();
		((DemoHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
		UserDao dao = new UserDao(NewRegisterActivity.this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}
	private String oauth_type = "";
	private String openid = "";
	/**
	 * Parses result again from the login response and stores each profile field; getString throws
	 * JSONException for any missing key, which goes back to the caller.
	 */
	private void doShared(JSONObject obj ) throws Exception{
		JSONObject o = new JSONObject(obj.getString("result"));
		SharedPrefUtil.setLogined(true);
		SharedPrefUtil.setHeadPic("http://api.host.example/"+ o.getString("head_pic").replace("null", ""));
		SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic").replace("null", ""));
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
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.ll_goback:
			ActivityUtil.finish(this);
			break;
		case R.id.tv_join_team:
			// The oauth_type extra is passed on so the other registration screen keeps the
			// third-party login context.
			Intent  intentt = new Intent(this, RegisterActivity02.class);
			intentt.putExtra("oauth_type", oauth_type);
			startActivity(intentt);
			finish();
			break;
		case R.id.tv_getCode:
			mobile = et_phone.getText().toString().trim().replace(" ","");
			if (TextUtils.isEmpty(mobile)) {
				toast("请输入手机号码");
				return;
			} else {
				// Accepts 11 digits starting with 1 and a second digit from 3 to 9, e.g.
				// "13812345678" passes and "12812345678" is rejected.
				if (!mobile.matches("^[1][3456789][0-9]{9}$")) {
					toast("手机号码格式有误");
					return;
				}
			}
			
			getVerCode();
			break;
		case R.id.img_seePwd:// 密码可见不可见
			// When masked, the icon switches to show02 and the text is shown plainly; otherwise
			// hidden02 and masking come back; either way the cursor moves to the end of the
			// trimmed text.
			if (seePwd) {
				img_seePwd.setImageDrawable(getResources().getDrawable(R.drawable.show02));
				et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				seePwd = false;
				et_pwd.setSelection(et_pwd.getText().toString().trim()
						.length());
			} else {
				img_seePwd.setImageDrawable(getResources()
						.getDrawable(R.drawable.hidden02));
				et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				seePwd = true;
				et_pwd.setSelection(et_pwd.getText().toString().trim().length());
			}
			break;
		case R.id.btn_ok://注册
			// Checks run in order and the first failure shows a toast and returns, so only one
			// message appears per tap.
			if (TextUtils.isEmpty(et_phone.getText().toString().trim().replace(" ",""))) {
				toast("请输入手机号码");
				return;
			}
			if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
				toast("请输入验证码");
				return;
			}
			if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
				toast("请输入新密码");
				return;
			}
			// Only the lower bound of 6 trimmed characters is checked here.
			if (et_pwd.getText().toString().trim().length() < 6 ) {
				toast("密码长度必须为6-18位字符或数字");
				return;
			}
			//验证码是否失效
			if(lasttime-curentTime>5*60*1000){
				toast("验证码失效");
				return;
			}
			// A null mQcode, meaning no code was ever received, falls to the else branch.
			if(mQcode !=null && mQcode.equals(et_code.getText().toString().trim())){
				requestRegister();
			}else{
				toast("验证码不正确");
				return;
			}
			break;
		case R.id.ll_call://打电话
			Uri uri = Uri.parse("tel:4000000000");
			// ACTION_DIAL opens the dialer with the number filled in; the user still has to start
			// the call.
			Intent intent = new Intent(Intent.ACTION_DIAL,uri);
			startActivity(intent);
			break;
		}
		
	}

}
