/*
 * Shows the user's groups in a list with pull-to-refresh, load-more paging and a search box.
 * onCreate binds views, registers for EventBus and reads the user and company ids before initPtr
 * runs, because the first request needs them. Every load goes through groupList(page), which posts
 * to the server. On success, page 1 replaces mList and later pages append to it; mpage then
 * advances for the next load-more. A group click opens GroupApplyActivity for a result, and a
 * RESULT_OK on return reloads page 1, as does a "colleague_edit" event string.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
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
import com.talvalor.office.adapter.MyGroupAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.MyGroupListEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.LoadMore.ScrollViewFinal;
import com.talvalor.office.view.mListView;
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
 * 功能描述:我的同事圈
 */
public class MyGroupActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate. They are null before that call, so nothing may touch
     * them earlier.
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
    @Bind(R.id.ll_company)
    LinearLayout mLlCompany;
    @Bind(R.id.lv_group)
    mListView mLvGroup;

    /*****************一下为刷新加载更多需要******************/
    @Bind(R.id.sc)
    ScrollViewFinal mSc;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    //用户id，公司id
    private String mUserID, mCompID;
    //请求页码
    private int mpage = 1;
    /**
     * Built over mList itself, not a copy, so any change to mList must be followed by
     * notifyDataSetChanged.
     */
    private MyGroupAdapter mAdapter;
    /**
     * The one data list, shared by the adapter, the item-click handler, the company-row click and
     * the paging code.
     */
    private List<MyGroupListEntity> mList = new ArrayList<>();
    /**
     * Set in initEdittext and used only by hideSoftKeyboard.
     */
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group);
        // Must come before initView, initEdittext and initPtr, which all dereference the bound
        // views.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. Without it, getEvent would never receive
        // "colleague_edit".
        EventBus.getDefault().register(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        initView();
        initEdittext();
        // Runs last because it triggers the first load, which needs mUserID, mCompID and the
        // adapter already in place.
        initPtr();

    }

    private void initView() {
        mTvTitle.setText("我的同事圈");
        mAdapter = new MyGroupAdapter(MyGroupActivity.this, mList);
        mLvGroup.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mLvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MyGroupActivity.this, GroupApplyActivity.class);
                // Indexes mList by the clicked row position and passes the group's fields as
                // extras. isAdmin is parsed from its string form into an int.
                MyGroupListEntity groupListEntity = mList.get(i);
                intent.putExtra("group_id", groupListEntity.getGroup_id());
                intent.putExtra("group_name", groupListEntity.getGroup_name());
                intent.putExtra("add_type", groupListEntity.getAdd_type());
                intent.putExtra("group_num", groupListEntity.getGroup_num());
                intent.putExtra("isAdmin", Integer.parseInt(groupListEntity.getIs_admin()));
                intent.putExtra("isIn", 1);
                // Request code 200 is the one onActivityResult checks to reload the list.
                startActivityForResult(intent, 200);
            }
        });

    }

    /**
     * 初始化刷新控件
     */
    private void initPtr() {
        // Pull-to-refresh setup. The handler only allows a pull when the content is scrolled to
        // its top.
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
                // A pull always restarts from page 1, whatever mpage currently is.
                groupList(1);
            }
        });


        mSc.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more requests mpage, the page after the last successful load. After a
                // failure mpage is not advanced, so the next load-more retries the same page.
                groupList(mpage);
            }
        });
        // Started after both listeners are attached, so the first refresh goes through
        // onRefreshBegin and requests page 1.
        mPtr.autoRefresh();
    }

    /**
     * 我的同事圈列表
     *
     * @param page 页码
     */
    private void groupList(final int page) {
        // The wait dialog is dismissed at the start of both onError and onResponse.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        // An empty name is sent, so the list is not narrowed by name on the server. Typed search
        // text is only applied locally through the adapter's filter.
        params.put("name", "");
        params.put("page", page + "");
        OkHttpUtils
                .post()
                .url("http://api.example/apis/circle/my-group-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        // The page number tells which indicator started this request: page 1 means
                        // the pull-to-refresh, any other page means load-more. Only that indicator
                        // is completed.
                        if (page == 1) {
                            mPtr.refreshComplete();
                        } else {
                            mSc.onLoadMoreComplete();
                        }
                        mSc.showFailUI();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // The response must be a JSON object whose "code" equals the
                            // SUCCESS_CODE string resource. Its "result" is then parsed as an
                            // array of MyGroupListEntity.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                String result = JSONObject.parseObject(response).getString("result");
                                List<MyGroupListEntity> array = JSON.parseArray(result, MyGroupListEntity.class);
                                // On page 1 the old rows are cleared before appending. An empty
                                // first page turns off load-more. Later pages always leave
                                // load-more on, even if they return no rows.
                                if (page == 1) {
                                    mList.clear();
                                    mPtr.refreshComplete();
                                    if (array.size() == 0) {
                                        mSc.setHasLoadMore(false);
                                    } else {
                                        mSc.setHasLoadMore(true);
                                    }
                                } else {
                                    mSc.onLoadMoreComplete();
                                    mSc.setHasLoadMore(true);

                                }
                                // Trace: page 1 succeeds, so mpage becomes 2; a load-more requests
                                // page 2, and on success mpage becomes 3.
                                mpage = page + 1;
                                mList.addAll(array);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // On a non-success code the list and mpage stay unchanged. The
                                // indicator is completed and the server's message is shown.
                                if (page == 1) {
                                    mPtr.refreshComplete();
                                } else {
                                    mSc.onLoadMoreComplete();
                                }
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 搜索栏初始化
     */
    private void initEdittext() {

        mQuery.setHint("搜索");
        inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);

        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string. That resets the
                // filter and hides this button again.
                mQuery.getText().clear();
                hideSoftKeyboard();
            }
        });

        mQuery.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Runs on every keystroke. The clear button is shown only while the box has text;
                // it uses INVISIBLE, so the layout keeps its space.
                mAdapter.getFilter().filter(s);
                if (s.length() > 0) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    mSearchClear.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave the list as it is.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == 200) {
            // Old rows are cleared and shown empty before page 1 is requested again. The list
            // stays empty if that request fails.
            mList.clear();
            mAdapter.notifyDataSetChanged();
            groupList(1);
        }
    }

    @OnClick({R.id.ll_company, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_company:
                Intent intent = new Intent(MyGroupActivity.this, GroupApplyActivity.class);
                // Always opens the first entry in mList; does nothing if nothing has loaded yet.
                if (mList.isEmpty()) {
                    break;
                }
                MyGroupListEntity groupListEntity = mList.get(0);
                intent.putExtra("group_id", groupListEntity.getGroup_id());
                intent.putExtra("group_name", groupListEntity.getGroup_name());
                intent.putExtra("add_type", groupListEntity.getAdd_type());
                intent.putExtra("group_num", groupListEntity.getGroup_num());
                // Unlike a row click, isAdmin is fixed at 0 rather than taken from the entity. The
                // screen is opened with startActivity, so returning from it does not reload the
                // list.
                intent.putExtra("isAdmin", 0);
                intent.putExtra("isIn", 1);
                startActivity(intent);
                break;
        }
    }

    // 隐藏软键盘
    private void hideSoftKeyboard() {
        // Both checks are needed: getCurrentFocus() can be null, and calling getWindowToken on it
        // would then throw.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 用于接受其他界面传过来的EventBus信息
     *
     * @param infos 接受到的信息
     */
    @Subscribe
    public void getEvent(String infos) {
        // Any other posted string is ignored.
        if ("colleague_edit".equals(infos)) {
            groupList(1);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Unregistering keeps EventBus from holding this destroyed activity and delivering events
        // to it.
        EventBus.getDefault().unregister(this);
    }


}
