/*
 * Shows a paged list of work reports for the stored user and company, with pull-to-refresh and
 * load-more. Page 1 is fetched on refresh and on the "workreport" or "comment_succeed" events, and
 * load-more fetches the page held in mpage. The HTTP callback replaces or appends to mdatas,
 * toggles the empty layout and ends whichever loading state began the request. Event subscription
 * and view bindings last from onCreateView to onDestroyView.
 */
package com.talvalor.office.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.work_report.WorkReportDetailsActivity;
import com.talvalor.office.adapter.WorkReportAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.WorkReportEntity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkReportSubmitFragment extends BaseFragment {
    @Bind(R.id.lv)
    ListViewFinal lv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    private View view;

    private SharedPutils sp ;
    private List<WorkReportEntity.ResultBean> mdatas = new ArrayList<>();
    /**
     * Next page for load-more. It is set to page + 1 only after a successful response, so a failed
     * request leaves it as it is and the same page is asked for again.
     */
    private int mpage = 1;
    private WorkReportAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_workreport, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);

        sp = SharedPutils.getPreferences(context);
        adapter = new WorkReportAdapter(context, mdatas);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Opens the details screen for the tapped report by its id. The list item itself
                // is left unchanged.
                Intent intent = new Intent(context, WorkReportDetailsActivity.class);
                intent.putExtra("reportid",mdatas.get(position).getId());
                startActivity(intent);
            }
        });

        initPtr();
        return view;
    }

    //收到工作汇报的 EventBus 事件时刷新
    @Subscribe
    public void getReport(String str){
        // EventBus passes every posted String to both String subscribers, so each one reloads only
        // on its own value.
        if(str.equals("workreport")) {
            loadData(1);
        }
    }

    @Subscribe
    public void getComment(String str){
        if(str.equals("comment_succeed")){
            loadData(1);
        }
    }

    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true);
        ptr.setEnabledNextPtrAtOnce(true);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1);
            }
        });

        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(mpage);
            }
        });

        // Starting a refresh runs onRefreshBegin, which loads page 1. This is the first fetch.
        ptr.autoRefresh();
    }


    public void loadData(final int page) {
        // The wait dialog is shown for every request, refresh and load-more alike, and dismissed
        // in both callbacks.
        showWaitDialog("",false,null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("page", page+"");

        OkHttpUtils.get().url("http://app.office.example/apis/work-report/my-work-report-list02").
                params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context,"请检查网络",Toast.LENGTH_SHORT);
                dismissDialog();
                // ButterKnife.unbind has nulled lv if the view is gone, so a late callback stops
                // here after dismissing the dialog.
                if (lv == null) {
                    return;
                }
                lv.showFailUI();

                // page == 1 means a refresh started this request, so the refresh state is ended.
                // Otherwise the load-more state is ended.
                if (page == 1) {
                    ptr.refreshComplete();
                } else {
                    lv.onLoadMoreComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                if (lv == null) {
                    return;
                }
                // Any code other than "200" leaves mdatas and mpage untouched and only ends the
                // loading state.
                if (JSONObject.parseObject(response).getString("code").equals("200")) {
                    List<WorkReportEntity.ResultBean> listBeen = JSON.parseArray(JSONObject.parseObject(response).getString("result"),
                            WorkReportEntity.ResultBean.class);
                    if (page == 1) {
                        // A first page replaces the list. If it holds no items, llEmpty is shown
                        // and the refresh frame is hidden.
                        mdatas.clear();
                        ptr.refreshComplete();
                        if (listBeen.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            ptr.setVisibility(View.GONE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            ptr.setVisibility(View.VISIBLE);
                        }
                    }else {
                        lv.onLoadMoreComplete();
                    }

                    // For example, a successful page 1 sets mpage to 2, so the next load-more asks
                    // for page 2.
                    mpage = page +1;
                    mdatas.addAll(listBeen);
                    // Fewer than 3 items ends paging. For example, 2 items turns load-more off,
                    // while 3 or more keeps it on.
                    if (listBeen.size() < 3) {
                        lv.setHasLoadMore(false);
                    } else {
                        lv.setHasLoadMore(true);
                    }

                    adapter.notifyDataSetChanged();

                } else {
                    if (page == 1) {
                        ptr.refreshComplete();
                    } else {
                        lv.onLoadMoreComplete();
                    }
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views that pending HTTP callbacks check through lv.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
