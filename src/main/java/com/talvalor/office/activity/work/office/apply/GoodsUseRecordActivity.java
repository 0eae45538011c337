/*
 * Shows a paged, month-filterable list of office-supply records fetched from a server: use records
 * or purchase records, depending on the "type" extra. onCreate reads company and user ids from
 * preferences, and initPtr then registers pull-to-refresh and load-more handlers and starts an
 * automatic refresh that loads page 1. loadDataUse and loadDataPurchase share mList, mAdapter,
 * mpage and the view state. A page-1 result replaces the list and sets the empty view, later pages
 * append, and each success advances mpage. The filter button re-queries page 1 for a picked month,
 * and the commit button opens the matching create screen.
 */
package com.talvalor.office.activity.work.office.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.talvalor.office.adapter.GoodsUseRecordAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.GoodsUseRecordEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.picktime.bean.DateType;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class GoodsUseRecordActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.lv)
    ListViewFinal mLv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    /**
     * Month filter sent as time_area on every request. It is set by the picker in onClick and
     * reused by refresh and load-more, so paging stays within the chosen month.
     */
    private String time_area = "";
    private GoodsUseRecordAdapter mAdapter;
    private String mCompID;
    private String mUserID;
    private String mType;//0领用记录，1采购记录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_userecord);
        ButterKnife.bind(this);
        // These ids come from stored preferences and go with every request as user_id and
        // company_id.
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mType = getIntent().getStringExtra("type");
        initView();
        // initPtr calls autoRefresh, so the first load starts here. mType is read just before
        // because the refresh handler picks the endpoint from it.
        initPtr();
        if ("0".equals(mType)) {
            mTvTitle.setText("领用记录");
        } else if ("1".equals(mType)) {
            mTvTitle.setText("采购记录");
        }
    }

    private void initView() {
        mTvRight.setText("筛选");
        mRlRight.setVisibility(View.VISIBLE);
        // mList already exists through its field initializer, so the adapter and both loaders
        // share one list object.
        mAdapter = new GoodsUseRecordAdapter(this, mList);
        mLv.setAdapter(mAdapter);
    }

    /**
     * page 1 means a fresh load (refresh or filter), and anything higher means load-more. The
     * value decides which progress indicator to finish and whether the list is replaced or
     * extended.
     */
    private void loadDataUse(String time, final int page) {
        showWaitDialog("", false, null);
        OkHttpUtils.get().url("http://api.workdesk.example/apis/office-supplies/receive-list").addParams("user_id", mUserID)
                .addParams("company_id", mCompID).addParams("time_area", time).addParams("mpage", "" + page).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        // Stops whichever indicator started this request, so neither the pull
                        // header nor the load-more footer keeps spinning, then shows the list's
                        // failure state.
                        if (page == 1) {
                            mPtr.refreshComplete();
                        } else {
                            mLv.onLoadMoreComplete();
                        }
                        mLv.showFailUI();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            // The body is expected to be a JSON object with code, result and
                            // message. Any parse failure lands in the catch below and shows the
                            // server error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String result = JSONObject.parseObject(response).getString("result");
                            String message = JSONObject.parseObject(response).getString("message");
                            if ("200".equals(code)) {
                                List<GoodsUseRecordEntity> list = JSON.parseArray(result, GoodsUseRecordEntity.class);
                                if (page == 1) {
                                    mList.clear();
                                    mPtr.refreshComplete();
                                    // An empty first page swaps the list container for the
                                    // empty-state layout, and a non-empty one swaps back, so a
                                    // later filter can restore the list.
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
                                // mpage points at the next page to request: after page 3 loads it
                                // becomes 4, which load-more then passes back in.
                                mpage = page + 1;
                                mList.addAll(list);
                                // A page shorter than 10 rows is taken as the last one and turns
                                // load-more off; a full page of 10 keeps it on.
                                if (list.size() < 10) {
                                    mLv.setHasLoadMore(false);
                                } else {
                                    mLv.setHasLoadMore(true);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // On a non-200 code the existing rows are kept, and only the
                                // server's message is shown.
                                if (page == 1) {
                                    mPtr.refreshComplete();
                                } else {
                                    mLv.onLoadMoreComplete();
                                }
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Declared after the methods, but initialized with the object before onCreate runs.
     */
    private List<GoodsUseRecordEntity> mList = new ArrayList<>();
    /**
     * Next page for load-more. Only a successful page-1 load resets it, to 2.
     */
    private int mpage = 1;

    /**
     * 采购记录
     */
    private void loadDataPurchase(String time, final int page) {
        showWaitDialog("", false, null);
        OkHttpUtils.get().url("http://api.workdesk.example/apis/office-supplies/purchase-list").addParams("user_id", mUserID)
                .addParams("company_id", mCompID).addParams("time_area", time)
                .addParams("mpage", "" + page).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        if (page == 1) {
                            mPtr.refreshComplete();
                        } else {
                            mLv.onLoadMoreComplete();
                        }
                        mLv.showFailUI();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            // Unlike the use-record loader, a page-1 response clears the rows
                            // before the code is checked. A rejected first page therefore leaves
                            // the list empty, which the notifyDataSetChanged in the error branch
                            // then shows.
                            if (page == 1) {
                                mList.clear();
                            }
                            String code = JSONObject.parseObject(response).getString("code");
                            String result = JSONObject.parseObject(response).getString("result");
                            String message = JSONObject.parseObject(response).getString("message");
                            if ("200".equals(code)) {
                                List<GoodsUseRecordEntity> list = JSONObject.parseArray(result, GoodsUseRecordEntity.class);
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
                                mpage = page + 1;
                                mList.addAll(list);
                                if (list.size() < 10) {
                                    mLv.setHasLoadMore(false);
                                } else {
                                    mLv.setHasLoadMore(true);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                if (page == 1) {
                                    mPtr.refreshComplete();
                                } else {
                                    mLv.onLoadMoreComplete();
                                }
                                mAdapter.notifyDataSetChanged();
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.tv_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // The picker works in year and month. The chosen date is formatted as yyyy-MM, and
                // a page-1 load replaces whatever was listed before.
                TimeUtil.timeDialog(context, DateType.TYPE_YM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                        time_area = format.format(date);
                        if ("0".equals(mType)) {
                            loadDataUse(time_area, 1);
                        } else if ("1".equals(mType)) {
                            loadDataPurchase(time_area, 1);
                        }
                    }
                });
                break;
            case R.id.tv_commit:
                // intent stays null when mType is neither "0" nor "1", and then no screen is
                // opened.
                Intent intent = null;
                if ("0".equals(mType)) {
                    intent = new Intent(this, CreateGoodsUseActivity.class);
                } else if ("1".equals(mType)) {
                    intent = new Intent(this, CreateGoodsPurchaseActivity.class);
                }
                if (intent != null) {
                    startActivity(intent);
                }
                break;
        }
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.disableWhenHorizontalMove(true);
        mPtr.setEnabledNextPtrAtOnce(true);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Delegates to PtrDefaultHandler's check of whether the content can be pulled
                // down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads page 1 under the current month filter.
                if ("0".equals(mType)) {
                    loadDataUse(time_area, 1);
                } else if ("1".equals(mType)) {
                    loadDataPurchase(time_area, 1);
                }
            }
        });
        mLv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more asks for mpage, the page after the last one that loaded successfully.
                // A failed request leaves mpage unchanged, so the same page is asked for again.
                if ("0".equals(mType)) {
                    loadDataUse(time_area, mpage);
                } else if ("1".equals(mType)) {
                    loadDataPurchase(time_area, mpage);
                }
            }
        });
        // Starts the first refresh, which runs onRefreshBegin and thus the first page-1 load.
        mPtr.autoRefresh();
    }
}
