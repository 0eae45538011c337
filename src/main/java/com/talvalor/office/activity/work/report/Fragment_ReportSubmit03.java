/*
 * Shows the signed-in user's submitted work reports in a paged, pull-to-refresh list fetched from
 * a remote API. load() fetches the current page and replaces mList, then paint() installs a new
 * MyAdapter over it. loadMore() appends the next page to mList and hands it to the existing
 * adapter. The XListView callbacks set page before each fetch: refresh resets it to 1, load-more
 * raises it, and a failed load-more lowers it again. Tapping a row opens ReportInfoActivity with
 * request code 200, and an OK result reloads from page one, scrolling back to the tapped row.
 */
package com.talvalor.office.activity.work.report;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.beans.ReportBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class Fragment_ReportSubmit03 extends Fragment implements View.OnClickListener,
        XListView.IXListViewListener {
    /**
     * Replaced by paint() on every full load and null until the first successful load reaches
     * paint(); loadMore and onRefresh reach the list through it.
     */
    MyAdapter adapter;
    XListView listview;
    /**
     * One layout-params object reused by every getView call to force row width.
     */
    ViewGroup.LayoutParams para;
    View view;
    /**
     * Pixel width from MathUtil, applied to every row's container in getView.
     */
    int screenWidth;
    Boolean IsFirst = true;
    /**
     * Reassigned to a freshly parsed list by load(); loadMore() appends to whatever list it holds,
     * which is the same object the current adapter shows.
     */
    List<ReportBean> mList = new ArrayList<ReportBean>();
    private Handler mHandler = new Handler();
    /**
     * One-based page number sent as the "page" request parameter.
     */
    int page = 1;
    /**
     * Row index restored by paint() after a full reload; set when a row is tapped and zeroed by
     * refresh paths.
     */
    int listPosttion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Read before the list can bind rows, since getView uses it for each row width.
        screenWidth = MathUtil.getPhonePX(getActivity());
        view = inflater.inflate(R.layout.fragment_repotr_submit, null);
        initView(view);
        // The first fetch starts as soon as the view is built, regardless of visibility.
        load();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (IsFirst) {
                IsFirst = !IsFirst;

            }
        }
    }

    private void initView(View view) {
        listview = (XListView) view.findViewById(R.id.lv);
        // Enables the footer load-more gesture; this fragment receives both refresh and load-more
        // callbacks.
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);

    }

    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.worklog.example/apis/work-report/my-work-report-list02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("page", page);
        // Modal dialog, dismissed first in both the success and failure callbacks.
        final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");

        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {

                        // Clearing before reassignment empties the list object the current adapter
                        // still holds, so the old rows vanish until paint() installs the new
                        // adapter.
                        mList.clear();
                        mList = JSONArray.parseArray(obj.getString("result"),
                                ReportBean.class);
                        // paint() already toggles the list and placeholder; the check below
                        // repeats it for the new list.
                        paint();
                        if (mList.size() == 0) {
                            listview.setVisibility(View.GONE);
                            view.findViewById(R.id.ll_noData).setVisibility(
                                    View.VISIBLE);
                        } else {
                            listview.setVisibility(View.VISIBLE);
                            view.findViewById(R.id.ll_noData).setVisibility(
                                    View.GONE);
                        }
                    } else {
                        // A non-success response shows the empty placeholder but leaves mList and
                        // the adapter as they were.
                        listview.setVisibility(View.GONE);
                        view.findViewById(R.id.ll_noData).setVisibility(
                                View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Parse errors are only logged; the dialog is already gone, so the screen
                    // stays usable.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                dlg.dismiss();
                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both branches build a new adapter over the current mList so getCount matches it. Only the
     * non-empty branch restores listPosttion.
     */
    private void paint() {

        if (mList.size() == 0) {
            adapter = new MyAdapter(getActivity(), mList);
            listview.setAdapter(adapter);

            listview.setVisibility(View.GONE);
            view.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
        } else {
            adapter = new MyAdapter(getActivity(), mList);
            listview.setAdapter(adapter);
            // After returning from a report with an OK result, this scrolls back to the row that
            // was tapped.
            listview.setSelection(listPosttion);
            listview.setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_noData).setVisibility(View.GONE);
        }


    }

    private void loadMore() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.worklog.example/apis/work-report/my-work-report-list02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("page", page);
        final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        // The new page is parsed separately and appended in order, so earlier rows
                        // keep their positions.
                        List<ReportBean> list = JSONArray.parseArray(
                                obj.getString("result"), ReportBean.class);
                        for (int i = 0; i < list.size(); i++) {
                            mList.add(list.get(i));
                        }

                        // On pages after the first, jumps to the end of the list as it stood
                        // before the update, where the new rows begin.
                        if (1 != page) {
                            listview.setSelection(listview.getCount());
                        }
                        adapter.update(mList);

                    } else {
                        // The server refused this page, so step back; e.g. page 2 becomes 3 in
                        // onLoadMore, then returns to 2 here, and the next pull asks for page 3
                        // again.
                        page--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                dlg.dismiss();
                // Same rollback on network failure, so a retry requests the same page.
                page--;
                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds ReportBean items to rows. Notifications go through the outer adapter field, which is
     * this instance while it is the installed adapter.
     */
    public class MyAdapter extends BaseAdapter {
        List<ReportBean> data;
        Context mContext;

        MyAdapter(Context context, List<ReportBean> list) {
            mContext = context;
            data = list;
        }

        public void clear() {
            // Empties the list it was given, which is also the fragment's mList when both refer to
            // the same object.
            data.clear();
            adapter.notifyDataSetChanged();
        }

        public void update(List<ReportBean> uplist) {

            // Swaps in the given list and redraws; loadMore passes mList after appending to it.
            data = uplist;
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
            // Position doubles as the id; items carry no stable id here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ReportBean item = (ReportBean) getItem(position);
            vh holder;
            // Inflates and caches child views only for new rows; recycled rows reuse the holder
            // stored in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_activity_work_report_list_01, null);
                holder = new vh();
                holder.rl_report = (RelativeLayout) convertView
                        .findViewById(R.id.rl_report);
                holder.tv_name = (TextView) convertView
                        .findViewById(R.id.tv_name);
                holder.tv_depart = (TextView) convertView
                        .findViewById(R.id.tv_depart);
                holder.tv_date = (TextView) convertView
                        .findViewById(R.id.tv_date);
                holder.tv_msg_num = (TextView) convertView
                        .findViewById(R.id.tv_msg_num);
                holder.tv_report_type = (TextView) convertView
                        .findViewById(R.id.tv_report_type);
                holder.tv_content = (TextView) convertView
                        .findViewById(R.id.tv_content);
                holder.img_type = (ImageView) convertView
                        .findViewById(R.id.img_type);
                holder.img_head = (ImageCircleView) convertView
                        .findViewById(R.id.img_head);
                holder.img_pingT = (ImageView) convertView
                        .findViewById(R.id.img_pingT);
                holder.img_notread = (ImageView) convertView
                        .findViewById(R.id.img_notread);
                holder.tv_pingT_dec = (TextView) convertView
                        .findViewById(R.id.tv_pingT_dec);

                convertView.setTag(holder);
            } else {
                holder = (vh) convertView.getTag();
            }

            para = holder.rl_report.getLayoutParams();
            // Every row, new or recycled, is stretched to the full screen width.
            para.width = screenWidth;
            holder.rl_report.setLayoutParams(para);

            String reportType = item.getReport_type();

            holder.tv_name.setText(item.getUsername());
            holder.tv_depart.setText("(" + item.getDepartmentname() + ")");
            // The image path from the bean is appended to the server base address before loading.
            Picasso.with(getActivity())
                    .load("http://app.worklog.example/" + item.getHead_pic())
                    .into(holder.img_head);
            holder.tv_msg_num.setText(item.getCommentnum());
            holder.tv_date.setText(item.getCreated_at());
            // Report types "1", "2" and "3" map to day, week and month icons and labels; any other
            // value leaves the recycled row's previous icon and text.
            if ("1".equals(reportType)) {
                holder.img_type.setImageResource(R.drawable.day_icon);
                holder.tv_report_type.setText("今日工作总结");
            } else if ("2".equals(reportType)) {
                holder.img_type.setImageResource(R.drawable.week_icon);
                holder.tv_report_type.setText("本周工作总结");
            } else if ("3".equals(reportType)) {
                holder.img_type.setImageResource(R.drawable.month_icon);
                holder.tv_report_type.setText("本月工作总结");
            }

            // Summaries longer than 50 characters are cut to their first 49 plus "..."; a
            // 60-character summary shows 49 characters, and one of exactly 50 shows in full.
            if (item.getSummary().length() > 50) {
                holder.tv_content.setText(item.getSummary().substring(0, 49)
                        + "...");
            } else {
                holder.tv_content.setText(item.getSummary());
            }

            // Source is matched against two literal values; any other source keeps whatever the
            // recycled row showed.
            if ("手机".equals(item.getSource())) {
                holder.img_pingT.setImageResource(R.drawable.icon_mobile);
                holder.tv_pingT_dec.setText("来自手机端");
            } else if ("电脑".equals(item.getSource())) {
                holder.img_pingT.setImageResource(R.drawable.icon_pc);
                holder.tv_pingT_dec.setText("来自PC端");
            }

            holder.rl_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembered so the reload after an OK result scrolls back to this row.
                    listPosttion = position;
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ReportInfoActivity.class);
                    intent.putExtra("flag", "2");
                    intent.putExtra("userID", item.getUser_id());
                    intent.putExtra("type", "1");
                    intent.putExtra("tag", "1");
                    intent.putExtra("reportID", item.getId());
                    intent.putExtra("reportType", item.getReport_type());
                    // Request code 200 is the only case onActivityResult handles.
                    startActivityForResult(intent, 200);
                }
            });
            return convertView;
        }
    }

    private static class vh {
        RelativeLayout rl_report;
        TextView tv_name, tv_depart, tv_date, tv_msg_num, tv_report_type,
                tv_content, tv_pingT_dec;
        ImageView img_type, img_pingT, img_notread;
        ImageCircleView img_head;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 200:
                    try {
                        // Back to page one because load() replaces the whole list rather than
                        // appending.
                        page = 1;
                        load();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Public full reload from the first page that also resets the restored scroll position to the
     * top.
     */
    public void refresh() throws Exception {
        listPosttion = 0;
        page = 1;
        load();
    }

    /**
     * Stops the header and footer progress indicators; callers invoke it right after starting a
     * fetch, not when the response arrives.
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Work runs 500 ms after the pull gesture, on the handler's thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listPosttion = 0;
                // Clears the data and the visible adapter before fetching, so the list shows empty
                // while page one loads.
                mList.clear();
                page = 1;
                if (adapter != null) {
                    adapter.clear();
                }
                load();
                onLoad();
            }
        }, 500);

    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page advances before the fetch; loadMore's failure paths undo it.
                page = page + 1;
                loadMore();
                onLoad();
            }
        }, 500);
    }
}
