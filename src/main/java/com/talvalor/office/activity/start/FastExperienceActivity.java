/*
 * Runs a quick-trial sign-up screen: the user enters a phone number, requests an SMS code, types
 * the code and a password, and submits. The code returned by the send request is kept in mQcode
 * and checked locally before the registration POST is sent. On a successful registration, a login
 * to the chat SDK starts. Profile fields from the response are saved to shared preferences, and
 * the main screen opens. A handler-driven countdown disables the get-code button for sixty seconds
 * after each request.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速体验（注册）页面
 */
public class FastExperienceActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView tv_title;
	private LinearLayout ly_left_back;
	private EditText et_mobile;
	private EditText et_ver_code;
	private Button btn_skip;
	private Button tv_get_vercode;
	private String mobile;
	private EditText et_pwd;
	private ImageView img_show_hidden;
	
	private ImageView img_useragree;
	
	/**
	 * True while the password field masks its text; onClick flips it together with the eye icon.
	 */
	private boolean hidding=true;
	private EditText et_invitecode;
	
	private TextView tv_useragree;
	
	private String verCode;
	private String mpwd;
	/**
	 * Agreement checkbox state, starting checked; toggled by the ll_useragree branch of onClick.
	 */
	boolean isTrue=true;
	
	private EditText et_invite;
	
	/**
	 * Seconds left in the get-code countdown; set to 60 by getVerCode and decremented by loopPlay.
	 */
	private int times;

	private static final int Total = 60;
	private long curentTime = 0;
	private long lasttime = 0;
	/**
	 * Verification code taken from the send-code response; stays null until a request succeeds, so
	 * submitting before then falls to the wrong-code toast.
	 */
	private String mQcode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_fast_experience);

		intView();
		setListeners();
	}

	private void intView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("快速体验");
	    
		ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left_back.setVisibility(View.VISIBLE);

		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_mobile.setInputType(InputType.TYPE_CLASS_PHONE);

		et_ver_code = (EditText) findViewById(R.id.et_ver_code);
		et_ver_code.setInputType(InputType.TYPE_CLASS_PHONE);

		btn_skip = (Button) findViewById(R.id.btn_skip);
		tv_get_vercode = (Button) findViewById(R.id.get_ver_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		img_show_hidden = (ImageView) findViewById(R.id.img_show_hidden);
		
		// et_invitecode and et_invite both resolve the same R.id.et_invite view; requestRegister
		// reads et_invite.
		et_invitecode= (EditText) findViewById(R.id.et_invite);
		tv_useragree = (TextView) findViewById(R.id.tv_useragree);
		img_useragree= (ImageView) findViewById(R.id.img_useragree);
		et_invite = (EditText) findViewById(R.id.et_invite);
	}

	private void setListeners() {
		ly_left_back.setOnClickListener(this);
		tv_get_vercode.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
		img_show_hidden.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_ver_code:
			// Checks run in order: empty first, then the pattern, and a request is sent only if
			// both pass. The pattern needs 11 digits, a leading 1 and a second digit from 3 to 9,
			// so "13912345678" passes and "12912345678" fails.
			mobile = et_mobile.getText().toString().trim();
			if(TextUtils.isEmpty(mobile)){
				toast("手机号码不能为空");
			}else if(!mobile.matches("^[1][3456789][0-9]{9}$")){
				toast("手机号码格式有误");
			}else{
				getVerCode();
			}

			break;
		case R.id.img_show_hidden:
			if(hidding){
				img_show_hidden.setImageDrawable(getResources().getDrawable(R.drawable.show));
				et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				hidding=false;
			}else{
				img_show_hidden.setImageDrawable(getResources().getDrawable(R.drawable.hidden));
				et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				hidding=true;
			}
			
			
			break;
		case R.id.btn_skip:
			mpwd = et_pwd.getText().toString().trim();
			verCode = et_ver_code.getText().toString().trim();
			// Checks run in order: the five-minute window (300000 ms) between the two time fields,
			// then the typed code against mQcode, then a non-empty password. Only when all pass is
			// the request sent.
			if(lasttime-curentTime>1000*60*5){
				toast("验证码失效");
			}else if(mQcode!=null && mQcode.equals(et_ver_code.getText().toString().trim())){
				if (TextUtils.isEmpty(mpwd)) {
					toast("请输入密码");
				} else {
					requestRegister();
				}
		   }else{
				toast("验证码不正确");
			}
			break;
		case R.id.ll_useragree:
			   if(isTrue){
				   img_useragree.setImageResource(R.drawable.cb_false_blue);
				   isTrue=false;
			   }else{
				   img_useragree.setImageResource(R.drawable.cb_true_blue);
				   isTrue=true;
			   }
			break;
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		default:
			break;
		}
	}

	protected boolean checkParam() {

		return true;
	}

	private void getVerCode() {
		// Keeps the first ten digits of the millisecond clock, which equals whole seconds while
		// that count has thirteen digits. The same string is sent and signed together with the
		// mobile number.
		String timestamp = ("" + System.currentTimeMillis()).substring(0, 10);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workspace.example/apis/message/send-code03";
		String mobile=et_mobile.getText().toString().trim();
		params.put("mobile", mobile);
		params.put("flag","1");
		params.put("type", "1");
		params.put("timestamp", timestamp);
		params.put("sign", new SmsUtil().Sign(timestamp,mobile));
		
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		// The response callbacks dismiss the dialog first, so it closes even when parsing fails.
		// On success any error message is shown, and mQcode is set only when the response counts
		// as successful.
		client.get(url, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					JsonUtil.toastWrongMsg(FastExperienceActivity.this, obj);
					if (JsonUtil.isSuccess(obj)) {
						JSONObject result = obj.getJSONObject("result");
						mQcode=result.getString("code");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					JSONObject jsonObj = new JSONObject(new String(
							responseBody));
					String msg = jsonObj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// The countdown starts as soon as the request is queued, whatever its outcome. It ticks on
		// mHandler, so label changes happen on the main thread.
		times = 60;
		tv_get_vercode.setClickable(false);
		mHandler.post(loopPlay);
	}

	private void requestRegister() {
		mobile = et_mobile.getText().toString().trim();
		verCode=et_ver_code.getText().toString().trim();
		mpwd = et_pwd.getText().toString().trim();

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url="https://app.workspace.example/apis/common/fast-test";
		params.put("mobile", mobile);
		params.put("password", mpwd);
		// Sends the code the server returned, not the typed verCode; the two are already known to
		// match from onClick.
		params.put("code", mQcode);
		params.put("invite_code", et_invite.getText().toString().trim());
		params.put("type", "1");

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));		
					if (JsonUtil.isSuccess(obj)) {
						// Chat login and profile saving happen only for a successful response.
						// Otherwise the server's error message is shown.
						loginHX(obj);
					}else {
						JsonUtil.toastWrongMsg(FastExperienceActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();

				try {
					new JSONObject(new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * 登录环信
	 */
	private void loginHX(final JSONObject obj) {
		// Logs in with the phone number and a fixed password. The call returns at once, and the
		// callbacks run later.
		EMChatManager.getInstance().login(et_mobile.getText().toString().trim(), "111111", new EMCallBack() {

			@Override
			public void onSuccess() {
				BaseApplication.getInstance().setUserName(et_mobile.getText().toString().trim());
				BaseApplication.getInstance().setPassword("111111");
				Log.d("main", "---------登陆聊天服务器成功！");
				try {
					// ** 加载所有本地群和会话
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();

					// 处理好友和群组
					initializeContacts();
				} catch (Exception e) {
					e.printStackTrace();
					Log.d("main", "---------登陆聊天服务器失败！");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							  DemoHXSDKHelper.getInstance().logout(true,null);
						}
					});
					return;
				}
				// 更新当前用户的nickname
				boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
						BaseApplication.currentUserNick.trim());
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
		// 保存用户信息并跳转到主页面
		try {
			// Runs right after the login call is made, without waiting for its callback. So
			// preferences are written and the main screen opens whether or not the chat login
			// succeeds. A failure here is only printed, and navigation still happens.
			doShared(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ActivityUtil.startActivity(FastExperienceActivity.this, MainActivity.class);
		finish();

	}

	public void doShared(JSONObject obj) throws Exception {
		// The result field is read as a string and parsed again. A missing key makes getString
		// throw, which stops the remaining setters.
		JSONObject o = new JSONObject(obj
				.getString("result"));
		SharedPrefUtil.setLogined(true);
		// Every "null" substring is removed from head_pic. A value of "null" leaves just the base
		// address for the full URL and an empty relative path.
		SharedPrefUtil.setHeadPic("http://app.workspace.example/"
				+ o.getString("head_pic").replace("null", ""));
		SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic").replace("null", ""));
		SharedPrefUtil.setUserID(o.getString("id"));
		SharedPrefUtil.setUserName(o.getString("name"));
		SharedPrefUtil.setPhone(et_mobile.getText().toString().trim());
		SharedPrefUtil.setAdmin(o.getString("is_admin"));
		SharedPrefUtil.setCompID(o.getString("company_id"));
		SharedPrefUtil.setCompName(o.getString("companyname"));
		SharedPrefUtil.setMood(o.getString("work_status"));
		SharedPrefUtil.setInviteCode(o.getString("invitecode"));
		SharedPrefUtil.setCompStatus(o.getString("company_status"));
		
	}

	/**
	 * 初始化联系人（包括好友和群组）
	 */
	public void initializeContacts() {
		// The map starts empty and nothing is added, so both the in-memory contact list and the
		// database save receive no users.
		Map<String, User> userlist = new HashMap<String, User>();

		// 存入内存
		((DemoHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(FastExperienceActivity.this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}

	/**
	 * Handles no messages; it only gives loopPlay a main-thread queue for its delayed posts.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	// 倒计时
	Runnable loopPlay = new Runnable() {
		@Override
		public void run() {
			// Decrements before showing, so the label runs from "59秒" down to "0秒". On the next
			// tick times is -1, which restores the text and clickability and resets times to
			// Total.
			times--;
			if (times >= 0) {
				tv_get_vercode.setText(times + "秒");
				// Reposts itself every second until the count drops below zero.
				mHandler.postDelayed(loopPlay, 1000L);
			} else {
				tv_get_vercode.setText("获取验证码");
				tv_get_vercode.setClickable(true);
				times = Total;
			}
		}
	};
}
