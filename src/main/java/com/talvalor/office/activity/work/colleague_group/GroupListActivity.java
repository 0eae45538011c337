/*
 * Shows the company's group list with pull-to-refresh, paging and local search, and opens the
 * group apply screen for a tapped group. onCreate binds the views, registers with EventBus, reads
 * the user and company ids from preferences and then wires the list, the search box and the
 * refresh layout; initPtr ends with autoRefresh, so the first load starts at once. Every load goes
 * through loadData(page): page 1 comes from a pull or a "colleague_edit" event and replaces the
 * list, while later pages come from load-more using mpage and append. The adapter shares mList, so
 * changes to that list only appear after notifyDataSetChanged.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ColleagueGroupListAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ColleagueGroupListEntity;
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
 * 同事圈小组列表
 */

public class GroupListActivity extends BaseActivity implements ColleagueGroupListAdapter.OnApplyClickListener{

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

    /**
     * Holds mList by reference, so loadData changes the list in place and then notifies the
     * adapter.
     */
    private ColleagueGroupListAdapter mAdapter;
    private List<ColleagueGroupListEntity> mList = new ArrayList<>();
    /**
     * Next page to request on load-more; it starts at 1 and after each successful response becomes
     * the loaded page plus one, e.g. loading page 2 sets it to 3.
     */
    private int mpage=1;
    /**
     * Read once in onCreate; sent with every request and compared with a group's creator id to
     * decide admin rights.
     */
    private String mUserID;
    private String mCompID;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        // Binding must come before the init methods, which all use the bound views.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so getEvent only receives while the
        // activity exists.
        EventBus.getDefault().register(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        // initView creates mAdapter, which the search watcher and every load response use, so it
        // runs before the other two.
        this.initView();
        this.initEdittext();
        this.initPtr();
    }

    private void initView(){
        mAdapter = new ColleagueGroupListAdapter(this,mList);
        mLv.setAdapter(mAdapter);
        mTvTitle.setText("同事圈小组列表");
        mAdapter.setOnApplyClickListener(this);
    }

    private void initPtr(){
        // 刷新时间
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true);
        ptr.setEnabledNextPtrAtOnce(true);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads from the first page, which clears mList in the response
                // before the new rows are added.
                loadData(1);
            }
        });

        mLv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Requests the page stored by the last successful response; if a load failed,
                // mpage is unchanged and the same page is asked for again.
                loadData(mpage);
            }
        });

        // Triggers the refresh handler above, so page 1 loads without the user pulling.
        ptr.autoRefresh();
    }

    private void initEdittext(){
        mQuery.setHint("搜索");
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clearing the text fires onTextChanged with an empty sequence, which resets the
                // filter and hides this button again.
                mQuery.getText().clear();
                hideSoftKeyboard();
            }
        });

        mQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Filters the adapter's rows by the typed text without a new request; the clear
                // button is visible only while there is text.
                mAdapter.getFilter().filter(arg0);

                if (arg0.length() > 0) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    mSearchClear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Fetches one page of groups. The page number also tells each callback which indicator to
     * complete: page 1 ends the pull indicator and replaces the list, any other page ends the
     * load-more footer and appends. group_id is always sent empty.
     */
    private void loadData(final int page){

        Map<String,String> map = new HashMap<>();
        map.put("user_id",mUserID);
        map.put("company_id",mCompID);
        map.put("group_id","");
        map.put("page",page+"");
        OkHttpUtils.get().url("http://api.example/apis/circle/company-group-list").params(map).build().execute(new StringCallback(){

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                // The fail UI is shown on the list for errors on either kind of load.
                mLv.showFailUI();
                if (page == 1) {
                    ptr.refreshComplete();
                } else {
                    mLv.onLoadMoreComplete();
                }
                ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    // Non-success codes leave the list as is, complete the indicator and show a
                    // message.
                    String code = JSONObject.parseObject(response).getString("code");
                    // result holds the page's groups as a JSON array string, parsed into entities
                    // only when code matches the SUCCESS_CODE resource.
                    String result=JSONObject.parseObject(response).getString("result");
                    if (getString(R.string.SUCCESS_CODE).equals(code)){
                        List<ColleagueGroupListEntity> temp = JSON.parseArray(result, ColleagueGroupListEntity.class);

                        if (page == 1) {
                            mList.clear();
                            ptr.refreshComplete();
                            if (temp.size() == 0) {
                                // An empty first page hides the whole refresh layout, list
                                // included; a non-empty one shows it again.
                                ptr.setVisibility(View.GONE);
                            } else {
                                ptr.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mLv.onLoadMoreComplete();
                        }
                        // mpage advances only on success, e.g. a successful page 1 sets it to 2
                        // for the next load-more.
                        mpage = page + 1;
                        mList.addAll(temp);
                        // The page size is taken as 10: a page of 7 rows ends load-more, while a
                        // page of exactly 10 keeps the footer even if no further rows exist.
                        if (temp.size() < 10) {
                            // 不足一页数据时，就不显示mLv的footerview
                            mLv.setHasLoadMore(false);
                        } else {
                            mLv.setHasLoadMore(true);
                        }

                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (page == 1) {
                            ptr.refreshComplete();
                        } else {
                            mLv.onLoadMoreComplete();
                        }
                        ToastUtil.showToast(context,getString(R.string.server_error),Toast.LENGTH_SHORT);
                    }

                }catch (Exception e){
                    // Any parse failure, including a body that is not JSON, lands here and shows
                    // the server error toast.
                    ToastUtil.showToast(context,getString(R.string.server_error),Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Opens the apply screen for a group as a non-admin; isAdmin is always 0 here, unlike in
     * joinClickListener.
     */
    @Override
    public void applyClickListener(String group_id, String group_name, String add_type, String group_num, int isIn) {
        Intent intent = new Intent(this,GroupApplyActivity.class);
        intent.putExtra("group_id",group_id);
        intent.putExtra("group_name",group_name);
        intent.putExtra("add_type",add_type);
        intent.putExtra("group_num",group_num);
        intent.putExtra("isAdmin",0);
        intent.putExtra("isIn",isIn);
        startActivity(intent);
    }

    @Override
    public void joinClickListener(String group_id, String group_name, String add_type, String group_num, int isIn, String creator_id) {
        int isAdmin = 0;
        // The current user is admin only if they created the group; mUserID is the receiver, so a
        // null creator_id gives false.
        if (mUserID.equals(creator_id)){
            isAdmin = 1;
        }

        Intent intent = new Intent(this,GroupApplyActivity.class);
        intent.putExtra("group_id",group_id);
        intent.putExtra("group_name",group_name);
        intent.putExtra("add_type",add_type);
        intent.putExtra("group_num",group_num);
        intent.putExtra("isAdmin",isAdmin);
        intent.putExtra("isIn",isIn);
        startActivity(intent);
    }

    /**
     * Back button action, reached through the binder's debouncing listener; it only closes the
     * screen.
     */
    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }

    private void hideSoftKeyboard() {
        // Skips hiding when the window's soft input mode is the hidden state; otherwise it hides
        // only if some view has focus, since that view's window token is needed.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Receives String events from EventBus; only "colleague_edit" triggers a reload from page 1,
     * and other strings are ignored.
     */
    @Subscribe()
    public void getEvent(String event){
        if ("colleague_edit".equals(event)){
            loadData(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
