/*
 * Shows a department picker built on KeyValSelectActivity. The superclass starts with empty key
 * and value arrays. Once the department list request succeeds, each entry becomes an Item of
 * department_id and depart_name that is handed to show. Failures only produce a toast or a printed
 * stack trace, so the list stays empty.
 */
package com.talvalor.office.activity.work.approval.personal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.activity.work.money_apply.KeyValSelectActivity;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// 部门列表：选中的部门以 key(department_id)、val(depart_name) 交回
public class DepartmentListActivity extends KeyValSelectActivity {

    /**
     * The empty arrays mean nothing is listed until load delivers items.
     */
    public DepartmentListActivity() {
        super("部门列表", new String[0], new String[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // load is called after super.onCreate, so the superclass setup is done before the dialog
        // opens and before the later show call.
        load();
    }

    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/move-job-apply/department-list";
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("user_id", SharedPrefUtil.getUserID());

        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        JSONArray result = obj.getJSONArray("result");
                        List<JsonUtil.Item> items = new ArrayList<>();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject o = result.getJSONObject(i);
                            // getString throws when either field is missing, which abandons the
                            // whole list through the catch below.
                            items.add(new JsonUtil.Item(o.getString("department_id"), o.getString("depart_name")));
                        }
                        show(items);
                    } else {
                        JsonUtil.toastWrongMsg(DepartmentListActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                Toast.makeText(DepartmentListActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
