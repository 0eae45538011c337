package com.talvalor.office.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.talvalor.office.activity.work.colleague_group.GroupApproveActivity;
import com.talvalor.office.activity.work.colleague_group.TalkContentActivity;
import com.talvalor.office.adapter.GroupNoticeAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GroupNoticeEntity;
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

/**
 * 同事圈通知
 */
public class GroupNoticeActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListViewFinal lv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    private List<GroupNoticeEntity.ResultBean> mdatas = new ArrayList<>();
    private GroupNoticeAdapter adapter;
    private SharedPutils sp;
    private int mpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_activity_groupnotice);
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("同事圈通知");
        adapter = new GroupNoticeAdapter(context, mdatas);
        lv.setAdapter(adapter);
        adapter.setOnToMessageListener(new GroupNoticeAdapter.OnToMessageListener() {
            @Override
            public void toMessageListener(String id, String type, String item_id, ImageView iv_showOrNot) {
                if ("1".equals(type)) {//邀请加入小组通知
                    Intent intent = new Intent(context, GroupApproveActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if ("2".equals(type)) {//申请加入小组通知
                    Intent intent = new Intent(context, GroupApproveActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else {//说说的评论、点赞、转发、@等 item_id为 "说说id#小组id"
                    String[] result = item_id.split("#");
                    Intent intent = new Intent(context, TalkContentActivity.class);
                    intent.putExtra("id", result[0]);
                    intent.putExtra("group_id", result[1]);
                    startActivity(intent);
                }
                cancleRedPoint(id, iv_showOrNot);
            }

            @Override
            public void toClearRedListener(String id, ImageView iv_showOrNot) {
                cancleRedPoint(id, iv_showOrNot);
            }
        });
        initPtr();
    }

    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1);
            }
        });
        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(mpage);
            }
        });
        ptr.autoRefresh();
    }

    private void loadData(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("page", page + "");
        OkHttpUtils.get()
                .url("http://app.workgroup.example/apis/circle/message-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        if (page == 1) {
                            ptr.refreshComplete();
                        } else {
                            lv.onLoadMoreComplete();
                        }
                        lv.showFailUI();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                List<GroupNoticeEntity.ResultBean> list = JSON.parseArray(JSONObject.parseObject(response).getString("result"), GroupNoticeEntity.ResultBean.class);
                                if (page == 1) {
                                    mdatas.clear();
                                    ptr.refreshComplete();
                                    if (list.size() == 0) {
                                        llEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        llEmpty.setVisibility(View.GONE);
                                    }
                                } else {
                                    lv.onLoadMoreComplete();
                                }
                                mpage = page + 1;
                                mdatas.addAll(list);
                                if (list.size() < 10) {
                                    lv.setHasLoadMore(false);
                                } else {
                                    lv.setHasLoadMore(true);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                if (page == 1) {
                                    ptr.refreshComplete();
                                } else {
                                    lv.onLoadMoreComplete();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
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
     * 已读，取消红点
     */
    private void cancleRedPoint(String message_id, final ImageView iv_showOrNot) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("message_id", message_id);
        OkHttpUtils.get()
                .url("http://app.workgroup.example/apis/circle/check-message-detail")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            if (code.equals("200")) {
                                iv_showOrNot.setVisibility(View.GONE);
                                EventBus.getDefault().post("redpoint");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
