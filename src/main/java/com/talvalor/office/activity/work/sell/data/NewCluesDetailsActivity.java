/*
 * Fetches a list of entries for a department, user and period, shows it, and opens
 * ClueDetailsActivity for a tapped row. onCreate copies the launch extras into fields and calls
 * getData, which adds the stored user and company ids and sends a GET request. On a "200" response
 * the callback builds a NewCluesDetailsAdapter, switches between the empty view and the column
 * header, and installs the row click handler. The back row finishes the activity.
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
import com.talvalor.office.activity.work.sell.clue.ClueDetailsActivity;
import com.talvalor.office.adapter.NewCluesDetailsAdapter;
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
 * 新增线索数据
 */
public class NewCluesDetailsActivity extends BaseActivity  {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private SharedPutils sp;
    private String depart_id;
    /**
     * Sent as the time parameter, while the int field time is sent as month_or_day.
     */
    private String data;
    private String to_user_id;
    private int time;
    /**
     * Header row above the list, visible only while there are rows.
     */
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_newcluesdetails_activity);
        ButterKnife.bind(this);
        // The launching intent must carry extras, since each read below goes straight to this
        // bundle.
        Bundle bundle = getIntent().getExtras();
        tvTitle.setText("新增线索统计");
        sp = SharedPutils.getPreferences(context);
        time = bundle.getInt("time");
        depart_id = bundle.getString("depart_id");
        to_user_id = bundle.getString("to_user_id");
        data = bundle.getString("data");
        // Runs after all the fields are set, since the request is built from them.
        getData();
    }

    private void getData() {
        // Both callbacks close this dialog. onError closes it before showing the network error
        // toast.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("time", data);
        map.put("depart_id", depart_id);
        map.put("to_user_id", to_user_id);
        // For example, time 2 becomes the string "2".
        map.put("month_or_day", "" + time);
        OkHttpUtils.get().url("http://app.sales-board.example/apis/data-board/leads-list").params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        String code = jsonObject.getString("code");
                        // Any code other than "200" ends here, with the dialog closed and the
                        // screen unchanged.
                        if (code.equals("200")) {
                            // Items are parsed as NewContractDetailsEntity.ResultBean, whose
                            // getLeads_id supplies each row's id. The list is final so the click
                            // listener can read it.
                            final List<NewContractDetailsEntity.ResultBean> resultBeen = JSON.parseArray(jsonObject.getString("result"), NewContractDetailsEntity.ResultBean.class);
                            NewCluesDetailsAdapter adapter = new NewCluesDetailsAdapter(NewCluesDetailsActivity.this, resultBeen);
                            lv.setAdapter(adapter);
                            // llEmpty and llTitle are always switched in opposite directions, so
                            // exactly one of them shows.
                            if (resultBeen.size() == 0) {
                                llEmpty.setVisibility(View.VISIBLE);
                                llTitle.setVisibility(View.GONE);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                                llTitle.setVisibility(View.VISIBLE);
                            }
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                                    Intent intent = new Intent(NewCluesDetailsActivity.this, ClueDetailsActivity.class);
                                    // position is used as an index into resultBeen, which is valid
                                    // while the ListView has no header rows. The id is sent under
                                    // the clueID key.
                                    intent.putExtra("clueID", resultBeen.get(position).getLeads_id());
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
