/*
 * Lets a user join a team either by typing a company ID or by switching to QR-code scanning from
 * the title bar's right button. The user ID and name come from the launching intent and are passed
 * on to whichever screen opens next. This activity finishes after starting that screen.
 */
package com.talvalor.office.activity.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.setting.QRCodeScanningActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

public class JoinTeamActivity extends BaseActivity {

	private Button btn_next,btn_scanning_code;
	private EditText et;
	private TextView tv_title; // 标题
	private LinearLayout ll_goback; // 返回
	private LinearLayout ll_right; // 右部按钮
	private ImageView img_right; // 右部按钮图标
	String userID = "";
	String userName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getStringExtra returns null when the extra is absent, which replaces the empty-string
		// defaults.
		userID = getIntent().getStringExtra("userID");
		userName = getIntent().getStringExtra("userName");
		setContentView(R.layout.activity_join_team);
		initView();
	}

	private void initView() {
		doTitle();
		et = (EditText) findViewById(R.id.et);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_scanning_code = (Button) findViewById(R.id.btn_scanning_code);
	}

	/*
	 * 设置标题
	 */
	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.join_team);

		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		ll_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		ll_right.setVisibility(View.VISIBLE);
		
		img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
		img_right.setImageResource(R.drawable.go_qrcode);
	}

	/**
	 * Routes clicks by view id. Each branch that opens another screen finishes this activity after
	 * starting it, so the back button does not return here.
	 */
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.titlebar_right_ll:
			// Only the user ID is passed to the scanner, not the user name.
			intent.putExtra("userID", userID);
			intent.setClass(this, QRCodeScanningActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_next:
			// Blank or whitespace-only input does nothing. Otherwise the trimmed text is sent as
			// compID, so " 123 " is sent as "123".
			if (!"".equals(et.getText().toString().trim())) {
				intent.putExtra("compID", et.getText().toString().trim());
				intent.putExtra("userID", userID);
				intent.putExtra("userName", userName);
				intent.setClass(this, SelectCompActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}

	}
	
}
