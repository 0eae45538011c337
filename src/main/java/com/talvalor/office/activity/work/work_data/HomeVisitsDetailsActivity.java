/*
 * Shows a list of home-visit records for a data board filter and opens a customer's details when a
 * row is tapped. onCreate binds the views, copies the filter values from the launching intent's
 * extras into fields, and then calls getData, which sends them as query parameters. On a response
 * whose code is "200", the parsed rows become both the list adapter's data and the source for the
 * row click handler. Any other code changes nothing except dismissing the dialog.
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

public class HomeVisitsDetailsActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_noData)
    LinearLayout llNoData;
    /**
     * Read from the "time" int extra but sent as month_or_day, not as time.
     */
    private int time;
    private String depart_id;
    private String to_user_id;
    /**
     * Read from the "data" extra. This is the value sent as the time query parameter.
     */
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_homevisitsdetails_activity);
        // Must come after setContentView so the generated binder can find rl_back, lv and
        // ll_noData.
        ButterKnife.bind(this);
        // The launching intent must carry extras. getInt returns 0 when "time" is absent.
        Bundle bundle = this.getIntent().getExtras();
        time = bundle.getInt("time");
        depart_id = bundle.getString("depart_id");
        to_user_id = bundle.getString("to_user_id");
        data = bundle.getString("data");
        getData();
    }

    private void getData() {
        final ProgressDialog dialog = ProgressDialog.show(this, "", "加载中");
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharedPrefUtil.getUserID());
        map.put("company_id", SharedPrefUtil.getCompID());
        map.put("time", data);
        map.put("depart_id", depart_id);
        map.put("to_user_id", to_user_id);
        // Concatenation turns the int into decimal text, so 1 becomes "1".
        map.put("month_or_day", time + "");
        OkHttpUtils.get().url("https://app.workhub.example/apis/data-board/shang-men").
                params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast("请检查网络");
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                // fastjson's getString converts a numeric 200 to "200", so the comparison below
                // matches either a number or a string in the JSON.
                String code = JSONObject.parseObject(response).getString("code");
                if (code.equals("200")) {
                    String result = JSONObject.parseObject(response).getString("result");
                    // Declared final so the click listener reads the same list the adapter
                    // displays.
                    final List<HomeVisitsDetailsEntity.ResultBean> list = JSON.parseArray(result, HomeVisitsDetailsEntity.ResultBean.class);
                    lv.setAdapter(new HomeVisitsDetailsAdapter(HomeVisitsDetailsActivity.this,list));
                    // Only ll_noData is toggled here. The list view stays visible even when it is
                    // empty.
                    if (list.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(HomeVisitsDetailsActivity.this, PersonalCustromDetailActivity.class);
                            // position indexes list directly, which holds because the adapter was
                            // built from this same list.
                            intent.putExtra("customer_id", list.get(position).getCustorm_id());
                            startActivity(intent);
                        }
                    });
                }

            }
        });
    }

    /**
     * Also wired through the generated binder. A tap on the back bar closes this screen.
     */
    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
