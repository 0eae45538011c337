/*
 * Lets the user fill in a recruitment request (approval flow, applying department, position,
 * headcount, salary, description and duties) and post it as a new or edited application. onCreate
 * binds the views, reads the company and user ids from preferences, prefills the form when the
 * intent marks an edit, and starts the department-list request that fills mList. The department
 * picker reads mList, and the approval-flow screen returns node_name_id through onActivityResult.
 * submit checks every field before posting, and a success posts string events on EventBus and
 * closes the screen. Back navigation always goes through a confirmation prompt.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.adapter.DepartmentAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.RecruitTypeEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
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

public class CreateRecruitmentActivity extends BaseActivity {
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
    @Bind(R.id.tv_apply_department)
    TextView mTvApplyDepartment;
    @Bind(R.id.ll_apply_department)
    LinearLayout mLlApplyDepartment;
    @Bind(R.id.et_recruit_depart)
    EditText mEtRecruitDepart;
    @Bind(R.id.ll_recruit_depart)
    LinearLayout mLlRecruitDepart;
    @Bind(R.id.et_recruit_num)
    EditText mEtRecruitNum;
    @Bind(R.id.ll_recruit_num)
    LinearLayout mLlRecruitNum;
    @Bind(R.id.et_request_salary)
    EditText mEtRequestSalary;
    @Bind(R.id.ll_request_salary)
    LinearLayout mLlRequestSalary;
    @Bind(R.id.et_desc)
    EditText mEtDesc;
    @Bind(R.id.et_duty)
    EditText mEtDuty;
    /**
     * Read from preferences in onCreate and sent with both the department-list request and the
     * submission.
     */
    private String mCompany_id;
    private String mUserID;
    /**
     * Starts empty, so submit rejects the request until a flow is picked or loaded from edit data.
     */
    private String node_name_id = "";
    /**
     * The id sent to the server, while mTvApplyDepartment shows only the name; the picker and the
     * edit payload set both.
     */
    private String department_id;
    /**
     * Tags the approval-flow request (110) so onActivityResult can recognise its reply.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    /**
     * Together with mId, chooses between the add and edit endpoints; mId is only filled and sent
     * in edit mode.
     */
    private boolean mIsEdit;
    private String mId;
    /**
     * Shared between the asynchronous department-list response, which appends to it, and the
     * picker dialog, which displays and indexes it.
     */
    private List<RecruitTypeEntity> mList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_recruitment);
        ButterKnife.bind(this);
        // The ids are read before initView and loadDepartmentType because the request parameters
        // use them.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
        // Runs asynchronously, so the picker can be opened before the list arrives and then shows
        // no rows.
        loadDepartmentType();
    }

    private void initView() {
        mTvTitle.setText("新建招聘申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // Defaults to false, so an intent without "isEdit" opens a blank new-request form.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑招聘申请");
            // In edit mode the "result" extra is parsed as a JSON object. Its "department" key
            // holds the id and "depart_name" holds the displayed name.
            JSONObject jsonObject = JSONObject.parseObject(getIntent().getStringExtra("result"));
            node_name_id = jsonObject.getString("node_name_id");
            String node_name = jsonObject.getString("node_name");
            department_id = jsonObject.getString("department");
            String depart_name = jsonObject.getString("depart_name");
            String position = jsonObject.getString("position");
            String numbers = jsonObject.getString("numbers");
            String salary = jsonObject.getString("salary");
            String description = jsonObject.getString("description");
            String duty = jsonObject.getString("duty");
            // Kept so that submit can send it to the edit endpoint.
            mId = jsonObject.getString("id");

            mTvApprovalFlow.setText(node_name);
            // mEtRecruitDepart (the position) is prefilled from the payload's "position" value.
            mEtRecruitDepart.setText(position);
            mTvApplyDepartment.setText(depart_name);
            mEtRecruitNum.setText(numbers);
            mEtRequestSalary.setText(salary);

            mEtDesc.setText(description);
            mEtDuty.setText(duty);
        }
    }


    private void loadDepartmentType() {
        // Requests the company's department list for the picker, using user_id and company_id as
        // query parameters.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        OkHttpUtils.get().url("http://app.workhub.example/apis/move-job-apply/department-list")
                .params(params).build().execute(
                new StringCallback() {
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
                            // Only a "code" equal to the SUCCESS_CODE string resource counts as
                            // success; any other code toasts the server "message". A parse
                            // failure, such as a non-JSON body or a bad "result" array, is
                            // reported as a server error.
                            String out = JSONObject.parseObject(response).getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(out)) {
                                String result = JSONObject.parseObject(response).getString("result");
                                List<RecruitTypeEntity> list = JSON.parseArray(result, RecruitTypeEntity.class);
                                // Entries are appended rather than replaced, so each successful
                                // response adds to whatever mList already holds.
                                mList.addAll(list);
                            } else {
                                String message = JSONObject.parseObject(response).getString("message");
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    /**
     * One handler serves the four clickable containers, and the switch on the view id selects the
     * action.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_apply_department})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_select_way://选择审批流程
                Intent approvalFlowIntent = new Intent(context, ApprovalProcessActivity.class);
                // Passes type "5" to the approval-flow screen; its reply comes back through
                // onActivityResult with request code 110.
                approvalFlowIntent.putExtra("type", "5");
                startActivityForResult(approvalFlowIntent, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_apply_department:
                showDepartmentType();
                break;
        }
    }

    /**
     * Every input is trimmed, so entries made only of whitespace count as empty.
     */
    private void submit() {
        String department = mTvApplyDepartment.getText().toString().trim();
        String numbers = mEtRecruitNum.getText().toString().trim();
        String position = mEtRecruitDepart.getText().toString().trim();
        String salary = mEtRequestSalary.getText().toString().trim();
        String description = mEtDesc.getText().toString().trim();
        String duty = mEtDuty.getText().toString().trim();

        // The checks run in a fixed order and stop at the first missing value with a toast. For
        // example, a form with no flow chosen and an empty salary reports only the flow.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }

        // This check looks at the displayed department name, while the value sent is
        // department_id.
        if (TextUtils.isEmpty(department)) {
            ToastUtil.showToast(context, "请选择申请部门", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(position)) {
            ToastUtil.showToast(context, "请输入招聘职位", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(numbers)) {
            ToastUtil.showToast(context, "请输入招聘人数", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(salary)) {
            ToastUtil.showToast(context, "请输入工资标准", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(description)) {
            ToastUtil.showToast(context, "请输入岗位描述", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(duty)) {
            ToastUtil.showToast(context, "请输入岗位描述", Toast.LENGTH_SHORT);
            return;
        }
        // Both callbacks close this wait dialog before doing anything else.
        showWaitDialog("", false, null);
        String url = "";
        Map<String, String> params = new HashMap<>();
        // Edit mode posts to the edit endpoint with the extra "id"; otherwise the add endpoint
        // gets the same fields without it.
        if (mIsEdit) {
            url = "http://app.workhub.example/apis/job-fair-apply/edit-apply01";
            params.put("id", mId);
        } else {
            url = "http://app.workhub.example/apis/job-fair-apply/add-apply01";
        }
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("department", department_id);
        params.put("position", position);
        params.put("numbers", numbers);
        params.put("salary", salary);
        params.put("description", description);
        params.put("duty", duty);

        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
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
                    String out = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // On success, "finish" is posted on EventBus, plus "approve_finish" when
                    // editing, and the screen closes. The server message is toasted whether or not
                    // the code matched.
                    if (getString(R.string.SUCCESS_CODE).equals(out)) {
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

    private void showDepartmentType() {
        // Shows the dialog first and then sets the window attributes and content view, which
        // anchors it at the bottom at full device width.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);
        ListView lv = ((ListView) window.findViewById(R.id.lv));
        TextView tv_title = ((TextView) window.findViewById(R.id.tv_title));
        tv_title.setText("选择类型");
        // The adapter is given mList itself, so a row's position indexes the same mList entry in
        // the click handler.
        DepartmentAdapter departmentAdapter = new DepartmentAdapter(context, mList, "1");
        lv.setAdapter(departmentAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // A picked row sets both the displayed name and department_id from the same entry.
                mTvApplyDepartment.setText(mList.get(position).getDepart_name());
                department_id = mList.get(position).getDepartment_id();
            }
        });
        ((TextView) window.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void leave() {
        // Asks for confirmation with two buttons. Position 1 ("确定") closes the activity, while
        // position 0 or cancelling only dismisses the prompt.
        showAlertDialog("", getString(R.string.exit_apply),
                new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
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

    @Override
    public void onBackPressed() {
        // The back key uses the same confirmation as the on-screen back button.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled or failed returns, which leaves any earlier flow choice in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SELECT_APPROVE_FLOW) {
            // A null data intent is skipped; otherwise the displayed flow name and node_name_id
            // are replaced together.
            if (null != data) {
                mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                node_name_id = data.getExtras().getString("node_name_id");
            }
        }
    }
}
