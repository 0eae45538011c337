/*
 * Form screen for a request to move the current user to another department and position. It shows
 * the user's present department and position and lets the user pick an approval flow, a target
 * department and a target position, enter a salary and a remark, and post the form either as a new
 * request or as an edit. onCreate binds the views, reads the user and company ids from preferences
 * and prefills the form from an intent extra when editing. It then starts two independent
 * requests: one for the user's own info and one for the department list. Picking a department
 * fetches that department's positions and preselects the first one, while the approval flow comes
 * back through onActivityResult. A successful submit posts event-bus strings and closes the
 * screen.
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

//岗位调动申请
public class CreateAdjustmentActivity extends BaseActivity {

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
    @Bind(R.id.tv_old_department)
    TextView mTvOldDepartment;
    @Bind(R.id.ll_old_department)
    LinearLayout mLlOldDepartment;
    @Bind(R.id.tv_old_position)
    TextView mTvOldPosition;
    @Bind(R.id.ll_old_position)
    LinearLayout mLlOldPosition;
    @Bind(R.id.tv_new_department)
    TextView mTvNewDepartment;
    @Bind(R.id.ll_new_department)
    LinearLayout mLlNewDepartment;
    @Bind(R.id.tv_new_position)
    TextView mTvNewPosition;
    @Bind(R.id.ll_new_position)
    LinearLayout mLlNewPosition;
    @Bind(R.id.et_request_salary)
    EditText mEtRequestSalary;
    @Bind(R.id.ll_request_salary)
    LinearLayout mLlRequestSalary;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    /**
     * Read once in onCreate and sent with every request this screen makes.
     */
    private String mUserID;
    private String mCompany_id;
    /**
     * Empty until it is set from the edit extra or by onActivityResult; submit refuses to send
     * while it is empty.
     */
    private String node_name_id = "";   //审批流
    /**
     * The ids of the chosen target department and position. The text views show only the names,
     * and submit sends these ids.
     */
    private String department_id;
    private String mPosition_id;
    /**
     * Set only in edit mode, and sent only with the edit request so the server knows which request
     * to change.
     */
    private String mId;
    /**
     * Request code for the approval-flow picker; onActivityResult matches results against it.
     */
    private final static int SELECT_APPROVE_FLOW = 110;
    private boolean mIsEdit; //是否是编辑
    /**
     * The user's present department and position as returned by loadPersonInfo. submit sends the
     * ids, not the displayed names, as department and position.
     */
    private String mOld_dept_name;
    private String mOld_dept_id;
    private String mOld_pos_name;
    private String mOld_pos_id;
    /**
     * mList holds the department choices and is filled once by loadDepartInfo. mListPosition holds
     * the positions of the last department picked and is cleared on every new pick.
     */
    private List<RecruitTypeEntity> mList = new ArrayList<>();
    private List<RecruitTypeEntity> mListPosition = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_adjustment);
        // Binding has to come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        // initView runs synchronously. The two loads only start requests, and their callbacks fill
        // the views later in whatever order the responses come.
        initView();
        loadPersonInfo();
        loadDepartInfo();

    }

    /**
     * Appends the returned departments to mList. The department dialog's adapter reads mList
     * directly, so a dialog opened before this response arrives shows an empty list.
     */
    private void loadDepartInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);

        OkHttpUtils.get()
                .url("http://backend.example/apis/move-job-apply/department-list")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        dismissDialog();

                        showLog(response);
                        try {
                            // The response is a JSON object carrying code, message and result.
                            // Success is an exact string match against the SUCCESS_CODE resource,
                            // and any other code shows the server's message.
                            String code = JSONObject.parseObject(response).getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                List<RecruitTypeEntity> lists = JSON.parseArray(JSONObject.parseObject(response).getString("result"), RecruitTypeEntity.class);
                                mList.addAll(lists);
                            } else {
                                String mesage = JSONObject.parseObject(response).getString("message");
                                ToastUtil.showToast(context, mesage, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // A parse failure or a missing field in the response ends up here and
                            // shows the generic server-error toast instead of crashing.
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    /**
     * Fetches the current user's own record to fill the read-only old department and old position.
     */
    private void loadPersonInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);

        OkHttpUtils.get()
                .url("http://backend.example/apis/common/get-my-info")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        dismissDialog();

                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                JSONObject jsonObject = JSONObject.parseObject(JSONObject.parseObject(response).getString("result"));

                                // Keys are read as they stand. A missing key gives null from
                                // getString, and the check below then leaves the view's text
                                // unchanged while the id field stays null.
                                mOld_dept_name = jsonObject.getString("departmentame");
                                mOld_dept_id = jsonObject.getString("department");
                                if (!"".equals(mOld_dept_name) && mOld_dept_name != null) {
                                    mTvOldDepartment.setText(mOld_dept_name);
                                }

                                mOld_pos_name = jsonObject.getString("jobname");
                                mOld_pos_id = jsonObject.getString("job");
                                if (!"".equals(mOld_pos_name) && mOld_pos_name != null) {
                                    mTvOldPosition.setText(mOld_pos_name);
                                }

                            } else {
                                String mesage = JSONObject.parseObject(response).getString("message");
                                ToastUtil.showToast(context, mesage, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Sets the create-mode title and shows the submit button, then overrides the title and fills
     * the fields when the intent asks for edit mode.
     */
    private void initView() {
        mTvTitle.setText("新建岗位调动申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);

        // Defaults to false, so starting the screen without this extra always means creating a new
        // request.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑岗位调动申请");

            // In edit mode the result extra must hold a JSON object with the keys read below.
            JSONObject jsonObject = JSONObject.parseObject(getIntent().getStringExtra("result"));

            node_name_id = jsonObject.getString("node_name_id");
            String node_name = jsonObject.getString("node_name");
            String department = jsonObject.getString("a_dname");
            department_id = jsonObject.getString("apply_department");
            String position = jsonObject.getString("a_pname");
            mPosition_id = jsonObject.getString("apply_position");
            String salary = jsonObject.getString("request_salary");
            String description = jsonObject.getString("description");
            mId = jsonObject.getString("id");      //调动申请id

            // Only the flow, target department and position, salary and remark are restored. The
            // old department and position still come from loadPersonInfo.
            mTvApprovalFlow.setText(node_name);
            mTvNewDepartment.setText(department);
            mTvNewPosition.setText(position);
            mEtRequestSalary.setText(salary);
            mEtRemark.setText(description);
        }
    }

    @OnClick({R.id.ll_new_position, R.id.ll_select_way, R.id.rl_right, R.id.rl_back, R.id.ll_new_department})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_new_department:
                showNewDepartDialog();
                break;
            case R.id.ll_new_position:
                // The position picker needs department text first. In edit mode that text is
                // prefilled, so the dialog opens, but mListPosition stays empty until a department
                // is picked on this screen.
                if (!TextUtils.isEmpty(mTvNewDepartment.getText().toString().trim())) {
                    showNewPositionDialog();
                } else {
                    ToastUtil.showToast(context, "请先选择部门", Toast.LENGTH_SHORT);
                }

                break;
            case R.id.ll_select_way:
                // Passes type "7" to the approval-process screen and waits for its result under
                // SELECT_APPROVE_FLOW.
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                intent.putExtra("type", "7");
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
        }
    }

    /**
     * Validates in a fixed order (flow, old department, old position, new department, new
     * position, salary), toasting the first gap and returning. With every field empty, only the
     * approval-flow message appears. The remark is optional.
     */
    private void submit() {
        String oldDepartment = mTvOldDepartment.getText().toString().trim();
        String oldPosition = mTvOldPosition.getText().toString().trim();
        String newDepartment = mTvNewDepartment.getText().toString().trim();
        String newPosition = mTvNewPosition.getText().toString().trim();
        String requestSalary = mEtRequestSalary.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        // In the shown code the old department and old position texts are set only by
        // loadPersonInfo, so these two checks fail whenever that request has not filled them.
        if (TextUtils.isEmpty(oldDepartment)) {
            ToastUtil.showToast(context, "请输入原部门", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(oldPosition)) {
            ToastUtil.showToast(context, "请输入原职位", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(newDepartment)) {
            ToastUtil.showToast(context, "请选择调动部门", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(newPosition)) {
            ToastUtil.showToast(context, "请选择调动岗位", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(requestSalary)) {
            ToastUtil.showToast(context, "请输入要求薪资", Toast.LENGTH_SHORT);
            return;
        }
        // The wait dialog is shown before the request, and both callbacks dismiss it.
        showWaitDialog("", false, null);
        String url = "";
        Map<String, String> map = new HashMap<>();
        // The edit endpoint gets the extra id parameter. Every other parameter is shared by both
        // paths.
        if (mIsEdit) {
            url = "http://backend.example/apis/move-job-apply/edit-apply01";
            map.put("id", mId);
        } else {
            url = "http://backend.example/apis/move-job-apply/add-apply01";
        }
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);
        map.put("node_name_id", node_name_id);
        // The old ids come from loadPersonInfo, and the new ids come from the pickers or the edit
        // extra. The salary and remark are the trimmed texts.
        map.put("department", mOld_dept_id);
        map.put("position", mOld_pos_id);
        map.put("apply_department", department_id);
        map.put("apply_position", mPosition_id);
        map.put("request_salary", requestSalary);
        map.put("description", remark);

        OkHttpUtils.post()
                .url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        dismissDialog();

                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // On success, "finish" is always posted to the default EventBus and
                            // "approve_finish" is posted only when editing, for whichever
                            // subscribers listen. The screen then closes.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                EventBus.getDefault().post("finish");
                                if (mIsEdit) {
                                    EventBus.getDefault().post("approve_finish");
                                }
                                finish();

                            }
                            // Runs on both success and failure, so the server's message is shown
                            // either way.
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Shows the dialog first, then pins its window to the bottom at full device width and replaces
     * its content with the shared list layout.
     */
    private void showNewDepartDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);

        ListView listView = (ListView) window.findViewById(R.id.lv);
        // This local shadows the screen's mTvTitle field and refers to the dialog's own title.
        TextView mTvTitle = (TextView) window.findViewById(R.id.tv_title);
        mTvTitle.setText("选择部门");
        // The same adapter class serves both pickers and is given "1" here and "2" in the position
        // dialog.
        DepartmentAdapter adapter = new DepartmentAdapter(context, mList, "1");
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Picking a department stores its name and id and immediately requests its
                // positions, and that response replaces the position text with the first position.
                mTvNewDepartment.setText(mList.get(position).getDepart_name());
                department_id = mList.get(position).getDepartment_id();
                //加载岗位信息
                loadPositionInfo(department_id);
            }
        });

        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Clears the old department's positions before the request. For example, after picking a
     * department with three positions and then another, the list holds only the second
     * department's positions once its response arrives.
     */
    private void loadPositionInfo(String department_id) {
        mListPosition.clear();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);
        map.put("department_id", department_id);

        OkHttpUtils.get()
                .url("http://backend.example/apis/move-job-apply/position-list")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        dismissDialog();

                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                List<RecruitTypeEntity> lists = JSON.parseArray(JSONObject.parseObject(response).getString("result"), RecruitTypeEntity.class);
                                mListPosition.addAll(lists);
                                // The first returned position is preselected so a department pick
                                // alone completes both fields. On an empty list only a toast
                                // appears, and the position text and id keep their earlier values.
                                if (mListPosition.size() != 0) {
                                    mTvNewPosition.setText(mListPosition.get(0).getPosition_name());
                                    mPosition_id = mListPosition.get(0).getPosition_id();
                                } else {
                                    ToastUtil.showToast(context, "该部门下无岗位，请联系管理员", Toast.LENGTH_SHORT);
                                }

                            } else {
                                String mesage = JSONObject.parseObject(response).getString("message");
                                ToastUtil.showToast(context, mesage, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Same bottom, full-width list dialog as the department picker, but backed by mListPosition.
     */
    private void showNewPositionDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);

        ListView listView = (ListView) window.findViewById(R.id.lv);
        TextView mTvTitle = (TextView) window.findViewById(R.id.tv_title);
        mTvTitle.setText("选择岗位");
        DepartmentAdapter adapter = new DepartmentAdapter(context, mListPosition, "2");
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Stores the picked position's name for display and its id for submit.
                mTvNewPosition.setText(mListPosition.get(position).getPosition_name());
                mPosition_id = mListPosition.get(position).getPosition_id();
            }
        });

        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Asks for confirmation before leaving. Button index 1, the second of the two labels, finishes
     * the screen, while index 0 or cancelling the dialog only dismisses it.
     */
    private void leave() {

        showAlertDialog(
                "",
                getString(R.string.exit_apply),
                new String[]{"取消", "确定"},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(
                            Dialog dialog,
                            int buttonIndex,
                            Object callBackData
                    ) {
                        dialog.dismiss();
                        if (buttonIndex == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object callBackData) {
                        dialog.dismiss();
                    }
                },
                true,
                true,
                null
        );
    }

    @Override
    public void onBackPressed() {
        // Routes the system back button through the same confirmation, so back never leaves the
        // form directly.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored, so backing out of the picker keeps any flow already
        // chosen.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECT_APPROVE_FLOW:
                if (data != null) {
                    // The picker must return node_name for display and node_name_id, which submit
                    // requires.
                    mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    node_name_id = data.getExtras().getString("node_name_id");
                }
                break;
            default:
                break;
        }
    }
}
