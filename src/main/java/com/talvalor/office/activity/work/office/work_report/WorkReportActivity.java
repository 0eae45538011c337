/*
 * Shows a paged list of work reports, either for a user id passed in the intent or for the
 * logged-in user. onCreate binds the views, registers with EventBus and requests page 1.
 * Pull-to-refresh and the list's load-more both go through loadData, which posts to the server and
 * merges the result into mdatas, the list shared with the adapter. Page 1 replaces the rows and
 * toggles the empty view, later pages append, and mpage holds the next page to request. Two
 * subscribers reload page 1 on specific string events, and onDestroy unregisters.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.WorkReportAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.WorkReportEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkReportActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListViewFinal lv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.tv_creat)
    TextView tvCreat;

    /**
     * The adapter holds this same list, which is changed in place and followed by
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private List<WorkReportEntity.ResultBean> mdatas = new ArrayList<>();
    private WorkReportAdapter adapter;
    /**
     * The page that load-more will request next; it is set only after a successful response.
     */
    private int mpage = 1;
    private SharedPutils sp;
    /**
     * The raw intent extra, which is null when the caller passes none; UserID is the id actually
     * sent to the server.
     */
    private String user_id = "";
    private String UserID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_workreport);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        user_id = getIntent().getStringExtra("user_id");
        // A non-blank id means another user's reports are shown, so the create button is hidden;
        // otherwise the stored id of the current user is used and creating is allowed.
        if (StringUtils.notBlank(user_id)) {
            UserID = user_id;
            tvCreat.setVisibility(View.GONE);
        } else {
            UserID = sp.getUserID();
            tvCreat.setVisibility(View.VISIBLE);
        }
        tvTitle.setText("工作汇报");
        adapter = new WorkReportAdapter(WorkReportActivity.this, mdatas);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, WorkReportDetailsActivity.class);
                // The detail screen receives the tapped report's id under the key reportid.
                intent.putExtra("reportid", mdatas.get(position).getId());
                startActivity(intent);
            }
        });
        // Both callbacks of loadData call dismissDialog first, so the first response, success or
        // error, closes this dialog.
        showWaitDialog("", false, null);
        initPtr();
        loadData(1);
    }

    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true);
        ptr.setEnabledNextPtrAtOnce(true);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when this check allows it, so a list scrolled away
                // from the top scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page 1; the old rows stay until the response
                // arrives and clears mdatas.
                loadData(1);
            }
        });
        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Requests mpage, the page after the last one that loaded successfully.
                loadData(mpage);
            }
        });
    }

    /**
     * The page argument also decides which indicator a reply closes: page 1 ends the
     * pull-to-refresh, any other page ends the list's load-more.
     */
    private void loadData(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserID);
        params.put("company_id", sp.getCompany_id());
        params.put("page", page + "");
        OkHttpUtils.post().url("http://api.workhub.example/apis/work-report/my-work-report-list02")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                        dismissDialog();
                        // Ends whichever indicator started this request, then shows the list's
                        // failure state; mpage is unchanged, so a retry asks for the same page.
                        if (page == 1) {
                            ptr.refreshComplete();
                        } else {
                            lv.onLoadMoreComplete();
                        }
                        lv.showFailUI();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        // A reply counts as success only when its code field is the string 200;
                        // its result field holds the JSON array of reports.
                        if (JSONObject.parseObject(response).getString("code").equals("200")) {
                            List<WorkReportEntity.ResultBean> list =
                                    JSON.parseArray(JSONObject.parseObject(response).getString("result"), WorkReportEntity.ResultBean.class);
                            if (page == 1) {
                                // Clearing here rather than when the refresh starts keeps the old
                                // rows on screen until new data replaces them.
                                mdatas.clear();
                                ptr.refreshComplete();
                                // An empty first page hides the refreshable list and shows the
                                // empty view; a non-empty one reverses this.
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
                            // For example, a successful page 1 sets mpage to 2, and the next
                            // load-more asks for page 2 and then sets it to 3.
                            mpage = page + 1;
                            mdatas.addAll(list);
                            // A short page means there is nothing more to load
                            if (list.size() < 3) {
                                // For example, a page of 2 items turns load-more off, while 3 or
                                // more leave it on.
                                lv.setHasLoadMore(false);
                            } else {
                                lv.setHasLoadMore(true);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-200 code closes the indicator the same way as a network error,
                            // but shows no toast.
                            if (page == 1) {
                                ptr.refreshComplete();
                            } else {
                                lv.onLoadMoreComplete();
                            }
                            lv.showFailUI();
                        }
                    }
                });
    }

    @Subscribe
    public void getReport(String msg) {
        // EventBus delivers each posted String to both subscribers, so each one checks for its own
        // message before reloading page 1.
        if (msg.equals("workreport")) {
            loadData(1);
        }
    }

    @Subscribe
    public void getComment(String msg) {
        if (msg.equals("comment_succeed")) {
            loadData(1);
        }
    }

    @OnClick({R.id.rl_back, R.id.tv_creat})
    public void onClick(View view) {
        // The ids here match the two views given this handler in the binder, rl_back and tv_creat.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_creat:
                startActivity(new Intent(context, CreatWorkReportActivity.class));
                break;
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so posted events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
