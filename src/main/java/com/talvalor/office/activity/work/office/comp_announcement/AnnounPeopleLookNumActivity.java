/*
 * Lists the people who have or have not read a notice. The starting intent supplies a flag and a
 * notice id. The flag picks the title and is also sent to the server, which decides whose names to
 * return. loadData() fetches the list into mList, which the adapter shows, and displays the empty
 * view when nothing comes back.
 */
package com.talvalor.office.activity.work.office.comp_announcement;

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
import com.talvalor.office.adapter.AnnounPeopleLookNumAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.AnnounPeopleLookNumBean;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 通告已读、未读人员（flag：1 已读 0 未读）
 */
public class AnnounPeopleLookNumActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Shared with the adapter, which receives this same list, so it is cleared and refilled in
     * place instead of being replaced.
     */
    private List<AnnounPeopleLookNumBean.ResultBean> mList = new ArrayList<>();
    private AnnounPeopleLookNumAdapter mAdapter;
    /**
     * Any value other than "1", including a missing extra, gives the unread title; the raw value
     * is still sent to the server as it is.
     */
    private String flag;
    private String notice_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announ_people_look_num);
        ButterKnife.bind(this);
        flag = getIntent().getStringExtra("flag");
        notice_id = getIntent().getStringExtra("notice_id");
        if ("1".equals(flag)) {
            tvTitle.setText("已读人员");
        } else {
            tvTitle.setText("未读人员");
        }
        // Without a layout manager the recycler view would show no rows.
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mAdapter = new AnnounPeopleLookNumAdapter(context, mList);
        rv.setAdapter(mAdapter);
        loadData();
    }

    private void loadData() {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        // The company id is read from preferences on each load.
        map.put("company_id", SharedPutils.getPreferences(context).getCompany_id());
        map.put("notice_id", notice_id);
        map.put("flag", flag);
        // A GET request, so company, notice and flag travel as query parameters.
        OkHttpUtils.get().url("http://api.portal.example/apis/admin-notice/notice-read-people").params(map).build()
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
                            // A missing code throws here, and the catch shows the server-error
                            // toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            if (code.equals("200")) {
                                // Clearing first makes the list show only this response's people.
                                mList.clear();
                                // The "result" field is parsed as an array of people beans; an
                                // empty array leaves mList empty.
                                mList.addAll(JSON.parseArray(JSONObject.parseObject(response).getString("result"), AnnounPeopleLookNumBean.ResultBean.class));
                                mAdapter.notifyDataSetChanged();
                                // The empty view shows only when the server returns nobody.
                                llEmpty.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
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

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
