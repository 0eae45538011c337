/*
 * Loads one existing job-transfer application from the server by its item id, shows it in an edit
 * form, and posts the edited values back. onCreate sets up the views and then calls LoadData, a
 * GET whose reply setData copies into the text views and into the department, position and flow id
 * fields. The pickers launched from onClick send their answers back through onActivityResult,
 * which overwrites those same id fields. The finish button validates the form, asks for
 * confirmation and then calls loadData, a POST that submits the ids rather than the displayed
 * names. LoadData and loadData differ only in letter case and do different requests.
 */
package com.talvalor.office.activity.work.personnal_office;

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
import android.widget.Toast;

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

public class UpdataAdjustmentApplyNewActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_approval_flow;
    private TextView tv_approval_flow;
    private TextView warning;
    private TextView tv_approval;
    private TextView tv_old_depart;
    private TextView tv_old_pos;
    private TextView tv_new_depart;
    private TextView tv_new_pos;
    private EditText et_salary;
    private EditText et_reason;
    private LinearLayout ly_goback;
    private TextView title, tv_right;
    /**
     * Identifies the application being edited; it is sent as "item_id" when loading and as "id"
     * when saving.
     */
    String item_id = "";
    String userid = "";
    private String old_dept_name = "";
    private String old_pos_name = "";
    /**
     * Each id is set first from the loaded detail and later replaced by a picker result; these
     * ids, not the visible texts, are what the save request sends.
     */
    private String old_dept_id = "";
    private String old_pos_id = "";
    private String new_dept_name = "";
    private String new_pos_name = "";
    private String new_dept_id = "";
    private String new_pos_id = "";
    /**
     * Id of the chosen approval flow, filled from the loaded detail or from the flow picker under
     * request code 405.
     */
    String node_name_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjustment_apply_new);
        item_id = getIntent().getStringExtra("item_id");
        userid = getIntent().getStringExtra("userid");
        initView();
        // Runs after initView because setData writes into the views that initView looks up.
        LoadData();
    }
    private void initView() {
        ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("编辑岗位调动申请");
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setVisibility(View.VISIBLE);

        tv_right.setText("完成");
        ll_approval_flow = (LinearLayout)findViewById(R.id.ll_approval_flow);
        tv_approval_flow = (TextView)findViewById(R.id.tv_approval_flow);
        warning = (TextView)findViewById(R.id.warning);
        tv_approval = (TextView)findViewById(R.id.tv_approval);
        tv_old_depart = (TextView) findViewById(R.id.tv_old_depart);
        tv_old_pos = (TextView) findViewById(R.id.tv_old_pos);
        tv_new_depart = (TextView) findViewById(R.id.tv_new_depart);
        tv_new_pos = (TextView) findViewById(R.id.tv_new_pos);
        et_salary = (EditText) findViewById(R.id.et_salary);
        et_reason = (EditText) findViewById(R.id.et_reason);

        // TYPE_CLASS_NUMBER with no extra flags gives a digits-only keyboard, so the salary cannot
        // hold a decimal point or a sign.
        et_salary.setInputType(InputType.TYPE_CLASS_NUMBER);

        ly_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_old_depart.setOnClickListener(this);
        tv_old_pos.setOnClickListener(this);
        tv_new_depart.setOnClickListener(this);
        tv_new_pos.setOnClickListener(this);
        ll_approval_flow.setOnClickListener(this);
    }

    private void LoadData() {
        AsyncHttpClient client = new AsyncHttpClient();
        // A 5000 ms timeout applies to this load only; the save client in loadData keeps the
        // library default.
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        String url = "https://app.office.example/apis/move-job-apply/apply-detail02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", item_id);
        // The progress dialog stays up until one of the two callbacks dismisses it.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // If the server does not report success, nothing is shown and the form stays
                    // empty.
                    if (JsonUtil.isSuccess(obj)) {
                        setData(obj);
                    }
                } catch (Exception e) {
                    // A parse error or a missing key is only printed, and any fields set before
                    // the failing key keep their new values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dlg.dismiss();
                Toast.makeText(UpdataAdjustmentApplyNewActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

        });
    }

    private void setData(JSONObject obj) throws Exception {
        // "result" is read as a string and parsed again, which works whether the server nests a
        // JSON object or a JSON-encoded string.
        JSONObject result = new JSONObject(obj.getString("result"));

        // Each getString throws JSONException when its key is absent, which stops the remaining
        // assignments.
        tv_old_depart.setText(result.getString("d_name"));
        tv_old_pos.setText(result.getString("p_name"));
        tv_new_depart.setText(result.getString("a_dname"));
        tv_new_pos.setText(result.getString("a_pname"));
        et_salary.setText(result.getString("request_salary"));
        et_reason.setText(result.getString("description"));

        // The ids are stored apart from the display names so that the save request can send ids.
        old_dept_id = result.getString("department");
        old_pos_id = result.getString("position");
        new_dept_id = result.getString("apply_department");
        new_pos_id = result.getString("apply_position");
        node_name_id = result.getString("node_name_id");
        tv_approval_flow.setText(result.getString("node_name"));

    }

    @Override
    public void onClick(View v) {
        // One Intent serves every case, and each branch adds only the extras its target needs.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_approval_flow:
                // The "type" extra goes to the flow chooser, and its answer comes back under
                // request code 405.
                intent.putExtra("type", "7");
                intent.setClass(this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent, 405);
                break;
            // Request codes pair each picker with its field: 400 is the old department, 401 the
            // old position, 402 the new department and 403 the new position.
            case R.id.tv_old_depart:
                intent.setClass(this, DepartmentListActivity.class);
                startActivityForResult(intent, 400);
                break;
            case R.id.tv_old_pos:
                // The position list is filtered by the current old department id, so choosing a
                // new old department first changes which positions appear.
                intent.putExtra("id",old_dept_id);
                intent.setClass(this, PositionListActivity.class);
                startActivityForResult(intent, 401);
                break;
            case R.id.tv_new_depart:
                intent.setClass(this, DepartmentListActivity.class);
                startActivityForResult(intent, 402);
                break;
            case R.id.tv_new_pos:
                // Positions are listed per department, so with no new department id the user gets
                // a toast and no picker opens.
                if ("".equals(new_dept_id)) {
                    toast("请选择新部门");
                    break;
                }
                intent.putExtra("id",new_dept_id);
                intent.setClass(this, PositionListActivity.class);
                startActivityForResult(intent, 403);
                break;
            // Leaving goes through a confirmation dialog instead of closing at once.
            case R.id.titlebar_left_ll:
                dialog();
                break;
            case R.id.titlebar_right_Txt:
                // The checks run in order and stop at the first empty field, so only one toast
                // appears. They test the visible texts, not the stored ids.
                if ("".equals(tv_approval_flow.getText().toString().trim())) {
                    toast("请选择审批流程");
                    break;
                }
                if ("".equals(tv_old_depart.getText().toString().trim())) {
                    toast("请选择原部门");
                    break;
                }
                if ("".equals(tv_old_pos.getText().toString().trim())) {
                    toast("请选择原职位");
                    break;
                }
                if ("".equals(tv_new_depart.getText().toString().trim())) {
                    toast("请选择新部门");
                    break;
                }
                if ("".equals(tv_new_pos.getText().toString().trim())) {
                    toast("请选择新职位");
                    break;
                }
                if ("".equals(et_salary.getText().toString().trim())) {
                    toast("请输入要求薪资");
                    break;
                }
                if ("".equals(et_reason.getText().toString().trim())) {
                    toast("请输入申请内容");
                    break;
                }

                // The edit is only sent after the shared confirmation dialog is accepted; that
                // dialog is dismissed before the request starts.
                ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {

                    @Override
                    public void confirmListener(Dialog dialog) {
                        dialog.dismiss();
                        loadData();
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns without RESULT_OK, for example after back is pressed, leaves the
        // form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 400:
                    if (data != null) {
                        // Every branch sets the name and the id together, so the shown text and
                        // the submitted id stay paired.
                        old_dept_name = data.getStringExtra("val");
                        old_dept_id = data.getStringExtra("key");
                        tv_old_depart.setText(old_dept_name);
                    }
                    break;
                case 401:
                    if (data != null) {
                        old_pos_name = data.getStringExtra("val");
                        old_pos_id = data.getStringExtra("key");
                        tv_old_pos.setText(old_pos_name);
                    }
                    break;
                case 402:
                    if (data != null) {

                        new_dept_name = data.getStringExtra("val");
                        new_dept_id = data.getStringExtra("key");
                        tv_new_depart.setText(new_dept_name);
                    }
                    break;
                case 403:
                    if (data != null) {
                        new_pos_name = data.getStringExtra("val");
                        new_pos_id = data.getStringExtra("key");
                        tv_new_pos.setText(new_pos_name);
                    }
                    break;
                case 405:
                    if (data != null) {
                        // The flow chooser answers through extras named "node_name_id" and
                        // "node_name", while the list pickers use "key" and "val".
                        node_name_id = data.getExtras().getString("node_name_id");
                        tv_approval_flow.setText(data.getExtras().getString("node_name"));
                    }
                    break;

            }
        }
    }

    private void dialog() {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确定退出编辑吗");
        // The inflated dialog_del layout supplies the title and the two buttons, wrapped in a
        // Dialog styled with friend_dialog.
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button only closes the dialog, so editing continues.
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button closes the screen without saving. No result is set, so the
                // caller receives the default RESULT_CANCELED.
                finish();
                dialog.cancel();
            }
        });
    }
    /**
     * Sends the edited application; it runs only from the confirmation callback in onClick.
     */
    private void loadData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        String url = "https://app.office.example/apis/move-job-apply/edit-apply01";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // Here the application id goes under "id", not "item_id" as in LoadData.
        params.put("id", item_id);
        params.put("department", old_dept_id);
        params.put("position", old_pos_id);
        params.put("apply_department", new_dept_id);
        params.put("apply_position", new_pos_id);
        // Salary and description are trimmed, matching the trimmed values the validation checked.
        params.put("request_salary", et_salary.getText().toString().trim());
        params.put("description", et_reason.getText().toString().trim());
        params.put("node_name_id", node_name_id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        // RESULT_OK lets the caller see the edit
                        // as accepted and can refresh its list.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // On a rejection, JsonUtil shows the server's message and the screen stays
                        // open so the user can correct the form.
                        JsonUtil.toastWrongMsg(UpdataAdjustmentApplyNewActivity.this, obj);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dlg.dismiss();
                // On an HTTP failure the body is read for a "message" to toast; if the body cannot
                // be parsed, the error is only printed and no toast appears.
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    String msg = obj.getString("message");
                    toast(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });
    }
}
