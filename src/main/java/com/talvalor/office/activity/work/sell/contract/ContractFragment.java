/*
 * Shows a page-by-page list of contracts for the review status passed in the fragment's "arg"
 * argument, fetched with a GET request whose filters come from stored user and company ids plus
 * manager, sort and status values pushed over EventBus. Every reload path (first visibility,
 * pull-to-refresh, filter events and the listed change messages) calls loadData(1), which replaces
 * the list, while scrolling to the end calls loadData(mpage) to append the next page. mdatas is
 * shared with the adapter, so it is changed in place and the adapter notified. EventBus
 * registration and view binding begin in onCreateView and are undone in onDestroyView.
 */
package com.talvalor.office.activity.work.sell.contract;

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
import com.talvalor.office.adapter.ContractlistAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.ConFilterEventEntity;
import com.talvalor.office.entity.ContractListEntity;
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

public class ContractFragment extends BaseFragment {
  private String examine_status = "";
  /**
   * Next page to request for load-more; set to page + 1 after each successful response, so after
   * page 1 it is 2.
   */
  private int mpage = 1;// 当前页
  /**
   * Backing list handed to the adapter; only cleared and appended to, never reassigned, so the
   * adapter keeps seeing it.
   */
  private List<ContractListEntity.ResultBean> mdatas = new ArrayList<>();
  private ContractlistAdapter adapter;
  private SharedPutils sp;
  private View view;

  /**
   * Together these make setUserVisibleHint load only when the view exists and no response has yet
   * arrived.
   */
  private boolean isViewCreated;//是否创建view
  private boolean isLoadDataCompleted;//是否加载数据完成

  private String managerid = "";
  private String sortid = "";
  private String statusid = "";
  @Bind(R.id.lv)
  ListViewFinal lv;
  @Bind(R.id.ptr)
  PtrClassicFrameLayout ptr;
  @Bind(R.id.ll_empty)
  LinearLayout llEmpty;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_contract, container, false);
    ButterKnife.bind(this, view);
    //注册EventBus
    EventBus.getDefault().register(this);

    examine_status = getArguments().getString("arg");
    sp = SharedPutils.getPreferences(context);

    adapter = new ContractlistAdapter(context, mdatas);
    lv.setAdapter(adapter);
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, ContractDetailsActivity.class);
        intent.putExtra("item_id", mdatas.get(position).getId());
        intent.putExtra("work_user_id", mdatas.get(position).getUser_id());
        intent.putExtra("workflow_id", mdatas.get(position).getCustorm_id());
        startActivity(intent);
      }
    });

    initPtr();

    isViewCreated = true;
    return view;
  }

  @Subscribe
  public void getfilterType(ConFilterEventEntity entity) {
    managerid = entity.getManagerid();
    sortid = entity.getSortid();
    statusid = entity.getStatusid();

    loadData(1);
  }

  //合同数据发生变化刷新数据
  @Subscribe
  public void getList(String msg) {
    // Each of the three messages reloads the first page; any other string is ignored.
    if (msg.equals("contract")) { //合同
      loadData(1);
    }
    if (msg.equals("approve_finish")) { //审批
      loadData(1);
    }
    if (msg.equals("contract_edit")) { //合同编辑
      loadData(1);
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    //用来区别加载fragment页面时第一次加载
    if (isVisibleToUser && isViewCreated && !isLoadDataCompleted) {
      loadData(1);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getUserVisibleHint()) {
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
        // Requests the page after the last one that loaded successfully.
        loadData(mpage);
      }
    });
  }


  public void loadData(final int page) {
    showWaitDialog("", false, null);
    Map<String, String> map = new HashMap<>();
    map.put("user_id", sp.getUserID());
    map.put("company_id", sp.getCompany_id());
    map.put("manager", managerid);
    map.put("sort", sortid);
    map.put("status", statusid);
    map.put("examine_status", examine_status);// 审核状态
    map.put("page", page + "");

    OkHttpUtils.get().url("https://app.crm.example/apis/crm/contract/contract-list").params(map)
      .build()
      .execute(new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
          ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
          dismissDialog();
          // If the view has been destroyed, unbind has nulled lv, so only the toast and dialog are
          // handled.
          if (lv == null) {
            return;
          }
          lv.showFailUI();
          // Page 1 came from a refresh, later pages from load-more, so the matching indicator is
          // stopped.
          if (page == 1) {
            ptr.refreshComplete();
          } else {
            lv.onLoadMoreComplete();
          }
        }

        @Override
        public void onResponse(String response, int id) {
          dismissDialog();
          // Set on any response, even a non-200 code, so later visibility changes won't reload.
          isLoadDataCompleted = true;
          try {
            String code = JSONObject.parseObject(response).getString("code");
            // On any other code nothing is cleared; only the refresh or load-more is completed.
            if (code.equals("200")) {
              List<ContractListEntity.ResultBean> list = JSON.parseArray(JSONObject.parseObject(response).
                getString("result"), ContractListEntity.ResultBean.class);
              // A first-page response replaces the rows and toggles the empty view: zero rows hide
              // the refresh layout and show ll_empty.
              if (page == 1) {
                mdatas.clear();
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
              // Example: a successful load of page 3 sets mpage to 4 for the next load-more.
              mpage = page + 1;
              mdatas.addAll(list);

              // Fewer than two rows is treated as the last page; e.g. one row turns load-more off,
              // two or more keep it on.
              if (list.size() < 2) {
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
          } catch (Exception e) {
            e.printStackTrace();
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
}
