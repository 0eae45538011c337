/*
 * Lets the user pick a customer entry from a paged, searchable list and returns that choice to the
 * caller. onCreate binds the views, sets up the list and its adapter over the shared mList,
 * requests page 1 with an empty key, and installs the search listener. Every fetch goes through
 * loadData, which appends parsed rows to mList and refreshes the adapter. A caller must therefore
 * clear mList and reset page before it starts a new query. Pull-to-refresh, load-more and search
 * all change page, mKey and mList, and tapping a row sets RESULT_OK with its id, name and type and
 * then finishes.
 */
package com.talvalor.office.activity.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.SignOutCustomAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.entity.SignOutCustomBean;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.StringUtils;
import com.talvalor.office.util.XListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 选择客户列表页面
 */
public class SignOutCustomActivity extends BaseActivity implements XListView.IXListViewListener {
    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.lv_custom)
    XListView mLvCustom;
    @Bind(R.id.ll_noData)
    LinearLayout mLlNoData;
    private String mUserID;
    private String mCompID;
    /**
     * Backing list shared with the adapter; it grows only through loadData and is cleared by
     * search and refresh.
     */
    private List<SignOutCustomBean> mList = new ArrayList<SignOutCustomBean>();
    private SignOutCustomAdapter mAdapter;
    /**
     * Last page number requested; loadData receives it as a string, and onLoadMore increments it
     * before each request.
     */
    int page = 1;
    private InputMethodManager inputMethodManager;
    /**
     * Text of the last search action; refresh sets it to null, which makes load-more query with an
     * empty key.
     */
    private String mKey;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signout_custom);
        // Both ids are read before any request, since loadData sends them as parameters.
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        // Views must be bound before initView touches them.
        ButterKnife.bind(this);
        initView();
        // initView runs first because the response callback needs the adapter it creates.
        loadData("1", "");
        initserch();
    }

    /**
     * The page and key are sent as query parameters exactly as given.
     */
    private void loadData(String page, String key) {
        // The progress dialog is closed in both callbacks, whether the request succeeds or fails.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        OkHttpUtils
                .get()
                .url("http://app.workhub.example/apis/crm/customer/my-custorm-lead")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("key", key)
                .addParams("page", page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors only close the dialog; the list and the no-data panel keep their
                        // current state.
                        dlg.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();
                        // The reply is parsed once for each field; result holds the array of rows
                        // as JSON text.
                        String code = JSONObject.parseObject(response).getString("code");
                        String result = JSONObject.parseObject(response).getString("result");
                        if ("200".equals(code)) {
                            List<SignOutCustomBean> been = JSON.parseArray(result, SignOutCustomBean.class);
                            // Rows are appended, not replaced, so load-more pages pile up: two
                            // pages of 10 rows give 20.
                            mList.addAll(been);
                            mAdapter.notifyDataSetChanged();
                            mLvCustom.setVisibility(View.VISIBLE);
                            mLlNoData.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(SignOutCustomActivity.this, "暂无记录", Toast.LENGTH_SHORT).show();
                            // A non-200 reply on a later page keeps the rows already shown; only
                            // an empty list switches to the no-data panel.
                            if (mList.isEmpty()) {
                                mLvCustom.setVisibility(View.GONE);
                                mLlNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    private void initView() {
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("选择客户");
        mAdapter = new SignOutCustomAdapter(this, mList);
        mLvCustom.setAdapter(mAdapter);
        mLvCustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One is subtracted from the click position to index mList, so position 1 maps to
                // mList.get(0).
                SignOutCustomBean bean = mList.get(position - 1);
                Intent intent = new Intent();
                intent.putExtra("item_id", bean.getItem_id());
                intent.putExtra("item_name", bean.getCompany_name());
                intent.putExtra("type", bean.getType());
                // The caller reads item_id, item_name and type from the result intent.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Turns on load-more and routes both pull gestures to onRefresh and onLoadMore here.
        mLvCustom.setPullLoadEnable(true);
        mLvCustom.setXListViewListener(this);
    }

    @OnClick(R.id.titlebar_left_ll)
    public void onClick() {
        finish();
    }

    private void initserch() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action is handled; for any other action the method
                // returns false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKey = mEtSearch.getText().toString().trim();
                    // A blank query loads nothing but still returns true, which consumes the
                    // action.
                    if (StringUtils.notBlank(mKey)) {
                        // Clearing the list and resetting page before loadData makes search
                        // results replace the old rows instead of being appended.
                        mList.clear();
                        page = 1;
                        loadData("1", mKey);
                        hideSoftKeyboard();
                    }
                    flag = true;
                }
                return flag;
            }
        });
    }

    private void hideSoftKeyboard() {
        // Hiding is skipped when the soft input mode is already STATE_HIDDEN, or when no view has
        // focus to supply a window token.
        if (SignOutCustomActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (SignOutCustomActivity.this.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(SignOutCustomActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh drops the search: the text field is emptied, mKey becomes null, the list is
        // cleared and page 1 is reloaded with no key.
        mEtSearch.setText("");
        mKey = null;
        mList.clear();
        page = 1;
        loadData("1", "");
        // loadData returns before its reply arrives, so the pull indicators stop while the
        // progress dialog is still showing.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // The request runs 500 ms after the gesture, posted through mHandler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // page is raised before the request, so page 1 becomes 2 and loadData("2", key) is
                // called.
                page += 1;
                // After a search mKey is non-null, so further pages continue that search.
                if (mKey != null) {
                    loadData(page + "", mKey);
                } else {
                    loadData(page + "", "");
                }
                onLoad();
            }
        }, 500);
    }

    /**
     * Ends both the refresh and the load-more animations of the list.
     */
    private void onLoad() {
        mLvCustom.stopRefresh();
        mLvCustom.stopLoadMore();
    }
}
