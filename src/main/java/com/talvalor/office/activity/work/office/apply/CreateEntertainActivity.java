/*
 * Collects an entertainment request (host company, guest name, job, phone, expected cost, remark)
 * together with a chosen approval flow, then posts it as a form either to create a new request or
 * to edit an existing one. onCreate binds the views, reads the company and user ids from
 * preferences, and calls initView, which pre-fills the form from a JSON extra when the screen
 * opens in edit mode. Choosing a flow starts ApprovalProcessActivity and handles its answer in
 * onActivityResult, which sets node_name_id; submit needs that value. A successful submit posts
 * EventBus strings and closes the screen. Back and the back button both ask for confirmation
 * first.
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
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建招待申请页面,可通过编辑页面进入
 */

public class CreateEntertainActivity extends BaseActivity {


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
    @Bind(R.id.et_entertain_company)
    EditText mEtEntertainCompany;
    @Bind(R.id.ll_entertain_company)
    LinearLayout mLlEntertainCompany;
    @Bind(R.id.et_entertain_name)
    EditText mEtEntertainName;
    @Bind(R.id.ll_entertain_name)
    LinearLayout mLlEntertainName;
    @Bind(R.id.et_entertain_duty)
    EditText mEtEntertainDuty;
    @Bind(R.id.ll_entertain_duty)
    LinearLayout mLlEntertainDuty;
    @Bind(R.id.et_entertain_phone)
    EditText mEtEntertainPhone;
    @Bind(R.id.ll_entertain_phone)
    LinearLayout mLlEntertainPhone;
    @Bind(R.id.et_request_salary)
    EditText mEtRequestSalary;
    @Bind(R.id.ll_request_salary)
    LinearLayout mLlRequestSalary;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    /**
     * Starts empty, so submit refuses to send until a flow is picked or edit data supplies one.
     */
    private String node_name_id = "";//审批流程id
    /**
     * onActivityResult handles only this request code.
     */
    private final static int SELECT_APPROVE_FLOW = 0x6e;//选择审批流程requestcode
    /**
     * The company and user ids are read once in onCreate and sent with every submit.
     */
    private String mCompany_id;//公司id
    private String mUserID;//用户id
    /**
     * Set from the "isEdit" extra, and false when the extra is missing. It chooses the endpoint,
     * whether entertain_id is sent, and whether the extra "approve_finish" event is posted.
     */
    private boolean mIsEdit;//是否编辑页面进入
    /**
     * Taken from the "id" key of the edit JSON and sent as entertain_id.
     */
    private String mId;//编辑时上页面传来的值


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_entertain);
        // Binding has to follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        // The new-request title and the submit label are set first. Edit mode then only overrides
        // the title.
        mTvTitle.setText("新建招待申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {//编辑页面,从上页面传来值，并赋值
            mTvTitle.setText("编辑招待申请");
            String result = getIntent().getStringExtra("result");
            // The "result" extra is expected to be a JSON object string. A key that is missing
            // from it gives null for that field.
            JSONObject jsonObject = JSONObject.parseObject(result);
            // Pre-filling the flow id lets an edited request be resubmitted without choosing the
            // flow again.
            node_name_id = jsonObject.getString("node_name_id");
            String node_name = jsonObject.getString("node_name");
            String company_name = jsonObject.getString("company_name");
            String guest_name = jsonObject.getString("guest_name");
            String guest_job = jsonObject.getString("guest_job");
            String guest_phone = jsonObject.getString("guest_phone");
            String expect_money = jsonObject.getString("expect_money");
            String remark = jsonObject.getString("remark");
            mId = jsonObject.getString("id");
            mTvApprovalFlow.setText(node_name);
            mEtEntertainCompany.setText(company_name);
            mEtEntertainName.setText(guest_name);
            mEtEntertainDuty.setText(guest_job);
            mEtEntertainPhone.setText(guest_phone);
            mEtRequestSalary.setText(expect_money);
            mEtRemark.setText(remark);
        }
    }


    /**
     * Handles the same three ids the binder wires, one branch per view.
     */
    @OnClick({R.id.rl_back, R.id.tv_right, R.id.ll_select_way})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.tv_right:
                submit();
                break;
            case R.id.ll_select_way:
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                //审批进程接口的type：11为招待申请
                intent.putExtra("type", "11");
                // The picker's answer arrives in onActivityResult under SELECT_APPROVE_FLOW.
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
        }

    }

    /**
     * 校验必填项，
     * 进行编辑上传或者新建上传
     */
    private void submit() {
        // Each value is trimmed, so input made only of whitespace counts as empty in the checks
        // below. The remark is never checked and may be sent empty.
        String guest_name = mEtEntertainName.getText().toString().trim();
        String company_name = mEtEntertainCompany.getText().toString().trim();
        String guest_job = mEtEntertainDuty.getText().toString().trim();
        String guest_phone = mEtEntertainPhone.getText().toString().trim();
        String expect_money = mEtRequestSalary.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        // The checks run in order, flow first and then the fields in form order. The first failure
        // shows its toast and returns, so each tap shows one message. For example, with a flow
        // picked but both company and guest name blank, only the company prompt appears.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(company_name)) {
            ToastUtil.showToast(context, "请输入招待公司", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(guest_name)) {
            ToastUtil.showToast(context, "请输入主宾姓名", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(guest_job)) {
            ToastUtil.showToast(context, "请输入主宾职务", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(guest_phone)) {
            ToastUtil.showToast(context, "请输入主宾电话", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(expect_money)) {
            ToastUtil.showToast(context, "请输入预计费用", Toast.LENGTH_SHORT);
            return;
        }
        // The wait dialog appears only after validation passes. Both network callbacks dismiss it.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        String url;
        // Edit mode posts to the edit endpoint and adds entertain_id. A new request posts to the
        // add endpoint. All other keys are the same for both.
        if (mIsEdit) {
            url = "https://app.workapp.example/apis/entertain/edit-entertain01";
            map.put("entertain_id", mId);
        } else {
            url = "https://app.workapp.example/apis/entertain/add-entertain01";
        }
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);
        map.put("node_name_id", node_name_id);
        map.put("company_name", company_name);
        map.put("guest_name", guest_name);
        map.put("guest_job", guest_job);
        map.put("guest_phone", guest_phone);
        map.put("expect_money", expect_money);
        map.put("remark", remark);

        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the activity stays open with its input, so the user can tap
                // submit again.
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    // Any parse failure of the response ends in the catch below and shows the
                    // server error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // Success means the response code equals the SUCCESS_CODE string resource. The
                    // server message is shown as a toast in both cases, because that toast call
                    // sits outside the if.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        //招待申请成功
                        EventBus.getDefault().post("finish");
                        if (mIsEdit) {
                            EventBus.getDefault().post("approve_finish");
                        }
                        finish();
                    }
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });

    }

    /**
     * Asks before discarding the form. Only clickedID 1 closes the activity, and every other
     * button or a cancel just dismisses the dialog.
     */
    private void leave() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog alertDialog, int clickedID, Object data) {
                        alertDialog.dismiss();
                        if (clickedID == 1)
                            finish();
                    }

                    @Override
                    public void onCancelDialog(Dialog alertDialog, Object data) {
                        alertDialog.dismiss();
                    }
                }, true, true, null);
    }

    /**
     * The system back key goes through the same confirmation as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns early, so the previously chosen flow and its label stay as
        // they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == SELECT_APPROVE_FLOW && data != null) {
            // The label and the id are updated together, so the flow shown on screen matches the
            // node_name_id that submit sends.
            mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
            node_name_id = data.getExtras().getString("node_name_id");
        }
    }
}
