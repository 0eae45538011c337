/*
 * Shows the list of new contracts for a data board filter and opens a contract's details when a
 * row is tapped. onCreate binds the views, copies the filter extras into fields, and then calls
 * getData, which sends them as query parameters. On a response whose code is "200", the rows are
 * parsed into NewContractDetailsEntity.ResultBean, displayed through NewContractDetailsAdapter,
 * and kept for the row click handler. Whether the title row or the no-data layout is visible
 * depends on whether the result is empty.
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
import com.talvalor.office.activity.work.contract.ContractDetailNewActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NewContractDetailsActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.ll_noData)
    LinearLayout llNoData;
    /**
     * Read from the "time" int extra and sent as month_or_day.
     */
    private int time;
    private String depart_id;
    private String to_user_id;
    /**
     * Read from the "data" extra and sent as the time query parameter.
     */
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_newcontractdetails_activity);
        // Must come after setContentView so the binder can find the four required views.
        ButterKnife.bind(this);
        // The launching intent must carry extras. getInt yields 0 when "time" is missing.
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
        // Sent as decimal text, so 1 becomes "1".
        map.put("month_or_day", time + "");
        OkHttpUtils.get().url("https://app.workhub.example/apis/data-board/contanct-list").
                params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast("请检查网络");
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                // getString converts a numeric 200 to "200", so the check below accepts either a
                // number or a string in the JSON.
                String code = JSONObject.parseObject(response).getString("code");
                if (code.equals("200")) {
                    String result = JSONObject.parseObject(response).getString("result");
                    // Declared final so the click listener indexes the same rows the adapter
                    // shows.
                    final List<NewContractDetailsEntity.ResultBean> list = JSON.parseArray(result, NewContractDetailsEntity.ResultBean.class);
                    lv.setAdapter(new NewContractDetailsAdapter(NewContractDetailsActivity.this,list));
                    // With zero rows, the column titles are hidden and ll_noData is shown. With
                    // one or more rows, it is the other way round.
                    if (list.size() == 0) {
                        llTitle.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llTitle.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                    }
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(NewContractDetailsActivity.this, ContractDetailNewActivity.class);
                            // The row's contanct_id is passed under "item_id". position is valid
                            // because the adapter was built from this list.
                            intent.putExtra("item_id", list.get(position).getContanct_id());
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    /**
     * Also wired through the generated binder. Tapping the back bar finishes the screen.
     */
    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
