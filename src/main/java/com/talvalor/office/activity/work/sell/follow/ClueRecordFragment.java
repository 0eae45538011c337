/*
 * Shows a paged list of follow-up lead records from the server, refreshed by pulling down and
 * extended by scrolling to the bottom. onCreateView binds the views, sets an adapter over mdatas,
 * shows a wait dialog and calls initPtr, which installs both handlers and triggers an automatic
 * refresh of page 1. Each gesture ends in loadData, whose callbacks either replace the list (page
 * 1) or append to it, and store the next page in mpage for the following load-more.
 */
package com.talvalor.office.activity.work.sell.follow;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.FollowClueRecordAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.ClueRecordEntity;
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

public class ClueRecordFragment extends BaseFragment {

    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @Bind(R.id.lv)
    ListViewFinal lv;

    private SharedPutils sp;
    private View view;
    /**
     * The adapter is built over this same list, so it is changed in place and the adapter notified
     * afterwards, never replaced.
     */
    private List<ClueRecordEntity.ResultBean> mdatas = new ArrayList<>();
    private FollowClueRecordAdapter adapter;
    /**
     * Page the next load-more requests; after a successful page 2 it becomes 3.
     */
    private int mpage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_record, container, false);
        ButterKnife.bind(this, view);
        sp = SharedPutils.getPreferences(context);
        adapter = new FollowClueRecordAdapter(context, mdatas);
        lv.setAdapter(adapter);
        // Closed by whichever callback of the first request runs.
        showWaitDialog("", false, null);
        //下拉刷新
        initPtr();
        return view;
    }

    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true);    // 水平滑动时禁用下拉刷新
        ptr.setEnabledNextPtrAtOnce(true);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may begin only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down always reloads from page 1.
                loadData(1);
            }
        });

        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Uses mpage, which changes only on success, so a failed page is requested again
                // next time.
                loadData(mpage);
            }
        });
        // Runs onRefreshBegin straight away, so the first page loads as the view opens.
        ptr.autoRefresh();
    }

    /**
     * Query carries the user and company ids from preferences and the page; page 1 marks a
     * pull-down, so its callbacks close the refresh header, while other pages close the list
     * footer.
     */
    public void loadData(final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("page", page + "");
        OkHttpUtils.get().url("https://api.crm-service.example/apis/crm/leads/follow-up-leads").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                dismissDialog();
                // After onDestroyView unbinds the views this field is null, and the callback then
                // stops here.
                if (lv == null) {
                    return;
                }
                lv.showFailUI();
                if (page == 1) {//下拉
                    //刷新完成
                    ptr.refreshComplete();
                } else {//加载更多
                    lv.onLoadMoreComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                if (lv == null) {
                    return;
                }
                Log.i("ccc", response);
                // The code field is read as a string and matched against "200" and "400".
                String code = JSONObject.parseObject(response).getString("code");
                if (code.equals("200")) {
                    List<ClueRecordEntity.ResultBean> lists = JSON.parseArray(JSONObject.parseObject(response)
                            .getString("result"), ClueRecordEntity.ResultBean.class);
                    //刷新/加载更多
                    if (page == 1) { //刷新
                        mdatas.clear();
                        //刷新完成
                        ptr.refreshComplete();
                    } else {//加载更多
                        lv.onLoadMoreComplete();
                    }
                    // Only a successful load advances the page, for example page 1 leads to 2.
                    mpage = page + 1;//下一次加载更多的页数
                    mdatas.addAll(lists);//添加数据
                    // Fewer than 6 rows turns load-more off: 3 rows stops it, 6 or more leave it
                    // on.
                    if (lists.size() < 6) {
                        lv.setHasLoadMore(false);
                    } else {
                        lv.setHasLoadMore(true);
                    }
                    adapter.notifyDataSetChanged();
                } else if (code.equals("400")) {
                    if (page == 1) {
                        ptr.refreshComplete();
                        llEmpty.setVisibility(View.VISIBLE);
                        ptr.setVisibility(View.GONE);
                    } else {
                        lv.onLoadMoreComplete();
                        lv.setHasLoadMore(false);
                    }
                } else if (page == 1) {
                    ptr.refreshComplete();
                } else {
                    lv.onLoadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views that the callbacks check for null.
        ButterKnife.unbind(this);
    }
}
