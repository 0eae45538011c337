/*
 * Lets the user create a sub-task under a parent task, or view and delete an existing one.
 * onCreate reads the parent task id and an isModify flag from the launching intent. In create
 * mode, the member and time rows open pickers whose results fill mUser_id and mDate in
 * onActivityResult, and the title bar action sends these with the typed content. In modify mode
 * the fields are prefilled read-only and only delete sends a request. Every request shows a
 * progress dialog, and a "200" code returns RESULT_OK and closes the screen.
 */
package com.talvalor.office.activity.work.task;

import android.app.ProgressDialog;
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
import com.talvalor.office.activity.work.car_manager.DataPickActivity;
import com.talvalor.office.activity.work.office.task.SelectSubTaskMemberActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;

import okhttp3.Call;

public class AddSubTaskActicity extends BaseActivity {

    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_right_Txt)
    TextView mTitlebarRightTxt;
    @Bind(R.id.et_task_describe)
    EditText mEtTaskDescribe;
    @Bind(R.id.tv_doing_man)
    TextView mTvDoingMan;
    @Bind(R.id.ll_member)
    LinearLayout mLlMember;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.tv_delete)
    TextView mTvDelete;
    @Bind(R.id.rl_time)
    RelativeLayout mRlTime;

    /**
     * Current user and company ids, read once from SharedPrefUtil in onCreate and sent with the
     * create request.
     */
    private String mUserID;
    private String mCompID;
    private String mTask_id;
    /**
     * Sent as end_time. It comes from the intent's end_time in modify mode, from the parent's
     * task_end_time in create mode when present, or from the date picker, and stays null
     * otherwise.
     */
    private String mDate;
    /**
     * Id of the chosen assignee. It is null until a member is picked or a modify intent supplies
     * one, and createSubTask refuses to send while it is null.
     */
    private String mUser_id;
    /**
     * Request codes that let onActivityResult tell the member picker's result from the date
     * picker's.
     */
    private static final int SELECT_MEMBER = 110;
    private static final int SELECT_TIME = 111;
    private String mSubTask_id;
    /**
     * Fixed by the isModify extra for the life of the screen; it decides which clicks do anything.
     */
    private boolean mIsModify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sub_task);
        ButterKnife.bind(this);
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        mTask_id = getIntent().getStringExtra("task_id");
        // getBooleanExtra falls back to false, so a launch without the flag opens in create mode.
        mIsModify = getIntent().getBooleanExtra("isModify", false);
        // initEvent runs before the modify branch, so the right action it makes visible can be
        // hidden again below.
        initEvent();
        // In modify mode the existing sub-task is shown read-only: the description is disabled and
        // the done action is hidden, leaving delete as the only request this screen can send.
        if (mIsModify) {
            mTvDelete.setVisibility(View.VISIBLE);
            mSubTask_id = getIntent().getStringExtra("sub_task_id");
            String content = getIntent().getStringExtra("content");
            mDate = getIntent().getStringExtra("end_time");
            mUser_id = getIntent().getStringExtra("task_user_id");
            String name = getIntent().getStringExtra("task_user_name");
            mEtTaskDescribe.setText(content);
            mTvDoingMan.setText(name);
            mTvEndTime.setText(mDate);
            mEtTaskDescribe.setEnabled(false);
            mTitlebarRightTxt.setVisibility(View.GONE);

        } else if (getIntent().getStringExtra("task_end_time") != null) {
            mDate = getIntent().getStringExtra("task_end_time");
            mTvEndTime.setText(mDate);
        }

    }

    private void initEvent() {
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("新建子任务");
        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setText("完成");
    }

    @OnClick({R.id.tv_delete, R.id.ll_member, R.id.rl_time, R.id.titlebar_left_ll, R.id.titlebar_right_Txt})
    public void onClick(View view) {
        // Dispatches on the view id. The member, time and done actions do nothing in modify mode,
        // while back and delete always act.
        switch (view.getId()) {
            case R.id.titlebar_right_Txt:
                if (!mIsModify) {
                    createSubTask();
                }
                break;
            case R.id.titlebar_left_ll:
                finish();
                break;
            case R.id.rl_time:
                if (!mIsModify) {
                    // The picker receives a Date 60,000 ms before now; with the clock at 10:05:30
                    // it gets 10:04:30. The Date travels as a Serializable extra.
                    long currentTime = System.currentTimeMillis() - 60 * 1000;
                    Date date = new Date(currentTime);
                    Intent intent = new Intent(this, DataPickActivity.class);
                    intent.putExtra("date", date);
                    startActivityForResult(intent, SELECT_TIME);
                }
                break;
            case R.id.ll_member:
                if (!mIsModify) {
                    Intent intent = new Intent(this, SelectSubTaskMemberActivity.class);
                    intent.putExtra("task_id", mTask_id);
                    startActivityForResult(intent, SELECT_MEMBER);
                }
                break;
            // Delete relies on mSubTask_id. onCreate fills that id from the intent only in modify
            // mode, the only mode in which it makes the delete view visible.
            case R.id.tv_delete:
                deleteSubTask();
                break;
        }
    }

    //新建子任务
    private void createSubTask() {
        // Content is trimmed first, so input of only spaces counts as empty and shows the
        // empty-input toast without sending a request.
        String content = mEtTaskDescribe.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(AddSubTaskActicity.this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
        } else if (mUser_id == null) {
            Toast.makeText(AddSubTaskActicity.this, "请选择指派人", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is dismissed in both callbacks, so it closes whether the request fails or
            // returns.
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            OkHttpUtils.get().url("http://api.worktask.example/apis/user-task01/create-child-task")
                    .addParams("user_id", mUserID)//当前用户用户id
                    .addParams("company_id", mCompID)//公司id
                    .addParams("task_id", mTask_id)//主任务id
                    .addParams("task_user_id", mUser_id)//负责人id
                    .addParams("content", content)//内容
                    .addParams("end_time", mDate)//结束时间
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dlg.dismiss();
                            // A failed request shows the exception text and leaves the screen
                            // open, so the user can tap done again.
                            Toast.makeText(AddSubTaskActicity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Dismissing before parsing keeps the dialog from staying up when the
                            // body is not valid JSON and the catch below swallows the error.
                            dlg.dismiss();
                            try {
                                String code = JSONObject.parseObject(response).getString("code");
                                String message = JSONObject.parseObject(response).getString("message");
                                // Only code "200" sets RESULT_OK and closes the screen. Any other
                                // code leaves it open, and the server's message is shown in either
                                // case.
                                if ("200".equals(code)) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                                Toast.makeText(AddSubTaskActicity.this, message, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    //修改子任务
    private void modifySubTask() {
        String content = mEtTaskDescribe.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(AddSubTaskActicity.this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
        } else if (mUser_id == null) {
            Toast.makeText(AddSubTaskActicity.this, "请选择指派人", Toast.LENGTH_SHORT).show();
        } else {
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            OkHttpUtils.get().url("http://api.worktask.example/apis/user-task01/edit-child-task")
                    .addParams("user_id", mUserID)//当前用户用户id
                    .addParams("company_id", mCompID)//公司id
                    .addParams("task_id", mSubTask_id)//子任务id
                    .addParams("task_user_id", mSubTask_id)//负责人id
                    .addParams("content", content)//内容
                    .addParams("end_time", mDate)//结束时间
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dlg.dismiss();
                            Toast.makeText(AddSubTaskActicity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dlg.dismiss();
                            try {
                                String code = JSONObject.parseObject(response).getString("code");
                                String message = JSONObject.parseObject(response).getString("message");
                                if ("200".equals(code)) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                                Toast.makeText(AddSubTaskActicity.this, message, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    //删除子任务
    private void deleteSubTask() {
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        // Sends only the sub-task id, with no user or company id; the response is handled the same
        // way as in createSubTask.
        OkHttpUtils.get().url("http://api.worktask.example/apis/user-task01/delete-child-task")
                .addParams("task_id", mSubTask_id)//子任务id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dlg.dismiss();
                        Toast.makeText(AddSubTaskActicity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if ("200".equals(code)) {
                                setResult(RESULT_OK);
                                finish();
                            }
                            Toast.makeText(AddSubTaskActicity.this, message, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results apply only when the picker returned RESULT_OK, so backing out of a picker keeps
        // the earlier choice.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_MEMBER:
                    // The member picker returns a display name for the label and a user id, which
                    // is what createSubTask sends as task_user_id.
                    String name = data.getStringExtra("name");
                    mUser_id = data.getStringExtra("user_id");
                    mTvDoingMan.setText(name);
                    break;
                case SELECT_TIME:
                    // mDate takes the returned value even when it matches the shown text; the else
                    // branch only logs that the choice did not change.
                    mDate = data.getStringExtra("date");
                    if (!mTvEndTime.getText().toString().equals(mDate)) {
                        mTvEndTime.setText(data.getStringExtra("date"));
                    } else {
                        System.out.println("选择未变");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
