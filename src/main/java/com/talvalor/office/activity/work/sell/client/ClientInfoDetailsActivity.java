/*
 * Shows one client's detail record fetched from a remote endpoint and lets some viewers open an
 * editor for that client. onCreate inflates the layout, binds the view fields and calls initView.
 * initView registers on EventBus, reads the client id and a role flag from the Intent, sets the
 * right header button and starts the fetch. The asynchronous response fills the text views,
 * mapping coded values such as sex, status, VIP flag and level to labels. The right button opens
 * CreatClientActivity for the same id, a posted "clentedit" string closes the screen, and
 * onDestroy unregisters from the bus.
 */
package com.talvalor.office.activity.work.sell.client;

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
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fields annotated with Bind stay null until ButterKnife.bind runs in onCreate; they are
 * package-visible because the binder assigns them directly.
 */
public class ClientInfoDetailsActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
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
    @Bind(R.id.tv_wz)
    TextView tvWz;
    @Bind(R.id.tv_vip)
    TextView tvVip;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_gjzt)
    TextView tvGjzt;
    /**
     * Preferences helper that supplies the user id and company id sent with the detail request.
     */
    private SharedPutils sp;
    /**
     * Starts empty but is replaced by the Intent extra in initView, so it becomes null if the
     * extra is missing; it is sent as a request parameter and handed to the editor.
     */
    private String custorm_id="";
    /**
     * Role flag from the Intent; only "1", "2" and "3" change the header, so null or any other
     * value leaves rlRight as the layout defines it.
     */
    private String isFZR="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding fails on any required
        // view it cannot find.
        setContentView(R.layout.work_activity_clientinfodetails);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber
        // registers twice, so initView must run once per instance.
        EventBus.getDefault().register(this);
        tvTitle.setText("客户详情");
        sp= SharedPutils.getPreferences(context);
        custorm_id=getIntent().getStringExtra("custorm_id");
        isFZR=getIntent().getStringExtra("isFZR");
        // "1" and "2" both show rlRight and set tvRight's text, and "3" hides it. For example, "2"
        // fails the first test, enters the nested else and shows the button.
        if (!"1".equals(isFZR)){
            if (!"2".equals(isFZR)){
                if ("3".equals(isFZR)){
                    rlRight.setVisibility(View.GONE);

                }

            }else{
                rlRight.setVisibility(View.VISIBLE);
                tvRight.setText("编辑");
            }
        }else{
            rlRight.setVisibility(View.VISIBLE);
            tvRight.setText("编辑");
        }
        // Called last so custorm_id has already been read from the Intent when it is put into the
        // request parameters.
        getClentDetails();
    }

    /**
     * Receives every String posted on the default bus; only the exact text "clentedit" closes this
     * screen.
     */
    @Subscribe
    public void getclienteditsucess(String mess){
        if (mess.equals("clentedit")){
            finish();
        }
    }

    /**
     * 获取客户详情
     */
    private void getClentDetails() {
        // The wait dialog is dismissed at the start of both callbacks, so it closes even when
        // parsing later fails.
        showWaitDialog("",false,null);
        Map<String,String>params=new HashMap<>();
        params.put("user_id",sp.getUserID());
        params.put("company_id",sp.getCompany_id());
        params.put("custorm_id",custorm_id);
        // Sends user_id, company_id and custorm_id as query parameters of a GET; the callbacks
        // below update views directly.
        OkHttpUtils.get().url("http://app.crm-host.example/apis/crm/customer/personal-detail01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure shows a generic message and leaves every field at its layout
                // default.
                ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    // A body that is not JSON, or that has no code, throws here or at the equals
                    // below, which sends control to the catch and its server-error toast.
                    String code=JSONObject.parseObject(response).getString("code");
                    String measeg=JSONObject.parseObject(response).getString("message");
                    // Any code other than "200" shows the server's message text instead of filling
                    // the fields.
                    if (code.equals("200")){
                        // If result is absent, jsonObject is null and the first getString throws,
                        // so the catch runs and no field is filled.
                        JSONObject jsonObject=JSONObject.parseObject(response).getJSONObject("result");
                        // Each field shows the value when notBlank returns true and an empty
                        // string otherwise. For example, a null username sets tvName to "".
                        tvName.setText(StringUtils.notBlank(jsonObject.getString("username"))?jsonObject.getString("username"):"");
                        tvPhone.setText(StringUtils.notBlank(jsonObject.getString("mobile"))?jsonObject.getString("mobile"):"");
                        tvZj.setText(StringUtils.notBlank(jsonObject.getString("landline_num"))?jsonObject.getString("landline_num"):"");
                        tvCompanyName.setText(StringUtils.notBlank(jsonObject.getString("company_name"))?jsonObject.getString("company_name"):"");
                        tvCity.setText(StringUtils.notBlank(jsonObject.getString("address_name"))?jsonObject.getString("address_name"):"");
                        tvAddress.setText(StringUtils.notBlank(jsonObject.getString("company_address"))?jsonObject.getString("company_address"):"");
                        tvQq.setText(StringUtils.notBlank(jsonObject.getString("qq"))?jsonObject.getString("qq"):"");
                        tvWx.setText(StringUtils.notBlank(jsonObject.getString("weixin"))?jsonObject.getString("weixin"):"");
                        tvEmail.setText(StringUtils.notBlank(jsonObject.getString("email"))?jsonObject.getString("email"):"");
                        tvXsFrom.setText(StringUtils.notBlank(jsonObject.getString("source"))?jsonObject.getString("source"):"");
                        tvWz.setText(StringUtils.notBlank(jsonObject.getString("website"))?jsonObject.getString("website"):"");
                        tvDesc.setText(StringUtils.notBlank(jsonObject.getString("remark"))?jsonObject.getString("remark"):"");
                        tvZw.setText(StringUtils.notBlank(jsonObject.getString("position"))?jsonObject.getString("position"):"");
                         // Only "1" and "2" set a label; any other sex value, including null,
                         // leaves tvSex unchanged.
                         if ("1".equals(jsonObject.getString("sex"))){
                             tvSex.setText("男");
                         }else if ("2".equals(jsonObject.getString("sex"))){
                             tvSex.setText("女");
                         }
                        String isvip=jsonObject.getString("is_vip");
                        String khzt=jsonObject.getString("custorm_status");
                        // custorm_status codes "1" to "6" each pick one of six labels; any other
                        // value leaves tvGjzt unchanged.
                        if ("1".equals(khzt)){
                            tvGjzt.setText("初访");
                        }else if ("2".equals(khzt)){
                            tvGjzt.setText("意向");
                        }else if ("3".equals(khzt)){
                            tvGjzt.setText("报价");
                        }else if ("4".equals(khzt)){
                            tvGjzt.setText("成交");
                        }else if ("5".equals(khzt)){
                            tvGjzt.setText("暂时搁浅");
                        }else if ("6".equals(khzt)){
                            tvGjzt.setText("未成交");
                        }
                        // Unlike the other mappings, this one always sets text: only "1" gives the
                        // first label, and every other value, null included, gives the second.
                        if ("1".equals(isvip)){
                            tvVip.setText("是");
                        }else{
                            tvVip.setText("否");
                        }
                        String level=jsonObject.getString("level");
                        // The letters are compared case-sensitively, so "a" matches none of the
                        // three and leaves tvLevel unchanged.
                        if ("A".equals(level)){
                            tvLevel.setText("A(重要客户)");
                        }else if ("B".equals(level)){
                            tvLevel.setText("B(普通客户)");
                        }else if ("C".equals(level)){
                            tvLevel.setText("C(潜在客户)");
                        }
                    }else{
                        ToastUtil.showToast(context,measeg,Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // One handler covers parse errors and null lookups alike; the trace goes to
                    // the log and the user sees a single generic message.
                    e.printStackTrace();
                    ToastUtil.showToast(context,context.getString(R.string.server_error),Toast.LENGTH_SHORT);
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
                // The editor receives only the client id; this screen stays beneath it and closes
                // when a "clentedit" string is posted on the bus.
                Intent intent0=new Intent(context,CreatClientActivity.class);
                intent0.putExtra("custorm_id",custorm_id);
                startActivity(intent0);
                break;
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Unregistering here stops further getclienteditsucess calls to this instance; the method
        // is synchronized, so it locks on the activity while it runs.
        EventBus.getDefault().unregister(this);
    }
}
