/*
 * Shows the list of new clues for a data board filter and opens a clue's details when a row is
 * tapped. onCreate binds the views, copies the filter extras into fields, and then calls getData,
 * which sends them as query parameters. On a response whose code is "200", the rows are parsed
 * into NewContractDetailsEntity.ResultBean, shown through NewCluesDetailsAdapter, and used by the
 * row click handler. The title row and the no-data layout switch together depending on whether any
 * rows came back.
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
import com.talvalor.office.activity.work.clue02.ClueInfoActivityNew;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NewCluesDetailsActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_noData)
    LinearLayout llNoData;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    /**
     * Read from the "time" int extra but sent as month_or_day.
     */
    private int time;
    private String depart_id;
    private String to_user_id;
    /**
     * Read from the "data" extra. This is what the server receives as time.
     */
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_newcluesdetails_activity);
        // Must follow setContentView so the binder finds all four required views.
        ButterKnife.bind(this);
        // The launching intent must carry extras. A missing "time" reads as 0.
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
        // The int becomes its decimal text, so 2 is sent as "2".
        map.put("month_or_day", time + "");
        OkHttpUtils.get().url("https://app.workhub.example/apis/data-board/leads-list").
                params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast("请检查网络");
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                // getString turns a numeric 200 into "200", so the check below matches either a
                // number or a string in the JSON.
                String code = JSONObject.parseObject(response).getString("code");
                if (code.equals("200")) {
                    String result = JSONObject.parseObject(response).getString("result");
                    // The rows reuse the contract entity's row type. Its leads_id field is read
                    // below.
                    final List<NewContractDetailsEntity.ResultBean> list = JSON.parseArray(result, NewContractDetailsEntity.ResultBean.class);
                    lv.setAdapter(new NewCluesDetailsAdapter(NewCluesDetailsActivity.this,list));
                    // An empty result hides the column titles and shows ll_noData. A non-empty
                    // result does the reverse.
                    if (list.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        llTitle.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        llTitle.setVisibility(View.VISIBLE);
                    }
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(NewCluesDetailsActivity.this, ClueInfoActivityNew.class);
                            // The clue screen receives the row's leads_id under the "clueID" key.
                            // position is valid because the adapter wraps this same list.
                            intent.putExtra("clueID", list.get(position).getLeads_id());
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    /**
     * Also wired by the generated binder. Tapping the back bar closes the screen.
     */
    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
