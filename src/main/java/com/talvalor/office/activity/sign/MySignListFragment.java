/*
 * Shows the current user's own punch records as a paged list with pull-to-refresh and load-more.
 * onCreateView registers on EventBus, binds views, and shows the submit button only when the
 * stored is_kaoqin flag is "1". initPtr wires the refresh header to page 1 and the list footer to
 * mpage, then starts the first refresh. The loadData callback replaces the list on page 1 and
 * appends on later pages, advancing mpage and judging from the page size whether more pages exist.
 * A sign_edit or finish event reloads page 1, and the submit button opens SendSignRecordActivity.
 */
package com.talvalor.office.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.SignRecordAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.SignRecordEntity;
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

public class MySignListFragment extends BaseFragment {
    @Bind(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    @Bind(R.id.lv)
    ListViewFinal mLv;

    private SignRecordAdapter mAdapter;
    private String mCompany_id;
    private String mUserID;
    private List<SignRecordEntity> mList = new ArrayList<>();
    /**
     * Next page to request on load-more; it is set to one past the last page that loaded
     * successfully, so a failed load retries the same page.
     */
    private int mpage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_mysign_list, container, false);
        ButterKnife.bind(this, view);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();

        if ("1".equals(SharedPutils.getPreferences(context).getis_kaoqin())) {
            mTvCommit.setVisibility(View.VISIBLE);
        } else {
            mTvCommit.setVisibility(View.GONE);
        }

        //列表
        mAdapter = new SignRecordAdapter(context, mList);
        mLv.setAdapter(mAdapter);
        initPtr();
        return view;
    }

    /*************** 下拉刷新 ***************/
    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.disableWhenHorizontalMove(true);
        mPtr.setEnabledNextPtrAtOnce(true);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from page 1, and the callback then clears mList before
                // adding rows.
                loadData(1);
            }
        });
        mLv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Uses mpage as left by the last successful load, e.g. it is 2 right after page 1
                // succeeds.
                loadData(mpage);
            }
        });
        // The first load goes through the refresh header, so its refreshComplete call in the
        // callback has a running refresh to close.
        mPtr.autoRefresh();
    }

    /**
     * Sent unchanged as the type query parameter on every request; nothing in this class changes
     * it.
     */
    String type = "0";

    private void loadData(final int page) {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("userid", mUserID);
        params.put("companyid", mCompany_id);
        params.put("type", type);
        params.put("page", page + "");
        OkHttpUtils.get().
                url("http://app.worktime.example/apis/user/punch-record02").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                // ButterKnife.unbind in onDestroyView clears the bound views, so a reply arriving
                // after the view is gone returns here before touching them.
                if (mLv == null) {
                    return;
                }
                mLv.showFailUI();
                // Page 1 requests come from the refresh header and later pages from load-more, so
                // each failure closes the indicator that started the request.
                if (page == 1) {
                    mPtr.refreshComplete();
                } else {
                    mLv.onLoadMoreComplete();
                }
                ToastUtil.showToast(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                if (mLv == null) {
                    return;
                }
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    JSONObject.parseObject(response).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        String result = JSONObject.parseObject(response).getString("result");
                        List<SignRecordEntity> list = JSONObject.parseArray(result, SignRecordEntity.class);
                        // Page 1 replaces the data: mList is cleared before the addAll below, and
                        // an empty first page hides the list and shows the empty view.
                        if (page == 1) {
                            mList.clear();
                            mPtr.refreshComplete();
                            if (list.size() == 0) {
                                mLlEmpty.setVisibility(View.VISIBLE);
                                mPtr.setVisibility(View.GONE);
                            } else {
                                mLlEmpty.setVisibility(View.GONE);
                                mPtr.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mLv.onLoadMoreComplete();
                        }
                        // Advances only on success; for example, a successful page 3 sets mpage to
                        // 4.
                        mpage = page + 1;
                        mList.addAll(list);
                        // A page shorter than 10 rows is taken as the last one. A page of 7 turns
                        // load-more off, while a page of exactly 10 keeps it on, so the next
                        // request may return 0 rows.
                        if (list.size() < 10) {
                            mLv.setHasLoadMore(false);
                        } else {
                            mLv.setHasLoadMore(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // On a non-success code nothing is added; page 1 shows the empty view, and
                        // later pages turn off further load-more.
                        if (page == 1) {
                            mPtr.refreshComplete();
                        } else {
                            mLv.onLoadMoreComplete();
                        }
                        if (page == 1) {
                            mLlEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mLv.setHasLoadMore(false);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Receives every String posted on the default bus; only sign_edit and finish trigger a reload
     * from page 1, and other strings are ignored.
     */
    @Subscribe
    public void getEvent(String string) {
        if ("sign_edit".equals(string) || "finish".equals(string)) {
            loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Registration follows the view's life: onCreateView registers and this unregisters, so
        // the next onCreateView does not register the same subscriber twice.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_commit)
    public void onClick() {
        // Opens the submit screen; any list refresh afterwards arrives through getEvent rather
        // than through a result callback here.
        startActivity(new Intent(getContext(), SendSignRecordActivity.class));
    }
}
