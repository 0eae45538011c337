/*
 * Shows one user's punch records as a paged list with pull-to-refresh and load-more. onCreate
 * reads the company id from preferences and the user id and name from the intent, builds the
 * adapter over mList, and initPtr's autoRefresh makes the first call to loadData(1). A successful
 * page 1 replaces the list, while later pages append to it, and mpage remembers the next page to
 * fetch. A "sign_edit" or "finish" string event on EventBus reloads page 1, and the registration
 * made in onCreate is undone in onDestroy.
 */
package com.talvalor.office.activity.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.SignRecordAdapter;
import com.talvalor.office.base.BaseActivity;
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

//签到记录
public class SignListActivity extends BaseActivity {
    private String mCompany_id;
    private SignRecordAdapter mAdapter;
    /**
     * The adapter holds this same list object, so it must be changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<SignRecordEntity> mList=new ArrayList<>();
    private String mUserID;
    private String mUserName;
    @Bind(R.id.ll_empty) LinearLayout mLlEmpty;
    @Bind(R.id.lv) ListViewFinal mLv;
    @Bind(R.id.ptr) PtrClassicFrameLayout mPtr;
    @Bind(R.id.tv_desc) TextView mTvDesc;
    @Bind(R.id.tv_commit) TextView mTvCommit;
    @Bind(R.id.rl_back) RelativeLayout mRlBack;
    @Bind(R.id.rl_right) RelativeLayout mRlRight;
    @Bind(R.id.tv_right) TextView mTvRight;
    @Bind(R.id.tv_title) TextView mTvTitle;



    /**
     * The next page for load-more; it starts at 1 and is set to page + 1 after each successful
     * response.
     */
    private int mpage=1;
    /**
     * Sent unchanged as the "type" query parameter on every request.
     */
    String type="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysign_list);
        ButterKnife.bind(this);
        // Registration is needed for getEvent to receive reload events and must stay paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);

        mCompany_id= SharedPutils.getPreferences(context).getCompany_id();
        mUserID=getIntent().getStringExtra("userID");
        mUserName=getIntent().getStringExtra("userName");
        initView();
        // The adapter is created after initView but before initPtr, so it is in place before
        // autoRefresh starts the first load.
        mAdapter=new SignRecordAdapter(context,mList);
        mLv.setAdapter(mAdapter);
        initPtr();
    }

    private void initView() {
        // The title is built from the userName extra, so a missing extra shows the text "null"
        // before the suffix.
        mTvTitle.setText(mUserName+"的打卡记录");
        mTvCommit.setVisibility(View.GONE);
    }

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
                //refresh
                loadData(1);
            }
        });
        mLv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                //load more
                loadData(mpage);
            }
        });
        // Starts the first load through onRefreshBegin, which calls loadData(1).
        mPtr.autoRefresh();
    }

    private void loadData(final int page) {
        // The wait dialog opens on every request and is dismissed first in both callbacks.
        showWaitDialog("",false,null);

        Map<String,String> map=new HashMap<>();
        map.put("userid",mUserID);
        map.put("companyid",mCompany_id);
        map.put("type",type);
        // The page number goes as a string because the parameter map holds only strings.
        map.put("page",page+"");

        OkHttpUtils.get()
                .url("https://app.signapp.example/apis/user/punch-record02")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        mLv.showFailUI();
                        // The page number decides which indicator to stop: the pull header for
                        // page 1, the list footer for later pages.
                        if (page==1) {
                            mPtr.refreshComplete();
                        }else{
                            mLv.onLoadMoreComplete();
                        }
                        ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // The response is read as a JSON object with code, message and result;
                            // any parse failure falls through to the catch below.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");

                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                String result = JSONObject.parseObject(response).getString("result");
                                List<SignRecordEntity> datas = JSONObject.parseArray(result, SignRecordEntity.class);
                                // A page-1 load clears the old records so that a refresh replaces
                                // them; an empty first page shows the empty layout and hides the
                                // list.
                                if (page==1) {
                                    mList.clear();
                                    mPtr.refreshComplete();
                                    if (datas.size() == 0) {
                                        mLlEmpty.setVisibility(View.VISIBLE);
                                        mPtr.setVisibility(View.GONE);
                                    } else {
                                        mLlEmpty.setVisibility(View.GONE);
                                        mPtr.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mLv.onLoadMoreComplete();
                                }
                                // Example: page 1 returns 10 records, so mpage becomes 2 and
                                // load-more stays on; page 2 then returns 4 records, so mpage
                                // becomes 3 and load-more is turned off.
                                mpage = page + 1;
                                mList.addAll(datas);
                                // A page with fewer than 10 records is taken as the last one.
                                if (datas.size()<10) {
                                    mLv.setHasLoadMore(false);
                                } else {
                                    mLv.setHasLoadMore(true);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // A non-success code shows the server's message and the empty
                                // layout, and still stops whichever indicator this page started.
                                ToastUtil.showToast(context,message,Toast.LENGTH_SHORT);
                                mLlEmpty.setVisibility(View.VISIBLE);
                                if (page==1) {
                                    mPtr.refreshComplete();
                                }else{
                                    mLv.onLoadMoreComplete();
                                }
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context,getString(R.string.server_error),Toast.LENGTH_SHORT);
                        }
                    }
                });
    }




    @Subscribe
    public void getEvent(String event){
        // Only these two events trigger a reload, and reloading page 1 replaces the whole list.
        if ("sign_edit".equals(event)||"finish".equals(event)) {
            loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The back row's tap reaches this method through the debounced listener set up in the view
     * binder.
     */
    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
