/*
 * Lets the user pick a customer from a paged, searchable list and hands the choice back to the
 * calling screen as an activity result. onCreate reads the user and company ids, then wires the
 * list, pull-to-refresh, load-more and the search box, and starts the first load. All loading goes
 * through loadData, whose callbacks share mList, mpage and mKeyword: a first-page response
 * replaces the list and commits the keyword, later pages append, and every success advances mpage.
 * Tapping a row returns its id, name and type with RESULT_OK and closes the screen.
 */
package com.talvalor.office.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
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
import com.talvalor.office.adapter.SignOutCustomAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.SignOutCustomBean;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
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
import java.util.List;

import okhttp3.Call;

/**
 * 客 户 选 择
 */
public class SignOutCustomActivity extends BaseActivity {

    /**
     * Next page number for load-more; it is set to page + 1 after each successful response, so a
     * failed request leaves it unchanged and a retry asks for the same page.
     */
    private int mpage = 1;
    /**
     * Keyword of the last successful first-page load, reused by load-more so appended pages match
     * the rows already shown.
     */
    private String mKeyword = "";
    private String mCompany_id;
    private String mUserID;
    /**
     * Backing list handed to the adapter, mutated in place and followed by notifyDataSetChanged.
     * Replacing the reference would detach it from the adapter.
     */
    private List<SignOutCustomBean> mList = new ArrayList<>();
    private SignOutCustomAdapter mAdapter;
    private InputMethodManager inputMethodManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signout_custom);
        // Must run after setContentView so the ids resolve, and before the init methods, which use
        // the bound fields.
        ButterKnife.bind(this);
        // The ids are read before initPtr because its autoRefresh sends them as request
        // parameters.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
        initPtr();
        initEdittext();
    }

    private void initView() {
        mTvTitle.setText("选择客户");
        mAdapter = new SignOutCustomAdapter(this, mList);
        mLv.setAdapter(mAdapter);
        //获取选择的信息
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes mList directly, so the list and the adapter must stay
                // in step.
                SignOutCustomBean signOutCustomBean = mList.get(position);
                Intent intent = new Intent();
                intent.putExtra("item_id", signOutCustomBean.getItem_id());
                intent.putExtra("item_name", signOutCustomBean.getCompany_name());
                intent.putExtra("type", signOutCustomBean.getType());
                // The caller reads the extras item_id, item_name and type from this result.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true);
        ptr.setEnabledNextPtrAtOnce(true);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Delegates the pull decision to the library's default content check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads page 1 with an empty keyword. Once it succeeds, mKeyword
                // is reset, so an active search is dropped even though the search box keeps its
                // text.
                loadData(1, "");
            }
        });
        mLv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Continues from the stored page and keyword, e.g. after a successful search for
                // "abc" on page 1 this requests page 2 with key "abc".
                loadData(mpage, mKeyword);
            }
        });
        // Starts the initial load through the refresh handler.
        ptr.autoRefresh();
    }


    /**
     * 加载数据
     *
     * @param page
     */
    private void loadData(final int page, final String keyword) {
        // Each request shows the wait dialog; both callbacks dismiss it.
        showWaitDialog("", false, null);
        OkHttpUtils.get()
                .url("http://app.crm-host.example/apis/crm/customer/my-custorm-lead")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("key", keyword)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                        dismissDialog();
                        mLv.showFailUI();
                        // The page number decides which indicator to end: page 1 comes from a
                        // refresh or a search, later pages from load-more.
                        if (page == 1) {
                            ptr.refreshComplete();
                        } else {
                            mLv.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        // The server status is compared as the string "200"; result is a JSON
                        // array of customer rows.
                        String code = JSONObject.parseObject(response).getString("code");
                        String result = JSONObject.parseObject(response).getString("result");
                        if ("200".equals(code)) {
                            mLv.setVisibility(View.VISIBLE);
                            List<SignOutCustomBean> list = JSON.parseArray(result, SignOutCustomBean.class);
                            if (page == 1) {
                                // The keyword is committed only on success, so a failed search
                                // leaves load-more on the previous keyword.
                                mKeyword = keyword;
                                mList.clear();
                                ptr.refreshComplete();
                                // An empty first page swaps the list container for the empty view;
                                // a non-empty one restores it.
                                if (list.size() == 0) {
                                    mLlEmpty.setVisibility(View.VISIBLE);
                                    ptr.setVisibility(View.GONE);
                                } else {
                                    mLlEmpty.setVisibility(View.GONE);
                                    ptr.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mLv.onLoadMoreComplete();
                            }

                            // 更新数据
                            SignOutCustomActivity.this.mpage = page + 1;

                            mList.addAll(list);
                            //返回的数据少于一页（10条）则不显示加载更多，反之显示
                            if (list.size() < 10) {
                                mLv.setHasLoadMore(false);
                            } else {
                                mLv.setHasLoadMore(true);
                            }
                            mAdapter.notifyDataSetChanged();//刷新列表
                        } else {
                            // The matching indicator is ended as in onError. Only page 1 hides the
                            // list and shows the empty view, so rows already loaded stay visible
                            // when a later page fails.
                            Toast.makeText(SignOutCustomActivity.this, "暂无记录", Toast.LENGTH_SHORT).show();
                            if (page == 1) {
                                ptr.refreshComplete();
                            } else {
                                mLv.onLoadMoreComplete();
                            }
                            if (page == 1) {
                                mLv.setVisibility(View.GONE);
                                mLlEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        // Closes without calling setResult, so the caller gets no selection.
        finish();
    }

    /**
     * These fields are filled by the view binder during ButterKnife.bind and must not be used
     * before it.
     */
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.query)
    AutoCompleteTextView mQuery;
    @Bind(R.id.search_clear)
    ImageButton mSearchClear;
    @Bind(R.id.lv)
    ListViewFinal mLv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;

    private void initEdittext() {
        mQuery.setHint("搜索客户");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //点击清除按钮 清除搜索栏里面的内容
        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the text: no reload happens and mKeyword is kept, so the list still
                // shows the last search results.
                mQuery.getText().clear();
                hideSoftKeyboard();
            }
        });
        mQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. It is consumed even when the query is blank,
                // in which case nothing is loaded.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String cs = mQuery.getText().toString().trim();
                    // The query is trimmed first, so whitespace-only input counts as blank.
                    if (StringUtils.notBlank(cs)) {
                        loadData(1, cs);
                        hideSoftKeyboard();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        // Skips hiding when the window's input mode is exactly STATE_HIDDEN. A focused view is
        // required because its window token identifies the keyboard to hide.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
