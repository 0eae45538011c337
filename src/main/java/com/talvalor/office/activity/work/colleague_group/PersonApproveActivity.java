/*
 * Shows a paged, pull-to-refresh list of requests to join a colleague circle and lets the user
 * approve or reject each one. onCreate reads the user and company IDs from shared preferences,
 * wires the list and adapter in initView, then fetches page 1. Each fetch appends the server's
 * result array to mList, which the adapter displays, and switches between the list and the
 * empty-data panel. Pull gestures go through mHandler to clear and reload or to advance the page,
 * while the adapter's agree and reject callbacks send their own requests and leave the list alone.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GroupApproveNoticeAdapter;
import com.talvalor.office.entity.ColleagueGroupApproveBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/*****************
 * 请求添加圈子的审批
 ***************************/
public class PersonApproveActivity extends Activity implements XListView.IXListViewListener, View.OnClickListener {
    GroupApproveNoticeAdapter adapter;
    ViewGroup.LayoutParams para;
    private XListView lv;
    private LinearLayout ll_goback;

    int pos;
    Context context;
    private String mUserID;
    private String mCompID;
    int screenWidth;
    private GroupApproveNoticeAdapter mAdapter;
    /**
     * Shared with the adapter, which renders this same list; load only appends to it and onRefresh
     * is the only place that clears it, so the rows shown grow page by page.
     */
    private List<ColleagueGroupApproveBean> mList = new ArrayList<>();
    private LinearLayout ll_noData;
    private TextView tv_title;
    View view;
    /**
     * Created on the main thread, so the delayed refresh and load-more runnables run on the UI
     * thread alongside the adapter and list view.
     */
    private Handler mHandler = new Handler();
    /**
     * Last page requested by load-more; starts at 1 to match the page onCreate fetches.
     */
    int page = 1;
    private Date date_nei = new Date();
    String param = "0";

    String time1 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_approve);

        // Both IDs are sent with every request in this class, so they are read before initView and
        // load(1).
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        initView();
        load(1);
    }

    /**
     * 初始化
     */
    private void initView() {
        mAdapter = new GroupApproveNoticeAdapter(this, mList);
        lv = (XListView) findViewById(R.id.lv);
        lv.setAdapter(mAdapter);
        ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("同事圈通知");

        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);

        lv.setPullLoadEnable(true);
        lv.setXListViewListener(this);

        ll_goback.setOnClickListener(this);

        // The row views passed to each callback are ignored; only the group and message IDs are
        // forwarded to the server request.
        mAdapter.setOnToMessageListener(new GroupApproveNoticeAdapter.OnAdminListener() {
            @Override
            public void toAgreeListener(String group_id, String message_id, LinearLayout ll_replyed, LinearLayout ll_unReplay, TextView tv_replyed) {
                agreeRequest(group_id, message_id);
            }

            @Override
            public void toRejustListener(String group_id, String message_id, LinearLayout ll_replyed, LinearLayout ll_unReplay, TextView tv_replyed) {
                rejuestRequest(group_id, message_id);
            }
        });
    }


    /**
     * Resets param and fetches page 1 again, but unlike onRefresh it neither clears mList nor
     * resets page, so the returned rows are appended after the ones already shown.
     */
    public void refresh() throws Exception {
        param = "0";
        load(1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                break;
            default:
                break;
        }

    }


    /**
     * The page argument shadows the page field, so callers choose the page and this method never
     * changes the field.
     */
    public void load(final int page) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.workgroup.example/apis/circle/agree-join-list";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("page", page);

        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                // The dialog is dismissed first in both callbacks, so it closes even when parsing
                // below throws.
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        List<ColleagueGroupApproveBean> result = JSON.parseArray(obj.getString("result"), ColleagueGroupApproveBean.class);
                        mList.addAll(result);
                        mAdapter.notifyDataSetChanged();
                        // Visibility follows the whole accumulated list, not this page: an empty
                        // page 3 after two full pages still leaves the list visible.
                        if (mList.size() != 0) {
                            lv.setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_noData).setVisibility(View.GONE);
                        } else {
                            lv.setVisibility(View.GONE);
                            findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing result key is only logged; the list and panels
                    // keep their previous state.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dlg.dismiss();
                Toast.makeText(PersonApproveActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                // The list view's visibility is not changed here, so rows loaded earlier can stay
                // on screen together with the empty panel.
                findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Called right after load is issued, not from its callbacks; since the request is
     * asynchronous, the header and footer indicators stop before the response arrives.
     */
    private void onLoad() {
        lv.stopRefresh();
        lv.stopLoadMore();

    }

    @Override
    public void onRefresh() {
        // Runs 500 ms after the gesture; clearing and notifying before load(1) empties the screen
        // until the response arrives. Example: after two load-mores page is 3, and resetting it to
        // 1 here makes the next load-more ask for page 2.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mList.clear();
                mAdapter.notifyDataSetChanged();
                page = 1;
                load(1);
                onLoad();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The increment happens before the request, so from page 1 the first pull-up
                // fetches page 2; a failed request still leaves page advanced, so the next pull-up
                // asks for page 3.
                page++;
                load(page);
                onLoad();

            }
        }, 500);
    }

    /**
     * Sends the approval as a GET carrying the same user and company IDs as load plus the IDs from
     * the tapped row; this method does not reload mList afterwards.
     */
    public void agreeRequest(String group_id, String message_id) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.workgroup.example/apis/circle/agree-join";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_id", group_id);
        params.put("message_id", message_id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        JsonUtil.toastWrongMsg(PersonApproveActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dlg.dismiss();
                Toast.makeText(PersonApproveActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same as agreeRequest except for the dis-agree endpoint, so a change to its parameters or
     * response handling must be made in both.
     */
    public void rejuestRequest(String group_id, String message_id) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.workgroup.example/apis/circle/dis-agree-join";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_id", group_id);
        params.put("message_id", message_id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        JsonUtil.toastWrongMsg(PersonApproveActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dlg.dismiss();
                Toast.makeText(PersonApproveActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
