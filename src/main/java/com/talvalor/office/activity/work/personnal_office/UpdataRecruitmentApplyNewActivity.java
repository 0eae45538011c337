/*
 * Edits an existing recruitment request. The detail is fetched using item_id and userid from the
 * launching intent and written into the form. The user can then change fields, pick a department
 * (request 600) and an approval flow (request 400) in other screens, and submit. The ids that the
 * save sends live in depart_id and node_name_id: setData fills them first, picker results
 * overwrite them, and the text views only show names. Submit runs the field checks in a fixed
 * order, asks for confirmation, then posts the edited values; a successful reply sets RESULT_OK
 * and closes the screen.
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
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalPerBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 招聘申请
 * */
public class UpdataRecruitmentApplyNewActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private LinearLayout ly_goback;
    private LinearLayout ll_approval_flow;
    private EditText tv_apply_pos;
    private EditText et_salary;
    private EditText et_pernum;
    /**
     * et_reason is sent as description and et_reason_02 as duty, and submit requires both to be
     * non-empty.
     */
    private EditText et_reason, et_reason_02;
    private TextView warning;
    private TextView tv_apply_depart;
    private TextView tv_approval_flow, tv_approval;
    private TextView tv_right;

    String appraval_per = "";
    List<ApprovalPerBean> mList = new ArrayList<>();
    /**
     * Id of the request being edited, sent as item_id when loading and as id when saving;
     * getStringExtra gives null if the intent lacks that extra.
     */
    String item_id = "";
    String userid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_recruitment_apply_new);
        // Extras are read before initView and LoadData because the detail request needs userid and
        // item_id.
        item_id = getIntent().getStringExtra("item_id");
        userid = getIntent().getStringExtra("userid");
        // The intent's node_name_id is only a starting value, because setData replaces it when the
        // detail load succeeds.
        node_name_id = getIntent().getStringExtra("node_name_id");
        node_name = getIntent().getStringExtra("node_name");
        initView();
        LoadData();
    }

    private void initView() {
        ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_approval_flow = (LinearLayout) findViewById(R.id.ll_approval_flow);
        ly_goback.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("编辑招聘申请");
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");

        tv_apply_depart = (TextView) findViewById(R.id.tv_apply_depart);
        tv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
        tv_apply_pos = (EditText) findViewById(R.id.tv_apply_pos);
        et_pernum = (EditText) findViewById(R.id.et_pernum);
        // Number-only keyboard for head count and salary; the value is still read and sent as a
        // string.
        et_pernum.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_salary = (EditText) findViewById(R.id.et_salary);
        et_salary.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_reason = (EditText) findViewById(R.id.et_reason);
        et_reason_02= (EditText) findViewById(R.id.et_reason_02);

        warning = (TextView) findViewById(R.id.warning);
        tv_approval = (TextView) findViewById(R.id.tv_approval);

        ly_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_apply_depart.setOnClickListener(this);
        ll_approval_flow.setOnClickListener(this);
    }

    //加载数据
    private void LoadData() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout in milliseconds for the detail fetch; the save client in loadData keeps the
        // library default.
        client.setTimeout(5000);
        final RequestParams params = new RequestParams();
        String url = "https://app.workhub.example/apis/job-fair-apply/apply-detail02";
        params.put("user_id", userid);
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", item_id);
        // Both callbacks dismiss this dialog, so it closes however the request ends.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    // When the server reports failure, the form stays empty and nothing is shown;
                    // parse errors are only printed.
                    if (JsonUtil.isSuccess(obj))
                        setData(obj);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dlg.dismiss();
                Toast.makeText(UpdataRecruitmentApplyNewActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * depart_id and node_name_id hold the ids that submit sends; the loaded detail fills them
     * first and picker results replace them, while the text views only show names.
     */
    String depart_id = "";
    String departname = "";

    String node_name_id="";
    String node_name="";
    private void setData(JSONObject obj) throws Exception {

        // The result value arrives as a string and is parsed again as JSON; getString throws on a
        // missing key, which stops filling the later fields because the caller catches it.
        JSONObject result = new JSONObject(obj.getString("result"));
        tv_apply_depart.setText(result.getString("depart_name"));
        tv_apply_pos.setText(result.getString("position"));
        et_pernum.setText(result.getString("numbers"));
        et_salary.setText(result.getString("salary"));
        et_reason.setText(result.getString("description"));
        et_reason_02.setText(result.getString("duty"));
        depart_id=result.getString("department");
        departname=result.getString("depart_name");
        node_name_id=result.getString("node_name_id");
        // Filling this from the detail also passes the first submit check without a new flow pick.
        tv_approval_flow.setText(result.getString("node_name"));
    }

    /**
     * Confirms leaving without saving: the left button only closes the dialog, the right one
     * finishes the activity and then closes the dialog.
     */
    private void dialog(){
        View view= View.inflate(this,R.layout.dialog_del,null);
        TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
        Button tv_left=(Button)view.findViewById(R.id.tv_left);
        Button tv_right=(Button)view.findViewById(R.id.tv_right);

        tv_title.setText("确定退出编辑吗");
        final Dialog dialog=new Dialog(this,R.style.friend_dialog);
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
     * Sends every form field, trimmed, plus the company id and the stored user id; this user id
     * comes from SharedPrefUtil, not from the intent extra used for loading.
     */
    private void loadData(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.workhub.example/apis/job-fair-apply/edit-apply01";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("id",item_id);
        params.put("company_id",SharedPrefUtil.getCompID());
        params.put("department",depart_id);
        params.put("position",tv_apply_pos.getText().toString().trim());
        params.put("numbers",et_pernum.getText().toString().trim());
        params.put("salary",et_salary.getText().toString().trim());
        params.put("description",et_reason.getText().toString().trim());
        params.put("duty",et_reason_02.getText().toString().trim());
        params.put("node_name_id",node_name_id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if(JsonUtil.isSuccess(obj)){
                        // RESULT_OK tells the caller the edit was saved before this screen closes.
                        setResult(RESULT_OK);

                        UpdataRecruitmentApplyNewActivity.this.finish();
                    }else{
                        JsonUtil.toastWrongMsg(UpdataRecruitmentApplyNewActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                try {
                    // Shows the server's message field; a null or non-JSON body throws here and is
                    // only printed, so no toast appears.
                    JSONObject obj=new JSONObject(new String(responseBody));
                    String msg=obj.getString("message");
                    toast(msg);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read, so any non-null data for these request codes updates the form.
        switch (requestCode) {
            case 400:// 审批流程
                if (data != null) {
                    node_name_id = data.getExtras().getString("node_name_id");
                    tv_approval_flow.setText(data.getExtras().getString("node_name"));
                }

                break;

            case 600:
                if (data != null) {
                    // The department picker returns the name as val and the id as key.
                    departname = data.getStringExtra("val");
                    depart_id = data.getStringExtra("key");
                    tv_apply_depart.setText(departname);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // One intent serves every branch, and each branch sets its own target and extras.
        Intent intent=new Intent();
        switch (v.getId()) {
            case R.id.ll_approval_flow:    // 选择审批流程
                // The flow picker receives type 5, and its choice comes back under request code
                // 400.
                intent.putExtra("type","5");
                intent.setClass(UpdataRecruitmentApplyNewActivity.this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent, 400);
                break;
            case R.id.tv_apply_depart:
                intent.setClass(this, DepartmentListActivity.class);
                startActivityForResult(intent, 600);
                break;
            case R.id.titlebar_left_ll:
                dialog();
                break;

            case R.id.titlebar_right_Txt:
                // Checks run in this order and stop at the first empty field with one toast; the
                // department is checked by its id, not by the name shown.
                if("".equals(tv_approval_flow.getText().toString().trim())){
                    toast("请选择审批流程");
                }else if("".equals(et_reason.getText().toString().trim())){
                    toast("请输入申请内容");
                }else if("".equals(depart_id)){
                    toast("请选择部门");
                }else if("".equals(tv_apply_pos.getText().toString().trim())){
                    toast("请输入岗位");
                }else if("".equals(et_pernum.getText().toString().trim())){
                    toast("请填写人数");
                }else if("".equals(et_salary.getText().toString().trim())){
                    toast("请填写工资标准");
                }else if("".equals(et_reason_02.getText().toString().trim())){
                    toast("请填写岗位描述");
                }else{
                    // Saving starts only after the user confirms in the shared dialog, which this
                    // listener dismisses first.
                    ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {
                        @Override
                        public void confirmListener(Dialog dialog) {
                            dialog.dismiss();
                            loadData();
                        }
                    });
                }
                break;

        }
    }
}
