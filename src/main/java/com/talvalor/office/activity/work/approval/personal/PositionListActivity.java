/*
 * Shows the positions of one department, whose id is passed in the "id" intent extra, and returns
 * the one the user picks. load requests the position list for that department, the user and the
 * company, then builds MyAdapter over the parsed Item array. Tapping a row calls goBace, which
 * returns RESULT_OK with the position's id under "key" and its name under "val". The title-bar
 * back button also returns RESULT_OK, but with no data.
 */
package com.talvalor.office.activity.work.approval.personal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class PositionListActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private LinearLayout ly_left_back;
    private ListView lv;
    private MyAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protype_list);
        // Read before load() runs, so the request carries this department id. If the extra is
        // missing, getStringExtra returns null and replaces the "" default.
        id = getIntent().getStringExtra("id");
        initView();
        load();

    }

    /**
     * The department id sent as department_id. It is set once in onCreate.
     */
    private String id = "";

    private void initView() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("岗位列表");
        ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_left_back.setVisibility(View.VISIBLE);
        lv = (ListView) findViewById(R.id.lv);

        ly_left_back.setOnClickListener(this);

    }


    /**
     * Replaced by a new parsed list on every successful load rather than filled in place.
     */
    List<Item> mList = new ArrayList<>();

    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/move-job-apply/position-list";
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("department_id", id);

        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // A successful response replaces the list and the adapter. Otherwise the
                    // server's error message is shown as a toast through JsonUtil.
                    if (JsonUtil.isSuccess(obj)) {
                        mList = JSON.parseArray(obj.getString("result"), Item.class);
                        adapter = new MyAdapter(mList, PositionListActivity.this);
                        lv.setAdapter(adapter);
                    } else {
                        JsonUtil.toastWrongMsg(PositionListActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                Toast.makeText(PositionListActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Returns the chosen position to the calling activity: the id goes under "key" and the name
     * under "val".
     */
    private void goBace(String key, String val) {
        Intent inPos = new Intent();
        inPos.putExtra("key", key);
        inPos.putExtra("val", val);
        setResult(RESULT_OK, inPos);
        finish();
    }

    @Override
    public void onClick(View view) {
        Intent in = new Intent();
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                // Returns RESULT_OK with no intent, so a caller cannot tell a pick from a back
                // press by the result code alone.
                setResult(RESULT_OK);
                finish();
                break;

        }
    }

    /**
     * fastjson fills these public fields by name from each object in the "result" array.
     */
    public static class Item {
        public String position_id;
        public String position_name;

    }

    public class MyAdapter extends BaseAdapter {

        private List<Item> mItemList;
        private Context mContext;

        public MyAdapter(List<Item> list, Context context) {
            mItemList = list;
            mContext = context;
        }

        public void update(ArrayList<Item> list) {
            mItemList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            // The null check lets the list be drawn as empty before any data arrives.
            return mItemList != null ? mItemList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mItemList != null ? mItemList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Item item = mItemList.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data, null);
                holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
                holder.tv = (TextView) convertView.findViewById(R.id.item_tv);
                holder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The row layout's image is never used in this list, so it is hidden on every bind.
            holder.item_img.setVisibility(View.GONE);
            holder.tv.setText(item.position_name);
            // The listener goes on the inner layout rather than on the row, so only taps inside
            // that layout return a position.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goBace(item.position_id, item.position_name);
                }
            });
            return convertView;
        }
    }

    private static class ViewHolder {
        LinearLayout ll;
        TextView tv;
        ImageView item_img;

    }
}
