/*
 * Collects phone, SMS code, password, nickname and invite code to register a new member into the
 * team whose compID and compName arrive as intent extras. getVerCode() requests a code signed with
 * a seconds timestamp and the phone number. It keeps the code the server returns in mQcode and
 * starts a 60-second countdown on the code label through mHandler and loopPlay. onClick checks
 * agreement, phone, code and password in that order before joinTeam() posts everything and opens
 * WaitJoinTeamActivity on success.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.HelpActivity02;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SmsUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class JoinTeamUserInfoActivity extends BaseActivity {
	private TextView tv_title;
	private LinearLayout ll_goback;

	String compID = "";
	String compName = "";

	private EditText et_phone;// 手机号
	private EditText et_code;// 验证码
	private EditText et_pwd;// 密码
	private EditText et_name;// 昵称
	private EditText et_inviteCode;
	private TextView tv_code;
	private ImageView img_showPwd;
	private String mQcode;
	private TextView tv_useragree;
	private LinearLayout ll_useragree;
	private ImageView img_useragree;
	/**
	 * True while the password is masked. img_showPwd flips it on each tap.
	 */
	Boolean isShow = true;
	/**
	 * Whether the user agreement is accepted. It starts true, and submit is refused while it is
	 * false.
	 */
	boolean isTrue = true;

	/**
	 * Compared in onClick against a five-minute window of 5 * 60 * 1000 = 300000 ms.
	 */
	private long curentTime = 0;
	private long lasttime = 0L;

	/**
	 * Seconds left before another code may be requested. loopPlay counts it down from Total.
	 */
	private int times;

	private static final int Total = 60;

	/**
	 * Only used to post loopPlay on the main thread. handleMessage does nothing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	/**
	 * After times is set to 60, the first run shows 59 and each later run one second on shows one
	 * less, down to 0. The next run sees -1, restores the label, re-enables clicks and resets
	 * times to 60.
	 */
	Runnable loopPlay = new Runnable() {

		@Override
		public void run() {
			times--;
			if (times >= 0) {
				tv_code.setText(times + "秒");
				mHandler.postDelayed(loopPlay, 1000);
			} else {
				tv_code.setText("获取验证码");
				tv_code.setClickable(true);
				times = Total;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		compID = getIntent().getStringExtra("compID");
		compName = getIntent().getStringExtra("compName");

		setContentView(R.layout.activity_join_team_userinfo);
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		doTitle();
		ll_useragree = (LinearLayout) findViewById(R.id.ll_useragree);
		img_useragree = (ImageView) findViewById(R.id.img_useragree);
		tv_code = (TextView) findViewById(R.id.tv_getCode);
		img_showPwd = (ImageView) findViewById(R.id.img_showPwd);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_name = (EditText) findViewById(R.id.et_name);
		et_inviteCode = (EditText) findViewById(R.id.et_inviteCode);
		tv_useragree = (TextView) findViewById(R.id.tv_useragree);

		findViewById(R.id.tv_getCode).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// checkParam() returns true here, so every tap on the label requests a
						// code.
						if (checkParam()) {
							getVerCode();
						}
					}
				});
		
		tv_useragree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the agreement text also marks it accepted before opening the help page
				// with type "4".
				img_useragree
				.setImageResource(R.drawable.cb_true_blue);
				isTrue = true;
				startActivity(new Intent(JoinTeamUserInfoActivity.this, HelpActivity02.class).putExtra("type", "4"));
			}
		});
	}

	private void doTitle() {
		this.tv_title = (TextView) findViewById(R.id.titlebar_title);
		this.tv_title.setText(R.string.person_info);
		this.ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		this.ll_goback.setVisibility(View.VISIBLE);

	}

	protected boolean checkParam() {
		return true;
	}

	private void getVerCode() {
		long timestamp = (System.currentTimeMillis());
		String str = timestamp + "";

		// A 13-digit millisecond string keeps its first 10 digits, which is the time in whole
		// seconds. The same string is used for both timestamp and sign.
		str = str.substring(0, 10);
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		String url = "http://app.joinhub.example/apis/message/send-code03";
		String phone = et_phone.getText().toString().trim();
		params.put("mobile", phone);
		params.put("flag", "1");
		params.put("type", "1");
		params.put("timestamp", str);
		params.put("sign", new SmsUtil().Sign(str, phone));

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						JsonUtil.toastWrongMsg(JoinTeamUserInfoActivity.this,
								obj);
						JSONObject o = new JSONObject(obj.getString("result"));
						// The returned code is kept so onClick can compare the typed code locally.
						mQcode = o.getString("code");
						// The label is disabled until loopPlay finishes the countdown.
						times = Total;
						tv_code.setClickable(false);
						mHandler.post(loopPlay);
					} else {
						JsonUtil.toastWrongMsg(JoinTeamUserInfoActivity.this,
								obj);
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

	private void joinTeam() {
		final String phone = et_phone.getText().toString().trim();
		final String name = et_name.getText().toString().trim();
		String pwd = et_pwd.getText().toString().trim();
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		String url = "https://app.joinhub.example/apis/user/add-team";
		params.put("mobile", phone);
		params.put("password", pwd);
		params.put("name", name);
		params.put("company_id", compID);
		// Sends the stored code. onClick has already checked that it equals what the user typed.
		params.put("code", mQcode);
		params.put("invitecode", et_inviteCode.getText().toString().trim());

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						Intent intent = new Intent();
						intent.putExtra("name", name);
						// The team name is passed on unchanged from this activity's intent extras.
						intent.putExtra("compName", compName);
						intent.setClass(JoinTeamUserInfoActivity.this,
								WaitJoinTeamActivity.class);
						startActivity(intent);
						JsonUtil.toastWrongMsg(JoinTeamUserInfoActivity.this,
								obj);
						finish();
					} else {
						JsonUtil.toastWrongMsg(JoinTeamUserInfoActivity.this,
								obj);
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
	 * Dispatches by view ID for the agreement toggle, back, submit and password visibility.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_useragree:
			if (isTrue) {
				img_useragree
						.setImageResource(R.drawable.cb_false_blue);
				isTrue = false;
			} else {
				img_useragree
						.setImageResource(R.drawable.cb_true_blue);
				isTrue = true;
			}
			break;
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.btn_submit:// 提交
			if (isTrue) {
				String phone = et_phone.getText().toString().trim();
				String pwd = et_pwd.getText().toString().trim();
				String name = et_name.getText().toString().trim();

				// Checks run in order and stop at the first failure: empty phone, phone format,
				// code age, code match, empty password, password strength.
				if (TextUtils.isEmpty(phone)) {
					toast("手机号码不能为空");
				} else if (!phone.matches("^[1][3456789][0-9]{9}$")) {
					toast("手机号码格式有误");
				} else if (lasttime - curentTime > 5 * 60 * 1000) {// 验证码失效(5分钟)
					toast("验证码失效");
				} else {
					// mQcode stays null until a code request succeeds, so submitting earlier
					// always reports a wrong code.
					if (mQcode != null
							&& mQcode.equals(et_code.getText().toString().trim())) {
						if (TextUtils.isEmpty(pwd)) {
							toast("请输入密码");
						} else {
							// Needs a digit, an uppercase and a lowercase letter, and 6 to 20
							// characters. For example "Abc123" passes, while "abc123" fails for
							// lacking an uppercase letter.
							if (pwd.matches("^(?=.*[0-9].*)(?=.*[A-Z].*)(?=.*[a-z].*).{6,20}$")) {
								joinTeam();
							} else {
								toast("输入密码必须包含大小写字母和数字，且大于6位");
							}
						}
					} else {
						toast("验证码不正确");
					}
				}

			} else {
				toast("请选中用户协议");
			}

			break;

		case R.id.img_showPwd:
			// When masked, the password is shown as plain text with the "show" icon. Otherwise it
			// is masked again with the "hidden" icon. Both branches invert isShow.
			if (isShow) {
				img_showPwd
						.setImageResource(R.drawable.show);
				et_pwd.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				isShow = isShow ? false : true;
			} else {
				img_showPwd
						.setImageResource(R.drawable.hidden);
				et_pwd.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				isShow = isShow ? false : true;
			}
			break;
		default:
			break;
		}
	}
}
