/*
 * Fetches the colleague address list for the stored user and company with a POST request, flattens
 * the returned result into one JSON array of AddAdminiBean, and shows it in a ListView through
 * MyAdapter. Rows are grouped by department: the department label is shown on the first row and on
 * each row whose department differs from the row above. Tapping a row hands that colleague's id,
 * name and avatar path back to the calling activity with result code 1000 and closes the screen.
 * load runs after initView because the response handler attaches the adapter to lv.
 */
package com.talvalor.office.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.function.WaywardActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.AddAdminiBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ColleagueActivity extends BaseActivity implements View.OnClickListener{

    ListView lv;
    MyAdapter adapter;
    Context mContext;
    /**
     * Replaced by the parsed list on every successful load rather than filled in place; the
     * adapter is built on that same list reference.
     */
    private List<AddAdminiBean> mList = new ArrayList<AddAdminiBean>();
    private LinearLayout ll_goback;
    private TextView tv_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        mContext = this;
        initView();
        // Must follow initView, since the asynchronous success callback calls lv.setAdapter and
        // would fail on a null lv.
        load();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("同事列表");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);

        lv = (ListView) findViewById(R.id.lv);

    }

    public void load(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.demo.example/apis/address-book/address-list01";
        // Both ids are read from shared preferences and sent exactly as stored.
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // The handler is created on the main thread, so AsyncHttpClient delivers its callbacks
        // there and the list view can be updated directly inside them.
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    // Only a response that JsonUtil.isSuccess accepts replaces the list; otherwise
                    // the previous list and adapter stay as they were.
                    if (JsonUtil.isSuccess(obj)) {
                        String temp = obj.getString("result");
                        // Removing every square bracket and wrapping the text once flattens nested
                        // arrays into one, e.g. "[[x,y],[z]]" becomes "x,y,z" and then "[x,y,z]";
                        // brackets inside string values are removed as well.
                        temp = "[" + temp.replace("[", "").replace("]", "") + "]";
                        mList = JSON.parseArray(temp, AddAdminiBean.class);
                        adapter = new MyAdapter(mContext, mList);
                        lv.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    // Malformed JSON or a failed bean conversion is only printed, leaving the
                    // current list on screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

            }
        });
    }

    /**
     * Reads the previous entry when binding a row, so the order of data decides where department
     * labels appear.
     */
    public class MyAdapter extends BaseAdapter {
        Context mContext;
        List<AddAdminiBean> data;

        MyAdapter(Context context, List<AddAdminiBean> data) {
            this.mContext = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A row is inflated only when no recycled view is passed in; a recycled row keeps
            // whatever it showed before, so every field is set again below.
            final AddAdminiBean item = (AddAdminiBean) getItem(position);
            ViewHolder vh = null;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_colleague, null);
                vh = new ViewHolder();
                vh.tv_dept = (TextView) view.findViewById(R.id.item_tv_dept);
                vh.tv_name = (TextView) view.findViewById(R.id.item_tv_name);
                vh.tv_pos = (TextView) view.findViewById(R.id.item_tv_pos);
                vh.tv_mood = (TextView) view.findViewById(R.id.item_tv_mood);

                vh.img = (ImageCircleView) view.findViewById(R.id.item_img);
                vh.img_admin = (ImageView) view.findViewById(R.id.item_img_admin);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            if (position == 0) {
                view.setVisibility(View.VISIBLE);
            }

            vh.tv_name.setText(item.getName());
            vh.tv_dept.setText(item.getDepartmentame());

            // The job name is wrapped in parentheses only when it is non-empty and not the literal
            // text "null", e.g. "Manager" gives "(Manager)", while null or "null" gives an empty
            // label.
            if (!TextUtils.isEmpty(item.getJobname()) && !"null".equals(item.getJobname())){
                vh.tv_pos.setText("(" + item.getJobname() + ")");
            }else {
                vh.tv_pos.setText("");
            }
            vh.tv_mood.setText(item.getWork_status());

            // The admin badge shows only when is_admin is exactly "1"; any other value, null
            // included, hides it.
            if ("1".equals(item.getIs_admin())) {
                vh.img_admin.setVisibility(View.VISIBLE);
            }else {
                vh.img_admin.setVisibility(View.GONE);
            }

            //控制tv_dept是否显示
            String dept = item.getDepartmentame();
            // Row 0 always shows its department; row n hides it when row n-1 has the same
            // non-empty department, so departments A, A, B show labels on rows 0 and 2 only.
            if (position == 0){
                vh.tv_dept.setVisibility(View.VISIBLE);
            }else {
                if (!TextUtils.isEmpty(data.get(position - 1).getDepartmentame())){
                    // dept comes from the current item and may be null, so equals is called on the
                    // previous row's non-empty department.
                    if (data.get(position - 1).getDepartmentame().equals(dept)) {
                        vh.tv_dept.setVisibility(View.GONE);
                    }else {
                        vh.tv_dept.setVisibility(View.VISIBLE);
                    }
                }

            }

            // The avatar address is a fixed host prefix followed by head_pic;
            // NetworkPolicy.NO_CACHE makes Picasso skip its disk cache and load from the network.
            Picasso.with(mContext)
                    .load("http://app.demo.example/" + item.getHead_pic())
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(vh.img);
            // Set on every bind so that a recycled row reports the item it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent();
                    intent.putExtra("receive_id", item.getUser_id());
                    intent.putExtra("receive_name", item.getName());
                    intent.putExtra("head_pic", item.getHead_pic());
                    intent.setClass(mContext, WaywardActivity.class);
                    // The intent serves only as result data: the caller receives receive_id,
                    // receive_name and head_pic with code 1000, and the class set on it starts
                    // nothing here.
                    setResult(1000, intent);
                    finish();
                }
            });
            return view;
        }

    }

    /**
     * Holds one row's child views; stored as that row's tag so rebinding skips findViewById.
     */
    private static class ViewHolder {
        TextView tv_dept;
        TextView tv_name;
        TextView tv_pos;
        TextView tv_mood;

        ImageCircleView img;
        ImageView img_admin;

    }



    @Override
    public void onClick(View view) {
        // For the title-bar back area it returns RESULT_OK with no data, unlike a row tap, which
        // returns code 1000 with the colleague's details.
        switch (view.getId()){
            case R.id.titlebar_left_ll:
                setResult(RESULT_OK);
                finish();
                break;

        }
    }

}
