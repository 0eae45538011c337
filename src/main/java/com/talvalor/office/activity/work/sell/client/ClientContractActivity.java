/*
 * Lists the contracts of one client. onCreate binds the views and reads the client id from the
 * intent extra custorm_id. loadDate then sends that id, with the user and company ids from stored
 * preferences, as query parameters of a GET request. The response callback fills the ListView
 * through a ContractlistAdapter and shows the empty view when the result has no entries. Tapping a
 * row opens ContractDetailsActivity. An error code or unreadable JSON ends in a toast instead.
 */
package com.talvalor.office.activity.work.sell.client;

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
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.contract.ContractDetailsActivity;
import com.talvalor.office.adapter.ContractlistAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ContractListEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 客户合同
 */
public class ClientContractActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    private SharedPutils sp;
    /**
     * Replaced in onCreate by the intent extra, which is null if the caller supplied none.
     */
    private String custorm_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_clientcontract);
        ButterKnife.bind(this);
        tvTitle.setText("合同列表");
        // Preferences must be loaded before loadDate, which reads the user and company ids from
        // them.
        sp = SharedPutils.getPreferences(context);
        custorm_id = getIntent().getStringExtra("custorm_id");
        loadDate();

    }

    public void loadDate() {

        // All three values go out as query parameters of the GET request.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("custorm_id", custorm_id);
        OkHttpUtils.get()
                .url("http://sample-host.example/apis/crm/contract/custorm-contract-list")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the list is left as it was and only a toast is
                        // shown.
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // The body is parsed again for each field. The code is read as a
                            // string, so success means the literal text 200.
                            final String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                // The result field is read as a JSON array of ResultBean, and an
                                // array with no entries yields an empty list.
                                final List<ContractListEntity.ResultBean> data = JSON.parseArray(JSONObject.parseObject(response).getString("result"), ContractListEntity.ResultBean.class);
                                // Example: an empty result array gives size 0, so the empty view
                                // is shown and the empty adapter is still set. Three contracts
                                // hide the empty view and show three rows.
                                if (data.size() == 0) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                }
                                ContractlistAdapter adapter = new ContractlistAdapter(context, data);
                                lv.setAdapter(adapter);
                                // The listener closes over this response's data, so position
                                // indexes the same list the adapter shows. A later response
                                // replaces the list and the listener together.
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(context, ContractDetailsActivity.class);
                                        // The details screen receives the contract id, its owner's
                                        // user id and the client id under these extra keys.
                                        intent.putExtra("item_id", data.get(position).getId());
                                        intent.putExtra("work_user_id", data.get(position).getUser_id());
                                        intent.putExtra("custorm_id", data.get(position).getCustorm_id());
                                        startActivity(intent);
                                    }
                                });

                            } else {
                                // For any code other than 200 the server's message is shown and
                                // the list is left untouched.
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (JsonSyntaxException | JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });

    }


    @OnClick(R.id.rl_back)
    public void onClick() {
        // Back simply closes this screen and returns to the one that opened it.
        finish();
    }
}
