/*
 * Shows one colleague-circle group's details. It reads the group id, name, join type, group number
 * and the caller's admin and membership flags from the launching Intent, and fills the header and
 * join-rule text from them. It then fetches the group detail from the server to show up to four
 * member previews and the total member count. Admins get an edit button that opens
 * EditGroupActivity, users who are neither admins nor members get an apply button that opens
 * ApplyReasonActivity, and tapping the member row opens the full member list. Results from the
 * edit and member-list screens trigger a reload, and an edit that reports deletion closes this
 * screen with RESULT_OK.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GroupNumberFourAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GroupDetialMemberEntity;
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

/**
 * 同事圈小组详情
 */
public class GroupApplyActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mLl_goback;
    private RelativeLayout mRl_right;
    private TextView mTv_title;
    private TextView mTv_initial;
    private TextView mTv_name;
    private TextView mTv_group_id;
    private TextView mTv_apply_type;
    private TextView mTv_apply;
    private TextView mTv_edit;
    private GridView mGv_number;
    private TextView mTv_number;
    private LinearLayout mLl_number;
    private GroupNumberFourAdapter mFourAdapter;
    /**
     * Passed by reference to GroupNumberFourAdapter in initView, so it is cleared and refilled in
     * place rather than replaced; after a load it holds at most four members.
     */
    private List<GroupDetialMemberEntity> mList = new ArrayList<>();
    private String mUserID;
    private String mCompID;
    private String mGroup_id;
    /**
     * Both flags come from Intent extras that default to -1 when missing; initEvent treats only
     * the value 1 as true.
     */
    private int mIsAdmin;
    private int mIsIn;
    /**
     * Forwarded to the edit screen; while it is null, tapping the edit button does nothing.
     */
    private String mGroup_num;
    private String mGroup_name;
    /**
     * Taken from the server's detail response, unlike mIsAdmin which comes from the Intent; only
     * this value is forwarded to the member list.
     */
    private String mIs_admin;//是否是管理员
    /**
     * Join-rule code "1", "2" or "3". It starts from the Intent and is replaced by the edit
     * screen's "type" extra.
     */
    private String mAdd_type;
    /**
     * Request codes that let onActivityResult tell the edit screen's result from the member-list
     * screen's result.
     */
    private static final int REQUEST_OK = 111;
    private static final int REQUEST_DELETE = 112;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_apply);
        // User and company ids are read once here and sent with every detail request.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
       mGroup_id = getIntent().getStringExtra("group_id");
        mGroup_name = getIntent().getStringExtra("group_name");
        mAdd_type = getIntent().getStringExtra("add_type");
        mGroup_num = getIntent().getStringExtra("group_num");
        mIsAdmin = getIntent().getIntExtra("isAdmin", -1);
        mIsIn = getIntent().getIntExtra("isIn", -1);
        // initView must run first, because initEvent sets text and listeners on the views it
        // finds, and loadData's callback uses mFourAdapter.
        initView();

        initEvent();
    }

    private void initView() {
        initTitle();
        mTv_initial = (TextView) findViewById(R.id.tv_initial);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mTv_group_id = (TextView) findViewById(R.id.tv_group_id);
        mTv_apply_type = (TextView) findViewById(R.id.tv_apply_type);
        mTv_apply = (TextView) findViewById(R.id.tv_apply);

        mTv_number = (TextView) findViewById(R.id.tv_number);
        mLl_number = (LinearLayout) findViewById(R.id.ll_number);
        mGv_number = (GridView) findViewById(R.id.gv_number);
        // The adapter shares mList, so the notifyDataSetChanged in loadData's callback is enough
        // to redraw the grid.
        mFourAdapter = new GroupNumberFourAdapter(this, mList);
        mGv_number.setAdapter(mFourAdapter);

    }

    private void initTitle() {
        mLl_goback = (RelativeLayout) findViewById(R.id.rl_back);
        mRl_right = (RelativeLayout) findViewById(R.id.rl_right);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_edit = (TextView) findViewById(R.id.tv_right);
        mLl_goback.setVisibility(View.VISIBLE);
        mTv_title.setVisibility(View.VISIBLE);
    }

    private void initEvent() {
        // The request is asynchronous; the rest of this method fills the header from Intent values
        // right away, and the response later updates only the grid, the count and mIs_admin.
        loadData();
        mTv_title.setText("同事圈小组");
        mLl_goback.setOnClickListener(this);
        // The apply button shows only for non-admins who are not members. For example, isAdmin
        // missing (-1) with isIn 0 shows it, while isIn 1 hides it.
        if (mIsAdmin == 1) {
            mTv_apply.setVisibility(View.GONE);
        } else {
            if (mIsIn == 1) {
                mTv_apply.setVisibility(View.GONE);
            } else {
                mTv_apply.setVisibility(View.VISIBLE);
            }

        }
        mTv_apply.setOnClickListener(this);
        mRl_right.setOnClickListener(this);
        mLl_number.setOnClickListener(this);
        // The round badge shows the first character of the group name, e.g. "Sales" gives "S".
        mTv_initial.setText(mGroup_name.substring(0, 1));
        mTv_group_id.setText(mGroup_id);
        mTv_name.setText(mGroup_name);
        // Maps the join rule to its label: 1 means only an admin's invitation lets someone in, 2
        // means a member's invitation, and 3 means a personal application approved by an admin.
        // Any other value leaves the text unchanged.
        if (mAdd_type.equals("1")) {
            mTv_apply_type.setText("只有管理员邀请才能进入");
        } else if (mAdd_type.equals("2")) {
            mTv_apply_type.setText("组员邀请才能进入");
        } else if (mAdd_type.equals("3")) {
            mTv_apply_type.setText("个人申请管理员批准才能进入");
        }

        // The edit button depends on the Intent's admin flag, not on the server's is_admin.
        if (mIsAdmin == 1) {
            mRl_right.setVisibility(View.VISIBLE);
            mTv_edit.setText("编辑");
        } else {
            mRl_right.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                if (mGroup_num != null) {
                    Intent intent = new Intent(this, EditGroupActivity.class);
                    intent.putExtra("group_id", mGroup_id);
                    intent.putExtra("group_num", mGroup_num);
                    intent.putExtra("add_type", mAdd_type);
                    intent.putExtra("group_name", mGroup_name);
                    startActivityForResult(intent,REQUEST_OK);
                }
                break;

            // Started for a result so that returning with RESULT_OK reloads the count and preview
            // after members are removed.
            case R.id.ll_number:
                Intent intent = new Intent(this, GroupMemberListActivity.class);
                intent.putExtra("group_id", mGroup_id);
                intent.putExtra("add_type", mAdd_type);
                // mIs_admin is set only after loadData succeeds; tapping before that passes 0.
                intent.putExtra("is_admin", "1".equals(mIs_admin) ? 1 : 0);
                startActivityForResult(intent,REQUEST_DELETE);
                break;
            // Not started for a result, so this screen does not reload after an application is
            // sent.
            case R.id.tv_apply:
                Intent intent1 = new Intent(this, ApplyReasonActivity.class);
                intent1.putExtra("group_id", mGroup_id);
                startActivity(intent1);
                break;
        }
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_id", mGroup_id);
        OkHttpUtils
                .get()
                .url("http://app.office.example/apis/circle/group-detail")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        showLog(response);
                        try {
                            // The response is JSON with code, message and result. The result is
                            // itself a JSON string, parsed again, that holds is_admin and the
                            // member array.
                            String code = JSONObject.parseObject(response).getString("code");
                            JSONObject.parseObject(response).getString("message");
                            // Success is compared against the SUCCESS_CODE string resource; any
                            // other code leaves the list as it was, without a message.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                JSONObject jsonObject = JSONObject.parseObject(JSONObject.parseObject(response).getString("result"));
                                mIs_admin = jsonObject.getString("is_admin");
                                // Clearing first keeps repeated loads, such as after an edit or a
                                // member-list return, from duplicating entries.
                                mList.clear();
                                List<GroupDetialMemberEntity> list = JSONObject.parseArray(jsonObject.getString("member"), GroupDetialMemberEntity.class);
                                // Keeps only the first four members while the count uses the full
                                // size. For example, 7 members puts list[0..3] in the grid and
                                // sets the text to "7名成员" (7 members).
                                if (list.size() > 4) {
                                    for (int j = 0; j < 4; j++) {
                                        mList.add(list.get(j));
                                    }
                                } else {
                                    mList.addAll(list);
                                }
                                mTv_number.setText(list.size() + "名成员");
                                mFourAdapter.notifyDataSetChanged();

                            }
                        } catch (Exception e) {
                            // Any parse or field error in the handler ends here with a
                            // server-error toast.
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }


                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results are ignored for both request codes, so the member-list reload
        // happens only on RESULT_OK.
        if (resultCode!=RESULT_OK){
            return;
        }
        switch (requestCode){
            case REQUEST_OK:
                // When the editor reports isDel true, the group is treated as deleted: RESULT_OK
                // is passed up and this screen finishes without reloading.
                boolean isDel = data.getBooleanExtra("isDel", false);
                if (isDel){
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                if (resultCode == RESULT_OK) {
                    // The reload sends only ids, so it does not depend on the name and type fields
                    // updated below.
                    loadData();
                    mGroup_name = data.getStringExtra("group_name");
                    // The editor returns the join rule under "type", not the "add_type" key used
                    // when it was launched.
                    mAdd_type = data.getStringExtra("type");
                    mTv_name.setText(mGroup_name);
                    mTv_initial.setText(mGroup_name.substring(0, 1));
                    if ("1".equals(mAdd_type)) {
                        mTv_apply_type.setText("只有管理员邀请才能进入");
                    } else if ("2".equals(mAdd_type)) {
                        mTv_apply_type.setText("组员邀请才能进入");
                    } else if ("3".equals(mAdd_type)) {
                        mTv_apply_type.setText("个人申请管理员批准才能进入");
                    }
                    // Posts the string event "colleague_edit" on the default EventBus so that
                    // subscribers elsewhere can refresh after an edit.
                    EventBus.getDefault().post("colleague_edit");
                }

                break;
            case REQUEST_DELETE:
                loadData();
                break;
        }
    }
}
