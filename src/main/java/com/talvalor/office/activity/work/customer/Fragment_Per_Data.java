/*
 * Shows a customer's profile as editable text fields and saves the edits. onCreateView binds the
 * fields and loads the detail through call(). The response is kept in detail and copied into the
 * fields. ChangePerData() then builds a save request from two sources: unchanged values taken from
 * detail, and the current text of the fields. call() adds the user, company and customer ids to
 * every request. After a successful save it loads the detail again, so the fields show what the
 * server stored.
 */
package com.talvalor.office.activity.work.customer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

//客户详情的“资料”页：客户资料可直接修改，ChangePerData() 保存
public class Fragment_Per_Data extends Fragment {

    /**
     * Parallel to VIEWS: FIELDS[i] is the JSON key shown in and saved from the EditText with id
     * VIEWS[i], so both arrays must stay the same length and order.
     */
    private static final String[] FIELDS = {"username", "mobile", "company_name", "position", "landline_num",
            "email", "qq", "weixin", "company_address", "remark"};
    private static final int[] VIEWS = {R.id.et_name, R.id.et_mobile, R.id.et_com_name, R.id.et_position, R.id.et_tel,
            R.id.et_email, R.id.et_qq, R.id.et_weixin, R.id.et_address, R.id.et_remark};
    /**
     * Keys that are not editable here; on save their loaded values are sent back unchanged so the
     * update does not drop them.
     */
    private static final String[] KEPT = {"level", "sex", "address_code", "website", "source_id", "status",
            "custorm_status", "is_vip"};

    /**
     * Filled in onCreateView in the same order as VIEWS.
     */
    private EditText[] editTexts = new EditText[VIEWS.length];
    /**
     * Stays null until the first successful detail load; ChangePerData() relies on this to ignore
     * a save made before any data has arrived.
     */
    private JSONObject detail;
    private String customer_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_data, container, false);
        for (int i = 0; i < VIEWS.length; i++) {
            editTexts[i] = (EditText) view.findViewById(VIEWS[i]);
        }
        // Taken from the hosting activity through a static helper on CustomerPageFragment; it has
        // to be set before loadData() because call() sends it.
        customer_id = CustomerPageFragment.customerId(getActivity());
        loadData();
        return view;
    }

    private void loadData() {
        // A fresh mutable map is needed because call() adds the ids to it.
        call("personal-detail01", new HashMap<String, String>());
    }

    public void ChangePerData() {
        // A save before the detail has loaded would send empty kept values, so it is skipped.
        if (detail == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        for (String field : KEPT) {
            // Each kept value keeps its key except one: the loaded "source_id" value is sent under
            // "source".
            params.put(field.equals("source_id") ? "source" : field, detail.getString(field));
        }
        for (int i = 0; i < FIELDS.length; i++) {
            // Edited values overwrite nothing from KEPT because the two key sets do not overlap;
            // surrounding spaces are trimmed, so a field of only spaces is sent as "".
            params.put(FIELDS[i], editTexts[i].getText().toString().trim());
        }
        call("modify-personal-custorm", params);
    }

    // 读资料（personal-detail01）后填入各栏；保存（modify-personal-custorm）成功后提示并重新读取
    private void call(final String endpoint, Map<String, String> params) {
        // The caller's map is changed in place before posting.
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("custorm_id", customer_id);
        OkHttpUtils.post().url("http://app.crm-host.example/apis/crm/customer/" + endpoint).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject obj = JSONObject.parseObject(response);
                        // Any code other than "200" shows the server message, whatever the
                        // endpoint.
                        if (!"200".equals(obj.getString("code"))) {
                            toast(obj.getString("message"));
                        } else if (endpoint.equals("personal-detail01")) {
                            detail = obj.getJSONObject("result");
                            for (int i = 0; i < FIELDS.length; i++) {
                                // Each field's text is replaced with the loaded value, so unsaved
                                // edits are lost on every load.
                                editTexts[i].setText(detail.getString(FIELDS[i]));
                            }
                        } else {
                            toast("修改成功");
                            // Reloading after a save replaces detail, so the next save sends the
                            // freshly stored kept values.
                            loadData();
                        }
                    }
                });
    }

    private void toast(String msg) {
        // The response can arrive after the fragment has been detached, when there is no activity
        // to show a toast with.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
