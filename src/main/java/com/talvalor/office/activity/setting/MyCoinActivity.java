/*
 * Shows the signed-in user's coin balance and links to the coin detail, shop, invite and recharge
 * screens. onCreate binds the views and shows the balance cached in SharedPrefUtil at once, then
 * sends a GET request for the current balance. A successful reply updates both the label and the
 * cache, so later visits start from the newer value. Taps on the registered views all arrive at
 * onClick, which picks the target screen by view id.
 */
package com.talvalor.office.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.function.CoinInfoActivity;
import com.talvalor.office.activity.work.function.CoinPayActivity;
import com.talvalor.office.activity.work.function.CoinShopActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 我的点币
 */
public class MyCoinActivity extends BaseActivity implements OnClickListener {
	private TextView tv_title;
	private LinearLayout ll_goback;

	private TextView tv_coinNum,tv_right_txt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coin);
		// Must run before loadMyCoinNum, since the response callback writes into tv_coinNum.
		initView();
		loadMyCoinNum();//请求我的点币数量
	}

	/** 
	 * 请求我的点币数量
	 */
	private void loadMyCoinNum() {
		AsyncHttpClient client = new AsyncHttpClient();
		// The timeout is in milliseconds, so the request gives up after five seconds.
		client.setTimeout(5000);;
		RequestParams params = new RequestParams();
		String url = "http://app.company.example/apis/shop/shop-goods/get-score-by-userid";
		params.put("user_id", SharedPrefUtil.getUserID());
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] body) {
				try {
					JSONObject obj = new JSONObject(new String(body));
					// Only a reply that JsonUtil accepts as successful changes the balance. A
					// reply with a failed status is ignored and a parse error is only printed, so
					// in both cases the cached value stays on screen.
					if (JsonUtil.isSuccess(obj)) {
						tv_coinNum.setText(obj.getString("result"));
						SharedPrefUtil.setCoinNum(obj.getString("result"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A network failure leaves the cached balance on screen without any message.
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}
		});
	}

	private void initView() {
		doTitle();
		tv_coinNum = (TextView) findViewById(R.id.tv_coinNum);
		// Shows the last cached balance until the server reply arrives.
		tv_coinNum.setText(SharedPrefUtil.getCoinNum());
		findViewById(R.id.ll_lookInfo).setOnClickListener(this);
		findViewById(R.id.ll_exchangeGoods).setOnClickListener(this);
		findViewById(R.id.ll_invite).setOnClickListener(this);
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("我的点币");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		tv_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right_txt.setVisibility(View.VISIBLE);
		tv_right_txt.setText("充值");
		// The right title text is the recharge entry; onClick sends it to CoinPayActivity.
		tv_right_txt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(MyCoinActivity.this);
			break;
		case R.id.ll_lookInfo:
			ActivityUtil.startActivity(MyCoinActivity.this,
					CoinInfoActivity.class);
			break;
		case R.id.ll_exchangeGoods:
			Intent intent = new Intent(this, CoinShopActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_invite:
			ActivityUtil.startActivity(MyCoinActivity.this,
					InviteColleaguesActivity.class);
			break;
		case R.id.titlebar_right_Txt:
			ActivityUtil.startActivity(MyCoinActivity.this,
					CoinPayActivity.class);
			break;
		}
	}

}
