/*
 * Lists the current user's attendance exception records for the company from a paged server
 * endpoint, filtered by a status code held in type, and opens a detail screen for a tapped row.
 * listRefresh (run on every resume and after each filter choice) and onRefresh reset page to 1 and
 * call LoadData. onLoadMore advances page and calls LoadDataMore. Both requests send the same
 * userid, companyid, type and page parameters and append the parsed rows to mlist. mlist is the
 * one list shared by the activity and MyAdapter, so the screen changes when that list is cleared
 * or filled and the adapter is notified.
 */
package com.talvalor.office.activity.work.attendance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.CreateAttendanceActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.SignAbortBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;
import com.talvalor.office.util.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: SignAbortActivity
 * @Description:考勤异常
 */
public class SignAbortActivity extends BaseActivity implements OnClickListener, IXListViewListener {
    private LinearLayout ly_left_img, ly_right_img, ll_schedule;
    private XListView mlistView;
    private TextView tv_title;
    private ImageView img_choose;
    /**
     * Rows shown by the list. MyAdapter is built over this same list object, so adds and clears
     * here are what the adapter displays once it is notified.
     */
    private List<SignAbortBean> mlist = new ArrayList<SignAbortBean>();
    /**
     * Null until a successful response has added at least one row, because it is only assigned
     * inside the row loops of the two loaders.
     */
    private MyAdapter adapter;
    /**
     * Page sent by LoadDataMore. LoadData always requests page 1 whatever this holds.
     */
    int page = 1;
    /**
     * Status filter sent as the type parameter: 0 all, 1 awaiting approval, 2 agreed, 3 disagreed,
     * as set by the popup handlers.
     */
    String type = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the overtime screen layout. initView looks up the title bar, the list and the
        // empty-state view ll_schedule in it.
        setContentView(R.layout.activity_overtime);
        // Must run before setListener, which attaches listeners to the views found here.
        initView();
        setListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes back to the foreground, for example after
        // returning from CreateAttendanceActivity or the detail screen.
        listRefresh();

    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("考勤异常");
        img_choose = (ImageView) findViewById(R.id.titlebar_Imgdown);
        img_choose.setVisibility(View.VISIBLE);
        img_choose.setImageResource(R.drawable.down_white);
        ly_left_img = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_left_img.setVisibility(View.VISIBLE);
        ly_right_img = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        ly_right_img.setVisibility(View.VISIBLE);
        mlistView = (XListView) findViewById(R.id.my_listview);
        ll_schedule = (LinearLayout) findViewById(R.id.ll_schedule);
    }

    private void setListener() {
        tv_title.setOnClickListener(this);
        ly_left_img.setOnClickListener(this);
        ly_right_img.setOnClickListener(this);
        // Shows the list's load-more footer so that onLoadMore can fire.
        mlistView.setPullLoadEnable(true);
        mlistView.setXListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_title:
                showPopupWindow(v);
                break;
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(SignAbortActivity.this);
                break;
            case R.id.titlebar_right_ll:
                ActivityUtil.startActivity(this, CreateAttendanceActivity.class);
                break;
            default:
                break;
        }

    }

    /**
     * Fetches the first page for the current type and appends each row to mlist. Callers clear
     * mlist beforehand, so in effect it replaces the list. A progress dialog stays up until either
     * callback dismisses it.
     */
    private void LoadData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.workhub.example/apis/attendance-error/index";
        params.put("userid", SharedPrefUtil.getUserID());
        params.put("companyid", SharedPrefUtil.getCompID());
        params.put("type", type);
        // Page is fixed at 1 here; later pages go through LoadDataMore.
        params.put("page", 1);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    // Read before the success check, so a body lacking a result array throws into
                    // the catch below and leaves the views as they were.
                    JSONArray result = obj.getJSONArray("result");
                    if (JsonUtil.isSuccess(obj)) {
                        for (int i = 0; i < result.length(); i++) {
                            org.json.JSONObject itemObject = result.getJSONObject(i);
                            SignAbortBean itemList = new SignAbortBean();
                            itemList.setId(itemObject.getString("id"));
                            itemList.setApply_date(itemObject.getString("apply_date"));
                            itemList.setApply_user_id(itemObject.getString("apply_user_id"));
                            itemList.setError_date(itemObject.getString("error_date"));
                            itemList.setReason(itemObject.getString("reason"));
                            itemList.setStr_error_cause(itemObject.getString("str_error_cause"));
                            itemList.setStr_status(itemObject.getString("str_status"));
                            itemList.setStr_error_type(itemObject.getString("str_error_type"));

                            mlist.add(itemList);
                            // Rebinds the list view to a new MyAdapter over mlist after each row.
                            // By the end of the loop the view is bound to mlist even if adapter
                            // was still null.
                            adapter();
                            adapter.notifyDataSetChanged();
                        }
                        // With no rows, ll_schedule is shown instead of the list. For example, a
                        // filter that matches nothing on page 1 gives a result length of 0, and
                        // ll_schedule becomes visible.
                        if (mlist.size() == 0) {
                            ll_schedule.setVisibility(View.VISIBLE);
                            mlistView.setVisibility(View.GONE);
                        } else {
                            ll_schedule.setVisibility(View.GONE);
                            mlistView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-success response adds nothing, but it still chooses between the
                        // empty view and the list based on what mlist already holds.
                        if (mlist.size() == 0) {
                            ll_schedule.setVisibility(View.VISIBLE);
                            mlistView.setVisibility(View.GONE);
                        } else {
                            ll_schedule.setVisibility(View.GONE);
                            mlistView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dlg.dismiss();
                try {
                    // Shows the server's message field as a toast. A null or non-JSON body throws
                    // and is only logged.
                    String msg = new JSONObject(new String(arg2)).getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the page numbered by page for the current type and appends its rows after those
     * already in mlist. It does not toggle the empty-state view.
     */
    private void LoadDataMore() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.workhub.example/apis/attendance-error/index";
        params.put("userid", SharedPrefUtil.getUserID());
        params.put("companyid", SharedPrefUtil.getCompID());
        params.put("type", type);
        params.put("page", page);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));

                    JSONArray result = obj.getJSONArray("result");
                    if (JsonUtil.isSuccess(obj)) {
                        for (int i = 0; i < result.length(); i++) {
                            org.json.JSONObject itemObject = result.getJSONObject(i);
                            SignAbortBean itemList = new SignAbortBean();
                            itemList.setId(itemObject.getString("id"));
                            itemList.setApply_date(itemObject.getString("apply_date"));
                            itemList.setError_date(itemObject.getString("error_date"));
                            itemList.setReason(itemObject.getString("reason"));
                            itemList.setApply_user_id(itemObject.getString("apply_user_id"));
                            itemList.setStr_error_cause(itemObject.getString("str_error_cause"));
                            itemList.setStr_status(itemObject.getString("str_status"));
                            itemList.setStr_error_type(itemObject.getString("str_error_type"));

                            mlist.add(itemList);
                            adapter();
                            adapter.notifyDataSetChanged();
                        }
                        // For pages after the first, moves the selection to the end of the list,
                        // where the new rows were appended.
                        if (1 != page) {
                            mlistView.setSelection(mlistView.getCount());
                        }
                        // data already refers to mlist, so this mainly triggers another notify.
                        adapter.update(mlist);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dlg.dismiss();
                // Undoes the increment done in onLoadMore so that a retry requests the same page.
                // For example, if page 3 fails, page returns to 2 and the next load-more asks for
                // 3 again.
                page--;
                try {
                    // The parsed body is not used, and no message is shown for a failed load-more.
                    new JSONObject(new String(arg2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates a new MyAdapter over the shared mlist and sets it on the list view; called from the
     * row loops of both loaders.
     */
    private void adapter() {
        adapter = new MyAdapter(this, mlist);
        mlistView.setAdapter(adapter);
    }

    /**
     * Shows a focusable drop-down popup under the title with four filter entries. Each entry sets
     * type, reloads from page 1 and dismisses the popup.
     */
    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_apply_type, null);
        Intent intent = new Intent();
        // The last argument makes the popup focusable, so it receives touch and key input while it
        // is open.
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView tv_all = (TextView) contentView.findViewById(R.id.tv_all);
        TextView tv_wait = (TextView) contentView.findViewById(R.id.tv_wait_sign);
        TextView tv_agree = (TextView) contentView.findViewById(R.id.tv_agreed);
        TextView tv_disagree = (TextView) contentView.findViewById(R.id.tv_dont_agree);

        // tv_all keeps its layout text; the other three labels come from string resources.
        tv_wait.setText(R.string.wait_approval);
        tv_agree.setText(R.string.agree);
        tv_disagree.setText(R.string.disagree);
        tv_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 全部
                type = "0";
                listRefresh();
                popupWindow.dismiss();
            }
        });
        tv_wait.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 待审批
                type = "1";
                listRefresh();
                popupWindow.dismiss();
            }
        });
        tv_agree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已同意
                type = "2";
                listRefresh();
                popupWindow.dismiss();
            }
        });
        tv_disagree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不同意
                type = "3";
                listRefresh();
                popupWindow.dismiss();
            }
        });
        // 设置好参数之后再show
        // 参数1是锚点View；参数2，3是偏移量
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));// 很重要,不然点击外部的时候无法dismiss

        // Anchors the popup below the title view, shifted 15 pixels left and 15 pixels down.
        popupWindow.showAsDropDown(view, -15, 15);
    }

    /**
     * Resets to page 1 and reloads with the current type. The notify is guarded by mlist being
     * non-empty because adapter is assigned only once a row has been added, so an empty mlist can
     * mean adapter is still null.
     */
    private void listRefresh() {
        if (mlist.size() != 0) {
            mlist.clear();
            adapter.notifyDataSetChanged();
        }
        page = 1;
        LoadData();
    }

    /**
     * Binds SignAbortBean rows to item_signabort views. data is the list passed in, which here is
     * always mlist.
     */
    class MyAdapter extends BaseAdapter {
        Context mContext;
        List<SignAbortBean> data;

        public MyAdapter(Context context, List<SignAbortBean> mlist) {
            mContext = context;
            data = mlist;
        }

        public void update(List<SignAbortBean> uplist) {
            data = uplist;
            notifyDataSetChanged();
        }

        /**
         * Clears the backing list and notifies through the activity's adapter field, which is the
         * current instance when this is called from onRefresh.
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
            // Positions serve as ids; no stable ids are reported.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewHolder vh;
            SignAbortBean item = (SignAbortBean) getItem(position);
            final int pos = position;
            // Reuses a recycled row when one is offered and takes its holder from the view tag.
            // Only fresh rows are inflated and have their children looked up.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_signabort, null);
                vh = new viewHolder();
                vh.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
                vh.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
                vh.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
                vh.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                vh.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                vh.img_state = (ImageView) convertView.findViewById(R.id.img_02);
                convertView.setTag(vh);
            } else {
                vh = (viewHolder) convertView.getTag();
            }

            if (item != null) {
                // Fields are shown under these view ids as they stand: the error cause as the
                // reason, the error date in the start-time view and the error type in the end-time
                // view.
                vh.tv_reason.setText(item.getStr_error_cause());
                vh.tv_start_time.setText(item.getError_date());
                vh.tv_end_time.setText(item.getStr_error_type());
                vh.tv_date.setText(item.getApply_date());
                vh.tv_state.setText(item.getStr_status());

                // Maps the three known status strings to an icon and a label. Any other status
                // keeps the raw str_status text and sets no icon, so a recycled row keeps the icon
                // it last showed.
                if ("待审批".equals(item.getStr_status())) {
                    vh.img_state.setImageResource(R.drawable.normal2x);
                    vh.tv_state.setText(R.string.wait_pending);
                } else if ("已同意".equals(item.getStr_status())) {
                    vh.img_state.setImageResource(R.drawable.smile2x);
                    vh.tv_state.setText(R.string.has_agreed);
                } else if ("不同意".equals(item.getStr_status())) {
                    vh.img_state.setImageResource(R.drawable.cry2x);
                    vh.tv_state.setText("不同意");
                }
            }

            // Sets a fresh listener on each bind, capturing this row's position. The row is read
            // from mlist, the same list the adapter holds, and its id and apply_user_id are passed
            // to SignObortDetailActivity.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = mlist.get(pos).getId();
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    intent.putExtra("userid", mlist.get(pos).getApply_user_id());
                    intent.setClass(mContext, SignObortDetailActivity.class);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the looked-up child views of one row; it is stored in the row's tag.
     */
    private class viewHolder {
        TextView tv_reason, tv_start_time, tv_end_time, tv_date, tv_state;

        ImageView img_state;

    }

    /**
     * Stops both the pull-to-refresh and the load-more indicators of the list.
     */
    private void onLoad() {
        mlistView.stopRefresh();
        mlistView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Runs after a 500 ms delay on mHandler. It empties the rows, resets page and then reloads
        // page 1.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mlist.clear();
                page = 1;
                // the adapter only exists once some data has been loaded
                if (adapter != null) {
                    adapter.clear();
                }
                LoadData();
                // Called right after the request is queued, so the indicators stop before the
                // response arrives. The same holds in onLoadMore.
                onLoad();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advanced before the request; a failed page is rolled back in LoadDataMore's
                // onFailure, an empty one is not, so the next load-more asks for the page after it.
                page = page + 1;
                LoadDataMore();
                onLoad();
            }
        }, 500);
    }


}
