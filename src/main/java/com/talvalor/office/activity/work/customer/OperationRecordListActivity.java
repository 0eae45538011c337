/*
 * Shows the operation records of one customer in a list screen. The customer id comes from the
 * "customer_id" intent extra, and the screen's setup sends one GET request that also carries the
 * company and user ids from SharedPrefUtil. A successful response has its "result" array parsed
 * into OperationRecordBean objects, which go into a new MyAdapter; the ll_schedule placeholder
 * shows instead of the list when the reply is unsuccessful or the array is empty. Each row shows a
 * record's day, time, content and head picture, and the day header is hidden when it matches the
 * previous record's day.
 */
package com.talvalor.office.activity.work.customer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.OperationRecordBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class OperationRecordListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced by the parsed list on each successful response; the adapter built in that callback
     * holds this same list object.
     */
    List<OperationRecordBean> mList = new ArrayList<OperationRecordBean>();
    MyAdapter adapter;
    /**
     * Set from the intent extra in initData; it is null if the extra is absent.
     */
    String customer_id = "";
    private LinearLayout ly_goback;
    private TextView title;
    private mListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_record_list);
        // initData must run before initView, because initView ends by calling LoadData, which
        // sends customer_id.
        initData();
        initView();
    }

    private void initData() {
        customer_id = getIntent().getStringExtra("customer_id");
    }

    private void initView() {
        ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("操作记录");
        lv = (mListView) findViewById(R.id.lv_list);
        ly_goback.setOnClickListener(this);
        // Called last, so lv is already found when the response callback uses it.
        LoadData();
    }

    public void LoadData() {

        // 生成 AsyncHttpClient 实例
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout in milliseconds.
        client.setTimeout(5000);
        // 生成参数
        RequestParams params = new RequestParams();
        String url = "http://app.crm-host.example/apis/crm/customer/custorm-use-log";
        // The customer id is sent under the key "custorm_id", not "customer_id".
        params.put("custorm_id", customer_id);
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("user_id", SharedPrefUtil.getUserID());

        // 发送请求
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // JsonUtil.isSuccess decides the outcome; an unsuccessful reply hides the list
                    // and shows the ll_schedule placeholder.
                    if (JsonUtil.isSuccess(obj)) {
                        // Each load builds a new adapter over the freshly parsed list rather than
                        // calling update on an existing one.
                        mList = JSON.parseArray(obj.getString("result"), OperationRecordBean.class);
                        adapter = new MyAdapter(OperationRecordListActivity.this, mList);
                        lv.setAdapter(adapter);
                        // An empty result shows the placeholder; one or more records show the list
                        // and hide the placeholder.
                        if (mList.size() == 0) {
                            lv.setVisibility(View.GONE);
                            findViewById(R.id.ll_schedule).setVisibility(View.VISIBLE);
                        } else {
                            lv.setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_schedule).setVisibility(View.GONE);
                        }
                    } else {
                        lv.setVisibility(View.GONE);
                        findViewById(R.id.ll_schedule).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // A parse error is only printed, so the list and placeholder keep the
                    // visibility they had.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                try {
                    // The "message" field is read but not shown; a null or non-JSON body falls
                    // into the catch.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    obj.getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Caches a row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    private static class vh_schedule {
        View view_02;
        LinearLayout ly_date;
        TextView item_date;
        TextView item_do_dec, item_do_time;
        ImageCircleView item_img_head;
    }

    /**
     * Backs the list with a List of OperationRecordBean; the row id is simply the position.
     */
    public class MyAdapter extends BaseAdapter {
        Context mContext;
        List<OperationRecordBean> data;

        MyAdapter(Context context, List<OperationRecordBean> list) {
            this.mContext = context;
            this.data = list;
        }

        /**
         * Swaps the list reference and redraws; the activity's mList is left unchanged.
         */
        public void update(List<OperationRecordBean> uplist) {
            this.data = uplist;
            notifyDataSetChanged();
        }

        public void clear() {
            data.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Counts the adapter's own data list, which can differ from mList after update.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            OperationRecordBean item = (OperationRecordBean) getItem(position);
            vh_schedule vh;
            final int pos = position;
            // A null view means a new row is inflated; otherwise the recycled row's holder is read
            // from its tag.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_do_record_list, null);
                vh = new vh_schedule();
                vh.view_02 = view.findViewById(R.id.view_02);
                vh.item_date = (TextView) view.findViewById(R.id.item_date);
                vh.item_do_dec = (TextView) view.findViewById(R.id.item_do_dec);
                vh.item_img_head = (ImageCircleView) view.findViewById(R.id.item_img_head);
                vh.item_do_time = (TextView) view.findViewById(R.id.item_do_time);
                view.setTag(vh);
            } else {
                vh = (vh_schedule) view.getTag();
            }
            vh.item_date.setText(item.getDay());
            vh.item_do_time.setText(item.getTime());
            vh.item_do_dec.setText(item.getContent());
            // The head picture path is appended to the server base address, and Picasso loads it
            // asynchronously into the circle view.
            String url = "http://app.crm-host.example/" + item.getHead_pic();
            Picasso.with(mContext).load(url).into(vh.item_img_head);
            final String date = item.getDay();
            // Show the date header only when the day differs from the previous record
            if (!"null".equals(date) && date != null) {
                // Days A, A, B give shown, hidden, shown: the first row always shows its day, and
                // each later row compares its day with the previous record's day.
                if (position == 0) {
                    vh.item_date.setVisibility(View.VISIBLE);
                } else if (!"null".equals(data.get(position - 1))) {
                    if (date.equals(data.get(position - 1).getDay())) {
                        vh.item_date.setVisibility(View.GONE);
                    } else {
                        vh.item_date.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (pos == mList.size() - 1 || (mList.size() - pos) < 2 ||
                    (date != null && !date.equals(data.get(pos + 1).getDay()))) {
            }
            return view;
        }
    }
}
