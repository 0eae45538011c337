/*
 * Confirms a sign-in started elsewhere, matched by the "uuid" extra read from the launching
 * intent, using the stored user id and password. The confirm view posts these three values, and on
 * a successful response the screen closes. Either cancel view closes it without sending anything.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class LoginPCActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_login,tv_canal01,tv_canal02;
	/**
	 * Comes from the launching intent; if that extra is absent it becomes null and is sent as is.
	 */
	String uuid="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_pc);
		uuid=getIntent().getStringExtra("uuid");
		initView();
		initEvent();
	}

	
	private void initView(){
		tv_canal01=(TextView)findViewById(R.id.tv_canal01);
		tv_canal02=(TextView)findViewById(R.id.tv_canal02);
		tv_login=(TextView)findViewById(R.id.tv_login);
	}
	
	private void initEvent(){
		tv_canal01.setOnClickListener(this);
		tv_canal02.setOnClickListener(this);
		tv_login.setOnClickListener(this);
		
	}
	
	private void login(){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.workhub.example/apis/user/saoma-login";
		params.put("user_id", SharedPrefUtil.getUserID());
		// Uses the password saved by LoginActivity after the last successful login.
		params.put("password", SharedPrefUtil.getPwd());
		params.put("uuid", uuid);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// Dismissed first, so the dialog closes even when parsing fails.
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					// Called before the success check, so whatever message JsonUtil shows for this
					// response appears on success as well as on failure.
					JsonUtil.toastWrongMsg(LoginPCActivity.this, obj);
					if(JsonUtil.isSuccess(obj)){
						finish();
					}
					
				} catch (Exception e) {
					// Parse errors are only logged, so the screen stays open with no toast.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_canal01:
		// Both cancel views fall through to the same case.
		case R.id.tv_canal02:
			ActivityUtil.finish(this);
			break;
		case R.id.tv_login:
			login();
			break;
		default:
			break;
		}
	}
}
