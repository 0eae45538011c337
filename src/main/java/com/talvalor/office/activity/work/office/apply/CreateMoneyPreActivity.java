/*
 * Screen for filling in a cash-advance request, either new or editing an existing one when started
 * with isEdit and a JSON "result" extra. onCreate reads the company and user ids from preferences,
 * then initView fills the form in edit mode. Each tap goes through onClick: a bottom dialog sets
 * the use type, a date picker sets the repayment day, and the approval flow comes back from
 * ApprovalProcessActivity through onActivityResult. submit checks the form, POSTs it to the create
 * or edit endpoint and, if the server returns the success code, posts EventBus events and closes.
 * Both back paths ask for confirmation first.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Activity;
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

/**
 * 新建现金预支申请 / 编辑
 */
public class CreateMoneyPreActivity extends BaseActivity {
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
    @Bind(R.id.tv_money_use)
    TextView mTvMoneyUse;
    @Bind(R.id.ll_money_use)
    LinearLayout mLlMoneyUse;
    @Bind(R.id.et_request_money)
    EditText mEtRequestMoney;
    @Bind(R.id.ll_request_money)
    LinearLayout mLlRequestMoney;
    @Bind(R.id.tv_repayment_time)
    TextView mTvRepaymentTime;
    @Bind(R.id.ll_repayment_time)
    LinearLayout mLlRepaymentTime;
    @Bind(R.id.et_remark)
    EditText mEtRemark;

    /**
     * Numeric code sent as "type": in edit mode it comes from the loaded JSON, and afterwards it
     * is set by the dialog to the picked position plus one. The visible label in mTvMoneyUse is
     * kept separately.
     */
    private String mMoneyUseType;
    private String mCompany_id;
    private String mUserID;
    /**
     * Starts empty so that submit can refuse to send until a flow is picked. In edit mode it is
     * filled from the loaded record.
     */
    private String node_name_id = "";
    private boolean mIsEdit;
    private String mId;

    /**
     * Request code that lets onActivityResult recognise the result of the approval-flow picker.
     */
    private static final int SELECT_APPROVE_FLOW = 110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_moneypre);
        ButterKnife.bind(this);
        // The ids are read once here and sent with every submit.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建现金预支申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);

        // The screen defaults to create mode when the extra is absent.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑现金预支申请");
            String result = getIntent().getStringExtra("result");
            // The "result" extra must hold a JSON object carrying these keys; missing keys yield
            // null and leave that field blank.
            JSONObject object = JSONObject.parseObject(result);
            node_name_id = object.getString("node_name_id");
            String node_name = object.getString("node_name");
            mMoneyUseType = object.getString("type");
            String type_name = object.getString("type_name");
            String need_money = object.getString("need_money");
            String repay_date = object.getString("repay_date");
            String description = object.getString("description");
            // The record id is kept only for edit mode, where submit sends it to pick out which
            // request to change.
            mId = object.getString("id");

            mTvApprovalFlow.setText(node_name);
            mTvMoneyUse.setText(type_name);
            mEtRequestMoney.setText(need_money);
            mTvRepaymentTime.setText(repay_date);
            mEtRemark.setText(description);
        }
    }

    @OnClick({R.id.rl_back, R.id.ll_select_way, R.id.ll_money_use, R.id.ll_repayment_time, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_money_use:
                showMoneyTypeDialog();
                break;
            case R.id.ll_repayment_time:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date dates) {
                        // The chosen date is written as hyphen-joined year, month and day, and
                        // submit sends that text unchanged as repay_date.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String time = sdf.format(dates);
                        mTvRepaymentTime.setText(time);
                    }
                });
                break;
            case R.id.ll_select_way:
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                intent.putExtra("type", "2");
                // The chosen flow arrives later in onActivityResult under SELECT_APPROVE_FLOW;
                // nothing changes here.
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
        }
    }

    private void showMoneyTypeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The dialog is shown before its window is styled and given content, so that getWindow
        // returns the live window; the layout params then pin it to the bottom at full device
        // width.
        dialog.show();
        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);

        final String[] money_use = {"差旅费", "业务费", "周转费", "其他"};

        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvTitle.setText("选择类型");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.dialog_common_item, R.id.tv_name, money_use);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                mTvMoneyUse.setText(money_use[i]);
                // Positions start at zero, so the code is shifted up by one: tapping the fourth
                // entry sets the label to that entry and stores type "4".
                mMoneyUseType = "" + (i + 1);
            }
        });

        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void submit() {
        String money_use_kind = mTvMoneyUse.getText().toString().trim();
        String need_money = mEtRequestMoney.getText().toString().trim();
        String repay_time = mTvRepaymentTime.getText().toString().trim();
        String remarks = mEtRemark.getText().toString().trim();

        // Checks run in screen order, and the first empty one shows its toast and returns before
        // any request is made; the remark is optional. TextUtils.isEmpty also catches a null id
        // from a loaded record.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(money_use_kind)) {
            ToastUtil.showToast(context, "现金用途不能为空", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(need_money)) {
            ToastUtil.showToast(context, "所需金额不能为空", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(repay_time)) {
            ToastUtil.showToast(context, "还款日期不能为空", Toast.LENGTH_SHORT);
            return;
        }

        // The wait dialog stays up until one of the callbacks below dismisses it.
        showWaitDialog("", false, null);

        String url = "http://app.example/apis/cash-advance/create-cash-advance01";
        Map<String, String> params = new HashMap<>();

        // Edit mode switches to the edit endpoint and adds the record id; the other parameters are
        // the same in both modes.
        if (mIsEdit) {
            url = "http://app.example/apis/cash-advance/edit-cash-addvance01";
            params.put("id", mId);
        }

        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("type", mMoneyUseType);
        params.put("need_money", need_money);
        params.put("repay_date", repay_time);
        params.put("description", remarks);

        OkHttpUtils//
                .post()//
                .url(url)
                .params(params)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks dismiss the wait dialog first, so it closes whatever the
                        // outcome.
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        dismissDialog();
                        showLog(result);
                        try {
                            // If the body is not a JSON object, the parse fails or yields null;
                            // either way the exception lands in the catch, which shows the
                            // server-error toast.
                            String code = JSONObject.parseObject(result).getString("code");
                            String msg = JSONObject.parseObject(result).getString("message");
                            // Only a code equal to the SUCCESS_CODE resource counts as success.
                            // "finish" is posted for every success and "approve_finish" is added
                            // after an edit, before this screen closes.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                EventBus.getDefault().post("finish");
                                if (mIsEdit) {
                                    EventBus.getDefault().post("approve_finish");
                                }
                                finish();
                            }
                            // The server's message is shown whether or not the code matched, so a
                            // rejected request leaves the form open with the reason on screen.
                            ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void leave() {
        // Button index 0 is cancel and index 1 is confirm; the dialog also allows cancelling.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int index, Object data) {
                dialog.dismiss();
                // Only the confirm button closes the screen; cancelling or dismissing keeps the
                // form as filled in.
                if (index == 1) {
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object data) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation as the back arrow, instead of
        // closing at once.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the current flow and its id unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == SELECT_APPROVE_FLOW && data != null) {
            // The picker must return both extras; the label and the id sent by submit are updated
            // together.
            mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
            node_name_id = data.getExtras().getString("node_name_id");
        }
    }
}
