/*
 * Lets the user change one sales target amount. initView reads the target id from the launching
 * Intent, and a click on rlRight checks the amount field and then calls updateSale. updateSale
 * sends a GET with the amount, company id and target id. On code 200 the activity shows the server
 * message, finishes and posts the string saleset on the default EventBus; any other code only
 * shows the message.
 */
package com.talvalor.office.activity.work.sell.sale;

import android.os.Bundle;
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

import org.greenrobot.eventbus.EventBus;

public class UpdateSaleActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.et_amount)
    EditText etAmount;
    private SharedPutils sp;
    /**
     * Overwritten in initView by the Intent extra; getStringExtra returns null when there is no id
     * extra, and updateSale then sends that null as target_id.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_updatesale);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("修改销售目标金额");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        id = getIntent().getStringExtra("id");
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Only blankness is checked here; any other trimmed text is sent unchanged as
                // target_money.
                if (StringUtils.isBlank(etAmount.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入目标金额", Toast.LENGTH_SHORT);
                } else {
                    updateSale();

                }
                break;
        }
    }

    private void updateSale() {
        // Both callbacks dismiss this dialog first, so it closes whatever the outcome.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("target_money", etAmount.getText().toString().trim());
        map.put("company_id", sp.getCompany_id());
        map.put("target_id", id);
        OkHttpUtils.get().url("http://api.sample.example/apis/crm/sale-target/modify-target").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    // The body is parsed once per field; a missing code leaves code null, so
                    // equals throws into the catch and the server error toast appears, as it does
                    // for a body that fastjson cannot parse.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        // finish does not stop this callback, so the event below is still posted
                        // after it.
                        finish();
                        EventBus.getDefault().post("saleset");
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context,
                            getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
