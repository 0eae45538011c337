package com.talvalor.office.activity.work.business_opportunity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ContractMainListBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

//选择商机关联的合同：列出所给客户（customer_id）的合同，选中的合同以 key（合同id）/ val（合同编号）返回
public class CustormListForBusinessActivity extends BaseActivity {

    private ListView lv;
    private LinearLayout ll_noData;
    private List<ContractMainListBean> mList = new ArrayList<ContractMainListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custorm_list_for_business);
        ((TextView) findViewById(R.id.titlebar_title)).setText("选择合同");
        ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
        lv = (ListView) findViewById(R.id.lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("key", mList.get(position).getId());
                intent.putExtra("val", mList.get(position).getContract_code());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        load(getIntent().getStringExtra("customer_id"));
    }

    private void load(String customerID) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "http://app.crm-demo.example/apis/crm/contract/custorm-contract-list";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("custorm_id", customerID);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        mList = JSON.parseArray(obj.getString("result"), ContractMainListBean.class);
                        List<String> codes = new ArrayList<String>();
                        for (ContractMainListBean contract : mList) {
                            codes.add(contract.getContract_code());
                        }
                        lv.setAdapter(new ArrayAdapter<String>(CustormListForBusinessActivity.this,
                                R.layout.item_add_type, R.id.tv_type_name, codes));
                        ll_noData.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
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

    public void onClick(View v) {
        ActivityUtil.finish(this);
    }
}
