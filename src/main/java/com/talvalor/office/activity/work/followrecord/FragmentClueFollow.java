/*
 * Shows a paged list of lead follow-up records fetched over HTTP for the user and company stored
 * in shared preferences. Each time the fragment resumes, refreshData resets to page 1 and LoadData
 * fetches it. XListView pull-to-refresh and load-more callbacks are posted with a 500 ms delay on
 * mHandler and call LoadData or LoadMoreData. Both parse the JSON into the shared list field and
 * rebind MyAdapter on that list. Rows show a month header where the month changes, and tapping a
 * row opens ClueFollowListActivity for that lead.
 */
package com.talvalor.office.activity.work.followrecord;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.clue02.ClueFollowListActivity;
import com.talvalor.office.beans.CusAndClueFollowBeans;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 线索跟进记录Fragment
 */
public class FragmentClueFollow extends Fragment implements XListView.IXListViewListener{
    private View view;
    private LinearLayout mLl_noData;
    private XListView listview;
    private Context mContext;
    private MyAdapter adapter;
    /**
     * Month of the row most recently bound in getView; it is shared across rows and overwritten on
     * every bind.
     */
    String date="";
    /**
     * Page number sent by LoadMoreData; onLoadMore increments it before each request, and
     * refreshData and onRefresh reset it to 1.
     */
    int page = 1;
    /**
     * Single backing list that both request handlers append to and every MyAdapter is built on;
     * getView also reads it to compare a row's month with the previous row's.
     */
    List<CusAndClueFollowBeans> list = new ArrayList<CusAndClueFollowBeans>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_follow_cus_clue, null);
        mContext = getActivity();
        initView(view);
        return view;
    }
    /**
     * Fragment初始化显示执行刷新数据方法
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from ClueFollowListActivity reloads page 1 from
        // scratch instead of keeping the previous rows.
        refreshData();

    }
    private void initView(View v){
        listview = (XListView)v.findViewById(R.id.lv);
        mLl_noData = (LinearLayout)v.findViewById(R.id.ll_noData);
        // Enables the footer so scrolling past the end triggers onLoadMore through the listener
        // registered below.
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
    }
    /**
     * 加载第一页跟进记录
     */
    private void LoadData() {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "https://api.sample.example/apis/crm/leads/follow-up-leads";
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("page", "1");
            // The dialog is dismissed in both onSuccess and onFailure, so every completed request
            // removes it.
            final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
            client.get(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(arg2));
                        // The result array is read before the success check, so a response without
                        // "result" throws here and is only logged, leaving the view unchanged.
                        JSONArray result = obj.getJSONArray("result");
                        if (JsonUtil.isSuccess(obj)) {
                            //初始化，解析数据,显示图层
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject itemObj = result.getJSONObject(i);
                                CusAndClueFollowBeans ccflb = new CusAndClueFollowBeans();
                                // getString throws if a key is missing, which stops the loop;
                                // items already added to list stay in it.
                                ccflb.setId(itemObj.getString("id"));
                                ccflb.setTime(itemObj.getString("time"));
                                ccflb.setHead_pic(itemObj.getString("head_pic"));
                                ccflb.setMonth(itemObj.getString("month"));
                                ccflb.setWeek_time(itemObj.getString("week_time"));
                                ccflb.setLeads_id(itemObj.getString("leads_id"));
                                ccflb.setName(itemObj.getString("name"));
                                list.add(ccflb);
                                // A new adapter is created and set on every item, each wrapping
                                // the same list, so the list view ends up showing all parsed rows.
                                adapter = new MyAdapter(getActivity(), list);
                                listview.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                            // Only on success is the list shown and the empty-state layout hidden.
                            // A successful response with an empty array still hides the
                            // empty-state layout.
                            mLl_noData.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                        } else {
                            listview.setVisibility(View.GONE);
                            mLl_noData.setVisibility(View.VISIBLE);
                            JsonUtil.toastWrongMsg(getActivity(), obj);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(arg2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }
    /**
     * Fetches the page held in the page field and appends its items after the existing rows.
     * Unlike LoadData, a non-success response changes nothing on screen.
     */
    private void LoadMoreData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://api.sample.example/apis/crm/leads/follow-up-leads";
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
                    JSONArray result = obj.getJSONArray("result");
                    //如果初始化有数据,解析数据
                    if (JsonUtil.isSuccess(obj)) {
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject itemObj = result.getJSONObject(i);
                            CusAndClueFollowBeans ccflb = new CusAndClueFollowBeans();
                            ccflb.setId(itemObj.getString("id"));
                            ccflb.setTime(itemObj.getString("time"));
                            ccflb.setHead_pic(itemObj.getString("head_pic"));
                            ccflb.setWeek_time(itemObj.getString("week_time"));
                            ccflb.setMonth(itemObj.getString("month"));
                            ccflb.setLeads_id(itemObj.getString("leads_id"));
                            ccflb.setName(itemObj.getString("name"));
                            list.add(ccflb);
                            adapter = new MyAdapter(getActivity(),list);
                            listview.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        // After a later page, selecting position getCount() moves the view to the
                        // end so the newly appended rows come into view.
                        if (1 != page) {
                        //选中最后一个
                            listview.setSelection(listview.getCount());
                        }
                        // Points the adapter's data at list, which is already the same object, and
                        // notifies it again.
                        adapter.update(list);
                    } 
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
                dlg.dismiss();
                try {
                    // The failure body is parsed inside try, so a missing or non-JSON body only
                    // reaches the catch and is logged.
                    JSONObject obj = new JSONObject(new String(arg2));
                    obj.getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * When list is non-empty, an adapter already exists because only the success handlers add to
     * list and both set an adapter, so notifyDataSetChanged cannot hit a null adapter here.
     */
    private void refreshData() {
        page = 1;
        if (list.size() != 0)
        {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        LoadData();
    }
    /**
     * 显示Listview adapter
     */
    class MyAdapter extends BaseAdapter {
        Context mContext;
        List<CusAndClueFollowBeans> data;
        public MyAdapter(Context context,List<CusAndClueFollowBeans> mlist) {
            mContext = context;
            data = mlist;
        }
        /**
         * Clears the shared list itself, since data is that list, and notifies the fragment's
         * current adapter.
         */
        public void clear() {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        /**
         * Swaps the backing list reference and notifies so the view redraws from the new list.
         */
        public void update(List<CusAndClueFollowBeans> uplist) {
            data = uplist;
            this.notifyDataSetChanged();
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
            // Uses the position as the id because the beans expose no numeric key here.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder vh;
            final CusAndClueFollowBeans item = (CusAndClueFollowBeans)this.getItem(position);
            // Views are inflated and their children looked up only once. Recycled views get their
            // holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_followrecord, null);
                vh = new viewHolder();
                vh.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
                vh.tv_thetime = (TextView)convertView.findViewById(R.id.tv_thetime);
                vh.tv_week = (TextView)convertView.findViewById(R.id.tv_week);
                vh.tv_date = (TextView)convertView.findViewById(R.id.tv_date);
                vh.img_header = (ImageCircleView)convertView.findViewById(R.id.img_header);
                vh.rl_01 = (RelativeLayout)convertView.findViewById(R.id.rl_01);
                convertView.setTag(vh);
            } else {
                vh = (viewHolder)convertView.getTag();
            }
            if (item != null) {
                vh.tv_name.setText(item.getName());
                vh.tv_thetime.setText(item.getTime());
                vh.tv_week.setText(item.getWeek_time());
                // head_pic is treated as a path relative to the API host and loaded asynchronously
                // by Picasso into the circular image view.
                Picasso.with(getActivity()).load("http://api.sample.example/"+item.getHead_pic()).into(vh.img_header);
            }
                // The month header is shown on the first row and wherever a row's month differs
                // from the previous row in list. For example, months 5, 5, 4 show headers at
                // positions 0 and 2 only. A month that is null or the text "null" skips this
                // block, so the header keeps its earlier visibility.
                date = item.getMonth();
                if (!"null".equals(date)&&date!=null) {
                    if (position==0) {
                        vh.rl_01.setVisibility(View.VISIBLE);
                        vh.tv_date.setText(item.getMonth()+"月");
                    } else if (position>0) {
                        if (date.equals(list.get(position-1).getMonth())) {
                            vh.rl_01.setVisibility(View.GONE);
                        } else {
                            vh.rl_01.setVisibility(View.VISIBLE);
                            vh.tv_date.setText(item.getMonth()+"月");
                        }
                    }
                }
            // A new listener is set on every bind so a recycled view always opens the lead of the
            // row it currently shows.
            convertView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    String clueID = item.getLeads_id();
                    Intent intent = new Intent();
                    intent.putExtra("clueID", clueID);
                    intent.setClass(getActivity(), ClueFollowListActivity.class);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
    private class viewHolder {
        RelativeLayout rl_01;
        TextView tv_date,tv_week,tv_thetime,tv_name;
        ImageCircleView img_header;
    }
    @Override
    public void onRefresh() {
        // The 500 ms delay runs the reload on the main thread through mHandler. list is cleared
        // before LoadData so page 1 replaces the old rows instead of appending to them.
        mHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                list.clear();
                page = 1;
                if (adapter != null) {
                    adapter.clear();
                }
                LoadData();
                // Stops the header and footer indicators right after the request is sent, not when
                // its response arrives.
                onLoad();
            }
        }, 500);
    }
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is advanced before the request, so the first load-more asks for page 2.
                page++;
                LoadMoreData();
                onLoad();
            }
        }, 500);
    }
    public Handler mHandler = new Handler() {
            // Messages with what equal to 998 are expected to carry a two-element list holding an
            // ImageView and then a Bitmap. The bitmap is stretched to fill the view. Other message
            // codes are ignored.
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 998:
                    List<Object> list = (List<Object>)msg.obj;
                    if (list != null && list.get(0) != null && list.get(1) != null) {
                        ImageView im = (ImageView)list.get(0);
                        im.setScaleType(ImageView.ScaleType.FIT_XY);
                        Bitmap bit = (Bitmap)list.get(1);
                        im.setImageBitmap(bit);
                    }
                    break;
                default:
                    break;
                }
            }
    };
    /**
     * Ends both XListView indicators; it is safe to call whichever one is active.
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
    }
}
