/*
 * Screen for filing a job-transfer request. On creation it fetches the user's current department
 * and position from the server to prefill the original side. The user then picks a target
 * department, a position within it, and an approval flow through child screens started for result.
 * Each pick comes back through onActivityResult, which stores both the shown name and the id in
 * fields shared across the class. Submitting checks every field in a fixed order, asks for
 * confirmation, then posts the ids, salary, reason and flow id. On success it broadcasts an
 * "approval" intent and closes; the back button asks before discarding the edit.
 */
package com.talvalor.office.activity.work.personnal_office;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.approval.personal.DepartmentListActivity;
import com.talvalor.office.activity.work.approval.personal.PositionListActivity;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 类描述:调岗新建申请
 */
public class AddAdjustmentApplyNewActivity extends BaseActivity implements View.OnClickListener {
    //header
    private LinearLayout ly_goback;
    private TextView title;
    private TextView tv_right;
    private TextView warning;

    private LinearLayout ll_approval_flow;
    private TextView tv_old_depart;
    private TextView tv_old_pos;
    private TextView tv_new_depart;
    private TextView tv_new_pos;
    private EditText et_salary;
    private EditText et_reason;
    private TextView tv_approval_flow;

    /**
     * Names and ids start as empty strings because every check in onClick compares against ""; the
     * names gate submission, while only the ids are sent by loadData.
     */
    private String old_dept_name = "";
    private String old_pos_name = "";
    private String old_dept_id = "";
    private String old_pos_id = "";

    /**
     * Target side, filled from the department and position picker results (request codes 402 and
     * 403).
     */
    private String new_dept_name = "";
    private String new_pos_name = "";
    private String new_dept_id = "";
    private String new_pos_id = "";
    /**
     * Id of the chosen approval flow, set from the 405 result and sent as node_name_id; submission
     * is gated on the flow's displayed text rather than on this field.
     */
    String node_name_id="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjustment_apply_new);
        // The views must be bound before loadPersonInfo runs, since its callback writes the
        // fetched names into them.
        initView();
        loadPersonInfo();
    }

    private void initView() {
        ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);

        ll_approval_flow = (LinearLayout) findViewById(R.id.ll_approval_flow);

        ly_goback.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("新建岗位调整申请");
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");
        warning = (TextView) findViewById(R.id.warning);
        tv_old_depart = (TextView) findViewById(R.id.tv_old_depart);
        tv_old_pos = (TextView) findViewById(R.id.tv_old_pos);
        tv_new_depart = (TextView) findViewById(R.id.tv_new_depart);
        tv_new_pos = (TextView) findViewById(R.id.tv_new_pos);
        tv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
        et_salary = (EditText) findViewById(R.id.et_salary);
        // The number input class limits the keyboard to digits, so the salary goes out as a plain
        // digit string.
        et_salary.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_reason = (EditText) findViewById(R.id.et_reason);

        // One listener (this) serves every clickable view; onClick dispatches on the view id.
        ly_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_old_depart.setOnClickListener(this);
        tv_old_pos.setOnClickListener(this);
        tv_new_depart.setOnClickListener(this);
        tv_new_pos.setOnClickListener(this);
        ll_approval_flow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_approval_flow:
                // The chooser receives type "7" as an extra, and its answer comes back under
                // request code 405.
                intent.putExtra("type", "7");
                intent.setClass(this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent, 405);
                break;
            case R.id.tv_new_depart:
                // 选择调整后部门
                intent.setClass(this, DepartmentListActivity.class);
                startActivityForResult(intent, 402);
                break;
            case R.id.tv_new_pos:
                // 选择调整后职位
                if("".equals(new_dept_id)){
                    toast("请选择新部门");
                    return;
                }
                intent.putExtra("id", new_dept_id);
                intent.setClass(this, PositionListActivity.class);
                startActivityForResult(intent, 403);
                break;
            //header
            case R.id.titlebar_left_ll:
                dialog();
                break;
            case R.id.titlebar_right_Txt:
                // Checks run in a fixed order and stop at the first failure. For example, with
                // every choice made but salary and reason both empty, only "请输入要求薪资" is shown. The
                // flow check reads the displayed text, which stays empty until a 405 result
                // arrives.
                if("".equals(tv_approval_flow.getText().toString().trim())){
                    toast("请选择审批流程");
                    return;
                }
                if("".equals(old_dept_name)){
                    toast("请选择原部门");
                    return;
                }
                if("".equals(old_pos_name)){
                    toast("请选择原职位");
                    return;
                }
                if("".equals(new_dept_name)){
                    toast("请选择新部门");
                    return;
                }
                if("".equals(new_pos_name)){
                    toast("请选择新职位");
                    return;
                }
                if("".equals(et_salary.getText().toString().trim())){
                    toast("请输入要求薪资");
                    return;
                }
                if("".equals(et_reason.getText().toString().trim())){
                    toast("请输入申请内容");
                    return;
                }
                // Nothing is sent until the user confirms; the confirm callback dismisses the
                // dialog before starting the request.
                ActivityUtil.dialog(AddAdjustmentApplyNewActivity.this, new ActivityUtil.onConfirmListener() {
                    @Override
                    public void confirmListener(Dialog dialog) {
                        dialog.dismiss();
                        loadData();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens return a code other than RESULT_OK and leave every field
        // unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 405:// 审批流程
                    if (data != null) {
                        // The flow chooser returns the id under "node_name_id" and the label under
                        // "node_name"; only the label is shown.
                        node_name_id=data.getExtras().getString("node_name_id");
                        tv_approval_flow.setText(data.getExtras().getString("node_name"));
                    }
                    break;
                // Codes 400 and 401 overwrite the prefetched original department and position when
                // such a result arrives, keeping name and id in step.
                case 400:// 选择原部门
                    if (data != null) {
                        old_dept_name = data.getStringExtra("val");
                        old_dept_id = data.getStringExtra("key");
                        tv_old_depart.setText(old_dept_name);
                    }
                    break;
                case 401:// 选择原职位
                    if (data != null) {
                        old_pos_name = data.getStringExtra("val");
                        old_pos_id = data.getStringExtra("key");
                        tv_old_pos.setText(old_pos_name);
                    }
                    break;
                case 402:// 选择调整后部门
                    if (data != null) {
                        // Pickers return the label under "val" and the id under "key"; both are
                        // stored so the label gates submission and the id is posted.
                        new_dept_name = data.getStringExtra("val");
                        new_dept_id = data.getStringExtra("key");
                        tv_new_depart.setText(new_dept_name);
                    }
                    break;
                case 403:// 选择调整后职位
                    if (data != null) {
                        new_pos_name = data.getStringExtra("val");
                        new_pos_id = data.getStringExtra("key");
                        tv_new_pos.setText(new_pos_name);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 请求个人信息API
    private void loadPersonInfo() {
        // Fetches the signed-in user's profile with the stored user and company ids. A progress
        // dialog covers the screen until either callback dismisses it.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/common/get-my-info";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());

        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dlg.dismiss();
                try {
                    // The error body is expected to be JSON with a message. If it is missing or
                    // not JSON, the exception is only printed and no toast appears.
                    JSONObject obj = new JSONObject(new String(arg2));
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        // Names and ids are read from result in sequence. If a key is missing,
                        // getString throws, the remaining assignments are skipped, and the catch
                        // prints the error. The unfilled fields stay "", so submission stops at
                        // the first check that covers them, such as "请选择原部门" or "请选择原职位".
                        JSONObject result = obj.getJSONObject("result");
                        // 原部门
                        old_dept_name = result.getString("departmentame");
                        old_dept_id = result.getString("department");
                        // The label is updated only for a non-empty name; an empty value leaves
                        // the layout's own text showing while the field stays "" and blocks
                        // submission.
                        if (!"".equals(old_dept_name) && null != old_dept_name) {
                            tv_old_depart.setText(old_dept_name);
                        }

                        // 原职位
                        old_pos_name = result.getString("jobname");
                        old_pos_id = result.getString("job");
                        if (!"".equals(old_pos_name) && null != old_pos_name) {
                            tv_old_pos.setText(old_pos_name);
                        }

                    } else {
                        // A response that parses but does not count as a success is reported
                        // through JsonUtil's message toast.
                        JsonUtil.toastWrongMsg(AddAdjustmentApplyNewActivity.this, obj);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Exit confirmation built from a shared dialog layout. The left button only closes the dialog;
     * the right one finishes the activity and then cancels the dialog.
     */
    private void dialog() {

        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确定退出编辑吗");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        tv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing discards everything entered, because nothing on this screen is kept
                // anywhere else.
                finish();
                dialog.cancel();
            }
        });
    }

    /**
     * Posts the application. The original and target sides go as ids, salary and reason as trimmed
     * text, and the flow as node_name_id. It is called only from the confirm dialog, after every
     * check in onClick has passed.
     */
    private void loadData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/move-job-apply/add-apply01";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("department", old_dept_id);
        params.put("position", old_pos_id);
        params.put("apply_department", new_dept_id);
        params.put("apply_position", new_pos_id);
        params.put("request_salary", et_salary.getText().toString().trim());
        params.put("description", et_reason.getText().toString().trim());
        params.put("node_name_id", node_name_id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dlg.dismiss();
                try {
                    // On failure the screen stays open with all input intact, so the user can
                    // submit again after the message.
                    JSONObject obj = new JSONObject(new String(arg2));
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        // Receivers registered for the "approval" action get this broadcast before
                        // the screen closes. A non-success response keeps the screen open instead.
                        Intent intent = new Intent("approval");
                        sendBroadcast(intent);
                        finish();
                    } else {
                        JsonUtil.toastWrongMsg(AddAdjustmentApplyNewActivity.this, obj);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
