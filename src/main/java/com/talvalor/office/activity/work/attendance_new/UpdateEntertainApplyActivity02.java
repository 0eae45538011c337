/*
 * Loads one existing entertainment application from the server by the item ID it was started with,
 * fills the form with it, lets the user edit the fields and the approval flow, and posts the
 * edited record back. onCreate reads the ID, binds the views, wires the click listener and then
 * starts the detail request, whose success path fills the fields and node_name_id. Picking a flow
 * starts a chooser for request code 400, and its result replaces node_name_id and the flow label.
 * Submitting validates the form, posts it, and on success finishes with RESULT_OK. Back and the
 * title bar's left button both go through a confirm dialog before closing.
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
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.StringUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 编辑招待申请
 */
public class UpdateEntertainApplyActivity02 extends BaseActivity implements View.OnClickListener {

    private TextView tv_title, tv_right;
    private LinearLayout ll_goback,ll_approval_flow;
    private TextView tv_approval_flow;
    private EditText et_comp, et_name, et_pos, et_phone, et_money, et_note;
    /**
     * Set once from the launching intent and sent as item_id when loading and as entertain_id when
     * saving.
     */
    String itemID = "";
    /**
     * Filled by setData or by the flow chooser's result, and posted unchanged on submit; it stays
     * empty if neither has run.
     */
    String node_name_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_entertain_apply02);
        // initData runs before load because the request sends itemID. initView runs before
        // initEvent because doTitle, called inside initView, assigns ll_goback and tv_right, which
        // initEvent dereferences.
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
        ll_approval_flow = (LinearLayout) findViewById(R.id.ll_approval_flow);
        tv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);

        et_comp = (EditText) findViewById(R.id.et_comp);
        et_name = (EditText) findViewById(R.id.et_name);
        et_pos = (EditText) findViewById(R.id.et_pos);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_money = (EditText) findViewById(R.id.et_money);
        et_note = (EditText) findViewById(R.id.et_note);
    }

    private void initEvent() {
        ll_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ll_approval_flow.setOnClickListener(this);
    }

    /**
     * 初始化 titlebar
     */
    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("新建招待申请");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
    }

    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/entertain/entertain-detail02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", itemID);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        // The handler runs after onCreate returns, so the views it fills are already bound. A
        // network failure only shows a toast and leaves the form empty.
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        setData(obj);
                    } else {
                        JsonUtil.toastWrongMsg(UpdateEntertainApplyActivity02.this, obj);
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

    /**
     * The "result" value is read as a string and parsed again, which works whether the server
     * sends it as a nested object or as JSON text. Keys are read in order with getString, which
     * throws on a missing key. If guest_job were absent, company and guest name would be set and
     * every later field, the flow included, would stay unchanged.
     */
    private void setData(JSONObject obj) throws Exception {
        JSONObject o = new JSONObject(obj.getString("result"));
        et_comp.setText(o.getString("company_name"));
        et_name.setText(o.getString("guest_name"));
        et_pos.setText(o.getString("guest_job"));
        et_phone.setText(o.getString("guest_phone"));
        et_money.setText(o.getString("expect_money"));
        et_note.setText(o.getString("remark"));
        node_name_id=o.getString("node_name_id");
        tv_approval_flow.setText(o.getString("node_name"));
    }

    /**
     * 提交
     */
    private void submit() throws Exception {
        // The flow label stands in for a chosen flow: it is only non-empty once setData or the
        // chooser has set it together with node_name_id.
        final String receiverPerson=tv_approval_flow.getText().toString().trim();
        final String comp = et_comp.getText().toString().trim();
        final String name = et_name.getText().toString().trim();
        final String pos = et_pos.getText().toString().trim();
        final String phone = et_phone.getText().toString().trim();
        final String money = et_money.getText().toString().trim();
        final String note = et_note.getText().toString().trim();


        // Checks run in this order and only the first failure shows a toast. The flow, company,
        // guest name, money and reason are required; position is optional; phone is checked only
        // when non-empty. An empty phone passes, while a non-empty one that StringUtil.isPhone
        // rejects stops the submit.
        if(TextUtils.isEmpty(receiverPerson)){
            toast("请选择审批流程");
        }else if (TextUtils.isEmpty(comp)) {
            toast("请填写招待公司");
        } else if (TextUtils.isEmpty(name)) {
            toast("请填写主宾姓名");
        } else if (TextUtils.isEmpty(money)) {
            toast("请填写预计费用");
        } else if (TextUtils.isEmpty(note)) {
            toast("请填写招待理由");
        } else if (!TextUtils.isEmpty(phone) && !StringUtil.isPhone(phone)) {
            toast("请输入正确的主宾电话");
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            final RequestParams params = new RequestParams();
            String url = "http://app.workhub.example/apis/entertain/edit-entertain01";
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("entertain_id", itemID);
            params.put("company_name", comp);
            params.put("guest_name", name);
            params.put("guest_job", pos);
            params.put("guest_phone", phone);
            params.put("expect_money", money);
            params.put("remark", note);
            params.put("node_name_id", node_name_id);
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(responseBody));
                        // toastWrongMsg is called on every parsed reply before the success check,
                        // so the server's message is shown whether or not the save worked.
                        JsonUtil.toastWrongMsg(UpdateEntertainApplyActivity02.this, obj);
                        if (JsonUtil.isSuccess(obj)) {
                            // RESULT_OK tells the caller the record changed. On a failed reply the
                            // screen stays open with the user's edits.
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
                    // Confirming type 1 closes the activity without saving and without setting a
                    // result.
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
        // Only a confirmed pick from the flow chooser with request code 400 and a non-null intent
        // updates the flow. A cancelled pick keeps the previous flow.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 400:
                    if (data != null) {
                        // The ID and the label are replaced together so the posted node_name_id
                        // matches the name the user sees.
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
        // One intent is built for every click, but only the flow branch uses it.
        Intent intent=new Intent();
        switch (v.getId()) {
            case R.id.ll_approval_flow://选择审批流程
                // The chooser receives the type value "11" as a string extra.
                intent.putExtra("type", "11");
                intent.setClass(this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent, 400);
                break;
            case R.id.titlebar_left_ll:
                dialog(1);
                break;
            case R.id.titlebar_right_Txt:
                // Submission waits for ActivityUtil's confirm dialog. Its callback runs submit,
                // and any exception from submit is only printed.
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
        dialog(1);
    }
}
