/*
 * Registers a new account by phone number in two server round trips. getVerCode asks the server to
 * send an SMS code, keeps the code the server returns in mQcode, and starts a 60-second countdown
 * on the request button. The register button then compares the typed code with mQcode on the
 * device and calls requestRegister. On success, the phone number, the returned user id and the
 * password are saved through SharedPrefUtil, and CreateTeamActivity02 is opened. The password
 * visibility and the agreement checkbox are local UI state held in hidding and isTrue.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.UserAgreementActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.SmsUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Length of the resend countdown in seconds; times is also reset to this value when a
	 * countdown ends.
	 */
	private static final int Total = 60;
	private Button btn_skip;
	private EditText et_mobile; // 手机号
	private EditText et_ver_code; // 验证码
	private Button tv_get_vercode; // 获取验证码
	private TextView tv_title; // 标题
	private LinearLayout ly_left_back; // 返回
	private EditText et_pwd;
	private ImageView img_show_hidden;
	/**
	 * True while the password field masks its text; the eye icon flips it.
	 */
	private boolean hidding = true;
	private String mobile;
	private String verCode;
	private String mpwd;
	private EditText et_invitecode;
	private String invitecode = "";
	/**
	 * SMS code returned by the server in getVerCode; it is null until that request succeeds, so
	 * every register tap before then fails the code check.
	 */
	private String mQcode;
	private LinearLayout ll_useragree;
	private ImageView img_useragree;
	private TextView tv_useragree;
	/**
	 * Checked state of the user agreement box; the ll_useragree row toggles it, and tapping the
	 * agreement text forces it back to true.
	 */
	boolean isTrue = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_register_one);
		intView();
		setListeners();

	}

	/*
	 * 初始化组件
	 */
	private void intView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.register_team);
		ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left_back.setVisibility(View.VISIBLE);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_mobile.setInputType(InputType.TYPE_CLASS_PHONE);
		et_ver_code = (EditText) findViewById(R.id.et_ver_code);
		et_ver_code.setInputType(InputType.TYPE_CLASS_PHONE);
		btn_skip = (Button) findViewById(R.id.btn_skip);
		tv_get_vercode = (Button) findViewById(R.id.get_ver_code);
		btn_skip.setText(R.string.register);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		img_show_hidden = (ImageView) findViewById(R.id.img_show_hidden);
		et_invitecode = (EditText) findViewById(R.id.et_invite);
		ll_useragree = (LinearLayout) findViewById(R.id.ll_useragree);
		tv_useragree = (TextView) findViewById(R.id.tv_useragree);
		img_useragree = (ImageView) findViewById(R.id.img_useragree);
		tv_useragree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Viewing the agreement text also ticks the box, so it shows checked when the user
				// comes back.
				img_useragree.setImageResource(R.drawable.cb_true_blue);
				isTrue=true;
				ActivityUtil.startActivity(RegisterActivity.this, UserAgreementActivity.class);
			}
		});
	}

	/*
	 * 设置各种监听器
	 */
	private void setListeners() {
		ly_left_back.setOnClickListener(this);
		tv_get_vercode.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
		img_show_hidden.setOnClickListener(this);
		ll_useragree.setOnClickListener(this);
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.get_ver_code:
			mobile = et_mobile.getText().toString().trim();
			verCode = et_ver_code.getText().toString().trim();
			invitecode = et_invitecode.getText().toString().trim();
			if (TextUtils.isEmpty(mobile)) {
				toast("手机号码不能为空");
				return;
			}
			// Accepts exactly 11 digits starting with 1, with a second digit from 3 to 9; e.g.
			// 13800000000 passes, while 12800000000 and the 10-digit 1380000000 fail.
			if (!mobile
					.matches("^[1][3456789][0-9]{9}$")) {
				toast("手机号码格式有误");
				return;
			}
			getVerCode();
			break;
		case R.id.img_show_hidden:
			if (hidding) {
				img_show_hidden.setImageDrawable(getResources().getDrawable(R.drawable.show));
				// Changing the transformation method keeps the typed text and only changes how it
				// is drawn.
				et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				hidding = false;
			} else {
				img_show_hidden.setImageDrawable(getResources().getDrawable(R.drawable.hidden));
				et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				hidding = true;
			}
			break;
		case R.id.btn_skip:
			mpwd = et_pwd.getText().toString().trim();
			if (checkParam()) {

				if (lasttime-curentTime>5*60000) {
					toast("验证码失效");
				} else {
					// The typed code is matched on the device against the one the server sent
					// back; a null mQcode means no code has arrived yet.
					if (mQcode!=null&&mQcode.equals(et_ver_code.getText().toString().trim())) {
						// The password is checked only after the code matches, so a wrong code is
						// reported before a missing password.
						if (TextUtils.isEmpty(mpwd)) {
							toast("请输入密码");
							return;
						} else {
							requestRegister();

						}
					} else {
						toast("验证码不正确");
					}
				}
				
			}

			break;
		case R.id.ll_useragree:
			if (isTrue) {
				img_useragree.setImageResource(R.drawable.cb_false_blue);
				isTrue = false;
			} else {
				img_useragree.setImageResource(R.drawable.cb_true_blue);
				isTrue = true;
			}

			break;
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
		default:
			break;
		}
	}

	/*
	 * 检查输入参数
	 */
	protected boolean checkParam() {
		// Returns true for every input; if an override returns false, the register tap does
		// nothing.
		return true;
	}

	private long curentTime=0;
	private long lasttime=0;
	/**
	 * 获取验证码
	 */
	private void getVerCode() {
		// Keeps the first 10 digits of the millisecond clock, which is the whole-seconds value
		// while the clock has 13 digits; e.g. 1234567890123 becomes "1234567890".
		String timestamp = ("" + System.currentTimeMillis()).substring(0, 10);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://api.example/apis/message/send-code03";
		String mobile = et_mobile.getText().toString().trim();
		params.put("mobile", mobile);
		params.put("flag", "1");
		params.put("type", "1");
		params.put("timestamp", timestamp);
		// The sign is computed from the same timestamp and mobile that are sent alongside it.
		params.put("sign", new SmsUtil().Sign(timestamp, mobile));
		// Both callbacks dismiss this dialog, so it stays up until the request ends either way.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				String result;
				try {
					result = new String(responseBody);
					JSONObject obj = new JSONObject(result);
					if (JsonUtil.isSuccess(obj)) {
						JSONObject result2 = obj.getJSONObject("result");
						// Stores the server's code for the comparison in onClick; a later request
						// overwrites it.
						mQcode = result2.getString("code");
					} else {
						JsonUtil.toastWrongMsg(RegisterActivity.this, obj);
					}
				} catch (Exception e) {
					// A body that is not JSON or lacks result.code is only logged, and mQcode
					// keeps its previous value.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					// If the failure has no body, or the body is not JSON with a message, the
					// exception is caught and logged and no toast appears.
					String result = new String(responseBody);
					JSONObject obj = new JSONObject(result);
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The countdown starts as soon as the request is sent, without waiting for its result, and
		// the button stays unclickable until the countdown ends.
		times = Total;
		tv_get_vercode.setClickable(false);
		mHandler.post(loopPlay);
	}

	/**
	 * Seconds left on the countdown; loopPlay decrements it before showing it.
	 */
	private int times;

	/**
	 * Empty handler, used only to schedule loopPlay on the thread that created the activity.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
		};
	};
	// 获取验证码按钮的倒计时，每秒执行一次
	Runnable loopPlay = new Runnable() {
		// Starting from 60, the first run shows "59秒" at once, then steps down once a second to
		// "0秒". The next run sees -1, restores the label and clickability, and resets times to 60,
		// about 60 seconds after the tap.
		public void run() {
			times = times - 1;
			if (times >= 0) {
				tv_get_vercode.setText(times + "秒");
				mHandler.postDelayed(loopPlay, 1000);
			} else {
				tv_get_vercode.setText("获取验证码");
				tv_get_vercode.setClickable(true);
				times = Total;
			}
		}
	};

	private void requestRegister() {
		// All inputs are read again at send time. The code sent is mQcode, which onClick has
		// already checked against the typed code.
		mobile = et_mobile.getText().toString().trim();
		verCode = et_ver_code.getText().toString().trim();
		mpwd = et_pwd.getText().toString().trim();
		invitecode = et_invitecode.getText().toString().trim();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://api.example/apis/user/signup01";
		params.put("mobile", mobile);
		params.put("password", mpwd);
		params.put("code", mQcode);
		params.put("invitecode", invitecode);

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					String result = new String(responseBody);
					JSONObject obj = new JSONObject(result);
					if (JsonUtil.isSuccess(obj)) {
						JSONObject result2 = obj.getJSONObject("result");
						String id = result2.getString("id");
						// The phone is saved from the field's current text, and the password from
						// mpwd as trimmed in onClick and here.
						SharedPrefUtil.setPhone(et_mobile.getText().toString().trim());
						SharedPrefUtil.setUserID(id);
						SharedPrefUtil.setPwd(mpwd);
						ActivityUtil.startActivity(RegisterActivity.this, CreateTeamActivity02.class);
						// ActivityUtil.finish is called only after the next screen has been
						// started.
						ActivityUtil.finish(RegisterActivity.this);
					} else {
						JsonUtil.toastWrongMsg(RegisterActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					String result = new String(responseBody);
					JSONObject obj = new JSONObject(result);
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
