/*
 * Displays the coin terms layout under a fixed title and lets the title-bar back area close the
 * screen.
 */
package com.talvalor.office.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

public class CoinRuleActivity extends BaseActivity {
	private TextView tv_title;
	private LinearLayout ll_goback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coin_rule);
		initView();
	}

	private void initView() {
		doTitle();
		setData();
	}

	/**
	 * Sets the fixed title text and shows the back area, which is hidden otherwise.
	 */
	private void doTitle(){
		tv_title=(TextView)findViewById(R.id.titlebar_title);
		tv_title.setText("点币条款");
		ll_goback=(LinearLayout)findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}

	private void setData() {
	}

	/**
	 * Closes this screen when the clicked view is the title-bar back area; clicks on any other
	 * view are ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		}
	}
}
