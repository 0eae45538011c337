/*
 * Lets a user request an SMS verification code for a phone number and, once the typed code matches
 * the one the server sent back, opens ResetPwdActivity with the number and code. Tapping the
 * get-code button checks the number, sends a signed GET request, and starts a 60-second countdown
 * that blocks new requests until it ends. A successful response stores the code in mQcode and
 * verCode, which the skip button compares against the user's input. The countdown shares times
 * with getVerCode and runs on mHandler through loopPlay.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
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
 * 忘记密码页面
 *
 */
public class ForgotPwdActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_title;
	private LinearLayout ly_left_back;
	private EditText et_mobile;
	private EditText et_ver_code;
	private Button btn_skip;
	private Button tv_get_vercode;
	private String mobile;
	private EditText et_pwd;
	private ImageView img_show_hidden;
	
	private boolean hidding=true;
	private String verCode;
	
	private long curentTime = 0;
	private long lasttime = 0;
	private int times;

	private static final int Total = 60;
	private String mQcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_register);

		intView();
		setListeners();
	}

	private void intView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.forget_pwd);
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
		
		
	}

	private void setListeners() {
		ly_left_back.setOnClickListener(this);
		tv_get_vercode.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_ver_code:
			mobile = et_mobile.getText().toString().trim();
			if(TextUtils.isEmpty(mobile)){
				toast("手机号码不能为空");
			}else if(!mobile.matches("^[1][3456789][0-9]{9}$")){
				toast("手机号码格式有误");
			}else{
				getVerCode();
			}

			break;
		case R.id.btn_skip:
			if(lasttime-curentTime>1000*60*5){
				toast("验证码失效");
			}else if(mQcode!=null && mQcode.equals(et_ver_code.getText().toString().trim())){
				Intent intent = new Intent();
				// mobile is the number saved when the code was requested, not the number currently
				// in the field.
				intent.putExtra("mobile", mobile);
				intent.putExtra("code", verCode);
				intent.setClass(this, ResetPwdActivity.class);
				startActivity(intent);
				finish();
		   }else{
				toast("验证码不正确");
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
		// Keeps the first 10 digits of the millisecond clock, so 1700000000123 becomes
		// "1700000000", a value in whole seconds.
		String timestamp = ("" + System.currentTimeMillis()).substring(0, 10);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url="http://app.workspace.example/apis/message/send-code03";
		String mobile=et_mobile.getText().toString().trim();
		params.put("mobile", mobile);
		params.put("flag","0");
		params.put("type", "1");
		params.put("timestamp", timestamp);
		// The signature is built from the same timestamp and mobile values that are sent, so the
		// two must stay in step.
		params.put("sign", new SmsUtil().Sign(timestamp,mobile));
		// The dialog is dismissed in both callbacks, so every finished request removes it.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// Only a response that JsonUtil.isSuccess accepts sets the code; any other
					// response shows the server's message and keeps the previous code.
					if(JsonUtil.isSuccess(obj)){
					JSONObject result = obj.getJSONObject("result");
					mQcode=result.getString("code");
					verCode=mQcode;
					}else{
						JsonUtil.toastWrongMsg(ForgotPwdActivity.this, obj);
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
					// Reads a "message" field from the error body; a null or non-JSON body ends in
					// the catch, and no toast is shown.
					JSONObject jsonObj = new JSONObject(new String(
							responseBody));
					String msg = jsonObj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// The countdown starts as soon as the request is sent, whether the request later succeeds
		// or fails.
		times = 60;
		tv_get_vercode.setClickable(false);
		mHandler.post(loopPlay);
	}


	/**
	 * handleMessage does nothing, so this handler only serves to post loopPlay on the UI thread.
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
			// Starting from 60, the first tick shows "59秒" and each later tick comes a second
			// after the last, down to "0秒". The next tick takes times to -1, which restores the
			// label, makes the button clickable again and resets times to Total.
			times--;
			if (times >= 0) {
				tv_get_vercode.setText(times + "秒");
				mHandler.postDelayed(loopPlay, 1000L);
			} else {
				tv_get_vercode.setText("获取验证码");
				tv_get_vercode.setClickable(true);
				times = Total;
			}
		}
	};
}
