/*
 * Lets a user create or edit a salary adjustment request and posts it as a form to the server.
 * onCreate binds the views, reads the company and user ids from stored preferences, then calls
 * initView. initView fills the form from the "result" JSON extra in edit mode and attaches
 * watchers that recompute the percentage change whenever either salary field changes. Choosing an
 * approval flow opens another activity whose result fills node_name_id. submit checks the required
 * fields, sends the request and, on the success code, posts EventBus events and closes. Back and
 * the back button both go through a confirmation dialog.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CreateSalaryApplyActivity extends BaseActivity {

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
    @Bind(R.id.et_original_salary)
    EditText mEtOriginalSalary;
    @Bind(R.id.ll_original_salary)
    LinearLayout mLlOriginalSalary;
    @Bind(R.id.et_request_salary)
    EditText mEtRequestSalary;
    @Bind(R.id.ll_request_salary)
    LinearLayout mLlRequestSalary;
    @Bind(R.id.tv_percentage)
    TextView mTvPercentage;
    @Bind(R.id.ll_percentage)
    LinearLayout mLlPercentage;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    private String mCompany_id;
    private String mUserID;
    /**
     * Starts empty so that submit refuses to send until a flow is chosen, either in
     * onActivityResult or from the loaded data in edit mode.
     */
    private String node_name_id = "";
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    /**
     * Set once in initView from the "isEdit" extra. It selects the edit URL, adds the "id" param
     * and posts the extra "approve_finish" event.
     */
    private boolean mIsEdit;
    /**
     * Record id read from the loaded JSON and sent as "id" only when editing.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_salary_apply);
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建薪资调整申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // Defaults to false, so an intent without the extra opens a blank new form.
        mIsEdit = getIntent().getBooleanExtra("isEdit",false);
        if(mIsEdit){
            mTvTitle.setText("编辑薪资调整申请");
            // In edit mode the "result" extra must hold a JSON object string. Missing keys give
            // null from getString, and a null node_name_id is still caught by the
            // TextUtils.isEmpty check in submit.
            JSONObject object=JSONObject.parseObject(getIntent().getStringExtra("result"));
            node_name_id=object.getString("node_name_id");
            String nodeName=object.getString("node_name");
            String salary=object.getString("salary");
            String applySalary=object.getString("apply_salary");
            String description=object.getString("description");
            mId =object.getString("id");
            // The setText calls below fire the text watchers, but those watchers are only added
            // afterwards, so the percentage is filled from loaded values at the end of initView.
            mTvApprovalFlow.setText(nodeName);
            mEtOriginalSalary.setText(salary);
            mEtRequestSalary.setText(applySalary);
            mEtRemark.setText(description);

        }

        //影响变化的监听
        mEtOriginalSalary.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recomputes the percentage whenever the original salary changes. It does nothing
            // while that field is blank, and it clears the percentage when the requested salary is
            // blank.
            @Override
            public void afterTextChanged(Editable s) {
                // A field holding exactly "0" is replaced with a single space. That re-enters this
                // watcher, but the space trims to empty, so no percentage is shown for a zero
                // base.
                if(temp.length() != 0&&"0".equals(s.toString())){
                    mEtOriginalSalary.setText(" ");
                }
                if (!"".equals(mEtOriginalSalary.getText().toString().trim())) {
                    if ("".equals(mEtRequestSalary.getText().toString().trim())) {
                        mTvPercentage.setText("");
                    }
                    if (!"".equals(mEtRequestSalary.getText().toString().trim())) {
                        String string = mEtOriginalSalary.getText().toString().trim();
                        String string2 = mEtRequestSalary.getText().toString().trim();
                        // parseDouble rejects text it cannot read, such as a lone "." typed first;
                        // the percentage is then cleared.
                        double currentMoney;
                        double upgradeMoney;
                        try {
                            currentMoney=Double.parseDouble(string);
                            upgradeMoney=Double.parseDouble(string2)-currentMoney;
                        } catch (NumberFormatException e) {
                            mTvPercentage.setText("");
                            return;
                        }
                        if (upgradeMoney>0){
                            // The percentage is rounded to a whole number but shown as a double.
                            // For example, original 2000 and request 2500 gives 500 / 2000 * 1000
                            // / 10 = 25, shown as "25.0%".
                            double percentage=(double)(Math.round(upgradeMoney/currentMoney*1000/10));

                            String percentText = String.valueOf(percentage);
                            mTvPercentage.setText(percentText+ "%");
                        }else{
                            // A raise of zero or below takes this branch with the same formula.
                            // For example, 2000 to 1800 gives -200 / 2000 * 100 = -10, shown as
                            // "-10.0%".
                            double percentage=(double)(Math.round(upgradeMoney/currentMoney*1000/10));
                            String percentText = String.valueOf(percentage);
                            mTvPercentage.setText(percentText+ "%");
                        }

                    }
                }
            }
        });
        mEtRequestSalary.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is computed until an original salary exists, so typing a request first
                // leaves the percentage unchanged until the original is entered.
                if (!"".equals(mEtOriginalSalary.getText().toString().trim())) {
                    String text = s.toString();
                    if ("".equals(mEtRequestSalary.getText().toString().trim())) {
                        mTvPercentage.setText("");
                    }
                    // A requested salary of exactly "0" is cleared. The nested setText("")
                    // re-enters this watcher, and that pass clears the percentage because the
                    // request is now blank.
                    if("0".equals(text)){
                        mEtRequestSalary.setText("");
                        return;
                    }
                    if (!"".equals(mEtRequestSalary.getText().toString().trim())) {
                        String string = mEtOriginalSalary.getText().toString().trim();
                        String string2 = mEtRequestSalary.getText().toString().trim();
                        double currentMoney;
                        double upgradeMoney;
                        try {
                            currentMoney=Double.parseDouble(string);
                            upgradeMoney=Double.parseDouble(string2)-currentMoney;
                        } catch (NumberFormatException e) {
                            mTvPercentage.setText("");
                            return;
                        }
                        if (upgradeMoney>0){
                            // Same rounding as the original-salary watcher, with the request as
                            // the changed value, so both fields give the same text for the same
                            // pair of numbers.
                            double percentage=(double)(Math.round(upgradeMoney/currentMoney*1000/10));

                            String percentText = String.valueOf(percentage);
                            mTvPercentage.setText(percentText+ "%");
                        }else{
                            double percentage=(double)(Math.round(upgradeMoney/currentMoney*1000/10));
                            String percentText = String.valueOf(percentage);
                            mTvPercentage.setText(percentText+ "%");
                        }

                    }
                }
            }
        });
        // Only edit mode needs this, because a new form starts with both salary fields empty.
        if(mIsEdit){
            mEtRequestSalary.setText(mEtRequestSalary.getText().toString());
        }

    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回键
            case R.id.rl_back:
                leave();
                break;
            //提交
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_select_way:
                // Type "8" is passed to ApprovalProcessActivity. The chosen flow comes back
                // through onActivityResult under SELECT_APPROVE_FLOW.
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                intent.putExtra("type", "8");
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
        }
    }

    /**
     * 提交申请
     */
    private void submit() {
        // All values are trimmed, so input made only of spaces counts as empty in the checks
        // below.
        final String originalSalary = mEtOriginalSalary.getText().toString().trim();
        final String requestSalary = mEtRequestSalary.getText().toString().trim();
        final String percentage = mTvPercentage.getText().toString().trim();
        final String remark = mEtRemark.getText().toString().trim();
        //审批流程判断
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        //填写原薪资
        if (TextUtils.isEmpty(originalSalary)) {
            ToastUtil.showToast(context, "请填写原薪资", Toast.LENGTH_SHORT);
            return;
        }
        //填写要求薪资
        if (TextUtils.isEmpty(requestSalary)) {
            ToastUtil.showToast(context, "请填写要求薪资", Toast.LENGTH_SHORT);
            return;
        }
        // The checks run in a fixed order (flow, original salary, requested salary), and only the
        // first failure is shown before returning. The remark may be empty.
        showWaitDialog("", false, null);
        String url;
        Map<String, String> params = new HashMap<>();
        // Edit and create use different endpoints. Only edit sends the record id, and the other
        // params are the same for both.
        if(mIsEdit){
            url = "http://api.example/apis/salary-adjust-apply/edit-apply01";
            params.put("id",mId);
        }else {
            url = "http://api.example/apis/salary-adjust-apply/add-apply01";
        }
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("salary", originalSalary);
        params.put("apply_salary", requestSalary);
        // "range" carries the displayed percentage text, including the "%" sign, for example
        // "25.0%", or an empty string if none was computed.
        params.put("range", percentage);
        params.put("description", remark);
        ((PostFormBuilder) OkHttpUtils.post()
                .url(url))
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
                        // The wait dialog opened before the request is dismissed in both
                        // callbacks, so it never stays up after a reply or a network error.
                        dismissDialog();
                        showLog(response);
                        try{
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Only a code equal to the SUCCESS_CODE string closes the screen. The
                            // "finish" event always goes out on success, and "approve_finish" only
                            // in edit mode.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                EventBus.getDefault().post("finish");
                                if(mIsEdit){
                                    EventBus.getDefault().post("approve_finish");
                                }
                                finish();
                            }
                            // The server message is shown both after success and on failure, so a
                            // rejected request leaves the form open with the reason displayed.
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        }catch (Exception e){
                            // Any parse failure, such as a reply that is not JSON, ends here with
                            // a generic server error toast.
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }

    private void leave() {
        // Asks for confirmation before leaving so typed data is not dropped by accident.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int buttonType, Object userData) {
                dialog.dismiss();
                // Only buttonType 1 closes the activity. Any other button, or cancelling the
                // dialog, just dismisses it.
                if (buttonType == 1) {
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object userData) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key always goes through the confirmation dialog instead
        // of closing directly.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed selection leaves the current flow and node_name_id unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECT_APPROVE_FLOW:
                if (data != null) {
                    // Both the shown name and the id come from the result extras. A returned
                    // intent must carry extras, because getExtras() is used without a check.
                    mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    node_name_id = data.getExtras().getString("node_name_id");
                }
                break;
            default:
                break;
        }
    }

}
