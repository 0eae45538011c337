/*
 * A screen for creating a sub-task under a parent task, or, when started with isModify, for
 * viewing an existing sub-task and deleting it. onCreate binds the views, reads the signed-in user
 * and company from shared preferences and fills the form from intent extras. onClick then sends
 * taps to the member picker, a date-time dialog, submit or delete. The assignee id comes either
 * from the intent in modify mode or from the picker's reply in onActivityResult. Both network
 * calls show a wait dialog, and on code "200" they set RESULT_OK and close.
 */
package com.talvalor.office.activity.work.office.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

public class CreateSubTaskActicity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.tv_doing_man)
    TextView mTvDoingMan;
    @Bind(R.id.ll_member)
    LinearLayout mLlMember;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.rl_time)
    LinearLayout mRlTime;
    @Bind(R.id.tv_delete)
    TextView mTvDelete;

    /**
     * Parent task id from the intent; it is sent on create and passed to the member picker.
     */
    private String mTask_id;
    private String mUserID;
    private String mCompany_id;
    /**
     * Request code that onActivityResult matches to recognise the member picker's reply.
     */
    private static final int SELECT_MEMBER = 110;
    /**
     * Preset end time from the intent; submit reads the end-time view instead, so a time picked in
     * the dialog replaces it.
     */
    private String mDate;
    /**
     * Assignee id. It stays null until the picker returns or modify mode reads it, and submit
     * refuses to send while it is null.
     */
    private String mUser_id;
    /**
     * Set only in modify mode; it is the id deleteSubTask sends.
     */
    private String mSubTask_id;
    private boolean mIsModify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_create_subtask);
        ButterKnife.bind(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        // Runs before the mode check, so modify mode's hiding of rl_right overrides the visible
        // state set here.
        initView();
        mTask_id = getIntent().getStringExtra("task_id");
        mIsModify = getIntent().getBooleanExtra("isModify", false);
        // Modify mode locks the remark, hides submit and shows delete. onClick also ignores the
        // member row in this mode.
        if(mIsModify){
            mTvDelete.setVisibility(View.VISIBLE);
            mSubTask_id = getIntent().getStringExtra("sub_task_id");
            String content = getIntent().getStringExtra("content");
            mDate = getIntent().getStringExtra("end_time");
            mUser_id = getIntent().getStringExtra("task_user_id");
            String userName = getIntent().getStringExtra("task_user_name");
            mEtRemark.setText(content);
            mTvDoingMan.setText(userName);
            mTvEndTime.setText(mDate);
            mEtRemark.setEnabled(false);
            mRlRight.setVisibility(View.GONE);
        }else {
            // Create mode defaults to the parent's end time; when that extra is absent, the view
            // keeps its layout text.
            mDate = getIntent().getStringExtra("task_end_time");
            if (mDate != null) {
                mTvEndTime.setText(mDate);
            }
        }
    }

    private void initView() {
        mTvTitle.setText("新建子任务");
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("提交");
    }

    @OnClick({R.id.ll_member, R.id.rl_back, R.id.rl_right, R.id.rl_time, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_member:
                // In modify mode the assignee cannot be changed, so the tap does nothing.
                if(!mIsModify){
                    Intent intent = new Intent(this, SelectSubTaskMemberActivity.class);
                    intent.putExtra("task_id",mTask_id);
                    startActivityForResult(intent, SELECT_MEMBER);
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.rl_time:
                // The picked date is written only to mTvEndTime, and submit reads it back from
                // there.
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvEndTime.setText(simpleDateFormat.format(date));
                    }
                });
                break;
            case R.id.tv_delete:
                deleteSubTask();
                break;
        }
    }

    /**
     * Checks that the trimmed remark is non-empty and an assignee is set, then sends a GET with
     * user, company, parent task, assignee, remark and end time. The end time is not checked, so
     * an empty string can be sent.
     */
    private void submit() {
        String remark = mEtRemark.getText().toString().trim();
        String end_time = mTvEndTime.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            Toast.makeText(this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mUser_id == null) {
            Toast.makeText(this, "请选择指派人", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each callback dismisses this first, so it closes whether the call fails or returns.
        showWaitDialog("", false, null);
        OkHttpUtils.get().url("http://app.workhub.example/apis/user-task01/create-child-task")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("task_id", mTask_id)
                .addParams("task_user_id", mUser_id)
                .addParams("content", remark)
                .addParams("end_time", end_time)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            // A body that is not a JSON object makes parsing throw, which the
                            // catch below reports as a server error. A missing code yields null,
                            // which never equals "200".
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if ("200".equals(code)) {
                                setResult(RESULT_OK);
                                finish();
                            }
                            // The server's message is shown on success and on failure alike. On
                            // failure the screen stays open so the user can retry.
                            Toast.makeText(CreateSubTaskActicity.this,message,Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Sends only the sub-task id. On "200" it closes with RESULT_OK, as submit does.
     */
    private void deleteSubTask() {
        showWaitDialog("", false, null);
        OkHttpUtils.get().url("http://app.workhub.example/apis/user-task01/delete-child-task")
                .addParams("task_id",mSubTask_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if ("200".equals(code)) {
                                setResult(RESULT_OK);
                                finish();
                            }
                            Toast.makeText(CreateSubTaskActicity.this,message,Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            // Unlike submit, a parse failure here is only logged; the dialog is
                            // already gone and no toast is shown.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves any earlier assignee unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SELECT_MEMBER) {
            // The picker returns a name for display and a user_id, which submit sends as
            // task_user_id.
            String memberName = data.getStringExtra("name");
            mUser_id = data.getStringExtra("user_id");
            mTvDoingMan.setText(memberName);
        }
    }
}
