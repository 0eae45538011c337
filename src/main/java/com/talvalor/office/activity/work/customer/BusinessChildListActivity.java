/*
 * Shows the child business categories under a parent id passed in the launching Intent, and
 * returns the one the user picks to the caller. onCreate reads the "id" extra, then initView binds
 * the list to an adapter over the shared mlist and starts LoadData. LoadData sends a GET with that
 * id as parent_id and appends each returned item to mlist. Tapping a row returns its id and name
 * with result code 505 and closes the screen.
 */
package com.talvalor.office.activity.work.customer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.DocTypeBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessChildListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private LinearLayout ly_left_img;
    Context mContext;
    ListView mlistView;
    private TextView tv_title;
    /**
     * Parent id sent as the parent_id query parameter; the "" default is replaced in onCreate by
     * getStringExtra, which gives null when the extra is absent.
     */
    private String id = "";
    /**
     * Backing list shared by the network callback (writer), the adapter and onItemClick (readers);
     * row positions index straight into it.
     */
    private List<DocTypeBean> mlist = new ArrayList<>();
    DocTypeAdapter adapter;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list);
        mContext = this;


        Intent intent1 = getIntent();
        // Read before initView, because initView starts the request that sends this id.
        id = intent1.getStringExtra("id");


        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("行业列表");

        ly_left_img = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_left_img.setVisibility(View.VISIBLE);

        mlistView = (ListView) findViewById(R.id.mlist_view);
        // Built before LoadData so the success callback has an adapter to notify.
        adapter = new DocTypeAdapter(mlist);
        mlistView.setAdapter(adapter);
        mlistView.setOnItemClickListener(this);

        LoadData();
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's left area is handled, and it closes the activity; other view ids
        // are ignored.
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // The adapter maps position to mlist one to one, so the tapped row's bean is
        // mlist.get(position).
        String id = mlist.get(position).getId();
        String name = mlist.get(position).getName();

        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("name", name);

        // The caller receives 505 together with the "id" and "name" extras in its activity result.
        setResult(505, intent);
        ActivityUtil.finish(this);
    }

    private void LoadData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://api.crm-host.example/apis/common/son-business";
        params.put("parent_id", id);

        // The dialog stays up until one of the two callbacks dismisses it.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // Read before the success check, so a response without a "result" array throws
                    // here and is caught below, leaving the list as it was.
                    JSONArray result = obj.getJSONArray("result");
                    if (JsonUtil.isSuccess(obj)) {

                        // Items are appended, not swapped in, so existing entries stay; a response
                        // with three items grows an empty list to three rows.
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject itemObject = result.getJSONObject(i);
                            DocTypeBean typeList = new DocTypeBean();
                            typeList.setId(itemObject.getString("id"));
                            typeList.setName(itemObject.getString("name"));
                            mlist.add(typeList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        JsonUtil.toastWrongMsg(BusinessChildListActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {

                dlg.dismiss();
                try {
                    // If the error body is null or not JSON with a "message" field, the exception
                    // is printed and no toast is shown.
                    JSONObject result = new JSONObject(new String(responseBody));

                    String msg = result.getString("message");

                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Reads the activity's mlist field directly, so changes to that list appear after
     * notifyDataSetChanged.
     */
    class DocTypeAdapter extends BaseAdapter {
        LayoutInflater mInfalter;

        {
            // The instance initializer runs at construction and needs mContext, which onCreate
            // sets before initView builds the adapter.
            mInfalter = LayoutInflater.from(mContext);
        }

        public DocTypeAdapter(List<DocTypeBean> mlist) {

        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, not the bean's id string.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHelper helper = null;
            // A new row is inflated only when there is no recycled view; its TextView is cached in
            // the tag so recycled rows skip findViewById.
            if (convertView == null) {
                helper = new ViewHelper();
                convertView = mInfalter.inflate(R.layout.item_add_type, null);
                helper.typeName = (TextView) convertView.findViewById(R.id.tv_type_name);
                convertView.setTag(helper);
            } else {
                helper = (ViewHelper) convertView.getTag();
            }
            if (mlist.size() != 0) {
                DocTypeBean info = mlist.get(position);
                if (info != null) {
                    helper.typeName.setText(info.getName());
                }

            }

            return convertView;
        }

        private class ViewHelper {
            TextView typeName;
        }
    }

}
