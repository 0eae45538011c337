/*
 * Recharges coins through Alipay. Pressing pay reads the chosen amount through getMoney().
 * preCharge() then asks the server for an order for that amount. On success pay() runs the Alipay
 * SDK on a worker thread and handles its result on the UI thread. A successful payment posts a
 * "coin_pay" event, opens the success screen with the amount and coins, and closes this screen.
 * The right title area opens the recharge records.
 */
package com.talvalor.office.activity.work.function;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 点币充值（支付宝）
 */
public class CoinPayActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.rg_money)
    RadioGroup rgMoney;
    @Bind(R.id.bt_pay)
    Button btPay;
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_coin_pay);
        ButterKnife.bind(this);
        // Supplies the user and company ids for the order request.
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("充值");
        // The right title area is shown and labelled here so it can serve as the recharge-records
        // entry.
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("充值记录");
    }

    //选中的充值金额
    private String getMoney() {
        // -1 means no radio button is checked.
        int checkedId = rgMoney.getCheckedRadioButtonId();
        if (checkedId == -1) {
            // An empty string tells onClick that no amount was chosen.
            return "";
        }
        // The amount comes from the checked button's tag, not its visible text; a button tagged
        // "100" yields "100".
        return ((TextView) findViewById(checkedId)).getTag().toString();
    }

    /**
     * 生成充值订单
     */
    private void preCharge(final String money) {
        // The wait dialog is dismissed in both callbacks below.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("money", money);
        OkHttpUtils.post().url("http://app.deskhub.example/apis/shop/gift/pre-charge").params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            // A body without a code throws here, and the catch turns it into the
                            // server-error toast.
                            if (code.equals("200")) {
                                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                                // The amount and the returned score are carried through payment so
                                // the success screen can show them.
                                pay(result.getString("order_info"), money, result.getString("score"));
                            } else {
                                ToastUtil.showToast(context, JSONObject.parseObject(response).getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 支付宝支付，支付调用须在子线程
     */
    private void pay(final String orderInfo, final String money, final String score) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(CoinPayActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why it runs off the main
                // thread; the second argument asks the SDK to show its loading view.
                final Map<String, String> result = payTask.payV2(orderInfo, true);
                // Toasts and starting activities have to happen on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String resultStatus = result.get("resultStatus");
                        // In Alipay's result codes, "9000" is success and "6001" is cancellation
                        // by the user; any other status is treated as a failure.
                        if ("9000".equals(resultStatus)) {//支付成功
                            // The string event reaches any EventBus subscriber to "coin_pay"
                            // before this screen closes.
                            EventBus.getDefault().post("coin_pay");
                            Intent intent = new Intent(context, CoinPaySucessActivity.class);
                            intent.putExtra("money", money);
                            intent.putExtra("coin", score);
                            startActivity(intent);
                            // Finishing means Back from the success screen does not return to the
                            // payment form.
                            finish();
                        } else if ("6001".equals(resultStatus)) {
                            ToastUtil.showToast(context, "支付已取消", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtil.showToast(context, "支付失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        }).start();
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.bt_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right://充值记录
                startActivity(new Intent(context, CoinPayRecordActivity.class));
                break;
            case R.id.bt_pay:
                String money = getMoney();
                // getMoney() returns "" when nothing is checked.
                if (money.length() == 0) {
                    ToastUtil.showToast(context, "请选择充值金额", Toast.LENGTH_SHORT);
                } else {
                    preCharge(money);
                }
                break;
        }
    }
}
