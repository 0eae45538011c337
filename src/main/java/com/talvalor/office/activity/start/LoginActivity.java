/*
 * Signs a user in with phone and password and routes them by the account status the server
 * returns. onCreate binds the views, prefilling the last saved phone, and wires every clickable
 * one to onClick. The login button triggers login(), which validates input, posts the credentials
 * and, inside the HTTP callback, chooses a destination. Status "1" opens the waiting screen,
 * status "5" stores a minimal profile and opens MainActivity02, and any other status also signs in
 * to the chat service. For that last case doShared persists the full profile before MainActivity
 * opens. The progress dialog is a field so that the async callbacks can dismiss it.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.MainActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.application.BaseApplication;
import com.talvalor.office.hx.applib.controller.DemoHXSDKHelper;
import com.talvalor.office.hx.applib.controller.HXSDKHelper;
import com.talvalor.office.hx.chatuidemo.db.UserDao;
import com.talvalor.office.hx.chatuidemo.domain.User;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "LoginActivity";

	private Button btn_login;
	private TextView tvToRegister, tv_forgetpwd, tv_jointeam, tvToChangePwd;

	private LinearLayout ll_createteam, ll_fastExperience;

	private EditText etPhone;

	private EditText etPwd;

	/**
	 * Created in login() and dismissed from the HTTP callbacks; it stays null until the first
	 * login attempt.
	 */
	ProgressDialog dlg;
	
	/**
	 * Holds the server-side id from the last successful login that took the chat-service branch.
	 */
	String userID="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		findViews();

		setListeners();

	}

	private void findViews() {
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_forgetpwd = (TextView) findViewById(R.id.tv_forgot_pwd);
		tv_jointeam = (TextView) findViewById(R.id.tv_join_team);
		etPhone = (EditText) findViewById(R.id.et_username);
		etPhone.setText(SharedPrefUtil.getPhone());
		// Puts the cursor at the end of the prefilled phone number, measured on its trimmed
		// length.
		etPhone.setSelection(etPhone.getText().toString().trim().length());
		etPwd = (EditText) findViewById(R.id.et_password);
		ll_createteam = (LinearLayout) findViewById(R.id.ll_create_team);
		ll_fastExperience = (LinearLayout) findViewById(R.id.ll_fastExperience);
	}

	private void setListeners() {
		btn_login.setOnClickListener(this);

		ll_createteam.setOnClickListener(this);

		tv_jointeam.setOnClickListener(this);

		tv_forgetpwd.setOnClickListener(this);

		ll_fastExperience.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		
		case R.id.tv_join_team:
			intent = new Intent();
			intent.putExtra("flag", "1");
			intent.setClass(LoginActivity.this, JoinTeamActivity02.class);
			startActivity(intent);
			break;
		case R.id.btn_login:
			// The default shortcut key string is written and the first-login flag cleared before
			// the request is sent, so this happens once even if that first login attempt fails.
			if(SharedPrefUtil.getFirstLogin()){
				SharedPrefUtil.setShortKey("0#1#2#3#4#5");//首次登陆
				SharedPrefUtil.setFirstLogin(false);
				login();
			}else{
				login();
			}
			break;

		case R.id.tv_forgot_pwd:
			ActivityUtil.startActivity(this, ForgotPwdActivity.class);
			break;
		case R.id.ll_fastExperience:
			ActivityUtil.startActivity(this, FastExperienceActivity.class);
			break;
		case R.id.ll_create_team:
			ActivityUtil.startActivity(this, RegisterActivity.class);
			break;

		default:
			break;
		}
	}

	private void login() {
		// Both fields are trimmed, so input made only of spaces counts as empty and stops here
		// with a toast before any request is made.
		final String phone = etPhone.getText().toString().trim();
		final String pwd = etPwd.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			toast("请输入手机号");
			return;
		}

		if (TextUtils.isEmpty(pwd)) {
			toast("请输入密码");
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.workhub.example/apis/user/login";
		params.put("username", phone);
		params.put("password", pwd);
		// Shown before the request so every callback branch can dismiss it.
		dlg=ProgressDialog.show(this, "", "请稍等");

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// The credentials are saved on any successful response, whatever the
						// status, so LoginPCActivity can later resend the stored password.
						SharedPrefUtil.setPhone(phone);
						SharedPrefUtil.setPwd(pwd);
						JSONObject o = new JSONObject(obj.getString("result"));

						// The status value picks the destination; "1" and "5" are compared as
						// strings, and every other value, missing ones aside, falls to the last
						// branch.
						if ("1".equals(o.getString("status")))// 未加入公司
						{
							dlg.dismiss();
							Intent intent = new Intent();
							intent.putExtra("compName", o.getString("companyname"));
							intent.putExtra("name", o.getString("name"));
							intent.setClass(LoginActivity.this, WaitJoinTeamActivity.class);
							startActivity(intent);
						} else if ("5".equals(o.getString("status")))
						{
							dlg.dismiss();
							SharedPrefUtil.setUserID(o.getString("id"));
							SharedPrefUtil.setUserName(o.getString("name"));
							// A head_pic of "null" is replaced with empty text, so the stored URL
							// becomes just the host prefix; a value such as "a/b.png" becomes the
							// prefix plus "a/b.png".
							SharedPrefUtil.setHeadPic("http://app.workhub.example/"+o.getString("head_pic").replace("null", ""));
							SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic").replace("null", ""));
							Intent intent = new Intent();
							intent.putExtra("userID", o.getString("id"));
							intent.putExtra("userName", o.getString("name"));
							intent.putExtra("phone", phone);
							intent.setClass(LoginActivity.this, MainActivity02.class);
							startActivity(intent);

						} else {
						
							// 登录环信，保存用户信息并进入主页
							userID=new JSONObject(obj.getString("result")).getString("id");
							// The chat account is the typed phone number with a fixed password,
							// not the password the user entered.
							EMChatManager.getInstance().login(
									etPhone.getText().toString().trim(), "111111", new EMCallBack() {// 回调
										@Override
										public void onSuccess() {
											BaseApplication.getInstance().setUserName(etPhone.getText().toString().trim());
											BaseApplication.getInstance().setPassword("111111");
											Log.d("main", "---------登陆聊天服务器成功！");
											try {
												// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
												// ** manually load all local groups and
												// conversations in case we are auto login
												EMGroupManager.getInstance().loadAllGroups();
												EMChatManager.getInstance().loadAllConversations();
												// Runs only after groups and conversations have
												// loaded; any exception in these three calls logs
												// the chat user out on the UI thread and skips the
												// nickname update.
												initializeContacts();
											} catch (Exception e) {
												e.printStackTrace();
												// 取好友或者群聊失败，退出环信登录
												Log.d("main", "---------登陆聊天服务器失败！");
	
												LoginActivity.this.runOnUiThread(new Runnable() {
													public void run() {
														DemoHXSDKHelper.getInstance().logout(true, null);
													}
												});
												return;
											}

											// 更新当前用户的nickname
											boolean updatenick = EMChatManager.getInstance()
													.updateCurrentUserNick(BaseApplication.currentUserNick.trim());
											if (!updatenick) {
												Log.e("LoginActivity", "update current user nick fail");
											}
										}

										@Override
										public void onProgress(int progress, String status) {
										}

										@Override
										public void onError(int code, final String message) {
											LoginActivity.this.runOnUiThread(new Runnable() {
												public void run() {
												}
											});
										}
									});
							// Runs right after the chat login call is issued, without waiting for
							// its callback, so the profile is saved and MainActivity opened
							// whether or not the chat login later succeeds.
							doShared(obj);
							ActivityUtil.startActivity(LoginActivity.this, MainActivity.class);
							finish();

						}
					} else {
						dlg.dismiss();
						JsonUtil.toastWrongMsg(LoginActivity.this, obj);
					}

				} catch (Exception e) {
					e.printStackTrace();
					dlg.dismiss();
					toast("登录失败，请稍后重试");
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
	 * 初始化好友list
	 */
	private void initializeContacts() {
		// The map stays empty, so this call resets the in-memory contact list and saves an empty
		// list to the database.
		Map<String, User> userlist = new HashMap<String, User>();

		// 存入内存
		((DemoHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(LoginActivity.this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}
	 
	/**
	 * Re-reads the result object and stores the full profile along with the logged-in flag;
	 * getString throws if a key is missing, and that exception reaches the caller's catch block.
	 */
	private void doShared(JSONObject obj)throws Exception {

		JSONObject o = new JSONObject(obj.getString("result"));

		SharedPrefUtil.setLogined(true);
		SharedPrefUtil.setHeadPic("http://app.workhub.example/"+o.getString("head_pic").replace("null", ""));
		SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic").replace("null", ""));
		SharedPrefUtil.setUserID(o.getString("id"));
		SharedPrefUtil.setUserName(o.getString("name"));
		// The phone is taken from the input field again rather than from the value sent in the
		// request.
		SharedPrefUtil.setPhone(etPhone.getText().toString().trim());
		SharedPrefUtil.setAdmin(o.getString("is_admin"));
		SharedPrefUtil.setCompID(o.getString("company_id"));
		SharedPrefUtil.setCompName(o.getString("companyname"));
		SharedPrefUtil.setMood(o.getString("work_status"));
		SharedPrefUtil.setInviteCode(o.getString("invitecode"));
		SharedPrefUtil.setCompStatus(o.getString("company_status"));
		
		
	}

	/**
	 * Public string holder with no logic of its own.
	 */
	public static class Item {

		public String id;
		public String keyid;
		public String letter;
		public String flag;
		public String name;
		public String sex;
		public String img;
		public String company;
		public String typ;
		public String valid;
	}
}
