/*
 * Collects feedback text of at most maxNumber characters and a contact value, then sends them with
 * the stored user id to a feedback endpoint. onCreate binds the views before initView sets up the
 * title bar, the counter and the length watcher. The right title button validates both inputs and
 * calls comitFeedback, which closes the screen once the server answers with code 200.
 */
package com.talvalor.office.activity.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class InfoFeedbackActivity extends BaseActivity {
	@Bind(R.id.rl_back)
	RelativeLayout rlBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_right)
	TextView tvRight;
	@Bind(R.id.rl_right)
	RelativeLayout rlRight;
	@Bind(R.id.et_feedback)
	EditText etFeedback; //反馈内容
	@Bind(R.id.tv_num)
	TextView tvNum;      //字数
	@Bind(R.id.et_phone)
	EditText etPhone;       //联系方式
	/**
	 * Source of the user id, set in initView, so comitFeedback relies on onCreate having run
	 * first.
	 */
	private SharedPutils sp;
	/** 记录用户可以输入字符的上限 */
	private int maxNumber = 200;
	/** 字数显示的起始值 */
	private int mixNumber = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity_infofeedback);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		sp = SharedPutils.getPreferences(context);
		tvTitle.setText("意见反馈");
		rlRight.setVisibility(View.VISIBLE);
		tvRight.setText("完成");
		// With mixNumber at 0, an empty box starts the counter as 0/200.
		tvNum.setText(mixNumber + "/" + maxNumber);
		initEdit();
	}

	private void initEdit() {
		etFeedback.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int editStart;
			private int editEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// 记录当前输入内容
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;

			}

			// 输入后的状态
			@Override
			public void afterTextChanged(Editable s) {
				//实时显示字数
				int sIndex = mixNumber + s.length();
				// Fifteen characters show 15/200. When the limit is passed, the trimming below
				// re-runs this method, so the counter is refreshed to the shortened length.
				tvNum.setText(sIndex + "/" + maxNumber);
				//下面是限制用户输入字数
				editStart = etFeedback.getSelectionStart();
				editEnd = etFeedback.getSelectionEnd();
				if (temp.length() > maxNumber) {
					ToastUtil.showToast(context,
							"你的输入的字数已经超过了限制！", Toast.LENGTH_SHORT);
					// Removes the character in front of the cursor, together with any selected
					// text.
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					// Both the delete above and setText fire this watcher again, so the check
					// repeats on the shorter text until it no longer exceeds maxNumber.
					etFeedback.setText(s);
					etFeedback.setSelection(tempSelection);
				}
			}
		});

	}
	
	/**
	 * 提交意见反馈
	 */
	private void comitFeedback(){
		//显示进度框
		showWaitDialog("", false, null);
		// All three values go as query parameters of a GET request, trimmed the same way onClick
		// checked them.
		Map<String,String> params = new HashMap<>();
		params.put("user_id",sp.getUserID());
		params.put("content",etFeedback.getText().toString().trim());
		params.put("contact",etPhone.getText().toString().trim());
		OkHttpUtils.get().url("http://app.api-host.example/apis/user/feedback")
		.params(params)
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				ToastUtil.showToast(context,getString(R.string.net_error), Toast.LENGTH_SHORT);
				dismissDialog();
			}

			@Override
			public void onResponse(String response, int id) {
				dismissDialog();
				try {
				//解析数据;
				String code = JSONObject.parseObject(response).getString("code");
				String message = JSONObject.parseObject(response).getString("message");
				if (code.equals("200")){
					ToastUtil.showToast(context,message,Toast.LENGTH_SHORT);
					finish();
				}else{
					ToastUtil.showToast(context,message,Toast.LENGTH_SHORT);
				}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(context,context.getString(R.string.server_error), Toast.LENGTH_SHORT);
				}
			}
		});
		
	}

	@OnClick({ R.id.rl_back, R.id.rl_right})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_right:
			// Feedback is checked before contact, so with both empty only the feedback prompt
			// appears.
			if (StringUtils.isBlank(etFeedback.getText().toString().trim())){
				ToastUtil.showToast(context, "请输入意见反馈", Toast.LENGTH_SHORT);
			} else if (StringUtils.isBlank(etPhone.getText().toString().trim())){
				ToastUtil.showToast(context, "请输入联系方式", Toast.LENGTH_SHORT);
			} else {//提交数据
				comitFeedback();
			}

			break;
		}
	}
}
