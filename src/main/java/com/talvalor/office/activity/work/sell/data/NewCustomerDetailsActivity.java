/*
 * Shows the new customers for a chosen period, department and user, fetched from a web endpoint,
 * and opens a customer's details when a row is tapped. onCreate copies the filter values from the
 * launching intent into fields, then getData sends them as query parameters along with the stored
 * user and company ids. The response callback fills the list, shows either the header row or the
 * empty notice, and installs a row-click handler that reads the same parsed list.
 */
package com.talvalor.office.activity.work.sell.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.client.ClientDetailsActivity;
import com.talvalor.office.adapter.NewCustomerDetailsAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.NewContractDetailsEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NewCustomerDetailsActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.lv)
    ListView lv;
    /**
     * Provides the signed-in user id and company id sent with the request.
     */
    private SharedPutils sp;
    /**
     * Period mode, sent to the server as month_or_day. Bundle.getInt gives 0 when the extra is
     * missing.
     */
    private int time;
    private String depart_id;
    private String to_user_id;
    /**
     * Period value, sent as the time query parameter.
     */
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_newcustomerdetails_activity);
        // Binding must happen before tvTitle, lv or any other bound view is used, including in the
        // response callback.
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        tvTitle.setText("新增客户统计");
        sp = SharedPutils.getPreferences(context);

        time = extras.getInt("time");
        depart_id = extras.getString("depart_id");
        to_user_id = extras.getString("to_user_id");
        data = extras.getString("data");

        // Called after all four extras are stored, because getData reads them to build the query.
        getData();
    }

    private void getData() {
        // The dialog shown here is closed in both onError and onResponse.
        showWaitDialog("", false, null);

        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("time", data);
        map.put("depart_id", depart_id);
        map.put("to_user_id", to_user_id);
        // The int becomes text by concatenation, e.g. time 1 becomes "1", because the parameter
        // map holds only strings.
        map.put("month_or_day", time + "");

        OkHttpUtils.get()
                .url("http://app.workhub.example/apis/data-board/custorm-list")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // The dialog is closed before parsing, so a body that fails to parse does
                        // not leave it showing.
                        dialog.dismiss();
                        JSONObject object = JSONObject.parseObject(s);
                        // Any code other than "200" leaves the list and the visibility states
                        // unchanged; only the dialog is closed.
                        if (object.getString("code").equals("200")) {
                            final List<NewContractDetailsEntity.ResultBean> resultBeen = JSON.parseArray(object.getString("result"), NewContractDetailsEntity.ResultBean.class);
                            lv.setAdapter(new NewCustomerDetailsAdapter(NewCustomerDetailsActivity.this, resultBeen));
                            // An empty result hides the header row and shows the empty notice, and
                            // a non-empty one does the reverse, so exactly one of the two is
                            // visible.
                            if (resultBeen.size() == 0) {
                                llTitle.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                llTitle.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            }

                            //查询客户信息
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(NewCustomerDetailsActivity.this, ClientDetailsActivity.class);
                                    // position is used directly as the list index, e.g. tapping
                                    // the third row passes resultBeen.get(2).getCustorm_id() as
                                    // custorm_id.
                                    intent.putExtra("custorm_id", resultBeen.get(position).getCustorm_id());
                                    startActivity(intent);
                                }
                            });

                        }

                    }
                });


    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
