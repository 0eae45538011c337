/*
 * Screen that creates or edits an application made of an approval flow, a start date, an end date
 * and a free-text summary, and posts it as a form to a server endpoint. onCreate binds the views
 * and reads the company and user ids from preferences. initView then prefills the form from a JSON
 * extra when the isEdit extra is true. onClick dispatches each row: the approval-flow row starts
 * ApprovalProcessActivity, whose result onActivityResult stores in node_name_id; the date rows
 * open pickers; the submit row calls submit, which validates the form and posts it. Both the back
 * row and the system back key go through the confirmation dialog in leave. On success the screen
 * posts EventBus events and finishes.
 */
package com.talvalor.office.activity.work.office.apply;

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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 转正申请
 */

public class CreatePositiveApplyActivity extends BaseActivity {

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

    /**
     * Filled once in onCreate from shared preferences and sent as company_id with every submit.
     */
    private String mCompany_id;
    private String mUserID;
    /**
     * Chooses between the add and edit endpoints and decides whether the item id is sent.
     */
    private boolean mIsEdit;
    /**
     * Taken from item_id in the edit JSON and sent as the id parameter only in edit mode.
     */
    private String mId;

    /**
     * Request code that onActivityResult matches to recognise the approval-flow picker's result.
     */
    private static final int SELECT_APPROVE_FLOW = 110;

    /**
     * The empty string means no flow is chosen, and submit refuses to post while it is empty. It
     * is set from the edit JSON or from the picker result. If the edit JSON lacks the key,
     * getString gives null, which TextUtils.isEmpty also treats as empty.
     */
    private String node_name_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks the ids up in
        // it.
        setContentView(R.layout.activity_positive_apply);
        ButterKnife.bind(this);

        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();

        initView();
    }

    private void initView() {
        mTvTitle.setText("新建转正申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        mTvSDate.setText("入职日期");
        mTvEDate.setText("截止日期");

        // A missing extra defaults to false, so a plain launch opens a blank new form.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑转正申请");

            // Edit mode expects a JSON object string in the result extra. Its shiyong_time,
            // end_time and application_form keys fill the start date, end date and summary fields.
            JSONObject object = JSONObject.parseObject(getIntent().getStringExtra("result"));

            node_name_id = object.getString("node_name_id");
            String node_name = object.getString("node_name");
            String start_time = object.getString("shiyong_time");
            String end_time = object.getString("end_time");
            String applicationForm = object.getString("application_form");
            mId = object.getString("item_id");

            mTvApprovalFlow.setText(node_name);
            mTvStartTime.setText(start_time);
            mTvEndTime.setText(end_time);
            mEtRemark.setText(applicationForm);
        }


    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_sDate, R.id.ll_eDate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                //返回
                leave();
                break;
            case R.id.rl_right:
                //提交
                submit();
                break;
            case R.id.ll_select_way:
                //选择审批流
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                // The chosen flow comes back through onActivityResult under SELECT_APPROVE_FLOW.
                intent.putExtra("type", "6");
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_sDate:
                //入职日期
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // Writes the picked date with the yyyy-MM-dd pattern, the same pattern
                        // submit later parses to compare the two dates.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        mTvStartTime.setText(format.format(date));
                    }
                });
                break;
            case R.id.ll_eDate:
                //截止日期
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        mTvEndTime.setText(format.format(date));
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 提交申请
     */
    private void submit() {
        String sTime = mTvStartTime.getText().toString().trim();
        String eTime = mTvEndTime.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        // Checks run in this order: flow, start date, end date, summary. The first empty one shows
        // its toast and returns, so only one message appears per tap.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(sTime)) {
            ToastUtil.showToast(context, "请输入入职日期", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(eTime)) {
            ToastUtil.showToast(context, "请输入截止日期", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(remark)) {
            ToastUtil.showToast(context, "请输入工作小结", Toast.LENGTH_SHORT);
            return;
        }

        // A start date later than the end date stops the submit, while equal dates pass because
        // compareTo returns 0. A parse failure is caught and ignored, so the text is posted
        // unchecked.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date s = sdf.parse(sTime);
            Date e = sdf.parse(eTime);
            if (s.compareTo(e) > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception e) {
            //时间比较
        }


        // The wait dialog opens before the request, and both callbacks dismiss it first.
        showWaitDialog("", false, null);
        String mUrl = "http://service.example/apis/full-member-apply/add-apply01";
        if (mIsEdit) {
            //编辑
            mUrl = "http://service.example/apis/full-member-apply/edit-apply01";
        }
        // Form fields sent with each submit: user_id, company_id, node_name_id, shiyong_time
        // (start date), end_time and application_form (summary). In edit mode the id field is
        // added as well.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("shiyong_time", sTime);
        params.put("end_time", eTime);
        params.put("application_form", remark);
        if (mIsEdit) {
            params.put("id", mId);
        }
        OkHttpUtils
                .post()
                .url(mUrl)
                .params(params)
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
                        showLog(response);
                        try {
                            // Success means the code field equals the SUCCESS_CODE string
                            // resource. Any parse failure falls into the catch below and shows the
                            // server error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                //成功
                                EventBus.getDefault().post("finish");
                                if (mIsEdit) {
                                    EventBus.getDefault().post("approve_finish");
                                }
                                finish();
                            }

                            // The server message is shown on success and on failure alike. On
                            // failure the screen stays open so the form can be corrected.
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);

                        } catch (Exception e) {
                            //服务器异常
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });

    }

    /**
     * Asks for confirmation before leaving. Button index 1, the second label, finishes the screen.
     * Any other button or a cancel only dismisses the dialog.
     */
    private void leave() {
        // 退出前提示
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int buttonIndex, Object data) {
                dialog.dismiss();
                switch (buttonIndex) {
                    case 1:
                        finish();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object data) {
                dialog.dismiss();
            }
        }, true, true, null);


    }

    /**
     * super is not called, so the back key never closes the screen without the confirmation
     * dialog.
     */
    @Override
    public void onBackPressed() {
        //返回
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns early and leaves the earlier flow selection in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SELECT_APPROVE_FLOW && data != null) {
            // Both the shown name and the id used by submit come from the returned extras.
            mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
            node_name_id = data.getExtras().getString("node_name_id");
        }
    }
}
