/*
 * Shows a form for creating or editing an invoice application, checks it and posts it to a server.
 * onCreate binds the views, reads the company and user ids from shared preferences, then calls
 * initView. initView picks between a blank form and edit mode, which fills the fields from a JSON
 * string in the launching intent. The approval flow comes back from ApprovalProcessActivity
 * through onActivityResult, and the invoice type comes from a list dialog at the bottom of the
 * screen. Each of these sets an id that submit sends with the typed text. On a success code the
 * screen posts string events on EventBus and closes; both back paths ask for confirmation first.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：新建开发票申请
 */
public class CreateBillingApplyActivity extends BaseActivity {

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
    @Bind(R.id.et_invoice_title)
    EditText mEtInvoiceTitle;
    @Bind(R.id.ll_invoice_title)
    LinearLayout mLlInvoiceTitle;
    @Bind(R.id.et_invoice_money)
    EditText mEtInvoiceMoney;
    @Bind(R.id.ll_invoice_money)
    LinearLayout mLlInvoiceMoney;
    @Bind(R.id.tv_invoice_type)
    TextView mTvInvoiceType;
    @Bind(R.id.ll_invoice_type)
    LinearLayout mLlInvoiceType;
    @Bind(R.id.et_ratepayer)
    EditText mEtRatepayer;
    @Bind(R.id.ll_ratepayer)
    LinearLayout mLlRatepayer;
    @Bind(R.id.et_opening_bank)
    EditText mEtOpeningBank;
    @Bind(R.id.ll_opening_bank)
    LinearLayout mLlOpeningBank;
    @Bind(R.id.et_bank_address)
    EditText mEtBankAddress;
    @Bind(R.id.ll_bank_address)
    LinearLayout mLlBankAddress;
    @Bind(R.id.et_bank_account)
    EditText mEtBankAccount;
    @Bind(R.id.ll_bank_account)
    LinearLayout mLlBankAccount;
    @Bind(R.id.et_company_address)
    EditText mEtCompanyAddress;
    @Bind(R.id.ll_company_address)
    LinearLayout mLlCompanyAddress;
    @Bind(R.id.et_company_number)
    EditText mEtCompanyNumber;
    @Bind(R.id.ll_company_number)
    LinearLayout mLlCompanyNumber;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    /**
     * Holds "1" or "2" when set from the type dialog, or the bill_type value in edit mode. It
     * stays null on a new form until a type is picked.
     */
    private String invoiceTypeId;
    /**
     * Read once in onCreate and sent as company_id with every submit.
     */
    private String mCompany_id;
    private String mUserID;
    //选择审核流程标记
    private static final int SELECT_APPROVE_FLOW = 110;
    /**
     * Starts empty, so submit refuses to send until a flow has been chosen. It is set either from
     * the edit JSON or from the picker's result.
     */
    private String node_name_id = "";
    /**
     * Chooses the screen title, the endpoint, whether bill_id is sent, and whether the extra
     * "approve_finish" event is posted.
     */
    private boolean mIsEdit;
    /**
     * Set only in edit mode and sent as bill_id. It stays null on a new form, where it is not
     * used.
     */
    private String mId;

    /**
     * ButterKnife.bind must come before initView, because initView writes to the bound fields
     * straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_bill_apply);
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    /**
     * Sets the header labels, then, in edit mode, replaces the title and fills every field from
     * the "result" extra. In that mode the extra must hold a JSON object with the keys read below.
     */
    private void initView() {
        mTvTitle.setText("新建开票申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);

        mIsEdit = getIntent().getBooleanExtra("isEdit", false);

        if (mIsEdit) {
            mTvTitle.setText("编辑开票申请");
            String result = getIntent().getStringExtra("result");
            JSONObject jsonObject = JSONObject.parseObject(result);
            node_name_id = jsonObject.getString("node_name_id");
            String nodeName = jsonObject.getString("node_name");

            String billHeader = jsonObject.getString("bill_header");
            String billMoney = jsonObject.getString("bill_money");
            String typeName = jsonObject.getString("type_name");
            invoiceTypeId = jsonObject.getString("bill_type");
            String taxNumber = jsonObject.getString("tax_number");
            String bankAccount = jsonObject.getString("bank_account");
            String bankAddress = jsonObject.getString("bank_address");
            String bankNumber = jsonObject.getString("bank_number");
            String companyAddress = jsonObject.getString("company_address");
            String companyMobile = jsonObject.getString("company_mobile");
            String remark = jsonObject.getString("remark");
            mId = jsonObject.getString("id");


            mTvApprovalFlow.setText(nodeName);
            mEtInvoiceTitle.setText(billHeader);
            mEtInvoiceMoney.setText(billMoney);
            mTvInvoiceType.setText(typeName);
            // The bank_account key fills the opening-bank box and bank_number fills the
            // bank-account box. submit sends those boxes back under the same keys, so the values
            // keep their keys across an edit.
            mEtOpeningBank.setText(bankAccount);
            mEtRatepayer.setText(taxNumber);
            mEtBankAddress.setText(bankAddress);
            mEtBankAccount.setText(bankNumber);
            mEtCompanyAddress.setText(companyAddress);
            mEtCompanyNumber.setText(companyMobile);
            mEtRemark.setText(remark);

        }
    }

    /**
     * Handles the four ids that the binder attaches listeners to. A click on any other view
     * reaches no case and does nothing.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_invoice_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.ll_select_way:
                //审核流程
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                // The "1" extra is passed as the type to the picker, and its answer comes back to
                // onActivityResult under the SELECT_APPROVE_FLOW request code.
                intent.putExtra("type", "1");
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_invoice_type: //发票类型
                showInvoiceType();
                break;
            case R.id.rl_right: //提交
                submit();
                break;
        }
    }

    /**
     * Reads and trims every box, then checks them in a fixed order. The first empty one shows its
     * toast and stops the submit, so a title of only spaces trims to "" and is rejected. The
     * remark is the only field that may be empty.
     */
    private void submit() {
        String invoiceTitle = mEtInvoiceTitle.getText().toString().trim();
        String invoiceMoney = mEtInvoiceMoney.getText().toString().trim();
        String invoiceType = mTvInvoiceType.getText().toString().trim();
        String ratepayer = mEtRatepayer.getText().toString().trim();
        String openingBank = mEtOpeningBank.getText().toString().trim();
        String bankAddress = mEtBankAddress.getText().toString().trim();
        String bankAccount = mEtBankAccount.getText().toString().trim();
        String companyAddress = mEtCompanyAddress.getText().toString().trim();
        String companyNumber = mEtCompanyNumber.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        // The approval flow is checked through node_name_id and not through the text shown in
        // mTvApprovalFlow.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(invoiceTitle)) {
            ToastUtil.showToast(context, "请输入发票抬头", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(invoiceMoney)) {
            ToastUtil.showToast(context, "请输入发票金额", Toast.LENGTH_SHORT);
            return;
        }
        // The type is checked through its label, while invoiceTypeId is what gets sent. The dialog
        // sets both together, and edit mode fills both from the JSON.
        if (TextUtils.isEmpty(invoiceType)) {
            ToastUtil.showToast(context, "请选择发票类型", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(ratepayer)) {
            ToastUtil.showToast(context, "请输入纳税人识别号", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(openingBank)) {
            ToastUtil.showToast(context, "请输入开户行", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(bankAddress)) {
            ToastUtil.showToast(context, "请输入银行地址", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(bankAccount)) {
            ToastUtil.showToast(context, "请输入银行账号", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(companyAddress)) {
            ToastUtil.showToast(context, "请输入公司地址", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(companyNumber)) {
            ToastUtil.showToast(context, "请输入公司电话", Toast.LENGTH_SHORT);
            return;
        }

        // The wait dialog is shown before the request, and both callbacks dismiss it before doing
        // anything else.
        showWaitDialog("", false, null);
        String url = "";
        Map<String, String> params = new HashMap<>();
        // Edit mode posts to the edit endpoint with the record's bill_id. Otherwise the add
        // endpoint is used and no bill_id is sent.
        if (mIsEdit) {
            url = "https://app.sample-host.example/apis/bill/edit-bill01";
            params.put("bill_id", mId);
        } else {
            url = "https://app.sample-host.example/apis/bill/add-bill01";
        }

        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("bill_header", invoiceTitle);
        params.put("bill_money", invoiceMoney);
        params.put("bill_type", invoiceTypeId);
        params.put("tax_number", ratepayer);
        params.put("bank_account", openingBank);
        params.put("bank_address", bankAddress);
        params.put("bank_number", bankAccount);
        params.put("company_address", companyAddress);
        params.put("company_mobile", companyNumber);
        params.put("remark", remark);
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // On a network failure the form stays open with its input, so the user can
                    // press submit again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    // Success is decided only by code matching the SUCCESS_CODE string resource.
                    // On success the screen posts "finish", posts "approve_finish" too in edit
                    // mode, and closes.
                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {//成功

                                EventBus.getDefault().post("finish");
                                if (mIsEdit) {
                                    EventBus.getDefault().post("approve_finish");
                                }
                                finish();
                            }
                            // The server's message is shown as a toast after success as well as
                            // after a rejected code.
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }

    /**
     * Builds a list of the two invoice types in a dialog pinned to the bottom of the screen.
     * Choosing an entry sets both the shown label and invoiceTypeId.
     */
    private void showInvoiceType() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The dialog is shown before its window is set up, so the custom layout set below replaces
        // the content the dialog puts in place when it is shown.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.BOTTOM;
        // Setting the full device width together with bottom gravity makes the list span the
        // screen edge to edge along the bottom.
        p.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(p);
        window.setContentView(R.layout.dialog_wrap_content_layout);

        final String[] invoice_type = new String[]{"增值税专用发票", "增值税普通发票"};

        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, invoice_type));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvInvoiceType.setText(invoice_type[position]);
                // The id is the list index plus one, as a string. Tapping the second entry
                // (position 1) gives "2", and the first gives "1".
                invoiceTypeId = position + 1 + "";
            }
        });

        // Cancel only closes the dialog, so any type chosen earlier stays unchanged.
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Asks for confirmation before leaving. Only the second button (position 1) closes the screen;
     * the first button or cancelling the dialog just dismisses it and keeps the form.
     */
    private void leave() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                if (position == 1) {
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    /**
     * Sends the system back key through the same confirmation as the on-screen back button, so
     * typed input is not lost on a single press.
     */
    @Override
    public void onBackPressed() {
        leave();
    }


    /**
     * Any result other than RESULT_OK returns early, so backing out of the picker keeps the flow
     * chosen before.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECT_APPROVE_FLOW:
                if (data != null) {
                    // The flow name and its id are updated together from the returned extras, so
                    // the label shown matches the id that submit sends.
                    mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    node_name_id = data.getExtras().getString("node_name_id");
                }
                break;
        }
    }
}
