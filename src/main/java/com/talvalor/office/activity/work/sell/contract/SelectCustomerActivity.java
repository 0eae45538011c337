/*
 * Shows a paged, pull-to-refresh list of customers loaded from a remote endpoint, and returns the
 * tapped customer's name and id to the calling screen. onCreate binds the views, attaches the
 * adapter to mdatas and shows a wait dialog. initPtr then registers the refresh and load-more
 * handlers and calls autoRefresh, which starts the first loadCustomer(1) request. Page 1 replaces
 * the list, later pages append to it, and mpage tracks which page to request next. The adapter,
 * the click handler and loadCustomer all share mdatas, so a click position indexes the same list
 * the adapter displays.
 */
package com.talvalor.office.activity.work.sell.contract;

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

import com.google.gson.Gson;
import com.talvalor.office.R;
import com.talvalor.office.adapter.SelectCustomerAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CustomerEntity;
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

/**
 * 选择客户
 */
public class SelectCustomerActivity extends BaseActivity {
    /**
     * Built over mdatas itself, so it needs notifyDataSetChanged after each change to that list.
     */
    private SelectCustomerAdapter adapter;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @Bind(R.id.lv)
    ListViewFinal lv;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    private SharedPutils sp;
    /**
     * The next page load-more will request; after any successful load it becomes page + 1 (a
     * refresh of page 1 sets it to 2).
     */
    private int mpage = 1;
    /**
     * Cleared and refilled in place, never reassigned, so the adapter and click handler keep
     * seeing the current rows.
     */
    private List<CustomerEntity.ResultBean> mdatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcustomer);
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("选择客户");
        adapter = new SelectCustomerAdapter(context,mdatas);
        lv.setAdapter(adapter);
        // Closed by dismissDialog in either callback of the first request.
        showWaitDialog("", false, null);

        initPtr();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position maps straight into mdatas because the adapter renders that same list in
                // order.
                intent.putExtra("customer_name", mdatas.get(position).getUsername());
                intent.putExtra("customer_id", mdatas.get(position).getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true);
        ptr.setEnabledNextPtrAtOnce(true);
        // A pull-to-refresh always reloads page 1, whatever mpage holds.
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadCustomer(1);
            }
        });
        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Requests mpage, the page after the last one loaded successfully.
                loadCustomer(mpage);
            }
        });
        // Runs onRefreshBegin, which fetches the first page.
        ptr.autoRefresh();
    }


    /**
     * page also chooses which indicator to stop: page 1 ends the pull-to-refresh and any other
     * page ends the load-more footer.
     */
    public void loadCustomer(final int page) {
        String url = "https://app.workdesk.example/apis/crm/customer/search-custorm01";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("key", "");
        params.put("custorm_status", "0");
        // Sent as a decimal string, e.g. 3 becomes "3".
        params.put("page", page + "");
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
                lv.showFailUI();
                if (page == 1) {
                    ptr.refreshComplete();
                } else {
                    lv.onLoadMoreComplete();
                }
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    Gson gson = new Gson();
                    // A malformed body or a missing field throws here and falls through to the
                    // catch block.
                    CustomerEntity response = gson.fromJson(s, CustomerEntity.class);
                    int code = response.getCode();
                    String message = response.getMessage();
                    if (code == 200) {
                        List<CustomerEntity.ResultBean> list = response.getResult();
                        if (page == 1) {
                            // Clearing first makes a refresh replace the rows instead of appending
                            // duplicates.
                            mdatas.clear();
                            ptr.refreshComplete();
                            // An empty first page hides the list and shows the empty view, and a
                            // non-empty one does the reverse.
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
                        mpage = page + 1;
                        mdatas.addAll(list);
                        // A page with fewer than 10 rows counts as the last one. For example, 7
                        // rows turn load-more off, while exactly 10 keep it on even if the next
                        // page comes back empty.
                        if (list.size() < 10) {
                            lv.setHasLoadMore(false);
                        } else {
                            lv.setHasLoadMore(true);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-200 code leaves the list unchanged and shows the server's message.
                        if (page == 1) {
                            ptr.refreshComplete();
                        } else {
                            lv.onLoadMoreComplete();
                        }
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or handling exception ends up here and shows a generic
                    // server-error toast.
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * Closes without calling setResult, so the caller receives no customer extras.
     */
    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
