/*
 * Shows a paged list of the user's point changes, fetched from the backend by user id and page
 * number. onCreate binds the views, attaches the adapter to mdatas, requests page 1 and then sets
 * up pull-to-refresh and load-more, and both of those call loadData. The response callback
 * replaces mdatas for page 1 or appends to it for later pages. It then advances mpage and uses the
 * page's size to decide whether more pages exist. Page 1 callbacks end the pull-to-refresh, and
 * later pages end the list's load-more state.
 */
package com.talvalor.office.activity.work.function;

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
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CoinInfoBean;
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
 * 作用:积分购明细
 */
public class CoinInfoActivity extends BaseActivity {

    @Bind(R.id.rl_back)     RelativeLayout mRlBack;
    @Bind(R.id.tv_title)    TextView mTvTitle;
    @Bind(R.id.tv_right)    TextView mTvRight;
    @Bind(R.id.rl_right)    RelativeLayout mRlRight;
    @Bind(R.id.lv)          ListViewFinal mLv;
    @Bind(R.id.ptr)         PtrClassicFrameLayout mPtr;
    @Bind(R.id.tv_desc)     TextView mTvDesc;
    @Bind(R.id.ll_empty)     LinearLayout mLlEmpty;

    private String mUserID;
    private CoinInfoAdapter mAdapter;
    /**
     * The adapter is given this list at creation, so loadData changes it in place (clear and
     * addAll) and then calls notifyDataSetChanged instead of assigning a new list.
     */
    private List<CoinInfoBean> mdatas = new ArrayList<>();
    /**
     * Next page to request on load-more; only a successful response updates it, to the page just
     * loaded plus one.
     */
    private int mpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_info);
        ButterKnife.bind(this);
        // The user id is read once here and sent as user_id with every page request.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mTvTitle.setText("明细");
        mAdapter = new CoinInfoAdapter(this,mdatas);
        mLv.setAdapter(mAdapter);

        loadData(1);
        initPtr();
    }

    /**
     * page 1 means a refresh that replaces the list; any other value appends. The page goes to the
     * server as the string parameter pages.
     */
    private void loadData(final int page){
        Map<String ,String> map = new HashMap<>();
        map.put("user_id",mUserID);
        map.put("pages",page +"");
        OkHttpUtils.get()
                .url("http://app.backend.example/apis/shop/shop-goods/get-integral-log02")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context,"请检查网络",Toast.LENGTH_SHORT);
                        dismissDialog();

                        // The list shows its failure UI on any network error, whether the request
                        // was a refresh or a load-more.
                        mLv.showFailUI();
                        // The page number decides which indicator to stop: the pull-to-refresh
                        // header for page 1, the load-more footer otherwise.
                        if(page == 1){
                            mPtr.refreshComplete();
                        }else {
                            mLv.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        String code = JSONObject.parseObject(response).getString("code");
                        // The code field is compared with the SUCCESS_CODE string resource. Any
                        // other code only stops the indicator, with no message and no change to
                        // the data.
                        if(getString(R.string.SUCCESS_CODE).equals(code)){
                            String result = JSONObject.parseObject(response).getString("result");
                            List<CoinInfoBean> list = JSONObject.parseArray(result, CoinInfoBean.class);
                            if(page == 1){
                                // Clearing before the addAll below makes a refresh replace the
                                // rows. An empty first page hides the list and shows the empty
                                // layout instead.
                                mdatas.clear();
                                mPtr.refreshComplete();
                                if(list.size() == 0){
                                    mLlEmpty.setVisibility(View.VISIBLE);
                                    mPtr.setVisibility(View.GONE);
                                }else {
                                    mLlEmpty.setVisibility(View.GONE);
                                    mPtr.setVisibility(View.VISIBLE);
                                }
                            }else {
                                mLv.onLoadMoreComplete();
                            }

                            // mpage is derived from the requested page instead of being
                            // incremented. For example, after page 3 loads it becomes 4, and a
                            // later refresh resets it to 2.
                            mpage = page + 1;
                            mdatas.addAll(list);
                            // A page with fewer than 10 items counts as the last one. For example,
                            // 7 items turn load-more off, while exactly 10 leave it on even if the
                            // next page is empty.
                            if(list.size() < 10){
                                mLv.setHasLoadMore(false);
                            }else {
                                mLv.setHasLoadMore(true);
                            }
                            mAdapter.notifyDataSetChanged();
                        }else {
                            if(page == 1){
                                mPtr.refreshComplete();
                            }else {
                                mLv.onLoadMoreComplete();
                            }
                        }
                    }
                });
    }

    private void initPtr(){
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.disableWhenHorizontalMove(true);
        mPtr.setEnabledNextPtrAtOnce(true);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the default check says the content can be pulled
                // down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull-to-refresh always reloads from page 1, which also resets mpage through the
                // callback.
                loadData(1);
            }
        });
        mLv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more asks for mpage, the page after the last one that loaded successfully.
                loadData(mpage);
            }
        });
        mPtr.autoRefresh();
    }

    @OnClick({R.id.rl_back})
    public void onClick() {
        finish();
    }
}
