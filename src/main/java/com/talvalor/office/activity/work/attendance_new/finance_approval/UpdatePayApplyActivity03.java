/*
 * Loads a saved payment application by item id, fills the edit form with it, lets the user change
 * its fields, and posts the edited values back. onCreate reads itemID from the launching intent,
 * binds the views, and wires the clicks. It then fires two GET requests in parallel: one fills the
 * form along with the hidden keys typeID, typePayID and node_name_id, and the other shows the
 * approvers as comma-joined names. The in-page pickers and the results from other activities write
 * into those same key fields, which submit sends. Leaving asks for confirmation; submitting goes
 * through a confirm dialog, validates, and on success returns RESULT_OK to the caller.
 */
package com.talvalor.office.activity.work.attendance_new.finance_approval;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 描    述：编辑付款申请
 */
public class UpdatePayApplyActivity03 extends BaseActivity implements View.OnClickListener {
    /**
     * Clickable rows routed to onClick. ll_goback is bound in doTitle, not in initView, so doTitle
     * must run before initEvent attaches listeners.
     */
    private LinearLayout ll_goback,//返回按钮
            ll_type,//选择款项类别 
            ll_payType,ll_createBank,
            ll_date,ll_approval_flow;//审批流
    private EditText et_money;
    private EditText et_receiverPerson;
    private EditText et_bankNum;
    private EditText et_note;
    private EditText et_createBank;
    private TextView tv_date;
    private TextView tv_type;
    private TextView tv_payType;
    private TextView tv_reportObject;
    private TextView tv_title;//标题栏标题
    private TextView tv_right;//标题栏提交按钮
    private TextView tv_approval_flow;//审批流

    /**
     * Hidden values behind the form. itemID comes from the intent and is sent as item_id and id.
     * typeID and typePayID hold the chosen keys, sent as fund_type and pay_type. bankID is filled
     * from the bank picker result.
     */
    String itemID = "";
    String typeID = "";
    String typePayID = "";
    String bankID = "";

    /**
     * Reused by every date pick: onDateSet overwrites its year, month and day, then formats it.
     */
    protected Calendar dateCalendar = Calendar.getInstance();
    /**
     * Approval flow id. It is first set from the detail response and replaced by a
     * request-code-400 result; submit resends whatever it holds.
     */
    String node_name_id = "";

    /**
     * key and val are parallel arrays that initView zips by index, so they must keep the same
     * length and order; for example, index 2 pairs key "3" with 人事费用.
     */
    private ArrayList<JsonUtil.Item> list = new ArrayList<JsonUtil.Item>();
    String[] key =new  String[]{"1","2","3","4","5","6","7","8","9"};
    String[] val =new  String[]{"薪资及福利","财务费用","人事费用","办公费用","业务费用","市场费用","采购费用","外包费用","其他"};
    /**
     * Same pairing for payment methods: key "1" with 银行 through key "5" with 不限.
     */
    private ArrayList<JsonUtil.Item> list01 = new ArrayList<JsonUtil.Item>();
    String[] key01 =new  String[]{"1","2","3","4","5"};
    String[] val01 =new  String[]{"银行","现金","支付宝","微信","不限"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pay_apply03);
        initData();
        initView();
        initEvent();
        load();
        loadReceiverPerson();
    }

    private void initData() {
        // Null when the launcher passed no extra; the value is put into both requests as-is.
        itemID = getIntent().getStringExtra("itemID");
    }

    private void initView() {
        // Binds the title bar first, so ll_goback and tv_right exist when initEvent registers
        // them.
        doTitle();
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        ll_payType = (LinearLayout) findViewById(R.id.ll_payType);
        ll_createBank = (LinearLayout) findViewById(R.id.ll_createBank);
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        tv_reportObject = (TextView) findViewById(R.id.tv_reportObject);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_payType = (TextView) findViewById(R.id.tv_payType);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_date = (TextView) findViewById(R.id.tv_date);
        et_money = (EditText) findViewById(R.id.et_money);
        et_receiverPerson = (EditText) findViewById(R.id.et_receiverPerson);
        et_bankNum = (EditText) findViewById(R.id.et_bankNum);
        et_note = (EditText) findViewById(R.id.et_note);
        et_createBank = (EditText) findViewById(R.id.et_createBank);
        ll_approval_flow = (LinearLayout) findViewById(R.id.ll_approval_flow);
        tv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
        // Builds the selectable items once per activity instance from the fixed arrays; the
        // dialogs read these lists by position.
        for (int i=0;i<key.length;i++){
            JsonUtil.Item item = new JsonUtil.Item();
            item.key = key[i];
            item.val = val[i];
            list.add(item);
        }
        for (int i=0;i<key01.length;i++){
            JsonUtil.Item item = new JsonUtil.Item();
            item.key = key01[i];
            item.val = val01[i];
            list01.add(item);
        }
    }

    private void initEvent() {
        ll_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ll_type.setOnClickListener(this);
        ll_payType.setOnClickListener(this);
        ll_createBank.setOnClickListener(this);
        ll_date.setOnClickListener(this);
        ll_approval_flow.setOnClickListener(this);
    }

    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("编辑付款申请");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
    }


    /**
     * 加载申请详情
     */
    private void load() {
        // Fetches the stored application; the blocking progress dialog is dismissed in both the
        // success and failure callbacks.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.example/apis/pay-apply/apply-detail02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", itemID);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    // The body is decoded with the platform default charset. A parse error, or a
                    // missing key inside setData, is only printed, so the fields already set stay
                    // as they are.
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        // The form is filled only when the success flag is set; otherwise the
                        // server's message goes to toastWrongMsg.
                        setData(obj);
                    } else {
                        JsonUtil.toastWrongMsg(UpdatePayApplyActivity03.this, obj);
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

    private void setData(JSONObject obj) throws Exception{
        // The "result" value is read as a string and parsed into a second object. Each getString
        // throws if its key is absent, which stops filling at that field.
        JSONObject o = new JSONObject(obj.getString("result"));
        typeID = o.getString("fund_type");
        tv_type.setText(o.getString("type_name"));
        et_money.setText(o.getString("pay_amount"));
        typePayID = o.getString("pay_type");
        tv_payType.setText(o.getString("pay_name"));
        et_bankNum.setText(o.getString("bank_account"));
        et_receiverPerson.setText(o.getString("receive_side"));
        et_createBank.setText(o.getString("opening_bank"));
        tv_date.setText(o.getString("apply_time"));
        // tv_date is written twice and keeps pay_date. showDate later reads that text, and submit
        // sends it back as pay_date.
        tv_date.setText(o.getString("pay_date"));
        et_note.setText(o.getString("description"));
        tv_approval_flow.setText(o.getString("node_name"));
        // Kept so that submit resends the current approval flow unless the user picks another.
        node_name_id = o.getString("node_name_id");
    }

    /**
     * Loads the approvers for type "1". It shows no progress dialog and runs alongside load, so
     * the two responses may arrive in either order.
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
            public void onSuccess(int statusCode, Header[] arg1, byte[] arg2) {
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    // fastjson maps each array element to ApprovalPerBean. Names are joined in
                    // order, so A, B, C become "A,B,C"; an empty list leaves the view unchanged.
                    List<ApprovalPerBean> mList = JSON.parseArray(obj.getString("result"), ApprovalPerBean.class);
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

    private void showDate() {
        Calendar today = Calendar.getInstance();

        // The picker is seeded from the current date text, so reopening it starts on the last
        // chosen or loaded date.
        String exsits_time = tv_date.getText().toString().trim();
        int year = 0;
        int month = 0;
        int day = 0;

        // 已有日期（yyyy-MM-dd）时以其作为初始值
        if (exsits_time.length() > 4) {
            // Expects three dash-separated numbers; a month part "03" parses to 3. Text longer
            // than four characters in another shape makes split indexing or parseInt throw.
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }

        DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's monthOfYear is 0-based, like Calendar.MONTH, so it is stored
                // without adjustment.
                dateCalendar.set(Calendar.YEAR, year);
                dateCalendar.set(Calendar.MONTH, monthOfYear);
                dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Locale.US keeps ASCII digits, so the text stays parseable by the split in
                // showDate.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String date = sdf.format(dateCalendar.getTime());
                tv_date.setText(date);
            }
        }, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1,
                day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
        dlg.show();
    }

    /**
     * Checks category, amount, payment method and receiver in that order and stops at the first
     * empty one with its toast. Bank name, account, date and note may be empty and are sent as
     * empty strings; the amount's format is not checked.
     */
    private void submit() throws Exception{
        tv_reportObject.getText().toString().trim();
        String money = et_money.getText().toString().trim();
        String receive_side = et_receiverPerson.getText().toString().trim();
        String bankNum = et_bankNum.getText().toString().trim();
        String date = tv_date.getText().toString().trim();
        String note = et_note.getText().toString().trim();
        String createBank = et_createBank.getText().toString().trim();
        if (TextUtils.isEmpty(typeID)) {
            toast("请选择款项类别"); return;
        } if (TextUtils.isEmpty(money)) {
            toast("请填写支付金额"); return;
        } if (TextUtils.isEmpty(typePayID)) {
            toast("请选择付款方式"); return;
        } if (TextUtils.isEmpty(receive_side)) {
            toast("请填写收款方"); return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.example/apis/pay-apply/edit-apply01";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // itemID identifies the record being overwritten.
        params.put("id", itemID);
        params.put("fund_type", typeID);//款项类别
        params.put("pay_amount", money);//支付金额
        params.put("pay_type", typePayID);//付款方式
        params.put("receive_side", receive_side);//收款方
        params.put("opening_bank", createBank);//开户行 银行名称
        params.put("bank_account", bankNum);//银行账号
        params.put("pay_date", date);//期望付款日期
        params.put("description", note);//备注
        // Sends the loaded flow id unless a request-code-400 result replaced it.
        params.put("node_name_id", node_name_id);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    // toastWrongMsg runs on every parsed response before the success check. Only
                    // on success does the caller receive RESULT_OK and this screen close.
                    JsonUtil.toastWrongMsg(UpdatePayApplyActivity03.this, obj);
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

    /**
     * Shared confirm dialog. With type 1 it shows determine_edit, and its right button finishes
     * the activity without saving. With type 2 it shows determine_delete, and its right button
     * only closes the dialog. The left button always just closes it.
     */
    private void dialog(final int type) {
        View view = View.inflate(this, R.layout.dialog_del, null);
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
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
     * Category picker. The list height is capped at nine 45dp rows only when there are more than
     * nine items, so the nine categories here use the layout's own height. A tap stores the key in
     * typeID and shows the label.
     */
    private void dialogSelect() {
        View view = View.inflate(this, R.layout.dialog_lv, null);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        ViewGroup.LayoutParams para = lv.getLayoutParams();
        if (list.size()>9) {
            para.height = MathUtil.dip2px(this, 45f)*9;
            lv.setLayoutParams(para);
        }
        DialogSelectAdapter adapter  = new DialogSelectAdapter(list,this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeID = list.get(position).key;
                tv_type.setText(list.get(position).val);
                dialog.cancel();
            }
        });
    }

    /**
     * Payment-method picker, built the same way over list01. A tap stores the key in typePayID,
     * which submit requires to be non-empty.
     */
    private void dialogSelect02() {
        View view = View.inflate(this, R.layout.dialog_lv, null);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        ViewGroup.LayoutParams para = lv.getLayoutParams();
        if (list01.size()>9) {
            para.height = MathUtil.dip2px(this, 45f)*9;
            lv.setLayoutParams(para);
        }
        DialogSelectAdapter adapter  = new DialogSelectAdapter(list01,this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typePayID = list01.get(position).key;
                tv_payType.setText(list01.get(position).val);
                dialog.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
                        typePayID = data.getExtras().getString("key");
                        tv_payType.setText(data.getExtras().getString("val"));
                    }
                    break;
                case 202:
                    if (data != null) {
                        bankID = data.getExtras().getString("key");
                        et_createBank.setText(data.getExtras().getString("val"));
                    }
                    break;
                case 400:
                    if (data != null) {
                        node_name_id = data.getExtras().getString("node_name_id");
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
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_approval_flow://选择审批流
                // Tells the approval-flow chooser which flow type to list; its reply arrives in
                // onActivityResult under code 400.
                intent.putExtra("type", "4");
                intent.setClass(this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent, 400);
                break;
            case R.id.ll_type://选择款项类别
                dialogSelect();
                break;
            case R.id.ll_createBank://选择银行
                intent.setClass(this, SelectBankActivity.class);
                startActivityForResult(intent, 202);
                break;
            case R.id.ll_date://选择期望付款日期
                showDate();
                break;
            case R.id.ll_payType://选择付款方式
                dialogSelect02();
                break;
            case R.id.titlebar_left_ll:
                dialog(1);
                break;
            case R.id.titlebar_right_Txt:
                // Submitting first needs confirmation. The dialog is dismissed before submit runs,
                // so validation toasts appear over the form; exceptions thrown by submit are only
                // printed.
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
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        dialog(1);
    }
}
