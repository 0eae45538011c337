/*
 * Shows the signed-in user's work reports (daily, weekly, monthly) fetched over HTTP, grouped by
 * the year-month of their creation time in an expandable list. The first fetch runs when the
 * fragment first becomes visible to the user; load() replaces mList with the parsed result and
 * paint() turns it into month labels plus per-month child lists for MyBaseExpandableListAdapter,
 * with every group expanded. Tapping a report opens ReportInfoActivity with request code 200, and
 * an OK result triggers a reload. That reload's paint() scrolls back to the child that was tapped,
 * using the positions saved by the click listener. A flat BaseAdapter, MyAdapter, renders the same
 * beans as rows with a month header shown only where the month changes.
 */
package com.talvalor.office.activity.work.report;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.adapter.MyBaseExpandableListAdapter;
import com.talvalor.office.beans.ReportBean;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class Fragment_ReportSubmit02 extends Fragment implements View.OnClickListener {
    View view;
    ExpandableListView listview;
    // 屏幕宽度
    int screenWidth;
    // 列表项宽度参数
    ViewGroup.LayoutParams para;
    MyAdapter adapter;

    /**
     * Guards the one-time fetch in setUserVisibleHint and is flipped to false after the first
     * visible call.
     */
    Boolean isFirstLoad = true;

    /**
     * Holds the last fetched page: load() replaces it with the parsed list, while loadMore()
     * appends to it.
     */
    List<ReportBean> mList = new ArrayList<ReportBean>();
    /**
     * Month labels in "year-month" form, in the order their first item appears in mList; a label's
     * index is its group position.
     */
    private List<String> groupData;
    /**
     * Children keyed by the group index of their label in groupData, built fresh on every paint().
     */
    private Map<Integer, List<ChildItem>> childData;
    private MyBaseExpandableListAdapter myAdapter;
    /**
     * Group and child position of the last tapped child, recorded before the detail screen opens
     * so the next paint() can select that child again.
     */
    int listPosttionGrpup = 0;
    int listPosttionItem = 0;

    private Handler mHandler = new Handler();

    /**
     * Sent as the "page" request parameter by both load() and loadMore(); loadMore() only scrolls
     * to the end when it is not 1.
     */
    int page = 1;
    /**
     * True until the first paint(): that paint selects group 0, and every later paint restores the
     * saved child position instead.
     */
    boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Measured before inflating so getView can stretch each row to the full screen width.
        screenWidth = MathUtil.getPhonePX(getActivity());
        view = inflater.inflate(R.layout.fragment_repotr_submit02, null);
        initView(view);
        initEvent();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible call fetches; later reloads come through onActivityResult or
        // refresh().
        if (isVisibleToUser && isFirstLoad) {
            try {
                load();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Turns the flag false after the first fetch so swiping back to this page does not
            // refetch.
            isFirstLoad = !isFirstLoad;
        }
    }

    /**
     * 初始化view控件
     *
     * @param v
     */
    private void initView(View v) {
        listview = (ExpandableListView) v.findViewById(R.id.expandlist);
    }

    /**
     * 绑定监听器
     */
    private void initEvent() {
        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // Saved here because the reload after the detail screen returns rebuilds the
                // adapter, and paint() uses these to reselect this row.
                listPosttionGrpup = groupPosition;
                listPosttionItem = childPosition;

                Intent intent = new Intent();
                intent.setClass(getActivity(), ReportInfoActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("type", "1");
                intent.putExtra("tag", "2");
                intent.putExtra("userID", SharedPrefUtil.getUserID());
                // The child's string form is split on '#': the part before it is sent as reportID
                // and the part after as reportType, so a string "57#2" yields "57" and "2".
                intent.putExtra("reportID", (myAdapter.getChild(groupPosition, childPosition) + "").split("#")[0]);
                intent.putExtra("reportType", (myAdapter.getChild(groupPosition, childPosition) + "").split("#")[1]);
                // Request code 200 is the only code onActivityResult reacts to.
                startActivityForResult(intent, 200);
                return true;
            }
        });
    }

    /**
     * 加载数据
     */
    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.workhub.example/apis/work-report/my-work-report-list02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("page", page);
        // Shown before the request is sent and dismissed first thing in both the success and the
        // failure callbacks.
        final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");

        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();

                try {
                    // The body is decoded with the platform default charset and must be a JSON
                    // object; parse errors land in the catch below.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {

                        mList.clear();
                        // The cleared list is replaced by the newly parsed one, so each successful
                        // load shows only the current page.
                        mList = JSONArray.parseArray(obj.getString("result"), ReportBean.class);

                        // Builds and attaches the grouped adapter before the list or the empty
                        // placeholder is made visible.
                        paint();


                        // An empty result hides the list and shows the ll_noData layout; otherwise
                        // the reverse.
                        if (mList.size() == 0) {
                            listview.setVisibility(View.GONE);
                            view.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
                        } else {
                            listview.setVisibility(View.VISIBLE);
                            view.findViewById(R.id.ll_noData).setVisibility(View.GONE);
                        }

                    } else {
                        if (!"我收到的汇报列表为空!".equals(obj.getString("message"))) {

                        }
                        // Any non-success response shows the no-data placeholder, whatever its
                        // message says.
                        listview.setVisibility(View.GONE);
                        view.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // Malformed JSON or a missing "result" field is only logged, so the list
                    // already on screen stays as it was.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Groups mList by month: the first loop adds a label whenever an item's year-month differs
     * from the previous item's, which assumes items of one month are adjacent. For months A, A, B
     * it yields the labels A and B. The second loop then gathers, for each label, every item of
     * that month into childData under the label's index.
     */
    private void paint() {

        groupData = new ArrayList<String>();
        childData = new HashMap<Integer, List<ChildItem>>();

        if (mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (i == 0) {
                    // Only the first two '-' separated parts of created_at are used, so the label
                    // is year and month and the day and time are dropped.
                    groupData.add(mList.get(i).getCreated_at().split("-")[0] + "-" + mList.get(i).getCreated_at().split("-")[1]);
                } else {
                    // These comparison keys omit the dash, while the stored labels keep it; only
                    // equality between neighbours matters here.
                    String str01 = mList.get(i).getCreated_at().split("-")[0] + mList.get(i).getCreated_at().split("-")[1];
                    String str02 = mList.get(i - 1).getCreated_at().split("-")[0] + mList.get(i - 1).getCreated_at().split("-")[1];
                    if (!str01.equals(str02)) {
                        groupData.add(mList.get(i).getCreated_at().split("-")[0] + "-" + mList.get(i).getCreated_at().split("-")[1]);
                    }
                }

            }
        }

        List<ChildItem> childItems;
        // Scans all of mList once per group, so the cost grows with groups times items.
        for (int i = 0; i < groupData.size(); i++) {
            childItems = new ArrayList<ChildItem>();
            for (int j = 0; j < mList.size(); j++) {
                String str01 = groupData.get(i);
                String str02 = mList.get(j).getCreated_at().split("-")[0] + "-" + mList.get(j).getCreated_at().split("-")[1];
                if (str01.equals(str02)) {
                    // This local variable shadows the childData field; the field is only written
                    // through the put below.
                    ChildItem childData = new ChildItem(mList.get(j).getId(), mList.get(j).getHead_pic(), mList.get(j).getReport_type(),
                            mList.get(j).getDepartmentname(), mList.get(j).getUsername(), mList.get(j).getBegin_date(),
                            mList.get(j).getEnd_date(), mList.get(j).getCreated_at(), mList.get(j).getCommentnum());
                    childItems.add(childData);
                }
            }

            childData.put(i, childItems);
        }

        // A new adapter is built on every paint, so all expansion and selection state is set again
        // below.
        myAdapter = new MyBaseExpandableListAdapter(getActivity(), groupData, childData);
        // Removes the default expand/collapse arrow from group rows.
        listview.setGroupIndicator(null);
        listview.setAdapter(myAdapter);
        // Expands every group so all reports are visible without tapping month headers.
        for (int i = 0; i < groupData.size(); i++) {
            listview.expandGroup(i);
        }
        // Scrolls to the top first; the branch below then picks the group or child to select.
        listview.setSelection(0);
        if (isFirst) {
            listview.setSelectedGroup(0);
            isFirst = false;
        } else {
            listview.setSelectedChild(listPosttionGrpup, listPosttionItem, true);
            isFirst = false;
        }
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.workhub.example/apis/work-report/my-work-report-list02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("page", page);

        final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");

        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();

                try {
                    JSONObject obj = new JSONObject(new String(responseBody));

                    if (JsonUtil.isSuccess(obj)) {

                        List<ReportBean> list = JSONArray
                                .parseArray(obj.getString("result"), ReportBean.class);
                        // Items are appended in response order after the items already held.
                        for (int i = 0; i < list.size(); i++) {
                            mList.add(list.get(i));
                        }
                        if (1 != page) {
                            listview.setSelection(listview.getCount());
                        }
                        adapter.update(mList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only an OK result for request code 200 reloads the list; a cancelled detail screen leaves
     * the current list untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 200:
                        try {
                            load();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * No view id has a case, so every click falls into the default branch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    // 内部类
    public class MyAdapter extends BaseAdapter {

        Context mContext;
        List<ReportBean> data;

        /**
         * Keeps the passed list itself, so clear() empties that same list object.
         */
        MyAdapter(Context context, List<ReportBean> list) {
            this.mContext = context;
            this.data = list;
        }

        public void clear() {
            this.data.clear();
            adapter.notifyDataSetChanged();
        }

        /**
         * Swaps in the given list, then asks the outer adapter field to redraw.
         */
        public void update(List<ReportBean> uplist) {
            data = uplist;
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.data.size();
        }

        @Override
        public Object getItem(int position) {
            return this.data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ReportBean item = (ReportBean) getItem(position);
            vh holder;
            // Rows are inflated once and their child views cached in a vh tag, so recycled rows
            // skip the findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_report, null);
                holder = new vh();
                holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
                holder.tv_date = (TextView) convertView
                        .findViewById(R.id.item_tv_date);
                holder.img = (ImageCircleView) convertView
                        .findViewById(R.id.item_img);
                holder.tv_type = (TextView) convertView
                        .findViewById(R.id.item_tv_type);
                holder.tv_dept = (TextView) convertView
                        .findViewById(R.id.item_tv_dept);
                holder.tv_time = (TextView) convertView
                        .findViewById(R.id.item_tv_time);
                holder.tv_time02 = (TextView) convertView
                        .findViewById(R.id.item_tv_time_02);

                holder.tv_comment = (TextView) convertView
                        .findViewById(R.id.item_tv_comment);
                convertView.setTag(holder);
            } else {
                holder = (vh) convertView.getTag();
            }
            // 设置列表项宽度
            para = holder.ll.getLayoutParams();
            para.width = screenWidth;
            holder.ll.setLayoutParams(para);

            String date = item.getCreated_at().split("-")[0] + "-" + item.getCreated_at().split("-")[1];
            if ("null".equals(date) || date == null) {

            } else {
                // The first row always shows its month header; a later row hides it when its
                // year-month equals the previous row's, so a header appears once per run of one
                // month.
                if (position == 0) {
                    holder.tv_date.setVisibility(View.VISIBLE);
                } else {
                    if ("null".equals(data.get(position - 1))) {

                    } else {
                        String date02 = data.get(position - 1).getCreated_at().split("-")[0] + "-" + data.get(position - 1).getCreated_at().split("-")[1];
                        if (date.equals(date02)) {
                            holder.tv_date.setVisibility(View.GONE);
                        } else {
                            holder.tv_date.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // The header text is set even when hidden, so a recycled row shows the right month
            // when it becomes visible again.
            holder.tv_date.setText(item.getCreated_at().split("-")[0] + "-" + item.getCreated_at().split("-")[1]);
            // Report type "1" is shown as daily, "2" as weekly and "3" as monthly; any other value
            // leaves the type and department text from the recycled row.
            if ("1".equals(item.getReport_type())) {// 日报
                holder.tv_type.setText("[日报]");
                // Both branches produce the same text: "department-user" followed by the begin
                // date re-formatted from yyyy-MM-dd.
                if (TextUtils.isEmpty(item.getDepartmentname()) || "null".equals(item.getDepartmentname())) {
                    try {
                        holder.tv_dept.setText(item.getDepartmentname() + "-" + item.getUsername() + " " + DateUtil.changeDateStr(item.getBegin_date(), "yyyy-MM-dd", "MM月dd日工作汇报"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        holder.tv_dept.setText(item.getDepartmentname() + "-" + item.getUsername() + " " + DateUtil.changeDateStr(item.getBegin_date(), "yyyy-MM-dd", "MM月dd日工作汇报"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("2".equals(item.getReport_type())) {// 周报
                holder.tv_type.setText("[周报]");
                if (TextUtils.isEmpty(item.getDepartmentname()) || "null".equals(item.getDepartmentname())) {
                    try {
                        // Weekly rows show the begin and end dates as a range, each re-formatted
                        // from yyyy-MM-dd, with the report suffix after the end date.
                        holder.tv_dept.setText(item.getDepartmentname() + "-" + item.getUsername() + " " + DateUtil.changeDateStr(item.getBegin_date(), "yyyy-MM-dd", "MM月dd日") + "-" +
                                DateUtil.changeDateStr(item.getEnd_date(), "yyyy-MM-dd", "MM月dd日工作汇报"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        holder.tv_dept.setText(item.getDepartmentname() + "-" + item.getUsername() + " " + DateUtil.changeDateStr(item.getBegin_date(), "yyyy-MM-dd", "MM月dd日") + "-" +
                                DateUtil.changeDateStr(item.getEnd_date(), "yyyy-MM-dd", "MM月dd日工作汇报"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            } else if ("3".equals(item.getReport_type())) {// 月报
                try {
                    if (TextUtils.isEmpty(item.getDepartmentname()) || "null".equals(item.getDepartmentname())) {
                        holder.tv_type.setText("[月报]");
                        // Monthly rows show only the month of the begin date.
                        holder.tv_dept.setText(item.getDepartmentname() + "-" + item.getUsername() + " " + DateUtil.changeDateStr(item.getBegin_date(), "yyyy-MM-dd", "MM月工作汇报"));
                    } else {
                        holder.tv_type.setText("[月报]");
                        holder.tv_dept.setText(item.getDepartmentname() + "-" + item.getUsername() + " " + DateUtil.changeDateStr(item.getBegin_date(), "yyyy-MM-dd", "MM月工作汇报"));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // yyyy-MM-dd HH:mm:ss
            try {
                // created_at must be "yyyy-MM-dd HH:mm:ss"; it is shown as "yyyy.MM.dd HH:mm", and
                // a parse failure leaves the recycled row's time text.
                holder.tv_time.setText(DateUtil.changeDateStr(item.getCreated_at(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm"));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            holder.tv_comment.setText(item.getCommentnum());

            holder.img.setTag("https://app.workhub.example/" + item.getHead_pic());
            if (holder.img.getTag().equals(
                    "https://app.workhub.example/" + item.getHead_pic())) {
                // The avatar path is appended to the server base address; tagging the Picasso
                // request with the user id lets its requests be grouped for pausing or cancelling.
                Picasso.with(getActivity())
                        .load((String) holder.img.getTag()).tag(item.getUser_id())
                        .into(holder.img);
            }

            // Opens the same detail screen as the expandable list's child click, with the id and
            // type taken straight from the bean and the same request code 200.
            holder.ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ReportInfoActivity.class);
                    intent.putExtra("flag", "2");
                    intent.putExtra("type", "1");
                    intent.putExtra("tag", "2");
                    intent.putExtra("userID", SharedPrefUtil.getUserID());
                    intent.putExtra("reportID", item.getId());
                    intent.putExtra("reportType", item.getReport_type());
                    startActivityForResult(intent, 200);
                }
            });

            return convertView;
        }

    }


    /**
     * Caches a row's child views so getView can reuse them when a row is recycled.
     */
    private static class vh {
        public vh() {
            super();
        }

        LinearLayout ll;
        TextView tv_date;
        ImageCircleView img;
        TextView tv_type;
        TextView tv_dept;
        TextView tv_time;
        TextView tv_time02;
        TextView tv_comment;
    }

    /**
     * Re-fetches the first-load request; page and isFirst keep their values, so the repaint
     * restores the last tapped child rather than group 0.
     */
    public void refresh() throws Exception {
        load();
    }


}
