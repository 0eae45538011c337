/*
 * Shows the details of one business-trip application, picked by the "id" and "userid" intent
 * extras. onCreate sets the layout, then initView binds the views and starts LoadData, and only
 * after that does setListener wire the back and edit buttons. LoadData fetches the record with an
 * asynchronous GET and fills the header text views. It also copies several fields into member
 * strings, styles the status by its value and binds the approver list to MyAdapter. The edit
 * button forwards those cached strings to UpdataBusinessApplyActivity and closes this screen, so
 * they must be loaded before an edit carries real values.
 */
package com.talvalor.office.activity.work.attendance;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.UpdataBusinessApplyActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApplyLeaveDetailBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 出差申请 详情
 */
public class BusinessApplyDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_right_txt;
    private LinearLayout ly_left_img;

    private TextView tv_date;
    private TextView tv_state;
    private ImageView img_state;

    private TextView tv_out_date;
    private TextView tv_per_append;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_reason;
    private TextView tv_per_approver;
    private TextView tv_go_ticket;
    private TextView tv_come_ticket;

    private mListView mlistview;

    /**
     * Starts empty and is replaced by the parsed approver list on success; getView reads this
     * field's size for its connector logic, so it must stay the same list the adapter holds.
     */
    private List<ApplyLeaveDetailBean> mlist = new ArrayList<ApplyLeaveDetailBean>();
    private MyAdapter adapter;
    /**
     * Replaced in onCreate by the intent extras; getStringExtra returns null when an extra is
     * absent, and these values go straight into the request parameters.
     */
    private String id = "";
    private String userid = "";
    /**
     * Status text from the response; it decides the status colour and icon and whether the edit
     * button stays visible.
     */
    private String approval_status = "";

    /**
     * Copies of response fields that onClick forwards to the edit screen; they stay null until a
     * successful response arrives.
     */
    String address;
    String startTime;
    String endTime;
    String go_ticket;
    String come_ticket;
    String citycode;
    String reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businessapply_detail);
        id = getIntent().getStringExtra("id");
        userid = getIntent().getStringExtra("userid");
        // initView ends by calling initData, so the request starts before setListener runs; the
        // response is delivered later, so both listeners are in place by then.
        initView();
        setListener();

    }

    /**
     * Only delegates to LoadData, which is its sole source of data.
     */
    private void initData() {
        LoadData();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("出差申请详情");
        tv_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right_txt.setText(R.string.edit);
        // The edit button starts visible; LoadData hides it for the agreed and rejected statuses
        // and leaves it as is for pending or any unmatched status.
        tv_right_txt.setVisibility(View.VISIBLE);
        ly_left_img = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_left_img.setVisibility(View.VISIBLE);

        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_state = (TextView) findViewById(R.id.tv_state);
        img_state = (ImageView) findViewById(R.id.img_02);
        tv_out_date = (TextView) findViewById(R.id.tv_out_date);
        tv_per_append = (TextView) findViewById(R.id.tv_send_pserson);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_reason = (TextView) findViewById(R.id.tv_task_dec);
        tv_per_approver = (TextView) findViewById(R.id.tv_per_approver);
        tv_go_ticket = (TextView) findViewById(R.id.tv_go_ticket);
        tv_come_ticket = (TextView) findViewById(R.id.tv_come_ticket);
        mlistview = (mListView) findViewById(R.id.lv_list);
        initData();
    }

    private void setAdapter() {
        adapter = new MyAdapter(BusinessApplyDetailActivity.this, mlist);
        mlistview.setAdapter(adapter);
    }

    private void setListener() {
        ly_left_img.setOnClickListener(this);
        tv_right_txt.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
            case R.id.titlebar_right_Txt:
                // The extra keys must match what the edit screen reads; each value is a cached
                // field, so a tap before a successful load sends nulls.
                Intent intent = new Intent();
                intent.putExtra("item_id", id);
                intent.putExtra("city", address);
                intent.putExtra("begin_date", startTime);
                intent.putExtra("end_date", endTime);
                intent.putExtra("begin_ticket", go_ticket);
                intent.putExtra("end_ticket", come_ticket);
                intent.putExtra("city_code", citycode);
                intent.putExtra("reason", reason);
                intent.setClass(BusinessApplyDetailActivity.this, UpdataBusinessApplyActivity.class);
                startActivity(intent);
                // Finishing here keeps this screen off the back stack, so returning from the edit
                // screen does not show the old details.
                ActivityUtil.finish(this);
                break;
        }
    }

    private void LoadData() {

        // A fresh client is made for each call; nothing is shared between requests.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://api.host.example/apis/on-business/view-on-bus";
        params.put("user_id", userid);
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("id", id);
        // The dialog is dismissed at the start of both onSuccess and onFailure, so it closes
        // whatever the outcome.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    // "result" is read before the success check; if the body is not JSON or lacks
                    // that object, a JSONException is thrown and only logged, and the views stay
                    // empty.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    JSONObject result = obj.getJSONObject("result");
                    if (JsonUtil.isSuccess(obj)) {
                        tv_date.setText(result.getString("apply_time"));
                        tv_state.setText(result.getString("status"));
                        tv_end_time.setText(result.getString("end_date"));
                        tv_start_time.setText(result.getString("begin_date"));
                        tv_out_date.setText(result.getString("city"));
                        tv_reason.setText(result.getString("reason"));
                        tv_per_append.setText(result.getString("username"));
                        tv_go_ticket.setText(result.getString("begin_ticket"));
                        tv_come_ticket.setText(result.getString("end_ticket"));

                        // Copied apart from the view text because onClick needs them later;
                        // city_code is cached but never displayed.
                        address = result.getString("city");
                        startTime = result.getString("begin_date");
                        endTime = result.getString("end_date");
                        go_ticket = result.getString("begin_ticket");
                        come_ticket = result.getString("end_ticket");
                        reason = result.getString("reason");
                        citycode = result.getString("city_code");
                        approval_status = result.getString("status");
                        // Only these three literal values are styled; any other status keeps the
                        // text from the earlier setText, with its default colour and no icon
                        // change.
                        if ("待审批".equals(approval_status)) {
                            tv_state.setTextColor(getResources().getColor(R.color.title_bg));
                            tv_state.setText(approval_status);
                            img_state.setImageResource(R.drawable.normal_blue);
                            tv_right_txt.setVisibility(View.VISIBLE);
                        } else if ("已同意".equals(approval_status)) {
                            tv_state.setText(approval_status);
                            img_state.setImageResource(R.drawable.smile_green);
                            tv_state.setTextColor(getResources().getColor(R.color.tv_color_green));
                            tv_right_txt.setVisibility(View.GONE);
                        } else if ("不同意".equals(approval_status)) {
                            tv_state.setText(approval_status);
                            img_state.setImageResource(R.drawable.smile_red);
                            tv_state.setTextColor(getResources().getColor(R.color.tv_color_red));
                            tv_right_txt.setVisibility(View.GONE);
                        }

                        // The parsed list replaces mlist and a new adapter wraps it, so the
                        // adapter's data and mlist are the same object, which getView relies on.
                        mlist = JSON.parseArray(result.getString("users"), ApplyLeaveDetailBean.class);
                        adapter = new MyAdapter(BusinessApplyDetailActivity.this, mlist);
                        mlistview.setAdapter(adapter);

                        // Joins the approver names with commas, e.g. three users A, B, C give
                        // "A,B,C"; an empty list leaves the approver text unchanged.
                        if (mlist.size() != 0) {
                            String approvalStr = mlist.get(0).getUsername();
                            if (mlist.size() > 1) {
                                for (int i = 1; i < mlist.size(); i++) {
                                    approvalStr += "," + mlist.get(i).getUsername();
                                }
                            }
                            tv_per_approver.setText(approvalStr);
                        }
                    } else {
                        JsonUtil.toastWrongMsg(BusinessApplyDetailActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Any failure to read a "message" from the body, including a missing body, is caught
            // and only logged, so no toast is shown.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                try {
                    String msg = new JSONObject(new String(responseBody)).getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Renders one timeline row per approver, showing name, time, message and a status colour and
     * icon.
     */
    @SuppressLint("ResourceAsColor")
    class MyAdapter extends BaseAdapter {
        Context mContext;
        List<ApplyLeaveDetailBean> data;

        public MyAdapter(Context context, List<ApplyLeaveDetailBean> mlist) {
            mContext = context;
            data = mlist;
        }

        /**
         * Empties the shared list and then notifies the activity's adapter field, which is the
         * current instance after a load.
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
        public long getItemId(int position) {
            // The position doubles as the row id, since items carry no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ApplyLeaveDetailBean item = (ApplyLeaveDetailBean) getItem(position);
            final int pos = position;
            ViewHolder vh;
            // Child views are found once per inflated row and stored in the tag; a recycled row
            // reuses that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_overtime_detail, null);
                vh = new ViewHolder();
                vh.v_01 = convertView.findViewById(R.id.item_v_01);
                vh.v_02 = convertView.findViewById(R.id.item_v_02);
                vh.img_state = (ImageView) convertView.findViewById(R.id.item_img_state);
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                vh.tv_dec = (TextView) convertView.findViewById(R.id.tv_desc);
                vh.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The name, time and message are set only for a non-null item.
            if (item != null) {
                vh.tv_name.setText(item.getUsername());
                vh.tv_time.setText(item.getExecutor_time());
                vh.tv_dec.setText(item.getMessage());
            }
            // A status outside these three leaves the text, colour and icon as they were in the
            // inflated or recycled row.
            if ("待审批".equals(item.getStatus())) {
                vh.tv_state.setText(item.getStatus());
                vh.tv_state.setTextColor(getResources().getColor(R.color.tv_color_03));
                vh.img_state.setImageResource(R.drawable.circle_gary);
            } else if ("已同意".equals(item.getStatus())) {
                vh.tv_state.setText(item.getStatus());
                vh.tv_state.setTextColor(getResources().getColor(R.color.tv_color_green));
                vh.img_state.setImageResource(R.drawable.circle_green);
            } else if ("不同意".equals(item.getStatus())) {
                vh.tv_state.setText(item.getStatus());
                vh.tv_state.setTextColor(getResources().getColor(R.color.red));
                vh.img_state.setImageResource(R.drawable.circle_red);
            }
            // Shows the v_02 connector only when at least two rows remain from this position, e.g.
            // with three rows, positions 0 and 1 show it and position 2 hides it; sizes come from
            // mlist, not from data.
            if (pos == mlist.size() - 1) {
                vh.v_02.setVisibility(View.INVISIBLE);
            } else if (mlist.size() - pos >= 2) {
                vh.v_02.setVisibility(View.VISIBLE);
            } else {
                vh.v_02.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

    }

    /**
     * Holds a row's child views through setTag so that getView skips findViewById on recycled
     * rows; v_01 is looked up but not changed in getView.
     */
    private static class ViewHolder {
        View v_01;
        View v_02;
        ImageView img_state;
        TextView tv_name;
        TextView tv_time;
        TextView tv_dec;
        TextView tv_state;
    }

}
