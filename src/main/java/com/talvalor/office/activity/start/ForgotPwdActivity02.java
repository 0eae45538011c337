/*
 * Resets a forgotten password using the phone number, an SMS code and a new password. Tapping the
 * get-code control checks the number and requests a code; the server's code is stored in mQcode,
 * and a one-second countdown then runs on mHandler through loopPlay. Tapping OK checks the fields
 * locally and compares the typed code with mQcode. If they match, it posts phoneNumber, the
 * password and the code to the reset endpoint and finishes the activity on success. The phone
 * field shows its digits grouped as 3-4-4, and a delete-key flag set by the key listener tells the
 * text watcher whether to add or strip the separating spaces.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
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
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SmsUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgotPwdActivity02 extends BaseActivity implements View.OnClickListener{

	private LinearLayout ll_goback,ll_phone,ll_code,ll_pwd;//返回按钮+布局
	private EditText et_phone,et_code,et_pwd;// 输入手机号
	private Button btn_ok;// 完成
	private TextView tv_getCode;// 获取验证码
	private View view_pwd_line,view_phone_line,view_code_line;
	private ImageView img_seePwd;// 查看密码

	/**
	 * True while the password is masked; each tap on img_seePwd flips it along with the icon and
	 * the transformation method.
	 */
	private boolean seePwd = true;
	/**
	 * These are only read in the OK handler's expiry check, which compares their difference
	 * against 5*60*1000 = 300000 ms.
	 */
	private long  curentTime = 0,lasttime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_register02);
		// Views must be looked up before initEvent attaches listeners to them, so this order
		// matters.
		intView();
		initEvent();
	}
	
	private void intView(){
		ll_goback = (LinearLayout) findViewById(R.id.ll_goback);

		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		ll_code = (LinearLayout) findViewById(R.id.ll_code);
		ll_pwd = (LinearLayout) findViewById(R.id.ll_pwd);

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		tv_getCode = (TextView) findViewById(R.id.tv_getCode);
		img_seePwd = (ImageView) findViewById(R.id.img_seePwd);

		view_pwd_line = findViewById(R.id.view_pwd_line);
		view_phone_line = findViewById(R.id.view_phone_line);
		view_code_line = findViewById(R.id.view_code_line);
		
	}

	private void initEvent() {
		ll_goback.setOnClickListener(this);
		tv_getCode.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		img_seePwd.setOnClickListener(this);
		
		// Each focus listener turns its field's underline red while the field has focus and back
		// to the plain line colour when focus leaves.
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
		
		et_phone.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Marks the next text change as a deletion so the watcher strips spaces instead of
				// inserting them. Returning false leaves the key to normal handling, so the
				// character is still removed.
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					isDelete = true;
				}
				return false;
			}
		});
		et_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// When inserting, a space goes before the 4th and 8th digits. For example, typing
				// "1381" (length 4) becomes "138 1" with the cursor at 5, and "138 12345" (length
				// 9) becomes "138 1234 5" with the cursor at 10. The nested setText calls re-enter
				// this method at lengths 5 and 10, where no branch applies.
				if (!isDelete) {
					if (s.length() == 4) {
						String nums = s.subSequence(0, s.length() - 1) + " " + s.subSequence(s.length() - 1, s.length());
						et_phone.setText(nums);
						et_phone.setSelection(5);
					}
					if (s.length() == 9) {
						String nums = s.subSequence(0, s.length() - 1) + " " + s.subSequence(s.length() - 1, s.length());
						et_phone.setText(nums);
						et_phone.setSelection(10);
					}
					if (s.toString().replace(" ", "").length() == 11) {
					}
					
					// Input with more than 11 digits, such as a paste, is cut to its first 11
					// digits and rebuilt as "xxx xxxx xxxx", with the cursor placed at its end
					// (13).
					if (s.toString().replace(" ", "").length() > 11) {
						String digits = s.toString().replace(" ", "").substring(0, 11);
						et_phone.setText(digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7, 11));
						et_phone.setSelection(13);
					}
				}else {
					// When deleting, a trailing space left behind is trimmed away. For example,
					// deleting from "138 1" leaves "138 " (length 4), which becomes "138" with the
					// cursor at 3; "138 1234 " (length 9) becomes "138 1234" with the cursor at 8.
					if (s.length() == 4) {
						String nums = s.toString().trim();
						et_phone.setText(nums);
						et_phone.setSelection(3);
					}
					if (s.length() == 9) {
						String nums = s.toString().trim();
						et_phone.setText(nums);
						et_phone.setSelection(8);
					}
					isDelete = false;
				}
				// The OK button is fully opaque only when the phone has 11 digits and both the
				// code and the password are non-blank; otherwise it is dimmed to 0.6.
				if (et_phone.getText().toString().replace(" ", "").length() == 11 && !TextUtils.isEmpty(et_code.getText().toString().trim()) && !TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
					btn_ok.setAlpha((float)1.0);
				}else {
					btn_ok.setAlpha(Float.parseFloat("0.6"));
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
				// The code and password watchers use the same three-field test, but they switch
				// the button's background drawable instead of its alpha.
				if (et_phone.getText().toString().replace(" ", "").length() == 11 && !TextUtils.isEmpty(et_code.getText().toString().trim()) && !TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
					btn_ok.setBackgroundResource(R.drawable.login_btn05);
				}else {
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
				}else {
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

	protected boolean checkParam() {
		return true;
	}

	// 计时开始
	private static final int Total = 60;
	private int times;
	private String  mQcode;
	private String verCode,phoneNumber;
	// 启动倒计时
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	/**
	 * Each run decrements times and reposts itself one second later while times is still at least
	 * 0. Starting from Total, the label shows 59 down to 0 seconds. On the run after 0, times
	 * becomes -1, so the label is restored, the control is made clickable again and times is
	 * reset.
	 */
	Runnable loopPlay = new Runnable() {
		@Override
		public void run() {
			times--;
			if (times >= 0) {
				tv_getCode.setText(times + "秒");
				mHandler.postDelayed(loopPlay, 1000);
			} else {
				tv_getCode.setText("获取验证码");
				tv_getCode.setClickable(true);
				times = Total;
			}
		}
	};

	private void getVerCode(){
		// The first 10 digits of the 13-digit millisecond clock give the current time in whole
		// seconds.
		String timestamp = ( System.currentTimeMillis() + "" ).substring(0,10);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.example/apis/message/send-code03";
		String mobile = et_phone.getText().toString().trim().replace(" ", "");
		params.put("mobile", mobile);
		params.put("flag", "0");
		params.put("type", "1");
		params.put("timestamp", timestamp);
		SmsUtil smsUtil = new SmsUtil();
		// The request is signed with a value that SmsUtil computes from the same timestamp and
		// mobile number that are sent as parameters.
		String sign = smsUtil.Sign(timestamp,mobile);
		params.put("sign", sign);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.get(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(responseBody));
						if (JsonUtil.isSuccess(obj)) {
							JsonUtil.toastWrongMsg(ForgotPwdActivity02.this, obj);
							JSONObject result = obj.getJSONObject("result");
							// The code returned by the server is kept in mQcode, which the OK
							// handler compares against the typed code. The control is made
							// unclickable here so that it cannot be tapped again while the
							// countdown runs.
							mQcode = result.getString("code");
							verCode = mQcode;
							times = Total;
							tv_getCode.setClickable(false);
							mHandler.post(loopPlay);
						} else {
							JsonUtil.toastWrongMsg(ForgotPwdActivity02.this, obj);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// If responseBody is null or not JSON with a "message" key, the exception is
					// caught and printed, so no toast appears.
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(responseBody));
						String msg = obj.getString("message");
						toast(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
	}
	
	private void requestRegister(){
		String mEt_pwd = et_pwd.getText().toString().trim();
		String mEt_code = et_code.getText().toString().trim();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.example/apis/user/reset-password";
		// This sends phoneNumber, the digits captured at the last get-code tap, not the current
		// contents of the phone field.
		params.put("mobile", phoneNumber);
		params.put("password", mEt_pwd);
		params.put("code", mEt_code);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(responseBody));
						if (JsonUtil.isSuccess(obj)) {
							JsonUtil.toastWrongMsg(ForgotPwdActivity02.this, obj);
							// On success, the server's message is shown and the activity is
							// closed. On a failure flag, only the message is shown and the user
							// stays on the screen.
							ActivityUtil.finish(ForgotPwdActivity02.this);
						} else {
							JsonUtil.toastWrongMsg(ForgotPwdActivity02.this, obj);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					dlg.dismiss();
					JSONObject obj;
					try {
						obj = new JSONObject(new String(responseBody));
						String msg = obj.getString("message");
						toast( msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
	}

	/**
	 * Set by the phone field's key listener on the delete key, and cleared by the text watcher
	 * once it has handled the deletion.
	 */
	private boolean isDelete = false;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_goback:
			ActivityUtil.finish(this);
			break;
		case R.id.tv_getCode:
			// Spaces added by the formatter are removed before checking the number. The pattern
			// accepts exactly 11 digits that start with 1, where the second digit is one of 3 to
			// 9.
			phoneNumber = et_phone.getText().toString().replace(" ", "");
			if (TextUtils.isEmpty(phoneNumber)) {
				toast("请输入手机号码");
			} else {
				if (phoneNumber.matches("^[1][3456789][0-9]{9}$")) {
					getVerCode();
				} else {
					toast("手机号码格式有误");
				}
			}
			break;
		case R.id.img_seePwd:
			if (seePwd) {
				img_seePwd.setImageDrawable(getResources().getDrawable(R.drawable.show02));
				// Showing plain text swaps in HideReturnsTransformationMethod; the cursor is then
				// moved to the end of the trimmed text so that typing continues from there.
				et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				seePwd = false;
				et_pwd.setSelection(et_pwd.getText().toString().trim().length());
			} else {
				img_seePwd.setImageDrawable(getResources().getDrawable(R.drawable.hidden02));
				et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				seePwd = true;
				et_pwd.setSelection(et_pwd.getText().toString().trim().length());
			}
			break;
			
		case R.id.btn_ok:
			// The checks run in order, and the first failure shows a toast and stops: empty phone,
			// empty code, empty password, a password shorter than 6 characters after trimming, an
			// expired code, and finally a code match. The request is sent only when mQcode is
			// non-null and equals the typed code.
			if (TextUtils.isEmpty(et_phone.getText().toString().replace(" ", ""))) {
				toast("请输入手机号码");
			}else if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
				toast("请输入验证码");
			}else if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
				toast("请输入新密码");
			}else if (et_pwd.getText().toString().trim().length() < 6) {
					toast( "密码长度必须为6-18位字符或数字");
			}else if (lasttime - curentTime > 5 * 60 * 1000) {
				toast("验证码失效");
			}else if (mQcode != null && mQcode.equals(et_code.getText().toString().trim())) {
				requestRegister();
			}else {
				toast("验证码不正确");
			}
			break;

		default:
			break;
		}

	}
	
	
}
