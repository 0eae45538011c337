/*
 * Offers the user, after sign-in, a choice between joining an existing team and creating a new
 * one. Each choice passes the "type" extra from the launching intent, the stored user ID and a
 * name or phone value to the next screen, then closes this one. A separate path sends the phone
 * number to a fast-login endpoint. On a success response it logs into the chat service with that
 * phone, copies the returned profile fields into shared preferences and opens the main screen.
 * onClick handles the dial, back and log-out buttons by view ID.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.MainActivity;
import com.talvalor.office.activity.JoinCompanyActivity;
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
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity02 extends BaseActivity {

	TextView tv_name, tv_createTeam;

	/**
	 * userName and phone come from intent extras, while userID is read from shared preferences.
	 */
	String userID = "";
	String userName = "";
	String phone = "";

	/**
	 * Copied from the launching intent and passed unchanged to whichever screen the user picks
	 * next.
	 */
	String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getStringExtra returns null when the extra is absent, so type, userName and phone may be
		// null.
		type = getIntent().getStringExtra("type");

		userID = SharedPrefUtil.getUserID();
		userName = getIntent().getStringExtra("userName");
		phone = getIntent().getStringExtra("phone");
		setContentView(R.layout.activity_join_team02);

		initView();

	}

	private void initView() {

		tv_name = (TextView) findViewById(R.id.tv_name);

        tv_createTeam=(TextView)findViewById(R.id.tv_createTeam);


        findViewById(R.id.ll_joinTeam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The join screen gets phone under the "userName" key plus flag "2", while the
                // create screen below gets userName and no flag.
                Intent intent = new Intent();
				intent.putExtra("userId", SharedPrefUtil.getUserID());
				intent.putExtra("userName", phone);
				intent.putExtra("flag", "2");
				intent.putExtra("type", type);
				intent.setClass(MainActivity02.this, JoinCompanyActivity.class);
				startActivity(intent);
				// Finishing removes this chooser from the back stack, so Back from the next screen
				// does not return here.
				finish();
            }
        });

        findViewById(R.id.ll_createTeam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
				intent.putExtra("userID", SharedPrefUtil.getUserID());
				intent.putExtra("userName", userName);
				intent.putExtra("type", type);
				intent.setClass(MainActivity02.this, CreateTeamActivity02.class);
				startActivity(intent);
				finish();
            }
        });

	}


	private void requestRegister() {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workhub.example/apis/common/fast-login";
		params.put("mobile", phone);
		// The modal dialog stays up until either callback dismisses it.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

				dlg.dismiss();
				try {
					// The body is parsed as JSON, and loginHX runs only when JsonUtil.isSuccess
					// accepts it; otherwise only the dialog is dismissed.
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						loginHX(obj);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				try {
					// The error body is read for a "message" field to toast, and a body without
					// that field is only logged.
					JSONObject obj = new JSONObject(new String(arg2));
					String msg = obj.getString("message");
					toast(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	private void loginHX(final JSONObject obj) {
		// Login is asynchronous, so the profile copying below runs right after this call without
		// waiting for onSuccess, and the main screen opens whatever the chat login result.
		EMChatManager.getInstance().login(phone, "111111", new EMCallBack() {// 回调
					@Override
					public void onSuccess() {
						BaseApplication.getInstance().setUserName(phone);
						BaseApplication.getInstance().setPassword("111111");
						Log.d("main", "---------登陆聊天服务器成功！");
						try {
							// ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
							// ** manually load all local groups and
							// conversations in case we are auto login
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance().loadAllConversations();
							// 初始化好友list
							Map<String, User> userlist = new HashMap<String, User>();
							((DemoHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
							// 存入db
							UserDao dao = new UserDao(MainActivity02.this);
							List<User> users = new ArrayList<User>(userlist.values());
							dao.saveContactList(users);

						} catch (Exception e) {
							e.printStackTrace();
							// 取好友或者群聊失败，退出环信登录
							Log.d("main", "---------登陆聊天服务器失败！");

							// Logout is posted to the UI thread, and the return skips the nickname
							// update.
							MainActivity02.this.runOnUiThread(new Runnable() {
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
							Log.e("LoginActivity02", "update current user nick fail");
						}

					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(int code, final String message) {
						MainActivity02.this.runOnUiThread(new Runnable() {
							public void run() {
							}
						});
					}
				});

		try {
			// "result" holds a JSON string, which is parsed a second time into o.
			JSONObject o = new JSONObject(obj.getString("result"));

			SharedPrefUtil.setLogined(true);
			// Every "null" substring is stripped from head_pic, so a server value of "null"
			// becomes empty. The full URL is the host prefix plus that path, and the bare path is
			// stored separately.
			SharedPrefUtil.setHeadPic("http://app.workhub.example/" + o.getString("head_pic").replace("null", ""));
			SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic").replace("null", ""));
			SharedPrefUtil.setUserID(o.getString("id"));
			SharedPrefUtil.setUserName(o.getString("name"));
			SharedPrefUtil.setPhone(phone);
			SharedPrefUtil.setAdmin(o.getString("is_admin"));
			SharedPrefUtil.setCompID(o.getString("company_id"));
			SharedPrefUtil.setCompName(o.getString("companyname"));
			SharedPrefUtil.setMood(o.getString("work_status"));
			SharedPrefUtil.setInviteCode(o.getString("invitecode"));
			SharedPrefUtil.setCompStatus(o.getString("company_status"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		ActivityUtil.startActivity(this, MainActivity.class);
		finish();
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_call:
			// ACTION_DIAL only opens the dialer with the number filled in and does not place the
			// call.
			Uri uri = Uri.parse("tel:4001234567");
			Intent intent01 = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent01);
			break;
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.ll_outLogin:
			// Log-out here only opens the login screen and closes this one, and this method clears
			// no stored login state.
			ActivityUtil.startActivity(this, LoginActivity02.class);
			ActivityUtil.finish(this);
			break;

		default:
			break;
		}
	}

}
