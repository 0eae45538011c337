/*
 * Searches customers by the typed phone number or name and lists the matches; tapping a row opens
 * the personal or company detail screen. The launching intent's flag picks the search type.
 * Tapping the search label copies the text into searchStr and calls load, which sends both values
 * to the server. A successful response replaces mList and installs a new MyAdapter; an error
 * response empties the list. searchStr and type persist between calls, so a result for request 200
 * repeats the last search.
 */
package com.talvalor.office.activity.work.customer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.CustromerNewBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SearchCustomerActivity extends BaseActivity {

    private LinearLayout ll_goback;
    private TextView tv_title, tv_search;
    private EditText et;
    private ListView lv;
    MyAdapter adapter;
    List<CustromerNewBean> mList = new ArrayList<>();
    /**
     * Read from the intent extra flag, and null if that extra is absent.
     */
    String flag = "";
    /**
     * type and searchStr keep the values of the last search, which load sends again.
     */
    String type = "";
    String searchStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_clue);
        flag = getIntent().getStringExtra("flag");
        initView();

    }

    private void initView() {
        doTitle();
        et = (EditText) findViewById(R.id.et);
        et.setHint("请输入客户手机号或者名称");
        tv_search = (TextView) findViewById(R.id.tv_search);
        lv = (ListView) findViewById(R.id.lv);


        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A flag of 1 or 2 sets type to the same value; any other flag keeps the previous
                // type, which starts empty.
                if ("1".equals(flag)) {
                    type = "1";
                } else if ("2".equals(flag)) {
                    type = "2";
                }
                searchStr = et.getText().toString();
                // Empty input only shows a toast and sends no request.
                if ("".equals(searchStr) || searchStr == null) {
                    toast("搜索内容为空！");
                }else{
                    load();
                }

            }
        });
    }

    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("搜索客户");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);

    }

    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "http://app.8office.cn/apis/crm/customer/search-custorm";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("key", searchStr);
        params.put("type", type);

        // The progress dialog blocks the screen until either callback dismisses it.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        dlg.dismiss();
                        try {
                            JSONObject obj = new JSONObject(new String(arg2));
                            if (JsonUtil.isSuccess(obj)) {
                                // adapter is non-null whenever mList is non-empty, because the
                                // list is only filled at the same time an adapter is created
                                // below.
                                if (mList.size() != 0) {
                                    mList.clear();
                                    adapter.notifyDataSetChanged();
                                }

                                // fastjson builds a new list, and both mList and adapter are
                                // replaced rather than updated, so the clear above acts on the old
                                // list.
                                mList = JSON.parseArray(obj.getString("result"), CustromerNewBean.class);
                                adapter = new MyAdapter(SearchCustomerActivity.this, mList);
                                lv.setAdapter(adapter);

                            } else {
                                // adapter may still be null if no search has succeeded yet, hence
                                // the check.
                                mList.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }

                                JsonUtil.toastWrongMsg(SearchCustomerActivity.this, obj);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                        // Every transport failure shows the same network toast, whatever the body
                        // says.
                        dlg.dismiss();
                        toast("请检查网络");
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Reruns the last search with the stored searchStr and type.
                case 200:
                    load();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The search id calls load with the stored searchStr and type and does not read the text field
     * again.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
            case R.id.tv_search:
                load();
                break;
            default:
                break;

        }
    }

    /**
     * Holds a reference to the list it is given, not a copy, so changes to that list show after a
     * notify.
     */
    public class MyAdapter extends BaseAdapter {
        List<CustromerNewBean> data;
        Context mContext;

        // 配置适配器
        MyAdapter(Context context, List<CustromerNewBean> list) {
            this.mContext = context;
            this.data = list;
        }

        /**
         * Swaps in a new list reference and refreshes the rows.
         */
        public void update(List<CustromerNewBean> uplist) {
            this.data = uplist;
            this.notifyDataSetChanged();
        }

        /**
         * Empties the current list in place and notifies through the activity's adapter field.
         */
        public void clear() {
            data.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            // The row id is simply the row's position.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            final CustromerNewBean item = (CustromerNewBean) getItem(position);

            ViewHolder vh;
            // New rows are inflated once and keep a ViewHolder in their tag; recycled rows reuse
            // that holder and skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cus, null);
                vh = new ViewHolder();
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_cus_name);
                vh.tv_time = (TextView) convertView.findViewById(R.id.tv_cus_content);
                vh.img_header_pic= (ImageView) convertView.findViewById(R.id.item_head_pic);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // Type 1 shows the username and type 2 the company name; any other type keeps the name
            // a recycled row already showed.
            if ("1".equals(item.getType())) {
                vh.tv_name.setText(item.getUsername());
            } else if ("2".equals(item.getType())) {
                vh.tv_name.setText(item.getCompany_name());
            }

            // A non-empty next contact time gets the pending-contact suffix, and an empty one
            // clears the text so a recycled row does not keep an old time.
            if (!"".equals(item.getNext_contanct_time())) {
                vh.tv_time.setText(item.getNext_contanct_time() + "待联系");
            } else {
                vh.tv_time.setText("");
            }

            // head_pic is a path appended to the server base address before Picasso loads it into
            // the row image.
            Picasso.with(SearchCustomerActivity.this).load("http://app.8office.cn/" + item.getHead_pic()).into(vh.img_header_pic);


            // A new Intent is made on each bind. The click chooses the personal or company detail
            // screen by type and passes the id as customer_id.
            final Intent intent = new Intent();
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    String customer_id = item.getId();
                    if ("1".equals(item.getType())) {
                        intent.setClass(mContext, PersonalCustromDetailActivity.class);
                        intent.putExtra("customer_id", customer_id);
                    } else if ("2".equals(item.getType())) {
                        intent.setClass(mContext, CompanyCustromDetailActivity.class);
                        intent.putExtra("customer_id", customer_id);
                    }

                    startActivity(intent);

                }
            });
            return convertView;

        }
    }

    /**
     * Caches one row's views so getView need not look them up again.
     */
    private static class ViewHolder {
        TextView tv_name,tv_time;
        ImageView img_header_pic;
    }
}
