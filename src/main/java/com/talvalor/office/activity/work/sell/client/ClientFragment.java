/*
 * Shows a paged list of customers fetched from a server, filtered by the "arg" string from the
 * fragment arguments. onCreateView binds the views, registers for EventBus, puts an adapter over
 * the shared mdatas list and wires pull-to-refresh to page 1 and load-more to mpage. loadData
 * sends one page request. Its callback replaces the rows on page 1 or appends them otherwise, then
 * advances mpage and turns load-more on or off. The first load waits until the fragment is both
 * visible and has its view, which setUserVisibleHint or onActivityCreated detects.
 */
package com.talvalor.office.activity.work.sell.client;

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

import com.google.gson.Gson;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ClientListAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.ClientListEntity;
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

/**
 * 客户列表的fragment
 */

public class ClientFragment extends BaseFragment {

    private View view;

    /**
     * Filled from the "arg" argument and sent as custorm_status on every request.
     */
    private String examine_status ="";

    @Bind(R.id.lv)
    ListViewFinal lv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    private SharedPutils sp;

    private ClientListAdapter adapter;

    /**
     * Set by the first response that reaches parsing, even one whose code is not 200; after that,
     * becoming visible no longer triggers a load.
     */
    private boolean isLoadDataCompleted;
    private boolean isViewCreated;
    /**
     * Next page for load-more to request; after a successful page 1 it becomes 2.
     */
    private int mpage =1;

    /**
     * The adapter reads this same list, so it is only changed in place with clear and addAll,
     * followed by notifyDataSetChanged.
     */
    private List<ClientListEntity.ResultBean> mdatas = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contract, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // Needs arguments to be set on the fragment; getArguments returning null would throw here.
        examine_status =getArguments().getString("arg");

        sp = SharedPutils.getPreferences(context);
        adapter = new ClientListAdapter(context, mdatas);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ClientDetailsActivity.class);
                // The position indexes mdatas directly because the adapter was built on that list.
                intent.putExtra("custorm_id", mdatas.get(position).getId());
                startActivity(intent);
            }
        });
        initPtr();
        // Set only after the views are bound, so setUserVisibleHint can safely start a load.
        isViewCreated=true;
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isViewCreated) {
                if (!isLoadDataCompleted) {
                    loadData(1);
                }
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Covers a fragment that is already visible when created, where the hint came before
        // isViewCreated was true.
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            loadData(1);
        }
    }

    @Subscribe
    public void updateList(String tag) {
        // Only these two tags reload from page 1; any other String event is ignored.
        if (tag.equals("clentcreat")||tag.equals("clentedit")){
            loadData(1);
        }

    }
    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true);//解决横向滑动冲突
        ptr.setEnabledNextPtrAtOnce(true);//是否在加载过程中继续刷新
        //设置下拉刷新的监听
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1);
            }
        });
        //加载更多的点击事件
        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(mpage);
            }
        });

    }
    /**
     * Page 1 acts as a refresh; any higher page appends rows.
     */
    public void loadData(final int page) {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("custorm_status", examine_status); //类型
        map.put("to_user_id", "");
        map.put("depart_id", "");
        map.put("page", page+"");
        OkHttpUtils.get().url("https://sample-host.example/apis/crm/customer/custorm-list02").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                dismissDialog();
                // A response can arrive after onDestroyView, when ButterKnife.unbind has set the
                // views to null; returning here avoids touching them.
                if (lv == null || ptr == null) {
                    return;
                }
                lv.showFailUI();
                // Ends whichever indicator started this request: the pull header for page 1, the
                // load-more footer otherwise.
                if (page ==1) {
                    ptr.refreshComplete();
                }else {
                    lv.onLoadMoreComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                if (lv == null || ptr == null) {
                    return;
                }
                // Set before the code check, so a non-200 reply also stops the lazy first load.
                isLoadDataCompleted = true;
                ClientListEntity clentEntity = new Gson().fromJson(response, ClientListEntity.class);
                if (clentEntity.getCode() == 200) {
                    List<ClientListEntity.ResultBean>  result  = clentEntity.getResult();
                    if (page ==1) {
                        mdatas.clear();
                        ptr.refreshComplete();
                        // An empty first page hides the list and shows the empty view instead.
                        if (result.size() ==0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            ptr.setVisibility(View.GONE);
                        }else {
                            llEmpty.setVisibility(View.GONE);
                            ptr.setVisibility(View.VISIBLE);
                        }
                    }else {
                        lv.onLoadMoreComplete();
                    }
                    mpage = page+1;
                    mdatas.addAll(result);
                    // A page with fewer than 10 rows is treated as the last one; for example, 7
                    // rows turns load-more off.
                    if (result.size() < 10) {
                        lv.setHasLoadMore(false);
                    } else {
                        lv.setHasLoadMore(true);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    // A non-200 code leaves the rows and mpage unchanged and only stops the
                    // indicator.
                    if (page ==1) {
                        ptr.refreshComplete();
                    }else {
                        lv.onLoadMoreComplete();
                    }
                }

            }
        });


    }

    //以下关于Fragment的生命周期
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the bind and registration from onCreateView, which registers again when the view
        // is recreated.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
