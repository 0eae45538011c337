/*
 * Lists the company's approval flows, lets the user open one for editing or start creating a new
 * one, and reloads the list after certain events. onCreate registers on the default EventBus, sets
 * up the recycler view over mList and calls loadData. getEvent calls loadData again for three
 * event strings, and onDestroy unregisters. loadData replaces the contents of mList with the
 * server's result and shows either the list or the empty layout depending on its size.
 */
package com.talvalor.office.activity.my.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.talvalor.office.adapter.FlowSettingAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.FlowSettingEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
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
 * 审批流程设置：流程列表
 */
public class FlowSettingActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    /**
     * Passed to FlowSettingAdapter in onCreate. loadData refills this same list in place and
     * notifies the adapter, rather than assigning a new list.
     */
    private List<FlowSettingEntity> mList = new ArrayList<>();
    private FlowSettingAdapter mAdapter;
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_setting);
        ButterKnife.bind(this);
        // Registering here is what lets getEvent receive posted strings. It is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        mTvTitle.setText("审批流程");
        // The right header slot is made visible and given its label. Taps on it reach onClick
        // through rl_right and open CreateFlowNameActivity.
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("添加");
        mRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mAdapter = new FlowSettingAdapter(context, mList);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClikcListener(new RecylerViewItemClikcListener() {
            @Override
            public void inItemClikcListener(int position) {
                Intent intent = new Intent(context, EditFlowSettingActivity.class);
                // The position indexes mList, and only that entry's node_name_id is passed to the
                // editor.
                intent.putExtra("node_name_id", mList.get(position).getNode_name_id());
                startActivity(intent);
            }
        });
        loadData();
    }

    private void loadData() {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://app.flowdesk.example/apis/examination-node/node-list").params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            // If the code field is missing, code is null and this call throws. The
                            // catch then reports it as a server error.
                            if (code.equals("200")) {
                                mList.clear();
                                // Clearing before addAll makes each load replace the list rather
                                // than append to it. An empty result array gives size 0, which
                                // shows mLlEmpty and hides mRv.
                                mList.addAll(JSON.parseArray(JSONObject.parseObject(response).getString("result"), FlowSettingEntity.class));
                                mAdapter.notifyDataSetChanged();
                                if (mList.size() == 0) {
                                    mLlEmpty.setVisibility(View.VISIBLE);
                                    mRv.setVisibility(View.GONE);
                                } else {
                                    mLlEmpty.setVisibility(View.GONE);
                                    mRv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastUtil.showToast(context, JSONObject.parseObject(response).getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    //新建、修改或删除流程后刷新
    @Subscribe
    public void getEvent(String event) {
        // Only these three strings trigger a reload, and both create_flow and flow_create are
        // accepted. Any other String posted on the default bus is ignored.
        if ("flow_edit".equals(event) || "create_flow".equals(event) || "flow_create".equals(event)) {
            loadData();
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                startActivity(new Intent(context, CreateFlowNameActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
