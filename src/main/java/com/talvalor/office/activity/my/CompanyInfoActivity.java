/*
 * Shows the company profile and offers an edit entry to admins. onCreate binds the views, shows
 * the edit container only when the stored admin flag is "1", registers with EventBus and fetches
 * the record. loadComyInfo sends a GET with the stored company id. On code "200" it fills the text
 * views from the result object, and otherwise it shows the server's message. A String event
 * "comyinfoSucess" posted on the default bus reloads the record, and the registration made in
 * onCreate is removed in onDestroy.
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

public class CompanyInfoActivity extends BaseActivity {

    /**
     * The fields are package-visible rather than private because the binder assigns them directly.
     */
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.tv_company_id)
    TextView tvCompanyId;
    @Bind(R.id.tv_contact)
    TextView tvContact;
    @Bind(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @Bind(R.id.tv_sshy)
    TextView tvSshy;
    @Bind(R.id.tv_gszj)
    TextView tvGszj;
    @Bind(R.id.tv_gsxz)
    TextView tvGsxz;
    @Bind(R.id.tv_ygsl)
    TextView tvYgsl;
    @Bind(R.id.tv_gsdz)
    TextView tvGsdz;

    /**
     * Holds the preferences wrapper that supplies the admin flag and the company id read on every
     * load.
     */
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_companyinfo);
        ButterKnife.bind(this);
        // This must run before the admin check and loadComyInfo, since both read sp.
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("公司信息");
        if (sp.getIs_admin().equals("1")) {
            rlRight.setVisibility(View.VISIBLE);
            tvRight.setText("编辑");
        } else {
            rlRight.setVisibility(View.GONE);
        }
        // EventBus requires a subscriber method on a registered object, and getInfo supplies it.
        EventBus.getDefault().register(this);
        loadComyInfo();
    }

    /**
     * 加载公司信息
     */
    private void loadComyInfo() {
        // The dialog is not cancelable, so both callback paths dismiss it before doing anything
        // else.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("id",sp.getCompany_id());
        OkHttpUtils.get().url("http://app.company.example/apis/company-info/index").params(map).build().execute(new StringCallback() {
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
                    // fastjson's getString converts a numeric value to text, so a JSON code of 200
                    // still becomes "200" and passes the check below.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if ("200".equals(code)) {
                        // If result is absent, object is null and the first getString throws. The
                        // catch below then shows the server-error toast and leaves the views as
                        // they were.
                        JSONObject object = JSONObject.parseObject(response).getJSONObject("result");
                        // Each text field falls back to empty text when notBlank rejects the
                        // value, which clears any text left by an earlier load.
                        tvCompanyName.setText(StringUtils.notBlank(object.getString("shot_name")) ? object.getString("shot_name") : "");
                        tvCompanyId.setText(StringUtils.notBlank(object.getString("id")) ? object.getString("id") : "");
                        tvContact.setText(StringUtils.notBlank(object.getString("contacts")) ? object.getString("contacts") : "");
                        tvContactPhone.setText(StringUtils.notBlank(object.getString("cell_phone")) ? object.getString("cell_phone") : "");
                        tvSshy.setText(StringUtils.notBlank(object.getString("industry")) ? object.getString("industry") : "");
                        tvGszj.setText(StringUtils.notBlank(object.getString("fixed_phone")) ? object.getString("fixed_phone") : "");
                        tvGsdz.setText(StringUtils.notBlank(object.getString("address")) ? object.getString("address") : "");
                        // Only types "1", "2" and "3" set a label. A blank or other value leaves
                        // tvGsxz untouched. For example, a reload that returns "4" after an
                        // earlier "2" keeps the old label.
                        if (StringUtils.notBlank(object.getString("type"))) {
                            if ("1".equals(object.getString("type"))) {
                                tvGsxz.setText("民营");
                            } else if ("2".equals(object.getString("type"))) {
                                tvGsxz.setText("国企");
                            } else if ("3".equals(object.getString("type"))) {
                                tvGsxz.setText("合资");
                            }
                        }
                        tvYgsl.setText(StringUtils.notBlank(object.getString("workforce_name")) ? object.getString("workforce_name") : "");
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // This also catches failures thrown while filling the views, not only JSON
                    // parse errors.
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Subscribe
    public void getInfo(String getinfo) {
        if (getinfo.equals("comyinfoSucess")) {
            loadComyInfo();
        }
    }

    /**
     * The binder routes clicks on both containers to this method.
     */
    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // The editor is started without extras.
                startActivity(new Intent(context, EditComyInfoActivity.class));
                break;
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate. Without it, the bus would keep
        // the destroyed activity and still deliver reload events to it.
        EventBus.getDefault().unregister(this);
    }
}
