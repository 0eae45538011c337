/*
 * Collects a reason for joining a company and posts it with the user and company ids taken from
 * the launching intent. A TextWatcher keeps an "n/200" counter beside the input and trims text
 * that goes past maxNumber characters. submit(), wired to the title bar's right text, rejects
 * blank input. On a success response it shows the server message, opens LoginActivity02 and
 * finishes this screen.
 */
package com.talvalor.office.activity.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.start.LoginActivity02;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 填写加入公司的理由
 */
public class EditReasonActivity extends BaseActivity {
	private TextView tv_title;
	private LinearLayout ll_goback;
	private TextView tv_submit;
	/**
	 * Read from the "compID" extra in onCreate. getStringExtra yields null when the extra is
	 * missing, and the value is sent as-is.
	 */
	String compID = "";
	String userID = "";
	private EditText et;
	private TextView tv_num;
	private EditText et_phone;
	private int maxNumber = 200;// 最大可以输入的字数
	/**
	 * Added to the text length for the counter. Because it is 0, the counter shows only the
	 * input's own length.
	 */
	private int mixNumber = 0;// 输入框里已经展示的字数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout also has a phone field, which initView hides, so only the reason input is
		// shown.
		setContentView(R.layout.activity_feedback);
		compID = getIntent().getStringExtra("compID");
		userID = getIntent().getStringExtra("userID");
		initView();
		initEvent();
	}

	private void initView() {
		doTitle();
		et = (EditText) findViewById(R.id.et);
		et.setHint("请输入理由");
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_num.setText(mixNumber + "/200");
		et_phone = (EditText) findViewById(R.id.et_phone);
		findViewById(R.id.titlebar_right_Txt).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						submit();
					}
				});
		et_phone.setVisibility(View.GONE);
	}

	private void initEvent() {
		et.addTextChangedListener(mTextwatcher);
	}

	TextWatcher mTextwatcher = new TextWatcher() {
		// Holds the latest text from onTextChanged. afterTextChanged compares its length, not the
		// Editable's, against maxNumber.
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The counter is updated on every change before the limit check, so for a moment it
			// can show more than 200.
			int num = mixNumber + s.length();
			tv_num.setText(num + "/200");
			editStart = et.getSelectionStart();
			editEnd = et.getSelectionEnd();
			// Over the limit, the text from one before the selection start up to the selection end
			// is deleted. The text is then rewritten into the field and the cursor is placed back
			// at the old start.
			if (temp.length() > maxNumber) {
				toast("你的输入的字数已经超过了限制！");
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				et.setText(s);
				et.setSelection(tempSelection);
			}
		}
	};

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("加入公司");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		tv_submit = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_submit.setVisibility(View.VISIBLE);
	}

	/**
	 * Handles the title bar back item by finishing through ActivityUtil.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		}
	}

	/**
	 * 提交数据
	 */
	private void submit() {
		// Trimming makes whitespace-only input count as empty. The trimmed text is what gets sent.
		final String content = et.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			toast("请输入理由");
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "https://app.service.example/apis/common/join-team";
			params.put("userid", userID);
			params.put("companyid", compID);
			params.put("reason", content);
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(arg2));
						// On success, the server's message is still shown before moving to the
						// login screen. On failure, the user stays here with the input intact to
						// retry.
						if (JsonUtil.isSuccess(obj)) {
							JsonUtil.toastWrongMsg(EditReasonActivity.this, obj);
							ActivityUtil.startActivity(EditReasonActivity.this,
									LoginActivity02.class);
							ActivityUtil.finish(EditReasonActivity.this);
						} else {
							JsonUtil.toastWrongMsg(EditReasonActivity.this, obj);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {
					// A network failure only closes the dialog and toasts, keeping the typed
					// reason.
					dlg.dismiss();
					toast("请检查网络");
				}
			});
		}
	}
}
