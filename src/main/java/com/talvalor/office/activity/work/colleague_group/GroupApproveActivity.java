/*
 * Lists colleague-group notices of one kind, chosen by the "type" extra, and lets the user agree
 * to or reject each one. Pull-to-refresh loads page 1 and load-more loads page mpage. Each page is
 * added to mdatas, which the adapter shares. The adapter reports agree and reject taps back to the
 * activity with the row's views. The activity calls the endpoint that matches type and, on code
 * "200", switches that row to its replied state. A type other than 1 or 2 makes all three request
 * methods return without contacting the server.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GroupApproveNoticeAdapter;
import com.talvalor.office.application.MyApplication;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ColleagueGroupApproveBean;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class GroupApproveActivity extends BaseActivity {
    /**
     * 申请加入小组通知
     */
    GroupApproveNoticeAdapter groupApproveNoticeAdapter;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListViewFinal lv;
    /**
     * Shared with the adapter: a page-1 response clears it, and later pages append to it.
     */
    List<ColleagueGroupApproveBean> mdatas;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Read once in onCreate and defaults to 0 when the extra is missing, in which case no list
     * request is sent.
     */
    int type;//1为邀请通知2申请加入通知

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_approve);
        // Must run before rlBack and the other @Bind fields are used, since it assigns them
        // through the generated view binder.
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("申请通知");
        // These ids must be set before initPtr, because its autoRefresh starts loadData, which
        // puts them in the request parameters.
        mUserID = SharedPutils.getPreferences(MyApplication.getInstance()).getUserID();
        mCompID = SharedPutils.getPreferences(MyApplication.getInstance()).getCompany_id();
        mdatas = new ArrayList<>();
        groupApproveNoticeAdapter = new GroupApproveNoticeAdapter(this, mdatas);
        lv.setAdapter(groupApproveNoticeAdapter);

        initPtr();
        // Rows report taps with the group id, message id and the row's views; the activity updates
        // those views after the reply instead of reloading the list.
        groupApproveNoticeAdapter.setOnToMessageListener(new GroupApproveNoticeAdapter.OnAdminListener() {
            @Override
            public void toAgreeListener(String group_id, String message_id, LinearLayout ll_replyed, LinearLayout ll_unReplay, TextView textView) {
                agreeRequest(group_id, message_id, ll_replyed, ll_unReplay, textView);
            }

            @Override
            public void toRejustListener(String group_id, String message_id, LinearLayout ll_replyed, LinearLayout ll_unReplay, TextView textView) {
                rejuestRequest(group_id, message_id, ll_replyed, ll_unReplay, textView);
            }
        });
    }

    /**
     * The next page to request. It starts at 1 and becomes page + 1 after each successful load;
     * for example, a refresh of page 1 sets it to 2, so the next load-more fetches page 2.
     */
    private int mpage = 1;
    private String mCompID;
    private String mUserID;

    private void initPtr() {

        ptr.setLastUpdateTimeRelateObject(this);
        // Horizontal drags do not start a refresh.
        ptr.disableWhenHorizontalMove(true);
        ptr.setEnabledNextPtrAtOnce(true);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list content is at its top, following
                // PtrDefaultHandler's check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // A refresh always requests page 1, whatever mpage is, and the response then
                // replaces the list.
                loadData(1);
            }


        });

        lv.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                loadData(mpage);
            }
        });
        // Starts the first load as soon as the screen opens, through onRefreshBegin.
        ptr.autoRefresh();
    }

    private void loadData(final int page) {

        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("page", page + "");
        String url = null;

        if (type == 1) {
             url = "https://app.office.example/apis/circle/agree-join-list";
        } else if (type == 2) {
             url = "http://app.office.example/apis/circle/approve-message-list";
        }
        // With no endpoint chosen, no request is sent.
        if (url == null) {
            return;
        }
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                        // Page 1 comes from pull-to-refresh and any other page from load-more, so
                        // the page number decides which indicator to stop.
                        if (page == 1) {
                            ptr.refreshComplete();
                        } else {
                            lv.onLoadMoreComplete();

                        }
                        lv.showFailUI();


                    }

                    @Override
                    public void onResponse(String response, int i) {
                        dismissDialog();
                        showLog(response);
                        String code = JSONObject.parseObject(response).getString("code");
                        try {
                            // This check compares against the literal "200" rather than a string
                            // resource.
                            if (code.equals("200")) {
                                List<ColleagueGroupApproveBean> list = JSON.parseArray(JSONObject.parseObject(response).getString("result"), ColleagueGroupApproveBean.class);
                                // Page 1 replaces the contents and toggles the empty view: zero
                                // items hides the list and shows llEmpty.
                                if (page == 1) {
                                    mdatas.clear();
                                    //刷新完成
                                    ptr.refreshComplete();
                                    if (list.size() == 0) {
                                        llEmpty.setVisibility(View.VISIBLE);
                                        ptr.setVisibility(View.GONE);
                                    } else {
                                        llEmpty.setVisibility(View.GONE);
                                        ptr.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    lv.onLoadMoreComplete();
                                }
                                // mpage advances only on success, so a failed load-more requests
                                // the same page again.
                                mpage = page + 1;
                                mdatas.addAll(list);
                                // A page with fewer than 10 items is treated as the last. For
                                // example, 10 items keeps load-more on and 7 turns it off; a total
                                // that is an exact multiple of 10 therefore needs one more request
                                // that returns an empty page.
                                if (list.size() < 10) {
                                    lv.setHasLoadMore(false);
                                } else {
                                    lv.setHasLoadMore(true);
                                }
                                groupApproveNoticeAdapter.notifyDataSetChanged();
                            } else {
                                // Any other code stops the active indicator and leaves the list
                                // and mpage unchanged.
                                if (page == 1) {
                                    ptr.refreshComplete();
                                } else {
                                    lv.onLoadMoreComplete();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * 同意请求
     */
    public void agreeRequest(String group_id, String message_id, final LinearLayout ll_replyed, final LinearLayout ll_unReplay, final TextView textView) {
        // The type chooses the agree endpoint, matching the list that was loaded.
        String url = null;

        if (type == 1) {
            url = "https://app.office.example/apis/circle/agree-join";
        } else if (type == 2) {
            url = "http://app.office.example/apis/circle/agree-apply-join";
        }
        if (url == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);

        params.put("company_id", mCompID);
        params.put("group_id", group_id);
        params.put("message_id", message_id);
        // The non-cancelable wait dialog stays up until either callback dismisses it.
        showWaitDialog("", false, null);

        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        String code = JSONObject.parseObject(response).getString("code");
                        dismissDialog();
                        String sub_message = JSONObject.parseObject(response).getString("message");
                        // The server's message is shown in a toast whatever the code is.
                        ToastUtil.showToast(sub_message);
                        // TextUtils.equals returns false for a null code instead of throwing.
                        if (TextUtils.equals(code, "200")) {
                            // On success the row shows its replied layout with "已同意" (agreed). On
                            // any other code the row is left as it was, so the buttons stay
                            // available.
                            ll_replyed.setVisibility(View.VISIBLE);
                            ll_unReplay.setVisibility(View.GONE);
                            textView.setText("已同意");
                        }
                    }
                });
    }

    /**
     * Mirrors agreeRequest, using the reject endpoint for the current type and the label "已拒绝"
     * (rejected).
     */
    public void rejuestRequest(String group_id, String message_id, final LinearLayout ll_replyed, final LinearLayout ll_unReplay, final TextView textView) {
        String url = null;

        if (type == 1) {
            url = "https://app.office.example/apis/circle/dis-agree-join";
        } else if (type == 2) {
            url = "http://app.office.example/apis/circle/dis-agree-apply-join";
        }
        if (url == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);

        params.put("company_id", mCompID);
        params.put("group_id", group_id);
        params.put("message_id", message_id);

        showWaitDialog("", false, null);

        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        dismissDialog();
                        String code = JSONObject.parseObject(response).getString("code");
                        String sub_message = JSONObject.parseObject(response).getString("message");
                        ToastUtil.showToast(sub_message);
                        if (TextUtils.equals(code, "200")) {
                            ll_replyed.setVisibility(View.VISIBLE);
                            ll_unReplay.setVisibility(View.GONE);
                            textView.setText("已拒绝");

                        }
                    }
                });
    }
}
