/*
 * Shows a list of industries fetched from the server and returns the one the user taps to the
 * calling activity as a result. onCreate binds the views, wires an ArrayAdapter over industryNames
 * and starts loadIndustry. The response handler fills industryIds and industryNames in step, so
 * one list position indexes both. Tapping a row returns its id and name with RESULT_OK and closes
 * the screen. The back button closes the screen without setting a result.
 */
package com.talvalor.office.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 所属行业
 */
public class IndustryActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListView lv;

    /**
     * industryNames and industryIds are parallel lists: entry i of each describes the same
     * industry. They must always be cleared and filled together, or a tapped position would pair a
     * name with the wrong id.
     */
    private List<String> industryNames = new ArrayList<>();
    private List<String> industryIds = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_industry);
        ButterKnife.bind(this);
        tvTitle.setText("所属行业");
        sp = SharedPutils.getPreferences(context);
        // The adapter is built over the industryNames list object itself. Refilling that list and
        // calling notifyDataSetChanged is therefore enough to update the rows.
        adapter = new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, industryNames);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position comes from the adapter over industryNames, and industryIds holds the
                // matching id at the same index. For example, tapping row 2 returns
                // industryIds.get(2) with industryNames.get(2).
                intent.putExtra("id", industryIds.get(position));
                intent.putExtra("name", industryNames.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        loadIndustry();
    }

    /**
     * 加载行业列表
     */
    private void loadIndustry() {
        // The wait dialog is not cancelable and stays up until one of the two callbacks dismisses
        // it.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        // The request is scoped by the user and company ids stored in SharedPutils.
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://app.teamdesk.example/apis/company-info/industry-list").params(map).build().execute(new StringCallback() {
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
                    // The body is parsed again for each field read. A code other than the string
                    // 200 shows the server's message and leaves the current list unchanged. Any
                    // exception, such as a missing result array, falls into the catch and shows
                    // the server error text instead.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if ("200".equals(code)) {
                        JSONArray result = JSONObject.parseObject(response).getJSONArray("result");
                        industryNames.clear();
                        industryIds.clear();
                        for (int i = 0; i < result.size(); i++) {
                            industryIds.add(result.getJSONObject(i).getString("id"));
                            industryNames.add(result.getJSONObject(i).getString("name"));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
