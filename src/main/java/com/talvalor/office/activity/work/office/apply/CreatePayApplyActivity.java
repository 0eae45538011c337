/*
 * Runs the form for creating a new payment request or editing an existing one and sending it to
 * the server. onCreate binds the views and reads the company and user ids from preferences;
 * initView, when the isEdit extra is true, fills the form and the hidden ids from the result JSON
 * extra. Picker dialogs and the approval-flow screen set each visible label together with the id
 * that is actually sent. submit validates the form, posts it to the add or edit endpoint chosen by
 * mIsEdit, and on a success code broadcasts EventBus messages and closes. Leaving, by the back
 * view or the back key, always goes through a confirm dialog.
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
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CreatePayApplyActivity extends BaseActivity{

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
    @Bind(R.id.tv_fund_type)
    TextView mTvFundType;
    @Bind(R.id.ll_fund_type)
    LinearLayout mLlFundType;
    @Bind(R.id.et_request_money)
    EditText mEtRequestMoney;
    @Bind(R.id.ll_request_money)
    LinearLayout mLlRequestMoney;
    @Bind(R.id.tv_payment_type)
    TextView mTvPaymentType;
    @Bind(R.id.ll_payment_type)
    LinearLayout mLlPaymentType;
    @Bind(R.id.et_payee)
    EditText mEtPayee;
    @Bind(R.id.ll_payee)
    LinearLayout mLlPayee;
    @Bind(R.id.et_opening_bank)
    EditText mEtOpeningBank;
    @Bind(R.id.ll_opening_bank)
    LinearLayout mLlOpeningBank;
    @Bind(R.id.et_money_account)
    EditText mEtMoneyAccount;
    @Bind(R.id.ll_money_account)
    LinearLayout mLlMoneyAccount;
    @Bind(R.id.tv_pay_time)
    TextView mTvPayTime;
    @Bind(R.id.ll_pay_time)
    LinearLayout mLlPayTime;
    @Bind(R.id.et_remark)
    EditText mEtRemark;


    /**
     * Request code that marks results from the approval-flow screen in onActivityResult.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    private String mUserID;
    private String mCompany_id;
    private String pay_type_id;
    /**
     * Starts empty so submit refuses to send until a flow is picked in onActivityResult or
     * restored in edit mode.
     */
    private String node_name_id = "";
    /**
     * Labels for the payment-method picker; an entry's id is its index plus one, so the five
     * entries map to ids 1 to 5.
     */
    private final String[] pay_type = {"银行","现金","支付宝","微信","不限"};
    /**
     * Fund-type id sent as fund_type; set by showFundType or restored from the edit JSON, while
     * the visible label lives in mTvFundType.
     */
    private String fund_tppe_id;
    /**
     * Decides the endpoint in submit, whether item_id is sent and whether approve_finish is
     * broadcast on success.
     */
    private boolean mIsEdit;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pay_apply);
        ButterKnife.bind(this);
        // Both ids are read once here and sent with every submit, so they must be in preferences
        // before this screen opens.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        // initView must follow ButterKnife.bind because it writes into the bound views.
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建付款申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // Without the extra the screen stays in create mode and all hidden ids start unset.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑付款申请");
            // In edit mode the result extra holds the existing request as JSON; fastjson's
            // getString returns null for a missing key, so a record without node_name_id makes
            // submit ask for a flow again.
            JSONObject jsonObject = JSONObject.parseObject(getIntent().getStringExtra("result"));
            node_name_id = jsonObject.getString("node_name_id");
            String node_name = jsonObject.getString("node_name");
            String type_name = jsonObject.getString("type_name");
            // The stored pay_type and fund_type ids are restored alongside their labels so an
            // untouched picker still sends the original ids.
            pay_type_id = jsonObject.getString("pay_type");
            fund_tppe_id = jsonObject.getString("fund_type");
            String pay_name = jsonObject.getString("pay_name");
            String pay_amount = jsonObject.getString("pay_amount");
            String receive_side = jsonObject.getString("receive_side");
            String opening_bank = jsonObject.getString("opening_bank");
            String bank_account = jsonObject.getString("bank_account");
            String apply_time = jsonObject.getString("apply_time");
            String description = jsonObject.getString("description");
            // The record id is kept only to be sent as item_id when the edit is submitted.
            mId = jsonObject.getString("id");

            mTvApprovalFlow.setText(node_name);
            mTvFundType.setText(type_name);
            mEtRequestMoney.setText(pay_amount);
            mTvPaymentType.setText(pay_name);
            mEtPayee.setText(receive_side);
            mEtOpeningBank.setText(opening_bank);
            mEtMoneyAccount.setText(bank_account);
            mTvPayTime.setText(apply_time);
            mEtRemark.setText(description);
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_fund_type, R.id.ll_pay_time, R.id.ll_payment_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            // The flow picker is told type 4; its choice comes back through onActivityResult under
            // SELECT_APPROVE_FLOW.
            case R.id.ll_select_way:
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                intent.putExtra("type","4");
                startActivityForResult(intent,SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_fund_type:
                showFundType();
                break;
            case R.id.ll_pay_time:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // The picked date is shown in year-month-day form and that same text is
                        // sent as pay_date, so the label is the value submitted.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        mTvPayTime.setText(dateFormat.format(date));
                    }
                });
                break;
            case R.id.ll_payment_type:
                showPaymentType();
                break;
            default:
                break;
        }

    }

    private void submit() {
        // Every value is trimmed, so a field holding only spaces counts as empty in the checks
        // below.
        String fund_type = mTvFundType.getText().toString().trim();
        String pay_amount = mEtRequestMoney.getText().toString().trim();
        String pay_type = mTvPaymentType.getText().toString().trim();
        String receive_side = mEtPayee.getText().toString().trim();
        String opening_bank = mEtOpeningBank.getText().toString().trim();
        String bank_account = mEtMoneyAccount.getText().toString().trim();
        String pay_date = mTvPayTime.getText().toString().trim();
        String description = mEtRemark.getText().toString().trim();

        // Checks run in order and the first failure toasts and returns, so only one missing field
        // is reported per tap; the remark is never checked and may be empty.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(fund_type)) {
            ToastUtil.showToast(context, "款项类别不能为空", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(pay_amount)) {
            ToastUtil.showToast(context, "支付金额不能为空", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(pay_type)) {
            ToastUtil.showToast(context, "付款方式不能为空", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(receive_side)) {
            ToastUtil.showToast(context, "付款方不能为空", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(opening_bank)) {
            ToastUtil.showToast(context, "开户行不能为空", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(bank_account)) {
            ToastUtil.showToast(context, "银行账号不能为空", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(pay_date)) {
            ToastUtil.showToast(context, "支付日期不能为空", Toast.LENGTH_SHORT);
            return;
        }
        // The wait dialog opens only after validation passes, and both callbacks below dismiss it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url;
        // Editing posts to the edit endpoint and adds item_id so the server can tell which record
        // to change.
        if (mIsEdit) {
            url = "http://app.example/apis/pay-apply/edit-apply01";
            params.put("item_id", mId);
        } else {
            url = "http://app.example/apis/pay-apply/add-apply01";
        }
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        // fund_type and pay_type are sent as the picker ids, not the label text checked above; the
        // labels only serve the emptiness checks.
        params.put("fund_type", fund_tppe_id);
        params.put("pay_amount", pay_amount);
        params.put("pay_type", pay_type_id);
        params.put("receive_side", receive_side);
        params.put("opening_bank", opening_bank);
        params.put("bank_account", bank_account);
        params.put("pay_date", pay_date);
        params.put("description", description);
        OkHttpUtils.post().url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // The body is parsed as JSON; a body that fails to parse throws and
                            // lands in the catch below with a server-error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Success means a code equal to the SUCCESS_CODE string resource; any
                            // other code keeps the screen open and only shows the server message.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // finish is posted on every success, and approve_finish as well
                                // when editing, before this screen closes itself.
                                EventBus.getDefault().post("finish");
                                if (mIsEdit) {
                                    EventBus.getDefault().post("approve_finish");
                                }
                                finish();
                            }
                            // The server message is toasted on success and on failure alike.
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    private void showFundType() {
        // The dialog is shown first, then its window is pinned to the bottom, stretched to the
        // device width and given the dialog_common layout, whose lv, tv_title and tv_cancel views
        // are then found through the window.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        // Nine fund categories; the picked index plus one becomes the id.
        final String[] fund_type = {"薪资及福利", "财务费用", "人事费用", "办公费用", "业务费用", "市场费用", "采购费用", "外包费用", "其他"};
        ListView listView = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        listView.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, fund_type));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvFundType.setText(fund_type[position]);
                // position + 1 is added as an int before the empty string turns it into text, so
                // the third entry, position 2, gives "3"; with the string first it would read
                // "21".
                fund_tppe_id = position + 1 + "";
            }
        });
        final TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and keeps any earlier choice.
                dialog.dismiss();
            }
        });
    }

    private void showPaymentType() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);

        ListView listView = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        // Uses the shared pay_type array so the shown label and the derived id stay in step.
        listView.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, pay_type));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvPaymentType.setText(pay_type[position]);
                // Same id rule as fund type: position 4, the last entry, gives "5".
                pay_type_id = position + 1 + "";
            }
        });
        final TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void leave() {
        // Two buttons are offered, and their index is the position the callback receives below.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        // Only the second button finishes the activity; the first one and
                        // dismissing the dialog both keep the form.
                        if (position == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                },
                true,true,null);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen directly and always asks
        // first.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the current flow untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        if(requestCode == SELECT_APPROVE_FLOW){
            if(data != null){
                // The flow screen returns node_name for the label and node_name_id for submit;
                // both are replaced together.
                mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                node_name_id = data.getExtras().getString("node_name_id");
            }
        }
    }
}
