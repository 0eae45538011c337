/*
 * Shows the details of one sales clue. onCreate inflates the layout and binds the views, then
 * initView reads the clue id and the isFZR flag from the launching intent, sets up the edit button
 * and requests the record over HTTP GET. The response callback fills the text views from the
 * returned result object. The edit button opens CreatClueActivity with the same clue id. An
 * EventBus string subscription closes this screen when an edit succeeds; registration in initView
 * is paired with unregistering in onDestroy.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClueInfoDetailsActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_zw)
    TextView tvZw;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_zj)
    TextView tvZj;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_qq)
    TextView tvQq;
    @Bind(R.id.tv_wx)
    TextView tvWx;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.ll_city)
    LinearLayout llCity;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_xs_from)
    TextView tvXsFrom;
    @Bind(R.id.ll_xs_from)
    LinearLayout llXsFrom;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Supplies the user and company ids sent with the detail request; it is set in initView before
     * getClueDetails runs.
     */
    private SharedPutils sp;
    private String clueID = "";
    /**
     * Intent value that controls the edit button: "1" or "2" shows it, "3" hides it, and any other
     * value, including a missing extra (which gives null), leaves the layout's own visibility.
     */
    private String isFZR  = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_clueinfodetails);
        // Binding must happen before initView, which writes to tvTitle and rlRight; it also binds
        // tvWz, which is declared further down.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so the bus drops its reference to this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);//EventBus注册
        tvTitle.setText("线索详情");
        sp = SharedPutils.getPreferences(context);
        clueID= getIntent().getStringExtra("clueID");
        isFZR= getIntent().getStringExtra("isFZR");
        if ("1".equals(isFZR)||"2".equals(isFZR)){
            rlRight.setVisibility(View.VISIBLE);
            tvRight.setText("编辑");
        }else if ("3".equals(isFZR)){
            rlRight.setVisibility(View.GONE);
        }
        getClueDetails();
    }
    @Subscribe
    public void geteditsucess(String str){
        if (str.equals("editsucceed")){
            finish();
        }
    }
    private void getClueDetails() {
        // The wait dialog is dismissed in both callbacks, so every outcome of the request clears
        // it.
        showWaitDialog("", false, null);
        Map<String, String> maps = new HashMap<>();
        maps.put("user_id", sp.getUserID());
        maps.put("company_id", sp.getCompany_id());
        // clueID is taken unchanged from the intent and sent as leads_id.
        maps.put("leads_id", clueID);
        GetBuilder params = OkHttpUtils
                .get()
                .url("https://app.crm-service.example/apis/crm/leads/get-leads-detail")
                .params(maps);
        params.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    // The body is parsed again for each field read. A parse failure, a missing
                    // code or a missing result all land in the catch below, which shows the server
                    // error toast instead.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // Only the string code 200 counts as success; any other code shows the
                    // server's message text as a toast.
                    if (code.equals("200")) {
                        JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                        // Each field falls back to an empty string when notBlank rejects it; for
                        // example, a blank mobile sets tvPhone to empty text rather than leaving
                        // the layout text.
                        tvName.setText(StringUtils.notBlank(result.getString("contacts_name")) ? result.getString("contacts_name") : "");
                        tvPhone.setText(StringUtils.notBlank(result.getString("mobile")) ? result.getString("mobile") : "");
                        tvZj.setText(StringUtils.notBlank(result.getString("landline_num")) ? result.getString("landline_num") : "");
                        tvCompanyName.setText(StringUtils.notBlank(result.getString("name")) ? result.getString("name") : "");
                        tvCity.setText(StringUtils.notBlank(result.getString("city")) ? result.getString("city") : "");
                        tvAddress.setText(StringUtils.notBlank(result.getString("address")) ? result.getString("address") : "");
                        tvQq.setText(StringUtils.notBlank(result.getString("qq")) ? result.getString("qq") : "");
                        tvWx.setText(StringUtils.notBlank(result.getString("weixin")) ? result.getString("weixin") : "");
                        tvEmail.setText(StringUtils.notBlank(result.getString("email")) ? result.getString("email") : "");
                        tvXsFrom.setText(StringUtils.notBlank(result.getString("orign")) ? result.getString("orign") : "");
                        tvWz.setText(StringUtils.notBlank(result.getString("website")) ? result.getString("website") : "");
                        tvDesc.setText(StringUtils.notBlank(result.getString("description")) ? result.getString("description") : "");
                        tvZw.setText(StringUtils.notBlank(result.getString("position")) ? result.getString("position") : "");
                        // Sex "1" shows female and "2" shows male; any other value leaves tvSex as
                        // the layout set it.
                        if ("1".equals(result.getString("sex"))) {
                            tvSex.setText("女");
                        } else if ("2".equals(result.getString("sex"))) {
                            tvSex.setText("男");
                        }
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Passes the same clue id so the edit screen works on this record; this screen
                // stays open behind it until the editsucceed event finishes it.
                Intent intent = new Intent(context, CreatClueActivity.class);
                intent.putExtra("clueID",clueID);
                startActivity(intent);
                break;
        }
    }
    /**
     * Bound in onCreate with the other views despite its position, so it is ready before the
     * response callback writes to it.
     */
    @Bind(R.id.tv_wz)
    TextView tvWz;
    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//取消EventBus注册
    }
}
