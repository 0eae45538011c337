/*
 * Sets a new password for a phone number; the mobile and the code come in as intent extras, and
 * the screen collects only the new password. An eye icon toggles whether the password is masked. A
 * successful reset closes the screen, and any other response shows the server's message.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_complete;
	private LinearLayout ly_left_back;
	private TextView tv_title;
	private EditText et_re_pwd;
	/**
	 * Boxed flag; true means the password field is currently masked.
	 */
	private Boolean hidding = true;
	private ImageView btn_show_heddin;
	/**
	 * Read once in onCreate; either may be null if the extra was not supplied, and both are sent
	 * to the server unchanged.
	 */
	private String mobile,code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpwd);
		mobile=getIntent().getStringExtra("mobile");
		code=getIntent().getStringExtra("code");
		initView();
		setlistener();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.reset_pwd);
		ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left_back.setVisibility(View.VISIBLE);
		btn_complete = (Button) findViewById(R.id.btn_complete);
		btn_show_heddin = (ImageView) findViewById(R.id.img_show_hidden);
		et_re_pwd = (EditText) findViewById(R.id.et_pwd);
	}

	private void setlistener() {
		ly_left_back.setOnClickListener(this);
		btn_complete.setOnClickListener(this);
		btn_show_heddin.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_show_hidden:
			if (hidding) {
				btn_show_heddin.setImageDrawable(getResources().getDrawable(R.drawable.show));
				et_re_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				hidding = false;
			} else {
				btn_show_heddin.setImageDrawable(getResources().getDrawable(R.drawable.hidden));
				et_re_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				hidding = true;
			}
			break;
		case R.id.btn_complete:
			// Only emptiness is checked; the text is trimmed, so input made only of spaces counts
			// as empty, and the trimmed value is what gets sent.
			if (TextUtils.isEmpty(et_re_pwd.getText().toString().trim())) {
				toast("请输入密码");
				return;
			}
			requestRegister();
			break;
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts mobile, the trimmed password and the intent's code to the reset-password endpoint.
	 */
	private void requestRegister() {
		String pwd = et_re_pwd.getText().toString().trim();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://api.example/apis/user/reset-password";
		params.put("mobile", mobile);
		params.put("password", pwd);
		params.put("code", code);

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					String result = new String(responseBody);
					JSONObject obj = new JSONObject(result);
					if (JsonUtil.isSuccess(obj)) {
						// Success only closes the screen; no credentials are stored here.
						ActivityUtil.finish(ResetPwdActivity.this);
					} else {
						JsonUtil.toastWrongMsg(ResetPwdActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					// A missing body, or one that is not JSON with a message, is caught and logged
					// without a toast.
					String result = new String(responseBody);
					JSONObject obj = new JSONObject(result);
					String msg=obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
