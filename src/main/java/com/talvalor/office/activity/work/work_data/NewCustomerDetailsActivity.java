/*
 * Shows the customers for one period, department and user. onCreate reads the period, department,
 * user and time-unit extras from the launching Intent, binds the views, then calls getData, which
 * sends these values with the stored user and company ids as query parameters in a GET request. A
 * successful response fills lv with a NewCustomerDetailsAdapter and switches between the header
 * and the empty-state layout. Tapping a row then opens PersonalCustromDetailActivity for that
 * row's customer.
 */
package com.talvalor.office.activity.work.work_data;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.customer.PersonalCustromDetailActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NewCustomerDetailsActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.lv)
    ListView lv;

    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.ll_noData)
    LinearLayout llNoData;

    /**
     * The time unit read from the extras, sent as month_or_day. Bundle.getInt gives 0 when the
     * extra is absent.
     */
    private int time;
    private String depart_id;
    private String to_user_id;
    /**
     * The chosen period, sent under the query key time rather than data.
     */
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_newcustomerdetails_activity);
        // Binding must come before getData, because its callback writes to lv, llTitle and
        // llNoData.
        ButterKnife.bind(this);
        // The launching Intent is expected to carry the time, depart_id, to_user_id and data
        // extras.
        Bundle bundle =getIntent().getExtras();
        time = bundle.getInt("time");
        depart_id = bundle.getString("depart_id");
        to_user_id = bundle.getString("to_user_id");
        data = bundle.getString("data");
        getData();
    }

    private void getData() {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(NewCustomerDetailsActivity.this, "", "加载中");
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("time", data);
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        // The int is turned into text for the map, so a time of 1 is sent as "1".
        params.put("month_or_day", time+"");
        OkHttpUtils.get().url("https://app.workapp.example/apis/data-board/custorm-list").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast("请检查网络");
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                // Dismissing first closes the dialog whatever code the server returns.
                dialog.dismiss();
                // Only code "200" fills the list. Any other code leaves the list and both layouts
                // unchanged, with only the dialog gone.
                if (JSONObject.parseObject(response).getString("code").equals("200")) {
                    String result = JSONObject.parseObject(response).getString("result");
                    final List<NewContractDetailsEntity.ResultBean> resultBeen = JSON.parseArray(result, NewContractDetailsEntity.ResultBean.class);
                    NewCustomerDetailsAdapter adapter = new NewCustomerDetailsAdapter(NewCustomerDetailsActivity.this,resultBeen);
                    lv.setAdapter(adapter);
                    // An empty result hides the column header and shows the no-data layout. One or
                    // more rows does the reverse.
                    if(resultBeen.size() ==0){
                        llTitle.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }else{
                        llTitle.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                    }
                    // The listener captures resultBeen, so position indexes the same list the
                    // adapter displays.
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent =new Intent(NewCustomerDetailsActivity.this,PersonalCustromDetailActivity.class);
                            intent.putExtra("customer_id",resultBeen.get(position).getCustorm_id());
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    /**
     * The binder also routes back-row clicks here, and this ends the screen.
     */
    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
