/*
 * Fetches and lists new contracts for the time filter, department and target user given by the
 * launching Intent. onCreate binds the views, reads those extras and calls getData, which sends a
 * GET request and, when the response code is "200", fills the list through an adapter, switches
 * between the header row and the empty view, and makes each row open the contract detail screen
 * with its contract id.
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
import com.talvalor.office.activity.work.sell.contract.ContractDetailsActivity;
import com.talvalor.office.adapter.NewContractDetailsAdapter;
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

/**
 * 新增合同数据
 */
public class NewContractDetailsActivity extends BaseActivity  {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private SharedPutils sp;
    private String depart_id;
    /**
     * Sent to the server under the "time" key, while the int field time goes out as
     * "month_or_day", so field names and request keys do not match.
     */
    private String data;
    private String to_user_id;
    /**
     * Read with getInt, so if the extra is missing it becomes 0 and is sent as "0".
     */
    private int time;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.lv)
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_newcontractdetails_activity);
        ButterKnife.bind(this);
        tvTitle.setText("新增合同统计");
        sp = SharedPutils.getPreferences(context);
        Bundle bundle = getIntent().getExtras();
        // The four extras read here feed the request parameters built in getData.
        time = bundle.getInt("time");
        depart_id = bundle.getString("depart_id");
        to_user_id =bundle.getString("to_user_id");
        data = bundle.getString("data");
        getData();
    }

    private void getData() {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        // The string extra goes in as "time" and the int is turned into text by concatenation,
        // e.g. 1 becomes "1".
        map.put("time", data);
        map.put("depart_id", depart_id);
        map.put("to_user_id", to_user_id);
        map.put("month_or_day", "" + time);
        OkHttpUtils.get().url("https://app.sales-board.example/apis/data-board/contanct-list").params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Both callbacks dismiss the dialog first, so it closes whatever the
                        // outcome.
                        dismissDialog();
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        String code = jsonObject.getString("code");
                        // Any other code leaves the list as it was and shows no message.
                        if (code.equals("200")) {
                            // Declared final so the click listener below can index this same list
                            // when a row is tapped.
                            final List<NewContractDetailsEntity.ResultBean> resultBeen = JSON.parseArray(jsonObject.getString("result"), NewContractDetailsEntity.ResultBean.class);
                            NewContractDetailsAdapter adapter = new NewContractDetailsAdapter(NewContractDetailsActivity.this, resultBeen);
                            lv.setAdapter(adapter);
                            // An empty result array hides the column header and shows the empty
                            // view; one or more rows do the reverse.
                            if (resultBeen.size() == 0) {
                                llTitle.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                llTitle.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            }
                            // The listener is set again on each successful load, so taps always
                            // refer to the latest list.
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                                    Intent intent = new Intent(NewContractDetailsActivity.this, ContractDetailsActivity.class);
                                    // The tap position is used directly as the list index, which
                                    // holds because this list view gets no header views.
                                    intent.putExtra("item_id", resultBeen.get(position).getContanct_id());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
    }


    @OnClick(R.id.rl_back)
    public void onClick() {
        // Closes the screen and returns to the activity that started it.
        finish();
    }
}
