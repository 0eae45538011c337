/*
 * Shows the operation log of one sales lead. onCreate reads the lead id from the launching intent
 * and sets up the title bar, then load() fetches the log entries over HTTP using the stored user
 * and company ids. On a successful reply the parsed entries replace mList and are bound to a new
 * MyAdapter, or a no-data view is shown if the list is empty. MyAdapter draws each entry as a
 * timeline row with avatar, day, time and text, printing the day only where it differs from the
 * previous row's day.
 */
package com.talvalor.office.activity.work.clue02;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ClueFollowDoLogBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ClueFollowDoLogActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv;
    private MyAdapter adapter;
    /**
     * Starts empty and is replaced by the parsed list on each successful load; the adapter keeps
     * the same list reference it was given.
     */
    private List<ClueFollowDoLogBean> mList = new ArrayList<>();

    private TextView tv_title;
    private LinearLayout ll_goback;
    /**
     * Lead id from the intent extra "clueID", sent to the server as leads_id.
     */
    String clueID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_follow_log);
        // Must be read before load(), which puts it into the request parameters.
        clueID = getIntent().getStringExtra("clueID");
        initView();
        initEvent();
        // Runs after initView because the response callback uses lv.
        load();
    }
    private void initView() {
        doTitle();
        lv = (ListView) findViewById(R.id.lv);
    }
    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("操作日志");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
    }

    private void initEvent() {
        ll_goback.setOnClickListener(this);
    }

    private void load() { // 请求网络,查询操作日志
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.crm.example/apis/crm/leads/lead-use-log";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("leads_id", clueID);
        // The dialog is dismissed first in both onSuccess and onFailure, so it closes whatever the
        // reply.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(response));
                    // Success is decided by JsonUtil.isSuccess; otherwise the server's message is
                    // shown through toastWrongMsg.
                    if (JsonUtil.isSuccess(obj)) {
                        mList.clear();
                        // The "result" field holds a JSON array string, which fastjson turns into
                        // ClueFollowDoLogBean objects.
                        mList = JSON.parseArray(obj.getString("result"), ClueFollowDoLogBean.class);
                        // With zero entries the ll_noData view is shown and the list hidden; with
                        // one or more the reverse.
                        if (mList.size() == 0) {
                            findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.ll_noData).setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                            // A fresh adapter is built for every successful load, bound to the
                            // newly parsed list.
                            adapter = new MyAdapter(ClueFollowDoLogActivity.this, mList);
                            lv.setAdapter(adapter);
                        }
                    } else {
                        JsonUtil.toastWrongMsg(ClueFollowDoLogActivity.this, obj);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed; the screen keeps whatever it showed before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                                  Throwable e) {
                dlg.dismiss();
                // AsyncHttpResponseHandler calls this for connection errors and for non-2xx status
                // codes alike.
                toast("请检查网络");
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's back area is handled; it closes this screen.
            case R.id.titlebar_left_ll://返回键
                ActivityUtil.finish(this);
                break;
        }
    }


    public class MyAdapter extends BaseAdapter {
        Context mContext;
        List<ClueFollowDoLogBean> data;

        MyAdapter(Context mContext, List<ClueFollowDoLogBean> data) {
            this.mContext = mContext;
            this.data = data;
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
        public long getItemId(int position) {
            // Row ids are just positions, since entries carry no id used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            ClueFollowDoLogBean datas = (ClueFollowDoLogBean) getItem(position);
            // A new row is inflated only when no recycled view is given; its child views are
            // cached in a ViewHolder stored as the tag. The avatar is then loaded by Picasso from
            // the site root joined with head_pic.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_do_record_list, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_date = (TextView) convertView.findViewById(R.id.item_date);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.item_do_time);
                viewHolder.tv_content = (TextView) convertView.findViewById(R.id.item_do_dec);
                viewHolder.img_head = (ImageCircleView) convertView.findViewById(R.id.item_img_head);
                convertView.setTag(viewHolder);
            } else viewHolder = (ViewHolder) convertView.getTag();

            if (position == 0) {//第0项显示出来
                convertView.setVisibility(View.VISIBLE);
            }
            //给其他控件赋值
            Picasso.with(ClueFollowDoLogActivity.this).load("http://app.crm.example/" + datas.getHead_pic()).into(viewHolder.img_head);
            viewHolder.tv_date.setText(datas.getDay());
            viewHolder.tv_time.setText(datas.getTime());
            viewHolder.tv_content.setText(datas.getContent());

            //时间轴显示时间数据
            String year = datas.getDay();
            // Row 0 always shows its day; a later row hides it when its day equals the previous
            // row's. Example: days "05-01", "05-01", "05-02" show the day on rows 0 and 2 and hide
            // it on row 1.
            if (position == 0) {
                viewHolder.tv_date.setVisibility(View.VISIBLE);
            } else {
                // When the previous row's day is empty, the date's visibility is left as it was on
                // the inflated or recycled view.
                if (!TextUtils.isEmpty(data.get(position - 1).getDay())) {
                    if (year.equals(data.get(position - 1).getDay())) {
                        viewHolder.tv_date.setVisibility(View.GONE);
                    } else {
                        viewHolder.tv_date.setVisibility(View.VISIBLE);
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Holds one row's child views so getView avoids repeated findViewById lookups on recycled
     * rows.
     */
    private static class ViewHolder {
        TextView tv_date;//时间轴显示天数
        TextView tv_time;
        TextView tv_content;
        ImageCircleView img_head;//显示操作人头像
    }
}
