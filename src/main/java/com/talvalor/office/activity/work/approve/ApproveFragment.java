/*
 * Shows a paged list of approval items, either the user's own applications or items awaiting the
 * user's review, split into pending and reviewed by the "arg" argument. loadData builds a GET
 * request from that argument and stored user and company ids, then either replaces the list (page
 * 1) or appends to it (later pages). Pull-to-refresh, load-more, first visibility and EventBus
 * events all go through loadData. Tapping a row opens a detail screen picked by the item's type
 * and passes along the flag that the last loadData call set.
 */
package com.talvalor.office.activity.work.approve;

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

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.contract.ContractDetailsActivity;
import com.talvalor.office.adapter.ApproveListAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.ApproveListEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 审批列表
 */
public class ApproveFragment extends BaseFragment {

    @Bind(R.id.lv)
    ListViewFinal lv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;

    /**
     * Shown in place of the refresh layout when page 1 comes back with no items.
     */
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Set only at the end of onCreateView, so setUserVisibleHint cannot load data before the views
     * are bound.
     */
    private boolean isViewCreated;//界面加载完成
    /**
     * Set on any server response, even one with a failure code, and never reset, so showing the
     * tab again later does not reload it.
     */
    private boolean isLoadDataCompleted;//数据加载完成
    private ApproveListAdapter mAdapter;
    private SharedPutils sp;
    /**
     * Read from the "arg" argument; "0" to "3" pick both the endpoint and the pending/reviewed
     * filter in loadData.
     */
    private String approve_type = "";
    /**
     * Written by loadData and read by the item click handler, so a tap before the first load sends
     * an empty flag.
     */
    private String flag = "";
    /**
     * Next page for load-more; advanced only after a successful response.
     */
    private int mpage = 1;
    /**
     * The adapter and the click handler share this list, so a row position indexes it directly.
     */
    private List<ApproveListEntity> mdatas = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contract, container, false);
        ButterKnife.bind(this, v);
        EventBus.getDefault().register(this);
        // Requires the fragment to have been given arguments.
        approve_type = this.getArguments().getString("arg");
        sp = SharedPutils.getPreferences(context);
        mAdapter = new ApproveListAdapter(context, mdatas);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                ApproveListEntity entity = mdatas.get(position);
                // Each listed type code picks its own detail screen; any other code opens
                // VacateDetialActivity.
                if ("21".equals(entity.getType())) {
                    intent.setClass(context, ContractDetailsActivity.class);
                    intent.putExtra("item_id", entity.getItem_id());
                    intent.putExtra("work_user_id", entity.getWork_user_id());
                } else if ("23".equals(entity.getType())) {
                    intent.setClass(context, GoodsUseDetialActivity.class);
                } else if ("24".equals(entity.getType())) {
                    intent.setClass(context, GoodsPurchaseDetialActivity.class);
                } else if ("12".equals(entity.getType())) {//离职
                    intent.setClass(context, DepartureApplyDetialActivity.class);
                } else if ("14".equals(entity.getType())) {//转正
                    intent.setClass(context, PositiveApplyDetailActivity.class);
                } else if ("7".equals(entity.getType())){
                    intent.setClass(context,FinancialReimbursementDetialActivity.class);
                }else {
                    intent.setClass(context, VacateDetialActivity.class);
                }
//                1是0否
                intent.putExtra("flag",flag);
                // These extras are added for every type; for "21" this puts the same item_id
                // again.
                intent.putExtra("item_id", entity.getItem_id());
                intent.putExtra("userid", entity.getApply_user_id());
                intent.putExtra("workflow_id", entity.getWork_id());
                intent.putExtra("workflow_node_userid", entity.getWork_user_id());
                intent.putExtra("type", entity.getType());
                startActivity(intent);
            }
        });
        initPtr();
        isViewCreated = true;
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tab pagers may call this before the view exists; the guards delay the first load until
        // the view is bound and stop a repeat once data has arrived.
        if (isVisibleToUser && isViewCreated && !isLoadDataCompleted) {
            loadData(1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is already visible when it is created, where setUserVisibleHint
        // ran before isViewCreated was true.
        if (getUserVisibleHint()) {
            loadData(1);
        }
    }

    @Subscribe
    public void updateList(String event) {
        // "approve_finish" reloads page 1 quietly; "recall" goes through autoRefresh, which shows
        // the refresh header and reaches loadData(1) through onRefreshBegin.
        if (event.equals("approve_finish")) {
            loadData(1);
        }
        if (event.equals("recall")) {
            ptr.autoRefresh();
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
                // mpage holds the page after the last one loaded, e.g. after page 1 it is 2.
                loadData(mpage);
            }
        });
    }

    public void loadData(final int page) {
        String url = "";
        String type="";
        // "0" and "1" list the user's own applications and set flag "1"; "2" and "3" list review
        // items and set flag "0".
        if("0".equals(approve_type)||"1".equals(approve_type)){//我的申请
            url="https://app.approvals.example/apis/examine/my-apply-list";
            flag="1";
        }else if("2".equals(approve_type)||"3".equals(approve_type)){//审批
            url="http://app.approvals.example/apis/examine/all-examine-list";
            flag="0";
        }

        // Even arg values ask for pending items (type "0") and odd ones for reviewed items (type
        // "1").
        if("0".equals(approve_type) ||"2".equals(approve_type)){//未审核
            type="0";
        }else if ("1".equals(approve_type)||"3".equals(approve_type)){//已审核
            type="1";
        }
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("type", type);
        // Page 1 sends "1"; load-more sends the stored mpage.
        map.put("page", page + "");

        OkHttpUtils.get()
                .url(url)
                .params(map)
                .build()

                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                        dismissDialog();
                        lv.showFailUI();
                        // Ends whichever indicator started this request: the refresh header for
                        // page 1, the load-more footer otherwise.
                        if (page == 1) {
                            ptr.refreshComplete();
                        } else {
                            lv.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        // Marks data as loaded before the code is checked, so a failure code still
                        // blocks reloading on visibility.
                        isLoadDataCompleted = true;
                        String code = JSONObject.parseObject(response).getString("code");
                        if (getString(R.string.SUCCESS_CODE).equals(code)) {
                            List<ApproveListEntity> list = JSONObject.parseArray(JSONObject.parseObject(response).getString("result"), ApproveListEntity.class);
                            // A first-page load clears the old rows and swaps between the empty
                            // view and the list, based only on whether this page has rows.
                            if (page == 1) {
                                mdatas.clear();
                                ptr.refreshComplete();
                                if (list.size() == 0){
                                    llEmpty.setVisibility(View.VISIBLE);
                                    ptr.setVisibility(View.GONE);
                                }else{
                                    llEmpty.setVisibility(View.GONE);
                                    ptr.setVisibility(View.VISIBLE);
                                }
                            } else {
                                lv.onLoadMoreComplete();
                            }
                            // Example: page 2 succeeds, so mpage becomes 3 and the next load-more
                            // asks for page 3.
                            mpage = page + 1;
                            mdatas.addAll(list);
                            // A page with fewer than 10 rows, e.g. 7, is taken as the last one and
                            // turns load-more off; a full page of 10 keeps it on.
                            if (list.size() < 10)
                                lv.setHasLoadMore(false);
                            else
                                lv.setHasLoadMore(true);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A failure code only stops the refresh or load-more indicator; the
                            // list and mpage stay as they were.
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
        ButterKnife.unbind(this);
        // Pairs with the register call in onCreateView; EventBus rejects a second registration of
        // the same subscriber when the view is rebuilt.
        EventBus.getDefault().unregister(this);
    }
}
