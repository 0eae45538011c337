/*
 * Shows a paged list of request entries that the user can agree to or reject. initView builds the
 * adapter around the shared mdatas list. initPtr wires pull-to-refresh to load page 1 and
 * scroll-to-end to load mpage, then starts an automatic refresh. loadData resets the list on page
 * 1, appends every page and advances mpage. The adapter reports the agree and reject buttons
 * through click, which passes the row position stored in the button's tag to JoinTeam. JoinTeam's
 * POST updates that row's manage_status and posts "jpush_msg" on EventBus.
 */
package com.talvalor.office.activity.msg;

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
import com.talvalor.office.activity.my.manager.organization.OrganizationFrameworkActivity;
import com.talvalor.office.adapter.CompyApplyAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CompyApplyEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CompyApplyActivity extends BaseActivity implements CompyApplyAdapter.Callback{

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private ListViewFinal lv;
    private PtrClassicFrameLayout ptr;

    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    private SharedPutils sp;
    private CompyApplyAdapter adapter;

    /**
     * Next page to request on load-more; starts at 1 and becomes page + 1 after every successful
     * load, refresh included.
     */
    private int mpage=1;
    /**
     * Cleared and appended in place and never reassigned; JoinTeam reads rows from it by the
     * position taken from a button tag.
     */
    private List<CompyApplyEntity.ResultBean> mdatas=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_activity_compyapply);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("公司申请");
        lv = (ListViewFinal) findViewById(R.id.lv);
        ptr = (PtrClassicFrameLayout) findViewById(R.id.ptr);
        sp=SharedPutils.getPreferences(context);
        // The activity passes itself as the Callback, so agree and reject taps in rows arrive at
        // click below.
        adapter=new CompyApplyAdapter(this,mdatas,this);
        lv.setAdapter(adapter);
        // Expected to be closed by the first loadData callback, which the autoRefresh at the end
        // of initPtr leads to.
        showWaitDialog("", false, null);
        initPtr();
    }

    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true);
        ptr.setEnabledNextPtrAtOnce(true);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Refresh is allowed only when the content cannot scroll further up, so a pull in
                // the middle of the list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Refresh always asks for page 1; the callback treats page 1 as the signal to
                // clear mdatas and stop the header indicator.
                loadData(1);
            }
        });
        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // mpage already points one past the last page received, so load-more asks for the
                // next unseen page.
                loadData(mpage);
            }
        });
        ptr.autoRefresh();
    }

    private void loadData(final int page){
        Map<String,String> map=new HashMap<>();
        map.put("userid", sp.getUserID());
        map.put("companyid", sp.getCompany_id());
        map.put("page", page+"");
        GetBuilder  builder = OkHttpUtils.get().url("http://app.server.example/apis/common/news-list").params(map);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
                // The page decides which indicator to stop: the pull-to-refresh header for page 1,
                // the list footer for any later page.
                if (page == 1) {
                    ptr.refreshComplete();
                } else {
                    lv.onLoadMoreComplete();
                }
                lv.showFailUI();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                // This parse runs inside the try, so a body that is not a JSON object is caught.
                try {
                    // A body without a code field gives null here, so equals throws and the catch
                    // below only stops the indicator, with no toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    if (code.equals("200")) {
                        String result=JSONObject.parseObject(response).getString("result");
                        List<CompyApplyEntity.ResultBean> list= JSON.parseArray(result,CompyApplyEntity.ResultBean.class);
                        // Only a page-1 load toggles the placeholder; when the first page is
                        // empty, the placeholder replaces the whole refresh container.
                        if (page == 1) {
                            // Clearing before the addAll below keeps a refresh from duplicating
                            // rows loaded earlier.
                            mdatas.clear();
                            ptr.refreshComplete();
                            if (list.size()==0){
                                llEmpty.setVisibility(View.VISIBLE);
                                ptr.setVisibility(View.GONE);
                            }else {
                                llEmpty.setVisibility(View.GONE);
                                ptr.setVisibility(View.VISIBLE);
                            }
                        } else {
                            lv.onLoadMoreComplete();
                        }
                        // Example with 25 items: page 1 returns 10, so mdatas holds 10 and mpage
                        // is 2; page 2 brings 20 and mpage 3; page 3 returns 5, so mdatas holds
                        // 25, mpage is 4 and load-more is turned off.
                        mpage = page + 1;
                        mdatas.addAll(list);
                        // a short page means there is nothing more to load
                        if (list.size() < 10) {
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
                    // The body is parsed again here just to read the server's message.
                    ToastUtil.showToast(context, JSONObject.parseObject(response).getString("message"), Toast.LENGTH_SHORT);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (page == 1) {
                        ptr.refreshComplete();
                    } else {
                        lv.onLoadMoreComplete();
                    }
                }
            }
        });
    }


    /**
     * is_cross "1" agrees and "0" rejects; any other value is still sent, but a 200 reply then
     * changes no row status. pos indexes mdatas.
     */
    private void  JoinTeam(final String is_cross,final int pos){
            showWaitDialog("", false, null);
            Map<String,String> map=new HashMap<>();
            map.put("examine_user_id", sp.getUserID());
            map.put("companyid",sp.getCompany_id());
            map.put("userid",mdatas.get(pos).getUser_id());
            map.put("item_id",mdatas.get(pos).getItem_id());
            map.put("is_cross",is_cross);
            map.put("type","1");
            PostFormBuilder builder = OkHttpUtils.post().url("http://app.server.example/apis/common/examine-join-team").params(map);
            builder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    dismissDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    dismissDialog();
                    try {
                        String code=JSONObject.parseObject(response).getString("code");
                        String message=JSONObject.parseObject(response).getString("message");
                        if (code.equals("200")){
                            // On agree the row becomes "1" and the organization framework screen
                            // opens with that row's user id; on reject it becomes "2".
                            if (is_cross.equals("1")){
                                mdatas.get(pos).setManage_status("1");//同意
                                startActivity(new Intent(context, OrganizationFrameworkActivity.class).putExtra("userId",mdatas.get(pos).getUser_id()));
                            }else if (is_cross.equals("0")){
                                mdatas.get(pos).setManage_status("2");//拒绝
                            }
                            // The list is changed in place before update is called, so the row
                            // shows the new status as soon as the rows redraw.
                            adapter.update(mdatas);
                            // Posted after either decision; CareListActivity posts the same string
                            // event when it pauses.
                            EventBus.getDefault().post("jpush_msg");
                        }else {
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                    }
                }
            });
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }


    @Override
    public void click(View v) {
        // The clicked view's tag must hold an Integer row position, because the cast unboxes it;
        // ids other than the two buttons are ignored.
        switch (v.getId()){
            case R.id.tv_agree://同意入职
                JoinTeam("1",(int)v.getTag());
                break;
            case R.id.tv_disagree://拒绝入职
                JoinTeam("0",(int)v.getTag());
                break;
        }
    }
}
