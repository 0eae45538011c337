package com.talvalor.office.activity.home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

// 设置心情（个性签名）：提交后存入 SharedPrefUtil.setMood，返回 RESULT_OK
public class SettingMoodActivity extends BaseActivity {
	private EditText et_mood;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_mood);
		TextView tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("设置心情");
		TextView tv_submit = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_submit.setVisibility(View.VISIBLE);
		tv_submit.setText("保存");
		et_mood = (EditText) findViewById(R.id.et_mood);
		et_mood.setText(SharedPrefUtil.getMood());
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.titlebar_right_Txt:
			submit();
			break;
		}
	}

	private void submit() {
		final String mood = et_mood.getText().toString().trim();
		if (TextUtils.isEmpty(mood)) {
			toast("请填写心情");
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workhub.example/apis/common/change-status";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("work_status", mood);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						SharedPrefUtil.setMood(mood);
						setResult(RESULT_OK);
						ActivityUtil.finish(SettingMoodActivity.this);
					} else {
						JsonUtil.toastWrongMsg(SettingMoodActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}
}
