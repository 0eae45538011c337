/*
 * Shows a two-page vertical login screen and signs the user in against a remote account service.
 * setupView inflates a login form and a page of team and registration shortcuts into
 * DefinedScrollView and wires each button. Tapping login copies the typed phone and password into
 * the phone and pwd fields and into preferences, then login() posts them. The "status" in the
 * response picks the next screen: a waiting-to-join screen, MainActivity02, or, for any other
 * status, a chat-server sign-in, a profile save via doShared and MainActivity. The field dlg holds
 * the progress dialog that login() shows and the response handlers dismiss.
 */
package com.talvalor.office.view.verticalViewPager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.MainActivity;
import com.talvalor.office.activity.start.FastExperienceActivity;
import com.talvalor.office.activity.start.ForgotPwdActivity;
import com.talvalor.office.activity.start.JoinTeamActivity;
import com.talvalor.office.activity.start.MainActivity02;
import com.talvalor.office.activity.start.RegisterActivity;
import com.talvalor.office.activity.start.WaitJoinTeamActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.application.BaseApplication;
import com.talvalor.office.hx.applib.controller.DemoHXSDKHelper;
import com.talvalor.office.hx.applib.controller.HXSDKHelper;
import com.talvalor.office.hx.chatuidemo.db.UserDao;
import com.talvalor.office.hx.chatuidemo.domain.User;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class LoginActivity02 extends BaseActivity {

	private DefinedScrollView scrollView;
	private LinearLayout mLinearLayout;
	private TextView mTextView;
	private LayoutInflater inflater;
	private LayoutParams param;
	private ImageView mImageViewMagaPic;
	/**
	 * Set to 2 in setupView and used as the denominator of the page indicator text.
	 */
	private int pageCount = 0;
	/**
	 * Replaced on every login() call, so the handlers dismiss whichever dialog was shown last.
	 */
	ProgressDialog dlg;

	/**
	 * Filled by the login button's listener and read by login() and doShared; the empty defaults
	 * make login() prompt instead of posting.
	 */
	String phone = "", pwd = "";
	/**
	 * Only assigned in the branch that signs in to the chat server.
	 */
	String userID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setupView();
	}

	private void setupView() {
		scrollView = (DefinedScrollView) findViewById(R.id.definedview);
		mTextView = (TextView) findViewById(R.id.text_page);
		// Page 0 is the login form and page 1 the shortcuts; the indicator starts at "1/2".
		pageCount = 2;
		mTextView.setText("1/" + pageCount);
		for (int i = 0; i < pageCount; i++) {
			param = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			inflater = getLayoutInflater();
			if (i == 0) {
				View addview = inflater.inflate(R.layout.activity_main_first,
						null);
				final LinearLayout ll_bottom = (LinearLayout) addview
						.findViewById(R.id.ll_bottom);
				TextView tv_forgetPwd = (TextView) addview
						.findViewById(R.id.tv_forgot_pwd);
				LinearLayout ll_login = (LinearLayout) addview
						.findViewById(R.id.ll_login);
				final EditText et_phone = (EditText) addview
						.findViewById(R.id.et_username);
				final EditText et_pwd = (EditText) addview
						.findViewById(R.id.et_password);
				// Prefills the phone box with the last phone saved in preferences.
				et_phone.setText(SharedPrefUtil.getPhone());
				ll_login.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 登录
						phone = et_phone.getText().toString().trim();
						pwd = et_pwd.getText().toString().trim();
						// Saved before login() validates them, so even empty input overwrites the
						// stored values.
						SharedPrefUtil.setPhone(phone);
						SharedPrefUtil.setPwd(pwd);

						// 首次登录时写入默认的快捷入口设置
						if(SharedPrefUtil.getFirstLogin()){
							SharedPrefUtil.setShortKey("0#1#2#3#4#5");
							SharedPrefUtil.setFirstLogin(false);
							login();
						}else{
							login();
						}
					}
				});

				tv_forgetPwd.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ActivityUtil.startActivity(LoginActivity02.this,
								ForgotPwdActivity.class);
					}
				});

				ll_bottom.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Passes the device height in pixels to snapToScreen; the second page's
						// top bar passes the same height negated to go back.
						scrollView.snapToScreen(MathUtil
								.getPhonePXHeight(LoginActivity02.this));
					}
				});

				// Tapping any blank part of the login page hides the soft keyboard, using the
				// phone box's window token.
				addview.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						InputMethodManager imm = (InputMethodManager) LoginActivity02.this.getSystemService(Context.INPUT_METHOD_SERVICE);
						// 隐藏软键盘
						imm.hideSoftInputFromWindow(et_phone.getWindowToken(),
								0);
					}
				});

				// Each page is wrapped in its own LinearLayout; the order of addView calls sets
				// the page order in the scroll view.
				mLinearLayout = new LinearLayout(this);
				mLinearLayout.addView(addview, param);
				scrollView.addView(mLinearLayout);

			} else {
				View addview = inflater.inflate(R.layout.activity_main_two,
						null);
				final LinearLayout ll_top = (LinearLayout) addview
						.findViewById(R.id.ll_top);
				LinearLayout ll_joinTeam = (LinearLayout) addview
						.findViewById(R.id.ll_joinTeam);
				LinearLayout ll_createTeam = (LinearLayout) addview
						.findViewById(R.id.ll_create_team);
				LinearLayout ll_fastExperience = (LinearLayout) addview
						.findViewById(R.id.ll_fastExperience);
				LinearLayout ll_call = (LinearLayout) addview
						.findViewById(R.id.ll_call);

				ll_top.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						scrollView.snapToScreen(-MathUtil
								.getPhonePXHeight(LoginActivity02.this));
					}
				});

				ll_joinTeam.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ActivityUtil.startActivity(LoginActivity02.this,
								JoinTeamActivity.class);
					}
				});

				ll_createTeam.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ActivityUtil.startActivity(LoginActivity02.this,
								RegisterActivity.class);
					}
				});

				ll_fastExperience.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ActivityUtil.startActivity(LoginActivity02.this,
								FastExperienceActivity.class);
					}
				});

				ll_call.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// ACTION_DIAL only opens the dialer with the number filled in and does not
						// place the call.
						Uri uri = Uri.parse("tel:4001234567");
						Intent intent = new Intent(Intent.ACTION_DIAL, uri);
						startActivity(intent);
					}
				});

				mLinearLayout = new LinearLayout(this);
				mLinearLayout.addView(addview, param);
				scrollView.addView(mLinearLayout);
			}
		}
		// The scroll view reports a zero-based page; setCurPage adds one, so page 1 shows "2/2".
		scrollView.setPageListener(new DefinedScrollView.PageListener() {

			@Override
			public void page(int page) {
				setCurPage(page);
			}
		});
	}

	private void setCurPage(int page) {
		mTextView.setText((page + 1) + "/" + pageCount);
	}

	private void login() {
		String phone = this.phone;
		String pwd = this.pwd;
		// Phone is checked first, so with both fields empty only the phone prompt shows and no
		// request is sent.
		if (TextUtils.isEmpty(phone)) {
			toast("请输入手机号");
			return;
		} else if (TextUtils.isEmpty(pwd)) {
			toast("请输入密码");
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://api.example/apis/user/login";

		params.put("username", phone);
		params.put("password", pwd);

		// Shown before the post so every path of the handler has a dialog to dismiss.
		dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				try {
					// The body is parsed as JSON; JsonUtil.isSuccess decides the outcome, and
					// "result" is read as a string and parsed again.
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject o = new JSONObject(obj.getString("result"));
						// Status "1" opens the waiting page with the company name and user name;
						// this screen stays in the back stack.
						if ("1".equals(o.getString("status"))) {
							// 跳转到等待加入团队页面
							dlg.dismiss();
							Intent intent = new Intent();
							intent.putExtra("compName",
									o.getString("companyname"));
							intent.putExtra("name", o.getString("name"));
							intent.setClass(LoginActivity02.this,
									WaitJoinTeamActivity.class);
							startActivity(intent);
						} else if ("5".equals(o.getString("status"))) {
							dlg.dismiss();
							SharedPrefUtil.setUserID(o.getString("id"));
							SharedPrefUtil.setUserName(o.getString("name"));
							SharedPrefUtil.setHeadPic("http://api.example/"
									+ o.getString("head_pic").replace("null",
											""));
							SharedPrefUtil.setNoPreHeadPic(o.getString(
									"head_pic").replace("null", ""));
							Intent intent = new Intent();
							intent.putExtra("userID", o.getString("id"));
							intent.putExtra("userName", o.getString("name"));
							intent.putExtra("phone", phone);
							intent.setClass(LoginActivity02.this,
									MainActivity02.class);
							startActivity(intent);
						} else {

							// Any other status does a full sign-in: chat server login with the
							// phone number and a fixed password, then the profile save below.
							userID = new JSONObject(obj.getString("result"))
									.getString("id");
							// 环信账号为手机号
							EMChatManager.getInstance().login(phone, "111111",// 密码为111111
									new EMCallBack() {// 回调
										// On chat sign-in success the credentials go into
										// BaseApplication, local groups and conversations are
										// loaded and contacts are reset; an exception in that
										// loading logs out of the chat SDK on the UI thread and
										// skips the nickname update.
										@Override
										public void onSuccess() {
											BaseApplication.getInstance()
													.setUserName(phone);
											BaseApplication.getInstance()
													.setPassword("111111");
											Log.d("main",
													"---------登陆聊天服务器成功！");
											try {
												// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
												EMGroupManager.getInstance()
														.loadAllGroups();
												EMChatManager
														.getInstance()
														.loadAllConversations();

												// 更新好友信息
												initializeContacts();
											} catch (Exception e) {
												e.printStackTrace();
												Log.d("main",
														"---------登陆聊天服务器失败！");
												runOnUiThread(new Runnable() {
													public void run() {
														DemoHXSDKHelper
																.getInstance()
																.logout(true,
																		null);
													}
												});
												return;
											}
											// 更新当前用户的nickname
											boolean updatenick = EMChatManager
													.getInstance()
													.updateCurrentUserNick(
															BaseApplication.currentUserNick
																	.trim());
											// A failed nickname update is only logged; the sign-in
											// still counts as done.
											if (!updatenick) {

												Log.e("LoginActivity",
														"update current user nick fail");
											}

										}

										@Override
										public void onProgress(int progress,
												String status) {

										}

										@Override
										public void onError(final int code,
												final String message) {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {

												}
											});
										}
									});
							// Runs right after the chat login is started, without waiting for its
							// callback; finish() then removes this screen so Back does not return
							// to it.
							doShared(obj);
							// 直接进入主页
							ActivityUtil.startActivity(LoginActivity02.this,
									MainActivity.class);
							finish();
						}

					} else {

						// The server reported failure, so its own message is shown.
						dlg.dismiss();
						JsonUtil.toastWrongMsg(LoginActivity02.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
					dlg.dismiss();
					toast("登录失败");
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Reached on network or HTTP errors; the dialog is dismissed so the user can try
				// again.
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	/**
	 * Installs an empty map as the in-memory contact list and passes an empty list to
	 * UserDao.saveContactList.
	 */
	private void initializeContacts() {
		Map<String, User> userlist = new HashMap<String, User>();

		// 存入内存
		((DemoHXSDKHelper) HXSDKHelper.getInstance())
				.setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);

	}

	/**
	 * Parses "result" again and copies its fields into preferences; getString throws on a missing
	 * key, leaving the preferences written before it in place.
	 */
	private void doShared(JSONObject obj) throws Exception {
		JSONObject o = new JSONObject(obj.getString("result"));

		SharedPrefUtil.setLogined(true);
		SharedPrefUtil.setHeadPic("http://api.example/"
				+ o.getString("head_pic").replace("null", ""));
		SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic").replace("null",
				""));
		SharedPrefUtil.setUserID(o.getString("id"));
		SharedPrefUtil.setUserName(o.getString("name"));
		// Stores the phone as typed, not a value from the response.
		SharedPrefUtil.setPhone(phone);
		SharedPrefUtil.setAdmin(o.getString("is_admin"));
		SharedPrefUtil.setCompID(o.getString("company_id"));
		SharedPrefUtil.setCompName(o.getString("companyname"));
		SharedPrefUtil.setMood(o.getString("work_status"));
		SharedPrefUtil.setInviteCode(o.getString("invitecode"));
		SharedPrefUtil.setCompStatus(o.getString("company_status"));
	}

	/**
	 * Plain holder of public string fields with no behaviour of its own.
	 */
	public static class Item {
		public String id, company;
		public String name, img, typ;
		public String keyid, flag;
		public String letter, valid, sex;
	}
}
