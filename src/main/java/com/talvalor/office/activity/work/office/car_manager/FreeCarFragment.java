/*
 * Shows a paged list of cars requested with status 0 (commented as free) for the stored user and
 * company id, with pull-to-refresh and load-more. A pull or automatic refresh loads page 1, and so
 * does an EventBus "car_fresh" string; page 1 clears carList before new rows are added. Scrolling
 * to the end loads mpage, the next page number. Each successful response appends its result array
 * to carList, which the adapter displays, and moves mpage past the page just loaded. Views are
 * bound and the bus is registered in onCreateView, and both are released in onDestroyView.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.talvalor.office.adapter.CarManagerAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.CarInfoEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FreeCarFragment extends BaseFragment {
    @Bind(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @Bind(R.id.lv)
    ListViewFinal mLv;
    @Bind(R.id.ll_noData)
    LinearLayout mLlNoData;
    private CarManagerAdapter mAdaper;
    /**
     * The adapter is built over this list. Each successful response appends to it, and a
     * successful page-1 response clears it first.
     */
    private List<CarInfoEntity.ResultBean> carList = new ArrayList<>();
    /**
     * Set to page+1 after each successful load, so loading page 2 sets it to 3. Failed loads leave
     * it unchanged.
     */
    int mpage = 1;//下次要加载的页码
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_free_car, container, false);
        ButterKnife.bind(this,v);
        // Until onDestroyView unregisters it, posted String events reach updateList.
        EventBus.getDefault().register(this);
        mAdaper = new CarManagerAdapter(getContext(),carList);
        mLv.setAdapter(mAdaper);
        return  v;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound mPtr and mLv, which initPtr uses.
        initPtr();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.disableWhenHorizontalMove(true);
        mPtr.setEnabledNextPtrAtOnce(true);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Whether a pull may start a refresh is left to PtrDefaultHandler's check on the
                // content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // A refresh always restarts from page 1, which replaces the list rather than
                // appending to it.
                loadData(1);
            }
        });
        mLv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Requests the page after the last one that loaded successfully.
                loadData(mpage);
            }
        });
        mPtr.autoRefresh();//一进来就加载数据
    }
    /**
     * Page 1 is treated as a refresh and any other page as load-more. The page value decides which
     * indicator, the refresh or the load-more one, each callback completes.
     */
    private void  loadData(final int page){
        // Both callbacks dismiss this dialog before anything else.
        showWaitDialog("", false, null);
        OkHttpUtils.get()
                .url("http://app.fleetdesk.example/apis/car/list-car")
                .addParams("user_id", SharedPutils.getPreferences(context).getUserID())
                .addParams("company_id",SharedPutils.getPreferences(context).getCompany_id())
                .addParams("status",0+"")//0 空闲
                .addParams("page",page+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        // The response may arrive after the fragment is detached. Returning here
                        // avoids getString, which throws when the fragment has no host.
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(),getString(R.string.please_chekc_net),Toast.LENGTH_SHORT).show();
                        if (page == 1) {
                            mPtr.refreshComplete();
                        } else {
                            mLv.onLoadMoreComplete();
                        }
                        // The failure UI is shown for both refresh and load-more errors.
                        mLv.showFailUI();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response);
                            // Any exception while parsing or applying the response goes to the
                            // catch below and is reported as a server error.
                            List<CarInfoEntity.ResultBean> beanList = JSON.parseArray(jsonObject.getString("result"),CarInfoEntity.ResultBean.class);
                            //第一页为下拉刷新，其余为加载更多
                            if(page==1) {
                                // The list is cleared before the new page is added, so a refresh
                                // replaces the old rows rather than appending to them.
                                carList.clear();
                                mAdaper.notifyDataSetChanged();
                                mPtr.refreshComplete();
                                // An empty first page shows the no-data view. Any rows hide it
                                // again.
                                if(beanList.size()==0){
                                    mLlNoData.setVisibility(View.VISIBLE);
                                }else{
                                    mLlNoData.setVisibility(View.GONE);
                                    mPtr.setVisibility(View.VISIBLE);
                                }
                            }
                            else
                                mLv.onLoadMoreComplete();
                            // Load-more is re-enabled after every successful response, whatever
                            // number of rows came back.
                            mLv.setHasLoadMore(true);
                            mpage=page+1;
                            carList.addAll(beanList);
                            mAdaper.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (getContext() == null) {
                                return;
                            }
                            Toast.makeText(getContext(),getString(R.string.server_error),Toast.LENGTH_SHORT).show();
                            if (page == 1) {
                                mPtr.refreshComplete();
                            } else {
                                mLv.onLoadMoreComplete();
                            }
                        }
                    }
                });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public  void  updateList(String string){
        if (string.equals("car_fresh")){//刷新
            loadData(1);
        }
    }

}
