/*
 * Builds a form for a new invoice request and posts it to a billing server. On creation it finds
 * the views, fills the two-entry invoice type list and fetches the approvers, whose names are
 * shown comma-joined. The invoice type is picked from a list dialog into typeID. The approval flow
 * comes back from ChooseApprovalFlowActivity under request code 400 and fills node_name_id.
 * Submitting needs a confirm dialog, then submit checks the required fields in a fixed order,
 * posts, and on success sends the "approval" broadcast, sets RESULT_OK and finishes. Both the
 * title-bar back area and the system back key open a confirm dialog that can close the screen.
 */
package com.talvalor.office.activity.work.attendance_new.finance_approval;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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

/**新建开票申请页面*/
public class AddBillingApplyActivity03 extends BaseActivity implements View.OnClickListener{
    private EditText et_top,et_money,et_personNum,et_bankAddr,et_bankNum,et_compAddr,et_compPhone,et_note,et_createBank;
    private TextView tv_title,tv_right,tv_reportObject,tv_type,tv_approval_flow;
    private LinearLayout ll_goback,ll_type,ll_createBank,ll_approval_flow;
    /**
     * Stays empty until a type is picked, from the list dialog or from a request 200 result;
     * submit refuses to post while it is empty.
     */
    String typeID="";/**发票类型*/
    /**
     * Set only from a request 400 result and sent unchanged as node_name_id, so it is an empty
     * string if no flow result arrived.
     */
    String node_name_id="";

    /**
     * Backs the invoice type dialog; initView fills it from key and val, so each item's position
     * matches its index in those arrays.
     */
    private ArrayList<JsonUtil.Item> list = new ArrayList<JsonUtil.Item>();
    /**
     * key and val are parallel arrays: key[i] is the code sent as bill_type and val[i] is the
     * label shown, so choosing index 1 sends "2".
     */
    String[] key = new String[] { "1","2"};
    String[] val = new String[] { "增值税专用发票","增值税普通发票"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_billing_apply03);
        // initView must run first, because initEvent sets listeners on fields that initView and
        // doTitle assign.
        initView();
        initEvent();
        // Runs last because its callback writes into tv_reportObject, which initView looks up.
        loadReceiverPerson();
    }

    private void initView()
    {
        doTitle();
        ll_type=(LinearLayout) findViewById(R.id.ll_type);
        ll_createBank=(LinearLayout) findViewById(R.id.ll_createBank);
        ll_approval_flow=(LinearLayout) findViewById(R.id.ll_approval_flow);

        tv_reportObject=(TextView) findViewById(R.id.tv_reportObject);
        tv_type=(TextView) findViewById(R.id.tv_type);
        tv_approval_flow=(TextView) findViewById(R.id.tv_approval_flow);

        et_top=(EditText) findViewById(R.id.et_top);
        et_money=(EditText) findViewById(R.id.et_money);
        et_personNum=(EditText) findViewById(R.id.et_personNum);
        et_bankAddr=(EditText) findViewById(R.id.et_bankAddr);
        et_bankNum=(EditText) findViewById(R.id.et_bankNum);
        et_compAddr=(EditText) findViewById(R.id.et_compAddr);
        et_compPhone=(EditText) findViewById(R.id.et_compPhone);
        et_note=(EditText) findViewById(R.id.et_note);
        et_createBank=(EditText) findViewById(R.id.et_createBank);
        // Iterates over key.length and reads val[i], so val needs at least as many entries as key.
        for(int i=0;i<key.length;i++)
        {
            JsonUtil.Item item = new JsonUtil.Item();
            item.key=key[i];
            item.val=val[i];
            list.add(item);
        }
    }

    private void initEvent()
    {
        ll_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ll_type.setOnClickListener(this);
        ll_createBank.setOnClickListener(this);
        ll_approval_flow.setOnClickListener(this);
    }

    private void doTitle()
    {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("新建开票申请");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        // The right title text becomes the submit button; onClick routes it through a confirm
        // dialog before submit.
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
    }

    /**
     * Loads, with an async GET, the approvers for this user and company with type "1", and shows
     * them as the report target.
     */
    private void loadReceiverPerson(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.billing.example/apis/examine/examine-users";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("type", "1");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // The "result" field must hold a JSON array of approver objects; a missing
                    // field or bad JSON throws and lands in the catch below.
                    List<ApprovalPerBean> mList = JSON.parseArray(jsonObject.getString("result"), ApprovalPerBean.class);
                    // An empty list leaves the label as it was.
                    if(mList.size()!=0){
                        String person =  mList.get(0).getName();
                        if (mList.size()>1){
                            for (int i= 1;i<mList.size();i++){
                                // Joins the names with commas, so approvers A, B and C are shown
                                // as "A,B,C".
                                person = person+","+mList.get(i).getName();
                            }
                        }
                        tv_reportObject.setText(person);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                // A failed request only shows a toast and leaves the label as it was.
                toast("请检查网络");
            }
        });
    }

    /**
     * Called only from the confirm callback in onClick, which catches and prints anything thrown
     * here.
     */
    private void submit() throws Exception{
        tv_reportObject.getText().toString().trim();
        String top = et_top.getText().toString().trim();
        String money = et_money.getText().toString().trim();
        String num = et_personNum.getText().toString().trim();
        String addr = et_bankAddr.getText().toString().trim();
        String banknum = et_bankNum.getText().toString().trim();
        String compAddr = et_compAddr.getText().toString().trim();
        String compPhone = et_compPhone.getText().toString().trim();
        String note = et_note.getText().toString().trim();
        String createBank = et_createBank.getText().toString().trim();
        // Each branch is tried in order and only the first missing field is reported, so a form
        // missing both the flow and the title only warns about the flow. The flow is checked by
        // its shown text, not by node_name_id.
        if(TextUtils.isEmpty(tv_approval_flow.getText().toString().trim())){
            toast("请选择审批流程");
        }else if(TextUtils.isEmpty(top)){
            toast("请填写发票抬头");
        }else if(TextUtils.isEmpty(money)){
            toast("请填写开票金额");
        }
        else if(TextUtils.isEmpty(typeID)){
            toast("请选择发票类型");
        }
        else if(TextUtils.isEmpty(createBank)){
            toast("请输入开户行");
        }
        else if(TextUtils.isEmpty(banknum)){
            toast("请填写银行账号");
        }
        else{
            // Tax number, bank address, company address, phone and remark are optional and are
            // sent even when empty.
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "https://app.billing.example/apis/bill/add-bill01";
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("bill_header",top);
            params.put("bill_money",money);
            params.put("bill_type",typeID);
            params.put("tax_number",num);
            params.put("bank_account",createBank);
            params.put("bank_address",addr);
            params.put("bank_number",banknum);
            params.put("company_address",compAddr);
            params.put("company_mobile",compPhone);
            params.put("remark",note);
            params.put("node_name_id",node_name_id);
            // The progress dialog blocks the form while the post runs; both callbacks dismiss it
            // before doing anything else.
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(responseBody));
                        // The server's message handling in JsonUtil runs before the success check,
                        // so the screen only closes when isSuccess holds.
                        JsonUtil.toastWrongMsg(AddBillingApplyActivity03.this, obj);
                        if (JsonUtil.isSuccess(obj)) {
                            Intent intent = new Intent("approval");
                            sendBroadcast(intent);
                            // RESULT_OK lets a caller that started this screen for a result know
                            // that an invoice request was created.
                            AddBillingApplyActivity03.this.setResult(RESULT_OK);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable error) {
                    dlg.dismiss();
                    toast("请检查网络");
                }
            });
        }
    }

    /**
     * type 1 asks the user to confirm leaving and its right button finishes the screen. type 2
     * shows the delete text and its right button only closes the dialog. The left button cancels
     * in either case.
     */
    private void dialog(final int type) {
        View view = View.inflate(this, R.layout.dialog_del, null);
        // These locals shadow the title-bar fields of the same names and refer only to views
        // inside the dialog layout.
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        if (1 == type) {
            tv_title.setText(R.string.determine_edit);
        } else if (2 == type) {
            tv_title.setText(R.string.determine_delete);
        }
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == type) {
                    AddBillingApplyActivity03.this.finish();
                    dialog.cancel();
                } else if (2 == type) {
                    dialog.cancel();
                }
            }
        });
    }

    private void dialogSelect(){
        View view = View.inflate(this, R.layout.dialog_lv,null);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        ViewGroup.LayoutParams para = lv.getLayoutParams();
        // Caps the list at nine rows of 45dp; with the current two types this cap is never reached
        // and the list keeps its layout height.
        if(list.size()>9){
            para.height =  MathUtil.dip2px(this,45) * 9;
            lv.setLayoutParams(para);
        }
        DialogSelectAdapter adapter = new DialogSelectAdapter(list,this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes list directly because the adapter was built from that same
                // list.
                typeID = list.get(i).key;
                tv_type.setText(list.get(i).val);
                dialog.cancel();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so earlier choices are kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    if (data != null) {
                        // Expects the result extras to carry "key" and "val", the same pair the
                        // list dialog writes.
                        typeID = data.getExtras().getString("key");
                        tv_type.setText(data.getExtras().getString("val"));
                    }
                    break;
                case 400:
                    if (data != null) {
                        // The flow id is kept for the post, and the flow name is shown in the
                        // label that submit checks.
                        node_name_id = data.getExtras().getString("node_name_id");
                        tv_approval_flow.setText(data.getExtras().getString("node_name"));
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the approval-flow branch uses this intent; it tells ChooseApprovalFlowActivity to
        // list flows of type "1".
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_approval_flow:
                intent.putExtra("type","1");
                intent.setClass(AddBillingApplyActivity03.this, ChooseApprovalFlowActivity.class);
                AddBillingApplyActivity03.this.startActivityForResult(intent, 400);
                break;
            case R.id.titlebar_left_ll:
                dialog(1);
                break;
            case R.id.titlebar_right_Txt:
                // submit runs only after the user confirms in the shared dialog, which is
                // dismissed first.
                ActivityUtil.dialog(AddBillingApplyActivity03.this, new ActivityUtil.onConfirmListener() {
                    @Override
                    public void confirmListener(Dialog dialog) {
                        dialog.dismiss();
                        try {
                            submit();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.ll_type:
                dialogSelect();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen directly; it only closes
        // through the right button of the confirm dialog.
        dialog(1);
    }
}
