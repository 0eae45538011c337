/*
 * Loads an existing business-card application, lets the user edit its fields and pick department,
 * position and approval flow on child screens, then posts the edited card back. onCreate reads the
 * item id from the intent, binds views and listeners, and starts load(). The load response fills
 * both the visible fields and the hidden ids deptID, posID and node_name_id through setData. The
 * pickers opened from onClick return through onActivityResult with request codes 200, 201 and 400,
 * which overwrite those ids. Submitting passes a confirm dialog and the checks in submit(), and a
 * server success returns RESULT_OK to the caller.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.talvalor.office.util.StringUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 名片申请
 */
public class UpdateBusinessCardApplyActivity02 extends BaseActivity implements View.OnClickListener {

    private TextView tv_title, tv_right;
    private LinearLayout ll_goback, ll_dept, ll_pos,ll_approval_flow;
    private TextView tv_dept,  tv_pos,tv_approval_flow;
    private EditText et_name, et_email, et_phone, et_tel, et_qq, et_wchat, et_note;
    /**
     * Ids sent with the edit request start empty and are filled by setData or onActivityResult.
     * itemID comes from the launching intent and is sent as item_id when loading and as card_id
     * when submitting.
     */
    String deptID = "" , posID = "",itemID = "";//提交参数
    /**
     * Approval-flow node id, taken from the loaded card or from the flow picker (request 400), and
     * posted as node_name_id.
     */
    String node_name_id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_business_card_apply02);
        // initData must run before load(), because load sends itemID. initView must run before
        // initEvent, because doTitle inside initView assigns ll_goback and tv_right, which
        // initEvent then registers listeners on.
        initData();
        initView();
        initEvent();
        load();
    }

    private void initData() {
        itemID = getIntent().getStringExtra("itemID");
    }

    private void initView() {
        doTitle();
        ll_dept=(LinearLayout) findViewById(R.id.ll_dept);
        ll_pos=(LinearLayout) findViewById(R.id.ll_pos);
        tv_dept=(TextView) findViewById(R.id.tv_dept);
        tv_pos=(TextView) findViewById(R.id.tv_pos);
        et_name=(EditText) findViewById(R.id.et_name);
        et_email=(EditText) findViewById(R.id.et_email);
        et_phone=(EditText) findViewById(R.id.et_phone);
        et_tel=(EditText) findViewById(R.id.et_tel);
        et_qq=(EditText) findViewById(R.id.et_qq);
        et_wchat=(EditText) findViewById(R.id.et_wchat);
        et_note=(EditText) findViewById(R.id.et_note);

        ll_approval_flow=(LinearLayout) findViewById(R.id.ll_approval_flow);
        tv_approval_flow=(TextView) findViewById(R.id.tv_approval_flow);

    }

    private void initEvent() {
        ll_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ll_dept.setOnClickListener(this);
        ll_pos.setOnClickListener(this);
        ll_approval_flow.setOnClickListener(this);
    }

    /**
     * 初始化 titlebar
     */
    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("编辑名片申请");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
    }

    private void load() {
        // Fetches the saved card by item id with a GET. The modal progress dialog stays up until
        // either callback dismisses it.
        AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/card/card-detail02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", itemID);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // A success reply fills the form; any other reply shows the server's message
                    // through JsonUtil.toastWrongMsg.
                    if (JsonUtil.isSuccess(obj)) {
                        setData(obj);
                    } else {
                        JsonUtil.toastWrongMsg(UpdateBusinessCardApplyActivity02.this, obj);
                    }
                } catch (Exception e) {
                    // Parse errors, including a missing key thrown from setData, are only printed,
                    // so the form keeps whatever fields were set before the failure.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    private void setData(JSONObject obj) throws Exception{
        // The result value is read as text and parsed again. Each getString throws if its key is
        // absent, which stops filling at that field.
        JSONObject o = new JSONObject(obj.getString("result"));
        et_name.setText(o.getString("user_name"));
        // The ids are kept in fields rather than shown, so submit sends them unchanged unless a
        // picker replaces them.
        deptID=o.getString("depart_id");
        tv_dept.setText(o.getString("depart_name"));
        posID=o.getString("position_id");
        tv_pos.setText(o.getString("position_name"));
        et_email.setText(o.getString("email"));
        et_phone.setText(o.getString("mobile"));
        et_tel.setText(o.getString("tel"));
        et_qq.setText(o.getString("qq"));
        et_wchat.setText(o.getString("weixin"));
        et_note.setText(o.getString("remark"));
        node_name_id=o.getString("node_name_id");
        tv_approval_flow.setText(o.getString("node_name"));
    }

    /**
     * 提交
     */
    private void submit() throws Exception {
        // The approval flow is checked by its displayed name, not by node_name_id.
        final String receiverPerson=tv_approval_flow.getText().toString().trim();
        final String name=et_name.getText().toString().trim();
        final String email=et_email.getText().toString().trim();
        final String phone=et_phone.getText().toString().trim();
        final String tel=et_tel.getText().toString().trim();
        final String qq=et_qq.getText().toString().trim();
        final String we_chat=et_wchat.getText().toString().trim();
        final String note=et_note.getText().toString().trim();

        // The checks run in this order, and only the first failing one is toasted. Position, tel,
        // qq, weixin and remark are not checked and may be sent empty.
        if(TextUtils.isEmpty(receiverPerson)){
            toast("请选择审批流程");
        }else if(TextUtils.isEmpty(name)){
            toast("请填写姓名");
        }else if(TextUtils.isEmpty(deptID)){
            toast("请选择部门");
        }else if(TextUtils.isEmpty(email)){
            toast("请填写邮箱");
        }else if(TextUtils.isEmpty(phone)){
            toast("请填写手机");
        }else if (!email.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")) {
            toast("邮箱格式错误");
        }else if(!StringUtil.isPhone(phone)){
            toast("请输入正确的手机号");
        }else{
            AsyncHttpClient client = new AsyncHttpClient();
            final RequestParams params = new RequestParams();
            // Every field is posted, including a possibly empty position id; itemID goes as
            // card_id here instead of item_id.
            String url = "https://app.workhub.example/apis/card/edit-card01";
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("card_id",itemID);
            params.put("user_name",name);
            params.put("depart_id",deptID);
            params.put("position_id",posID);
            params.put("email",email);
            params.put("mobile",phone);
            params.put("tel",tel);
            params.put("qq",qq);
            params.put("weixin",we_chat);
            params.put("remark",note);
            params.put("node_name_id",node_name_id);
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(responseBody));
                        // The server message is toasted on every parsed reply, success or not.
                        // Only a success sets RESULT_OK and closes the screen.
                        JsonUtil.toastWrongMsg(UpdateBusinessCardApplyActivity02.this,obj);
                        if(JsonUtil.isSuccess(obj)){
                            setResult(RESULT_OK);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    dlg.dismiss();
                    toast("请检查网络");
                }
            });
        }

    }

    /**
     * 操作确定的dialog
     */
    private void dialog(final int type) {
        // Builds a two-button confirm dialog whose left button only cancels. For type 1 it shows
        // the edit title and the right button finishes the activity; for type 2 it shows the
        // delete title and the right button only closes the dialog.
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        //1：编辑，2：删除
        if (1 == type) {
            tv_title.setText(R.string.determine_edit);
        } else if (2 == type) {
            tv_title.setText(R.string.determine_delete);
        }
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
                if (1 == type) {     //编辑
                    // Leaving here discards unsaved edits, and since no result is set, the caller
                    // gets the default RESULT_CANCELED.
                    finish();
                    dialog.cancel();
                } else if (2 == type) {     //删除
                    dialog.cancel();
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepted results are applied; a cancelled picker leaves the current ids and labels
        // as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    if (data != null) {
                        // Choosing a department clears the position, because the position picker
                        // is opened with deptID and a position picked under the old department
                        // would no longer match.
                        deptID = data.getExtras().getString("key");
                        tv_dept.setText(data.getExtras().getString("val"));
                        posID="";
                        tv_pos.setText("");
                    }
                    break;
                case 201:
                    if (data != null) {
                        posID = data.getExtras().getString("key");
                        tv_pos.setText(data.getExtras().getString("val"));
                    }
                    break;
                case 400:
                    if (data != null) {
                        // The flow picker returns its id and display name under node_name_id and
                        // node_name, unlike the other pickers' key and val.
                        node_name_id=data.getExtras().getString("node_name_id");
                        tv_approval_flow.setText(data.getExtras().getString("node_name"));
                    }
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Each branch configures its own intent. The request codes used here must match the cases
        // in onActivityResult.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_approval_flow://选择审批流程
                intent.putExtra("type", "12");
                intent.setClass(this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent, 400);
                break;
            case R.id.ll_dept://部门
                intent.setClass(this, DepartmentListActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.ll_pos://职位
                // The current deptID is passed as id; it is empty if no department is loaded or
                // chosen yet.
                intent.putExtra("id",deptID);
                intent.setClass(this, PositionListActivity.class);
                startActivityForResult(intent, 201);
                break;
            case R.id.titlebar_left_ll:
                dialog(1);
                break;
            case R.id.titlebar_right_Txt:
                // Submission starts only after ActivityUtil's confirm dialog calls back, and any
                // exception from submit is only printed.
                ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {
                    @Override
                    public void confirmListener(Dialog dialog) {
                        try {
                            submit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour so leaving needs the same confirmation as the title
        // back button. super is not called, so only the dialog's confirm finishes the activity.
        dialog(1);
    }
}
