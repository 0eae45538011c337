/*
 * Base for customer list pages. Each subclass supplies its url and empty text through the
 * constructor, plus a show method that binds the result string to lv and returns the row count.
 * onCreateView resolves the customer id from the host intent and calls load. A 200 reply goes to
 * show, and the returned count decides the empty view; any other code shows the server message
 * instead.
 */
package com.talvalor.office.activity.work.customer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

//客户模块的列表页：向 url 取列表（宿主带 customer_id 或 custorm_id 时只取该客户的），交给 show() 显示，无数据时显示 emptyText
public abstract class CustomerPageFragment extends Fragment {

    protected ListView lv;
    private LinearLayout ll_empty;
    protected String customer_id;
    /**
     * Both values are fixed per subclass at construction, so every load hits the same endpoint.
     */
    private final String url, emptyText;

    protected CustomerPageFragment(String url, String emptyText) {
        this.url = url;
        this.emptyText = emptyText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compannoun_submit, container, false);
        lv = (ListView) view.findViewById(R.id.lv);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        ((TextView) view.findViewById(R.id.tv_desc)).setText(emptyText);
        customer_id = customerId(getActivity());
        load();
        return view;
    }

    /**
     * customer_id wins unless it is null or empty; then custorm_id is used. For example,
     * customer_id "" with custorm_id "7" gives "7", and both absent gives null.
     */
    static String customerId(Activity host) {
        String id = host.getIntent().getStringExtra("customer_id");
        return TextUtils.isEmpty(id) ? host.getIntent().getStringExtra("custorm_id") : id;
    }

    protected abstract int show(String result);

    public void load() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // With no id, the custorm_id parameter is left out of the request entirely.
        if (customer_id != null) {
            params.put("custorm_id", customer_id);
        }
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // The reply can arrive after the fragment is detached, when its views and context
                // are no longer usable.
                if (getActivity() == null) {
                    return;
                }
                JSONObject obj = JSONObject.parseObject(response);
                if ("200".equals(obj.getString("code"))) {
                    // A count of 0, such as for an empty array, shows the empty view; any positive
                    // count hides it.
                    ll_empty.setVisibility(show(obj.getString("result")) == 0 ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(getActivity(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
