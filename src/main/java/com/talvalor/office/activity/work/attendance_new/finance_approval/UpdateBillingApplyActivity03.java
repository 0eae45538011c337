/*
 * Loads one existing billing application by the "itemID" intent extra and fills an editable form
 * with it. The user can pick the invoice type from a two-entry in-memory list, a bank through
 * SelectBankActivity (request 201) and an approval flow through ChooseApprovalFlowActivity
 * (request 400). A confirmed submit validates the form, posts the edit and, if the server accepts
 * it, returns RESULT_OK and finishes. The fields typeID and node_name_id carry the ids behind the
 * shown type and flow names. They are set by setData, dialogSelect or onActivityResult and are
 * read by submit. onCreate has to build the views before it registers listeners or starts the two
 * requests.
 */
package com.talvalor.office.activity.work.attendance_new.finance_approval;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.money_apply.SelectBankActivity;
import com.talvalor.office.adapter.DialogSelectAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalPerBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 编辑开票申请详细
 */
public class UpdateBillingApplyActivity03 extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_goback, ll_type, ll_createBank, ll_approval_flow;
    private TextView tv_title, tv_right, tv_reportObject, tv_type, tv_approval_flow;
    private EditText et_top, et_money, et_personNum, et_bankAddr, et_bankNum, et_compAddr, et_compPhone, et_note, et_createBank;
    /**
     * itemID is sent as item_id when loading and as bill_id when submitting. typeID and
     * node_name_id are never shown directly: only the matching names are displayed, and these ids
     * are what gets posted.
     */
    String typeID = "", itemID = "", node_name_id = "";
    /**
     * Invoice types shown by dialogSelect, built once in initView from key and val.
     */
    private ArrayList<JsonUtil.Item> list = new ArrayList<>();
    /**
     * key and val are paired by index. The loop in initView runs over key.length, so val must be
     * at least as long as key. Each key is the code posted as bill_type.
     */
    String[] key = {"1", "2"};
    String[] val = {"增值税专用发票", "增值税普通发票"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_billing_apply03);

        // initData must run before load so that itemID is set. initView must run before initEvent
        // because initEvent calls setOnClickListener on views, including ll_goback and tv_right
        // assigned in doTitle, and would hit null otherwise. load and loadReceiverPerson are
        // asynchronous and independent of each other.
        initData();
        initView();
        initEvent();
        load();
        loadReceiverPerson();
    }

    private void initData() {
        // This is null if the extra is missing, and that null is then sent as-is in both requests.
        itemID = getIntent().getStringExtra("itemID");
    }

    private void initView() {
        doTitle();
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        ll_createBank = (LinearLayout) findViewById(R.id.ll_createBank);
        ll_approval_flow = (LinearLayout) findViewById(R.id.ll_approval_flow);

        tv_reportObject = (TextView) findViewById(R.id.tv_reportObject);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);

        et_top = (EditText) findViewById(R.id.et_top);
        et_money = (EditText) findViewById(R.id.et_money);
        et_personNum = (EditText) findViewById(R.id.et_personNum);
        et_bankAddr = (EditText) findViewById(R.id.et_bankAddr);
        et_bankNum = (EditText) findViewById(R.id.et_bankNum);
        et_compAddr = (EditText) findViewById(R.id.et_compAddr);
        et_compPhone = (EditText) findViewById(R.id.et_compPhone);
        et_note = (EditText) findViewById(R.id.et_note);
        et_createBank = (EditText) findViewById(R.id.et_createBank);
        // Builds one Item per type code. For example, index 0 gives key "1" with the first entry
        // of val.
        for (int i = 0; i < key.length; i++) {
            JsonUtil.Item item = new JsonUtil.Item();
            item.key = key[i];
            item.val = val[i];
            list.add(item);
        }
    }

    private void initEvent() {
        // ll_goback and tv_right only exist after doTitle, which initView calls.
        ll_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ll_type.setOnClickListener(this);
        ll_createBank.setOnClickListener(this);
        ll_approval_flow.setOnClickListener(this);
    }

    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("编辑开票申请");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the application detail with GET while a progress dialog blocks the screen. A
     * successful response goes to setData, and a rejected one has its server message toasted.
     * Parse errors are only printed, which leaves the form empty.
     */
    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.example/apis/bill/bill-detail02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", itemID);

        // Both callbacks dismiss this dialog, so it closes whatever the outcome.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    // The body is decoded with the platform default charset.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        setData(obj);
                    } else {
                        JsonUtil.toastWrongMsg(UpdateBillingApplyActivity03.this, obj);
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
     * The "result" value is parsed again as its own JSONObject. Each getString throws if its key
     * is missing, which stops filling at that field: the fields before it stay filled and later
     * ones stay blank. The exception reaches the catch in load and is only printed.
     */
    private void setData(JSONObject obj) throws Exception {
        JSONObject o = new JSONObject(obj.getString("result"));
        // Setting typeID from the server lets submit pass its type check even when the user never
        // reopens the type picker.
        typeID = o.getString("bill_type");
        tv_type.setText(o.getString("bill_type_name"));
        et_top.setText(o.getString("bill_header"));
        et_money.setText(o.getString("bill_money"));
        et_personNum.setText(o.getString("tax_number"));
        et_createBank.setText(o.getString("bank_account"));
        et_bankAddr.setText(o.getString("bank_address"));
        et_bankNum.setText(o.getString("bank_number"));
        et_compAddr.setText(o.getString("company_address"));
        et_compPhone.setText(o.getString("company_mobile"));
        et_note.setText(o.getString("remark"));
        tv_approval_flow.setText(o.getString("node_name"));
        // Keeping the loaded id means an unchanged approval flow is resubmitted as-is.
        node_name_id = o.getString("node_name_id");
    }

    /**
     * Loads the approvers for type "1" without a progress dialog. It joins their names with commas
     * into tv_reportObject: names A, B and C become "A,B,C". An empty list leaves the view
     * unchanged, and errors are only printed.
     */
    private void loadReceiverPerson() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.example/apis/examine/examine-users";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("type", "1");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jobj;
                    jobj = new JSONObject(new String(responseBody));
                    List<ApprovalPerBean> mList = JSON.parseArray(jobj.getString("result"), ApprovalPerBean.class);
                    if (mList.size() != 0) {
                        String person = mList.get(0).getName();
                        if (mList.size() > 1) {
                            for (int i = 1; i < mList.size(); i++) {
                                person = person + "," + mList.get(i).getName();
                            }
                        }
                        tv_reportObject.setText(person);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                toast("请检查网络");
            }
        });
    }

    /**
     * Reads the form and checks header, amount, type, opening bank and account number in that
     * order. The first empty one shows a toast and nothing is sent. Tax number, bank address,
     * company address, phone and remark may be empty.
     */
    private void submit() throws Exception {
        String reportObject = tv_reportObject.getText().toString().trim();
        String top = et_top.getText().toString().trim();
        String money = et_money.getText().toString().trim();
        // Unlike the other values, type comes from a field rather than a view. It is empty only if
        // neither the server detail nor the picker has set it.
        String type = typeID;
        String personNum = et_personNum.getText().toString().trim();
        String bankAddr = et_bankAddr.getText().toString().trim();
        String bankNum = et_bankNum.getText().toString().trim();
        String compAddr = et_compAddr.getText().toString().trim();
        String compPhone = et_compPhone.getText().toString().trim();
        String note = et_note.getText().toString().trim();
        String createBank = et_createBank.getText().toString().trim();

        if (TextUtils.isEmpty(top)) {
            toast("请填写发票抬头");
        } else if (TextUtils.isEmpty(money)) {
            toast("请填写开票金额");
        } else if (TextUtils.isEmpty(type)) {
            toast("请选择发票类型");
        } else if (TextUtils.isEmpty(createBank)) {
            toast("请输入开户行");
        } else if (TextUtils.isEmpty(bankNum)) {
            toast("请填写银行账号");
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "http://app.example/apis/bill/edit-bill01";
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("bill_id", itemID);
            params.put("bill_header", top);
            params.put("bill_money", money);
            params.put("bill_type", type);
            params.put("tax_number", personNum);
            // bank_account takes the bank name text from et_createBank, which is either typed in
            // or filled by the bank picker.
            params.put("bank_account", createBank);
            params.put("bank_address", bankAddr);
            params.put("bank_number", bankNum);
            params.put("company_address", compAddr);
            params.put("company_mobile", compPhone);
            params.put("remark", note);

            // This is the flow id from the loaded detail, or the one returned by the flow chooser
            // if the user changed it.
            params.put("node_name_id", node_name_id);

            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(responseBody));
                        // The server message is toasted whether or not it reports success. Only on
                        // success does the caller receive RESULT_OK and the screen close.
                        JsonUtil.toastWrongMsg(UpdateBillingApplyActivity03.this, obj);
                        if (JsonUtil.isSuccess(obj)) {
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

    // 自定义dialog
    private void dialog(final int type) {
        // Type 1 asks whether to leave the edit: the right button finishes the activity and
        // discards changes, and the left button just closes the dialog. Type 2 shows the delete
        // text, and either button only closes the dialog.
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        if (1 == type) {
            tv_title.setText(R.string.determine_edit);
        } else if (2 == type) {
            tv_title.setText(R.string.determine_delete);
        }
        // The dialog is shown before the button listeners are attached. This works because clicks
        // are handled later on the same UI thread.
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
                if (1 == type) {
                    finish();
                    dialog.cancel();
                } else if (2 == type) {
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * Shows the invoice types in a list dialog. The list height is fixed only when there are more
     * than nine entries, for example ten entries give nine rows of 45dp converted to pixels. With
     * fewer entries the layout's own height applies.
     */
    private void dialogSelect() {
        View view = View.inflate(this, R.layout.dialog_lv, null);
        final ListView lv = (ListView) view.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        ViewGroup.LayoutParams para = lv.getLayoutParams();
        if (list.size() > 9) {
            para.height = MathUtil.dip2px(this, 45) * 9;
            lv.setLayoutParams(para);
        }
        DialogSelectAdapter adapter = new DialogSelectAdapter(list, this);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen code and shows its name. For example, position 0 sets typeID
                // to "1".
                typeID = list.get(position).key;
                tv_type.setText(list.get(position).val);
                dialog.cancel();
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as the user backing out of a picker, leave every
        // field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    if (data != null) {
                        typeID = data.getExtras().getString("key");
                        tv_type.setText(data.getExtras().getString("val"));
                    }
                    break;
                case 201:
                    if (data != null) {
                        // The bank picker's "val" only fills the text field. It is submitted from
                        // there like a typed value.
                        et_createBank.setText(data.getExtras().getString("val"));
                    }
                    break;
                case 400:
                    if (data != null) {
                        // Replaces both the posted flow id and its shown name, so the two stay in
                        // step.
                        node_name_id = data.getExtras().getString("node_name_id");
                        tv_approval_flow.setText(data.getExtras().getString("node_name"));
                    }
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // A single Intent is shared by the branches. It is used only by those that start an
        // activity.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_approval_flow:
                // The same type "1" is used by loadReceiverPerson when it asks for approvers.
                intent.putExtra("type", "1");
                intent.setClass(this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent, 400);
                break;
            case R.id.ll_type:
                dialogSelect();

                break;
            case R.id.ll_createBank:
                intent.setClass(this, SelectBankActivity.class);
                startActivityForResult(intent, 201);
                break;
            case R.id.titlebar_left_ll:
                dialog(1);
                break;
            case R.id.titlebar_right_Txt:
                // Submitting needs a confirmation first. The dialog is dismissed before submit
                // runs, and any exception from submit is only printed.
                ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {
                    @Override
                    public void confirmListener(Dialog dialog) {
                        dialog.dismiss();
                        try {
                            submit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same leave-edit dialog as the title bar, so only confirming closes
        // the screen.
        dialog(1);
    }
}
