/*
 * Lets a user view and edit which people or positions hold one permission, chosen by the "type"
 * intent extra: type "1" manages company administrators, while other types manage position
 * entries, with "5" and "7" also setting their own title and scope text. onCreate reads the type
 * and the company and user ids, then initView picks the matching list and adapter and starts the
 * first load. A swipe-delete on a row goes through a confirmation dialog, then a delete request,
 * and a successful delete reloads the list. The add button opens AddPermissionsPostionActivity
 * with the ids already listed. A "person_fresh" EventBus message reloads the list while the screen
 * is registered.
 */
package com.talvalor.office.activity.my.manager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.AdminPermissionAdapter;
import com.talvalor.office.adapter.CompAnnounPermissionAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.AdminiEntity;
import com.talvalor.office.entity.PostionEntity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.SlideView.OnItemClickListener;
import com.talvalor.office.view.SlideView.PermissionItemRemoveRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompAnnounPermissionActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_notice_title)
    TextView mTvNoticeTitle;
    @Bind(R.id.tv_notice_content)
    TextView mTvNoticeContent;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    /**
     * Adapter and backing list used when the type is not "1"; they stay unused in admin mode.
     */
    private CompAnnounPermissionAdapter mAdapter;
    private List<PostionEntity> mList = new ArrayList<>();
    /**
     * Looked up by findViewById rather than bound, and cast to the custom swipe-to-delete list so
     * the delete callback is available.
     */
    private PermissionItemRemoveRecyclerView mRv;
    /**
     * mType comes from the launching intent and decides the mode everywhere below; the company and
     * user ids come from stored preferences and go into every request.
     */
    private String mType, mCompany_id, mUserID;
    /**
     * Adapter and backing list used only when the type is "1" (administrator mode).
     */
    private AdminPermissionAdapter mAdminAdapter;
    private List<AdminiEntity> mAdminList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_announ_permession);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so getEvent can reload only while the
        // activity exists.
        EventBus.getDefault().register(this);
        mRv = (PermissionItemRemoveRecyclerView) findViewById(R.id.rv);
        mType = getIntent().getStringExtra("type");
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        // Only "5", "7" and "1" set a title and scope text; any other type leaves those views as
        // the layout defines them but still loads position data.
        if ("5".equals(mType)) {
            mTvTitle.setText("考勤报告权限设置");
            mTvNoticeTitle.setText("考勤报告权限范围:");
            // The '#' marks a line break, so the two numbered scope points show on separate lines.
            String TvContentStr = "1.属于行政部门的工作，进行公司考勤记录的统计，例如上下班打卡、请假、外出、调休等统计#2.查看各部门的考勤记录，便于公司内部的考勤管理".replace("#", "\r\n");
            mTvNoticeContent.setText(TvContentStr);
        } else if ("7".equals(mType)) {
            mTvTitle.setText("公司通告管理设置");
            mTvNoticeTitle.setText("公司通告权限范围:");
            mTvNoticeContent.setText("1.属于行政部门的工作、进行公司重大事项以及其他信息的发布，例如节假日通知，人事调动等");
        } else if ("1".equals(mType)) {
            mTvTitle.setText("管理员设置");
            mTvNoticeTitle.setText("管理员权限范围:");
            mTvNoticeContent.setText("1.公司信息修改;2.创建及修改组织架构;3.权限分配管理。");
        }
        // The add button is shown in every mode; onClick decides what it passes on.
        mRlRight.setVisibility(View.VISIBLE);
        mIvRight.setBackgroundResource(R.drawable.icon_add);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Exactly one of the two adapters is created, so later code must check mType the same way
        // before touching mAdminAdapter or mAdapter.
        if ("1".equals(mType)) {
            mAdminAdapter = new AdminPermissionAdapter(context, mAdminList);
            mRv.setAdapter(mAdminAdapter);
            loadAdmin();
        } else {
            mAdapter = new CompAnnounPermissionAdapter(context, mList);
            mRv.setAdapter(mAdapter);
            loadData();
        }
        mRv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onDeleteClick(int position) {
                // The id sent for deletion is a user id in admin mode and an item id otherwise;
                // the position is passed on too, so leave can check the row's admin flag.
                String item_id = null;
                if ("1".equals(mType)) {
                    item_id = mAdminList.get(position).getUser_id();
                } else {
                    item_id = mList.get(position).getItem_id();
                }
                leave(item_id, position);
            }

        });
    }

    /**
     * Despite its name, item_id is the row index in the list, not a server id; id is the server id
     * to delete.
     */
    private void leave(final String id, final int item_id) {
        showAlertDialog("", "确认删除吗?", new String[]{"取消", "确定"},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onCancelDialog(Dialog dialog, Object data) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonClicked(Dialog dialog, int item, Object data) {
                        dialog.dismiss();
                        // Button index 1 is the second label ("确定", confirm); index 0 or a cancel
                        // dismiss does nothing beyond closing the dialog.
                        if (item == 1) {
                            if ("1".equals(mType)) {//屏蔽管理员
                                // The guard counts the loaded list, so with one administrator
                                // shown, for example, the request is never sent and a toast
                                // explains why.
                                if (mAdminList.size() == 1) {//判断是否是最后一位管理员
                                    ToastUtil.showToast(context, "您是最后一位管理员不可删除", Toast.LENGTH_SHORT);
                                } else {
                                    DelAdmin(id);
                                }
                            } else {
                                // Rows flagged is_admin "1" cannot be removed from a position
                                // permission here; the check uses the index captured when the
                                // swipe happened.
                                if ("1".equals(mList.get(item_id).getIs_admin())) {//不可屏蔽管理员
                                    ToastUtil.showToast(context, "该用户是管理员，不可删除", Toast.LENGTH_SHORT);
                                } else {//屏蔽其他
                                    del(id);
                                }
                            }
                        }
                    }
                }, true, true, null);
    }

    /**
     * Revokes administrator status for one user in the current company, then refreshes the admin
     * list on success.
     */
    private void DelAdmin(final String id) {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("userid", id);
        params.put("companyid", mCompany_id);
        OkHttpUtils.get().url("http://app.workhub.example/apis/common/cancel-admin").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id1) {
                dismissDialog();
                showLog(response);
                try {
                    // The server reply is read as JSON with "code" and "message"; any exception
                    // while parsing falls into the catch and shows the server-error toast instead.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // On success the whole list is fetched again rather than removing the row
                        // locally, so the view matches the server.
                        loadAdmin();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Removes one position entry for the current permission type, sending the current user and
     * company with it.
     */
    private void del(final String item_id) {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("item_id", item_id);
        params.put("type", mType);
        OkHttpUtils.get().url("http://app.workhub.example/apis/examine/delete-examine-position01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id1) {
                dismissDialog();
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // Same refresh strategy as DelAdmin, but reloading the position list.
                        loadData();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Fetches all administrators for the company and replaces the contents of mAdminList.
     */
    private void loadAdmin() {//加载管理员权限
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("companyid", mCompany_id);
        OkHttpUtils.get().url("http://app.workhub.example/apis/common/admin-list").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id1) {
                dismissDialog();
                showLog(response);
                try {
                    // The list is cleared and redrawn before the code is checked, so a failed or
                    // unparsable reply leaves an empty list rather than stale rows.
                    mAdminList.clear();
                    mAdminAdapter.notifyDataSetChanged();
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        String result = JSONObject.parseObject(response).getString("result");
                        // The "result" field holds a JSON array that is mapped into AdminiEntity
                        // objects and appended after the clear above.
                        List<AdminiEntity> list = JSONObject.parseArray(result, AdminiEntity.class);
                        mAdminList.addAll(list);
                        mAdminAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        // The empty-state view is shown only on a non-success code; a success with
                        // an empty array shows just an empty list.
                        mLlEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }

            }
        });
    }

    /**
     * Fetches the position entries for the current permission type and replaces the contents of
     * mList, mirroring loadAdmin.
     */
    private void loadData() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("type", mType);
        OkHttpUtils.get().url("https://app.workhub.example/apis/examine/examine-position01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id1) {
                dismissDialog();
                showLog(response);
                try {
                    // As in loadAdmin, clearing first means any failure leaves the list empty.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        String result = JSONObject.parseObject(response).getString("result");
                        // Each array element becomes a PostionEntity, whose item id, position id
                        // and admin flag are used by delete and add.
                        List<PostionEntity> list = JSONObject.parseArray(result, PostionEntity.class);
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        mLlEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }

            }
        });
    }

    /**
     * Reloads only on the exact string "person_fresh", using the same mode check as initView;
     * other String events posted on the bus are ignored.
     */
    @Subscribe
    public void getEvent(String fresh) {
        if (fresh.equals("person_fresh")) {
            if ("1".equals(mType)) {
                loadAdmin();
            } else {
                loadData();
            }
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Collects the ids already granted so the next screen knows which entries already
                // hold the permission: user ids in admin mode, position ids otherwise. With two
                // administrators loaded, for example, the list holds their two user ids.
                ArrayList<String> list = new ArrayList<>();
                if ("1".equals(mType)) {
                    for (int i = 0; i < mAdminList.size(); i++) {
                        list.add(mAdminList.get(i).getUser_id());
                    }
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        list.add(mList.get(i).getPosition_id());
                    }
                }
                Intent intent = new Intent(CompAnnounPermissionActivity.this, AddPermissionsPostionActivity.class);
                // The type is forwarded so the next screen works on the same permission; it is
                // expected to post "person_fresh" to trigger the reload in getEvent.
                intent.putExtra("type", mType);
                intent.putStringArrayListExtra("IDs", list);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate; leaving it out would keep this
        // activity subscribed after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
