/*
 * Shows a completed top-up using two intent extras, the amount paid and the coins received. Each
 * is written to its label as given when non-empty, and otherwise the layout's text stays. The "完成"
 * title text is the only view with a click handler, and it closes the screen.
 */
package com.talvalor.office.activity.setting.colleagues;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;

/**
 * 充值成功
 * 
 *
 */
public class TopUpSucessActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout ly_goback;
	private TextView title;
	private TextView tv_right;
	private TextView tv_money;
	private TextView tv_coin;
	
	String money = "";
	String coin = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topup_success);
		
		//充值的金额
		money = getIntent().getStringExtra("money");
		//得到的点币
		coin = getIntent().getStringExtra("coin");
		
		initView();
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("充值成功");
		
		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		// The title bar's right text is made visible and used as the button that finishes the
		// screen.
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("完成");
		
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_coin = (TextView) findViewById(R.id.tv_coin_num);
		
		tv_right.setOnClickListener(this);
		
		if(!TextUtils.isEmpty(money)){
			tv_money.setText(money);
		}
		if(!TextUtils.isEmpty(coin)){
			tv_coin.setText(coin);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_right_Txt:
			finish();
			break;

		default:
			break;
		}
	}

}
