/*
 * Lists the contracts of one customer so that one can be chosen to link. onCreate sends the
 * customer_id extra as custorm_id. It parses the result array with fastjson into contract beans
 * and hands each id and contract code to show as a key and value pair. A network failure shows a
 * toast and leaves the picker empty.
 */
package com.talvalor.office.activity.work.business_opportunity;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.activity.work.money_apply.KeyValSelectActivity;
import com.talvalor.office.beans.ContractMainListBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

//选择商机关联的合同：列出所给客户（customer_id）的合同，选中的合同以 key（合同id）/ val（合同编号）返回
public class CustormListForBusinessActivity extends KeyValSelectActivity {

    public CustormListForBusinessActivity() {
        super("选择合同", new String[0], new String[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds: after five seconds without an answer, onFailure shows
        // the network toast.
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "http://app.crm-demo.example/apis/crm/contract/custorm-contract-list";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // The extra is read as customer_id, but the server receives it under custorm_id.
        params.put("custorm_id", getIntent().getStringExtra("customer_id"));
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        List<JsonUtil.Item> items = new ArrayList<JsonUtil.Item>();
                        for (ContractMainListBean contract : JSON.parseArray(obj.getString("result"), ContractMainListBean.class)) {
                            items.add(new JsonUtil.Item(contract.getId(), contract.getContract_code()));
                        }
                        // show is reached only when the code check passes and every bean was
                        // converted; a parse error is printed and the picker stays empty.
                        show(items);
                    } else {
                        JsonUtil.toastWrongMsg(CustormListForBusinessActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }
}
