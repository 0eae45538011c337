/*
 * Shows a selection list of departments fetched from the server for the stored user and company
 * ids. The constructor gives KeyValSelectActivity a title and two empty arrays, so the list starts
 * empty. onCreate then sends the request. On a 200 reply, each result entry's id and name become a
 * JsonUtil.Item, and all the items are passed to show.
 */
package com.talvalor.office.activity.work.report;

import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.activity.work.money_apply.KeyValSelectActivity;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

// 选择下属部门：列出我所管的部门，选中后以 key（部门 id）、val（部门名）返回
public class DepartOfSonListActivity extends KeyValSelectActivity {

    public DepartOfSonListActivity() {
        // The two empty arrays mean no entries are shown until the network reply arrives.
        super("选择部门", new String[0], new String[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
                        // Any code other than "200", including a missing one, shows the server's
                        // message and leaves the list empty.
                        if (!"200".equals(obj.getString("code"))) {
                            Toast.makeText(DepartOfSonListActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JSONArray result = obj.getJSONArray("result");
                        List<JsonUtil.Item> items = new ArrayList<>();
                        // Items keep the server's order. Each one uses the department id as its
                        // key and the name as its value.
                        for (int i = 0; i < result.size(); i++) {
                            items.add(new JsonUtil.Item(result.getJSONObject(i).getString("id"), result.getJSONObject(i).getString("name")));
                        }
                        show(items);
                    }
                });
    }
}
