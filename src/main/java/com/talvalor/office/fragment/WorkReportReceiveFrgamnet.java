/*
 * Shows a paged, filterable list of received work reports with pull-to-refresh and load-more. Page
 * 1 is fetched on refresh, on a filter event and on the "Allread" or "comment_succeed" events, and
 * load-more fetches the page held in mpage. Every request carries the current filter fields, so
 * paging keeps the active filter. The HTTP callback replaces or appends to mdatas, toggles the
 * empty layout and ends whichever loading state started the request.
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
import com.talvalor.office.entity.RepFilterEntity;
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

public class WorkReportReceiveFrgamnet extends BaseFragment {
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
     * Next page to ask for on load-more. It is set to page + 1 only after a successful response,
     * so a failed request leaves it unchanged and the same page is asked for again.
     */
    private int mpage = 1;
    private WorkReportAdapter adapter;

    //筛选的参数
    private String huibao_type="";
    /**
     * Filter values start empty and change only on a RepFilterEntity event. They are sent with
     * every page request.
     */
    private String zhuangtai="";
    private String depart_id="";
    private String start_time="";
    private String end_time="";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_workreport, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBus.getDefault().register(this);

        sp = SharedPutils.getPreferences(context);
        adapter = new WorkReportAdapter(context, mdatas);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, WorkReportDetailsActivity.class);
                intent.putExtra("reportid",mdatas.get(position).getId());
                startActivity(intent);

                // Marks the tapped item with flag "1" in the local list and redraws it, without
                // reloading from the server.
                mdatas.get(position).setFlag("1");
                adapter.notifyDataSetChanged();
            }
        });

        // The wait dialog is shown only here. loadData never shows it, but every response or error
        // dismisses it.
        showWaitDialog("",false,null);

        initPtr();
        return view;
    }

    //筛选
    @Subscribe
    public void getRfilterType(RepFilterEntity entity){
        // All five filter fields are replaced together, then page 1 is reloaded, which clears the
        // pages fetched under the old filter.
        huibao_type = entity.getHuibao_type();
        start_time = entity.getStart_time();
        end_time = entity.getEnd_time();
        depart_id = entity.getDepart_id();
        zhuangtai = entity.getZhuangtai();

        loadData(1);
    }

    //标记所有已阅
    @Subscribe
    public void getAllread(String str){
        // EventBus hands every posted String to each String subscriber, so each method checks for
        // its own value and ignores the rest.
        if(str.equals("Allread"))
            loadData(1);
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
                // After page 1 succeeds, mpage is 2, so load-more requests page 2.
                loadData(mpage);
            }
        });

        // Starting a refresh here runs onRefreshBegin, and that is how the first page gets loaded.
        ptr.autoRefresh();
    }


    public void loadData(final int page) {

        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("huibao_type", huibao_type);
        map.put("zhuangtai", zhuangtai);
        map.put("depart_id", depart_id);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("page", page+"");

        OkHttpUtils.get().url("http://app.office.example/apis/work-report/new-work-report-select").
                params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context,"请检查网络",Toast.LENGTH_SHORT);
                dismissDialog();
                // lv is null once onDestroyView has unbound the views, so a late callback stops
                // here. The dialog is dismissed before this check.
                if (lv == null) {
                    return;
                }
                lv.showFailUI();
                // The page number tells which loading state started this request, and so which one
                // to end.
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
                // A code other than "200" leaves the list and mpage unchanged and only ends the
                // loading state.
                if (JSONObject.parseObject(response).getString("code").equals("200")) {
                    List<WorkReportEntity.ResultBean> listBeen = JSON.parseArray(JSONObject.parseObject(response).getString("result"),
                            WorkReportEntity.ResultBean.class);
                    if (page == 1) {
                        // Page 1 replaces the list, so it is cleared before the new items are
                        // appended. An empty first page shows llEmpty in place of the refresh
                        // frame.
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

                    mpage = page +1;
                    mdatas.addAll(listBeen);
                    // Fewer than 3 items is taken as the last page. For example, a page with 2
                    // items turns load-more off, while 3 or more keeps it on.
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
        // Unbinding nulls lv, ptr and llEmpty, and pending callbacks detect this through lv.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
