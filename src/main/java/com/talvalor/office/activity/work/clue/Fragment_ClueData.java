/*
 * Shows the detail fields of one sales lead in a fragment. onCreateView inflates the layout, looks
 * up its text views and calls load. load asks get to fetch the lead using the user id, the company
 * id and the lead id taken from the host activity's intent. The reply goes through Reply, which
 * parses the body and passes it to onResult only when JsonUtil.isSuccess accepts it; onResult
 * copies fields of the "result" object into the views. A failed request shows a network toast if
 * the fragment is still attached, while a rejected or unparsable reply leaves the views as they
 * were inflated.
 */
package com.talvalor.office.activity.work.clue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 描述： 线索信息的资料页：联系人、公司和来源等
 */
public class Fragment_ClueData extends Fragment {

    private View view;
    private TextView tv_name, tv_sex, tv_pos, tv_phone, tv_phone02, tv_email, tv_qq, tv_wechat,
            tv_compName, tv_city, tv_addr, tv_source, tv_desc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_clue_data, container, false);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        tv_pos = (TextView) view.findViewById(R.id.tv_pos);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_phone02 = (TextView) view.findViewById(R.id.tv_phone02);
        tv_email = (TextView) view.findViewById(R.id.tv_email);
        tv_qq = (TextView) view.findViewById(R.id.tv_qq);
        tv_wechat = (TextView) view.findViewById(R.id.tv_wechat);
        tv_compName = (TextView) view.findViewById(R.id.tv_compName);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_addr = (TextView) view.findViewById(R.id.tv_addr);
        tv_source = (TextView) view.findViewById(R.id.tv_source);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        // load runs after every view lookup above, because onResult writes into these fields. It
        // is called each time the view is created.
        load();
        return view;
    }

    /** 加载线索资料 */
    public void load() {
        get("https://crm-server.example/apis/crm/leads/get-leads-detail", new Reply(this) {
            @Override
            void onResult(JSONObject obj) throws Exception {
                // getJSONObject throws when "result" is absent; onSuccess catches that and nothing
                // is filled in. Each optString call gives an empty string for a missing key.
                JSONObject o = obj.getJSONObject("result");
                tv_name.setText(o.optString("contacts_name"));
                // Sex code "1" shows 女 (female), "2" shows 男 (male), and any other value leaves
                // the field empty.
                tv_sex.setText("1".equals(o.optString("sex")) ? "女" : "2".equals(o.optString("sex")) ? "男" : "");
                tv_pos.setText(o.optString("position"));
                tv_phone.setText(o.optString("mobile"));
                tv_phone02.setText(o.optString("landline_num"));
                tv_email.setText(o.optString("email"));
                tv_qq.setText(o.optString("qq"));
                tv_wechat.setText(o.optString("weixin"));
                tv_compName.setText(o.optString("name"));
                tv_city.setText(o.optString("city"));
                tv_addr.setText(o.optString("address"));
                tv_source.setText(o.optString("orign"));
                tv_desc.setText(o.optString("description"));
            }
        });
    }

    /** 以当前用户、公司和宿主页的线索请求线索接口 */
    static void get(String url, Reply reply) {
        // Each call creates a new client with a 5000 ms timeout.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // The fragment must be attached when this runs, because the lead id comes from the host
        // activity's intent extra clueID. load is called from onCreateView, where the fragment is
        // attached.
        params.put("leads_id", reply.fragment.getActivity().getIntent().getStringExtra("clueID"));
        client.get(url, params, reply);
    }

    /** 线索接口的回复：成功时交给 onResult，网络不通时提示 */
    abstract static class Reply extends AsyncHttpResponseHandler {
        /**
         * Used in two places: get reads the host's intent through it, and onFailure uses its
         * activity as the toast's context.
         */
        private final Fragment fragment;

        Reply(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Declared to throw so that implementations can use throwing getters such as
         * getJSONObject. onSuccess catches whatever they throw.
         */
        abstract void onResult(JSONObject obj) throws Exception;

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // The body is decoded with the platform's default charset. A reply that isSuccess
                // rejects is dropped without any message.
                JSONObject obj = new JSONObject(new String(responseBody));
                if (JsonUtil.isSuccess(obj)) {
                    onResult(obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // getActivity returns null once the fragment is detached, so a late failure then shows
            // nothing.
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
