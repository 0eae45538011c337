/*
 * Screen for creating or editing an activity application: it gathers an approval flow, theme,
 * budget, target, plan and start and end times, checks them, and posts them to a server. onCreate
 * binds the views, reads company and user ids from preferences, then initView sets the labels and,
 * when the intent's "isEdit" flag is set, prefills the fields from the "result" JSON and keeps its
 * id. Clicks go through onClick: choosing a flow starts ApprovalProcessActivity for a result,
 * which onActivityResult stores in node_name_id; the date rows open pickers; the right button
 * calls submit. A successful submit posts EventBus events and closes the screen, and back goes
 * through a confirm dialog.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Activity;
import android.app.Dialog;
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
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 活动申请
 *
 */
public class CreateActiveActivity extends BaseActivity {
    /**
     * The company and user ids are read once in onCreate and sent with every submit.
     */
    private String mCompany_id;
    private String mUserID;
    /**
     * An empty string means no approval flow has been chosen yet, and submit refuses to go on
     * while it stays empty. It is filled from the edit JSON or from the flow picker's result.
     */
    private String node_name_id = "";
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_approval_flow)
    TextView mTvApprovalFlow;
    @Bind(R.id.ll_select_way)
    LinearLayout mLlSelectWay;
    @Bind(R.id.et_title)
    EditText mEtTitle;
    @Bind(R.id.ll_original_salary)
    LinearLayout mLlOriginalSalary;
    @Bind(R.id.et_request_salary)
    EditText mEtRequestSalary;
    @Bind(R.id.ll_request_salary)
    LinearLayout mLlRequestSalary;
    @Bind(R.id.tv_sDate)
    TextView mTvSDate;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.ll_sDate)
    LinearLayout mLlSDate;
    @Bind(R.id.tv_eDate)
    TextView mTvEDate;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.ll_eDate)
    LinearLayout mLlEDate;
    @Bind(R.id.ll_time)
    LinearLayout mLlTime;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.et_scheme)
    EditText mEtScheme;
    /**
     * Request code that lets onActivityResult tell the flow picker's result apart from any other.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    /**
     * Picks the title text, the endpoint and whether active_id is sent.
     */
    private boolean mIsEdit;
    /**
     * Set only in edit mode; it is sent as active_id.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_active);
        ButterKnife.bind(this);
        // Must run before initView and before any submit, since both ids go into the request
        // parameters.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建活动申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        mTvSDate.setText("活动开始时间");
        mTvEDate.setText("活动结束日期");
        // If the extra is missing this is false, so the screen opens as a new, empty application.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑活动申请");
            // Every value is read with getString, so a key absent from the JSON comes back as
            // null. A missing node_name_id keeps node_name_id empty in effect, and submit then
            // asks for a flow.
            JSONObject jsonObject = JSONObject.parseObject(getIntent().getStringExtra("result"));
            node_name_id = jsonObject.getString("node_name_id");
            String mNode_name = jsonObject.getString("node_name");
            String mTheme = jsonObject.getString("theme");
            String mBudget = jsonObject.getString("budget");
            String mSTime = jsonObject.getString("begin_time");
            String mETime = jsonObject.getString("end_time");
            String mTarget = jsonObject.getString("target");
            String mPlan = jsonObject.getString("plan");
            mId = jsonObject.getString("id");
            mTvApprovalFlow.setText(mNode_name);
            mTvStartTime.setText(mSTime);
            mTvEndTime.setText(mETime);
            mEtTitle.setText(mTheme);
            mEtRequestSalary.setText(mBudget);
            mEtRemark.setText(mTarget);
            mEtScheme.setText(mPlan);
        }
    }

    @OnClick({R.id.rl_back, R.id.ll_sDate, R.id.ll_eDate, R.id.ll_select_way, R.id.rl_right})
    public void onClick(View view) {
        // Dispatches on the view id; the listeners attached in the view binder call this for all
        // five views.
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_select_way:
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                // The "13" type extra goes to the flow picker unchanged; its result comes back to
                // onActivityResult under SELECT_APPROVE_FLOW.
                intent.putExtra("type", "13");
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;

            case R.id.ll_sDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // This pattern must match the one submit parses with; otherwise the parse
                        // throws and the start/end order check is skipped.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        mTvStartTime.setText(format.format(date));
                    }
                });
                break;
            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        mTvEndTime.setText(format.format(date));
                    }
                });
                break;
        }

    }

    private void submit() {
        // Values are trimmed, so text made only of spaces counts as empty in the checks below.
        String startTime = mTvStartTime.getText().toString().trim();
        String endTime = mTvEndTime.getText().toString().trim();
        String theme = mEtTitle.getText().toString().trim();
        String budget = mEtRequestSalary.getText().toString().trim();
        String plan = mEtScheme.getText().toString().trim();
        String target = mEtRemark.getText().toString().trim();

        // The checks run in a fixed order and the first failure shows its toast and returns, so
        // one tap reports only one missing field.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(theme)) {
            ToastUtil.showToast(context, "请输入活动主题", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(budget)) {
            ToastUtil.showToast(context, "请输入活动预算", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(target)) {
            ToastUtil.showToast(context, "请输入活动目标", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(plan)) {
            ToastUtil.showToast(context, "请输入活动方案", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showToast(context, "请输入活动开始时间", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtil.showToast(context, "请输入活动结束日期", Toast.LENGTH_SHORT);
            return;
        }


        // Only a start strictly after the end is rejected: compareTo returns 0 when both times are
        // the same minute, and that is allowed.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            if (simpleDateFormat.parse(startTime).compareTo(simpleDateFormat.parse(endTime)) > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception e) {
            // unparsable times are submitted unchecked
        }

        // The wait dialog is shown before the request, and both callbacks dismiss it.
        showWaitDialog("", false, null);
        String url;
        Map<String, String> params = new HashMap<>();
        // Editing sends to a different endpoint and adds active_id; the other parameters are the
        // same in both modes.
        if (mIsEdit) {
            url = "http://app.worksuite.example/apis/active/edit-active01";
            params.put("active_id", mId);
        } else {
            url = "http://app.worksuite.example/apis/active/add-active01";
        }
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("theme", theme);
        params.put("budget", budget);
        params.put("begin_time", startTime);
        params.put("end_time", endTime);
        params.put("target", target);
        params.put("plan", plan);
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // On a network failure the screen stays open with its input kept, so the user
                    // can tap submit again.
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
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            // The code is compared against a string resource. A reply with no code
                            // gives null, which never equals the resource, so it is treated as a
                            // failure.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // Posts the plain string "finish" on the default EventBus; in edit
                                // mode "approve_finish" is posted too.
                                EventBus.getDefault().post("finish");
                                if (mIsEdit)
                                    EventBus.getDefault().post("approve_finish");
                                // finish does not stop this method, so the server's message is
                                // still shown below on success as well as on failure.
                                finish();
                            }
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void leave() {
        // Button index 0 cancels and index 1 confirms, and only index 1 closes the screen.
        // Dismissing the dialog in any other way just closes it.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                if (position == 1) {
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    /**
     * The hardware back key goes through the same confirm dialog as the title bar's back button,
     * so input is not lost by accident.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns early and keeps any flow chosen before.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case SELECT_APPROVE_FLOW:
                if (data != null) {
                    // The name is only shown on screen; node_name_id is the value submit checks
                    // and sends.
                    mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    node_name_id = data.getExtras().getString("node_name_id");
                }
                break;
        }
    }
}
