/*
 * Collects a recruitment request (department, position, headcount, salary, description, duty and
 * approval flow), validates it and posts it. Two child screens return results to onActivityResult:
 * the department list on request 600 fills departname and depart_id, and the approval-flow chooser
 * on request 400 fills node_name_id and the flow label. Submitting checks every field in turn,
 * asks for confirmation, and only then calls loadData. loadData posts the form, closes the screen
 * on success and otherwise shows a server message.
 */
package com.talvalor.office.activity.work.personnal_office;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.approval.personal.DepartmentListActivity;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddRecruitmentApplyNewActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ly_goback;
    private TextView title;
    private TextView warning;
    private TextView tv_right;
    private TextView tv_apply_depart;
    private EditText tv_apply_pos;
    private EditText et_pernum;
    private EditText et_salary;
    private EditText et_reason;
    private EditText et_reason_02;
    private LinearLayout ll_approval_flow;
    private  TextView tv_approval_flow;
    /**
     * Set only by a 600 result. departname is checked on submit, while depart_id is what the
     * request sends.
     */
    String departname = "";
    String depart_id = "";
    /**
     * Empty until a flow is chosen; submission checks the shown flow name instead of this value.
     */
    String node_name_id = "";
    private TextView tv_approval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_recruitment_apply_new);
        initView();

    }

    private void initView() {

        ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("新建招聘申请");
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");
        tv_apply_depart = (TextView) findViewById(R.id.tv_apply_depart);
        tv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
        tv_apply_pos = (EditText) findViewById(R.id.tv_apply_pos);
        et_pernum = (EditText) findViewById(R.id.et_pernum);
        et_salary = (EditText) findViewById(R.id.et_salary);
        // Limits salary input to a plain number keyboard. The submit check still looks only for
        // emptiness.
        et_salary.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        et_reason = (EditText) findViewById(R.id.et_reason);
        et_reason_02 = (EditText) findViewById(R.id.et_reason_02);
        warning = (TextView) findViewById(R.id.warning);
        tv_approval = (TextView)findViewById(R.id.tv_approval);
        ll_approval_flow = (LinearLayout) findViewById(R.id.ll_approval_flow);
        ly_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_apply_depart.setOnClickListener(this);
        ll_approval_flow.setOnClickListener(this);
    }

    /**
     * The left button only closes the dialog; the right button finishes the activity and discards
     * unsent input.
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
                finish();
                dialog.cancel();
            }
        });
    }

    /**
     * The user and company ids are read from SharedPrefUtil at send time rather than once at
     * creation.
     */
    private void loadData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.example/apis/job-fair-apply/add-apply01";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // Sends the id returned by the department list, not the name shown in tv_apply_depart.
        params.put("department", depart_id);
        params.put("position", tv_apply_pos.getText().toString().trim());
        params.put("numbers", et_pernum.getText().toString().trim());
        params.put("salary", et_salary.getText().toString().trim());
        params.put("description", et_reason.getText().toString().trim());
        params.put("duty", et_reason_02.getText().toString().trim());
        params.put("node_name_id", node_name_id);
        // Shown before the post starts and dismissed in both callbacks, so it cannot outlive the
        // request.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    // The body is decoded with the platform default charset, and JsonUtil decides
                    // what counts as success. A JSON error is only logged, leaving the form open
                    // with no message.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        Intent intent = new Intent("approval");
                        sendBroadcast(intent);
                        finish();
                    } else {
                        // On a rejected request the form stays filled so the user can correct it
                        // and submit again.
                        JsonUtil.toastWrongMsg(AddRecruitmentApplyNewActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Tries to read "message" from the error body. If the body is empty or not JSON,
                // the exception is logged and the progress dialog simply closes.
                dlg.dismiss();
                try {
                    String msg = new JSONObject(new String(responseBody)).getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, keeping any earlier department or flow
        // selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 400:
                    if (data != null) {
                        node_name_id = data.getExtras().getString("node_name_id");
                        tv_approval_flow.setText(data.getExtras().getString("node_name"));
                    }
                    break;
                // The department list returns the display name under "val" and the id under "key".
                case 600:
                    if (data != null) {
                        departname = data.getStringExtra("val");
                        depart_id = data.getStringExtra("key");
                        tv_apply_depart.setText(departname);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click; only the two chooser branches use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_apply_depart:
                intent.setClass(AddRecruitmentApplyNewActivity.this, DepartmentListActivity.class);
                startActivityForResult(intent, 600);
                break;
            case R.id.ll_approval_flow:
                // This screen passes "5" as the type extra to the flow chooser. The request code
                // 400 must match onActivityResult.
                intent.putExtra("type", "5");
                intent.setClass(AddRecruitmentApplyNewActivity.this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent, 400);
                break;
            case R.id.titlebar_left_ll:
                dialog();
                break;
            case R.id.titlebar_right_Txt:
                // Fields are checked in a fixed order: flow, description, department, position,
                // headcount, salary, then duty. The first empty one shows its own toast and
                // returns, so only a fully filled form reaches confirmation.
                if ("".equals(tv_approval_flow.getText().toString().trim())) {
                    toast("请选择审批流");
                    return;
                }
                if ("".equals(et_reason.getText().toString().trim())) {
                    toast("请输入申请内容");
                    return;
                }
                // The department is checked through departname because the field is a TextView
                // filled only by the department list.
                if ("".equals(departname)) {
                    toast("请选择部门");
                    return;
                }
                if ("".equals(tv_apply_pos.getText().toString().trim())) {
                    toast("请输入岗位");
                    return;
                }
                if ("".equals(et_pernum.getText().toString().trim())) {
                    toast("请填写人数");
                    return;
                }
                if ("".equals(et_salary.getText().toString().trim())) {
                    toast("请填写工资标准");
                    return;
                }
                if ("".equals(et_reason_02.getText().toString().trim())) {
                    toast("请填写岗位描述");
                    return;
                }
                // loadData runs only when the user confirms this dialog; dismissing it leaves the
                // form unchanged.
                ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {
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
}
