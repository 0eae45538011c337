package com.talvalor.office.activity.work.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

// 选择下属部门：列出我所管的部门，选中后以 key（部门 id）、val（部门名）返回
public class DepartOfSonListActivity extends BaseActivity {
    private List<String> mIds = new ArrayList<>();
    private List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list);
        ((TextView) findViewById(R.id.titlebar_title)).setText("选择部门");
        LinearLayout llBack = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lv = (ListView) findViewById(R.id.mlist_view);
        mAdapter = new ArrayAdapter<>(this, R.layout.dialog_common_item, R.id.tv_name, mNames);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("key", mIds.get(position));
                intent.putExtra("val", mNames.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        loadData();
    }

    private void loadData() {
        OkHttpUtils.get().url("http://app.workhub.example/apis/common/get-son-department")
                .addParams("user_id", SharedPrefUtil.getUserID())
                .addParams("company_id", SharedPrefUtil.getCompID())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(DepartOfSonListActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject obj = JSONObject.parseObject(response);
                        if (!"200".equals(obj.getString("code"))) {
                            Toast.makeText(DepartOfSonListActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JSONArray result = obj.getJSONArray("result");
                        for (int i = 0; i < result.size(); i++) {
                            mIds.add(result.getJSONObject(i).getString("id"));
                            mNames.add(result.getJSONObject(i).getString("name"));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
