/*
 * Lets the user pick one of three certification types, each of which opens its own form with
 * request code 200. When that form returns RESULT_OK, this screen also finishes with RESULT_OK, so
 * a completed certification closes both screens. The title-bar back button closes this screen
 * through ActivityUtil.
 */
package com.talvalor.office.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

/**
 * 选择公司类型
 * **/
public class SelectEnterpriseCertificalTypeActivity extends BaseActivity
		implements OnClickListener {

	private LinearLayout ll_goback;
	private TextView tv_title;
	private LinearLayout ll_comp;
	private LinearLayout ll_government;
	private LinearLayout ll_other;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_comp_cert);

		initView();
		initEvent();
	}

	private void initView() {
		doTitle();
		ll_comp = (LinearLayout) findViewById(R.id.ll_comp);
		ll_government = (LinearLayout) findViewById(R.id.ll_government);
		ll_other = (LinearLayout) findViewById(R.id.ll_other);
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("请选择公司类型");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}

	private void initEvent() {
		ll_goback.setOnClickListener(this);
		ll_comp.setOnClickListener(this);
		ll_government.setOnClickListener(this);
		ll_other.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK for request 200 is handled; any other result leaves the screen open so
		// another type can be chosen.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// All three types share request code 200, so onActivityResult treats their results the
		// same way.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_comp:
			intent.setClass(this, CompCertificalActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.ll_government:
			intent.setClass(this, GovernmentCertificalActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.ll_other:
			intent.setClass(this, OtherCertificalActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		}
	}
}
