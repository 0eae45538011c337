/*
 * Shows the user's coin balance and links to recharging, the detail list, the exchange shop and
 * inviting colleagues. onCreate binds the views, sets up the title bar with a visible right
 * button, and starts one GET request whose result replaces the balance text. Clicks on the bound
 * buttons arrive at onClick, which either finishes the screen or starts the matching activity.
 */
package com.talvalor.office.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.InviteColleaguesActivity;
import com.talvalor.office.activity.work.function.CoinInfoActivity;
import com.talvalor.office.activity.work.function.CoinPayActivity;
import com.talvalor.office.activity.work.function.CoinShopActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MyCoinActivity extends BaseActivity {
	@Bind(R.id.rl_back)
	RelativeLayout rlBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.rl_right)
	RelativeLayout rlRight;
	@Bind(R.id.tv_right)
	TextView tvRight;
	@Bind(R.id.tv_coin_count)
	TextView tvCoinCount; //点币数
	@Bind(R.id.tv_ckmx)
	TextView tvCkmx;      //查看明细
	@Bind(R.id.tv_dhwp)
	TextView tvDhwp;      //兑换物品
	@Bind(R.id.tv_yqhy)
	TextView tvYqhy;      //邀请好友
	private SharedPutils sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coin);
		ButterKnife.bind(this);
		// sp has to be set before loadCoinCount, which reads the user id from it.
		sp = SharedPutils.getPreferences(context);
		tvTitle.setText("我的点币");
		rlRight.setVisibility(View.VISIBLE);
		tvRight.setText("充值");
		loadCoinCount();
	}

	private void loadCoinCount() {
		Map<String,String> params = new HashMap<>();
		params.put("user_id",sp.getUserID());
		OkHttpUtils.get().url("http://app.api-host.example/apis/shop/shop-goods/get-score-by-userid")
		.params(params).build()
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// No progress dialog is shown for this request, so a failure only shows the
				// network error toast and the balance text stays unchanged.
				ToastUtil.showToast(context,getString(R.string.net_error), Toast.LENGTH_SHORT);
				
			}

			@Override
			public void onResponse(String response, int id) {
				try {
					//解析
					String code = JSONObject.parseObject(response).getString("code");
					String message = JSONObject.parseObject(response).getString("message");
					// Only code 200 updates the balance, and the result field is shown as the
					// returned string. A missing code makes equals throw, which falls through to
					// the server error toast.
					if (code.equals("200")){
						String result = JSONObject.parseObject(response).getString("result");
						tvCoinCount.setText(result);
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

	@OnClick({ R.id.rl_back, R.id.rl_right, R.id.tv_ckmx, R.id.tv_dhwp,
			R.id.tv_yqhy })
	public void onClick(View view) {
		// The clicked view's id picks the action. rl_back closes this screen, while the other four
		// start a new screen and keep this one open beneath it.
		switch (view.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_right:
			startActivity(new Intent(context,CoinPayActivity.class));//充值
			break;
		case R.id.tv_ckmx:
			startActivity(new Intent(context,CoinInfoActivity.class));//查看点币明细
			break;
		case R.id.tv_dhwp:
			startActivity(new Intent(context,CoinShopActivity.class));//兑换物品
			break;
		case R.id.tv_yqhy:
			startActivity(new Intent(context,InviteColleaguesActivity.class));//邀请好友
			break;
		}
	}
}
