/*
 * Collects an approval remark and submits it for a pending item. initView copies the intent extras
 * into fields, and onCreate reads the company and user ids from stored preferences. Both submit
 * methods copy these fields into a form POST, and the is_new extra chooses which endpoint is
 * called. On a success code the screen posts the "approve_finish" EventBus string and closes; a
 * network failure or an unparsable reply shows a toast. ButterKnife.bind must run before initView,
 * because initView writes to the bound title and right-button views.
 */
package com.talvalor.office.activity.work.approve;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ApprovalOpinionActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.et_remark)
    EditText mEtRemark;

    private String mFlag; //是否跨级提单：1是0否
    /**
     * Sent only by submit_old, as are mApplyID and mType.
     */
    private String mApplicant_user_id;
    private String mApplyID;
    /**
     * Sent by both submit paths, under work_id and work_user_id in submit, and under workflow_id
     * and workflow_node_userid in submit_old.
     */
    private String mWork_id;
    private String mWork_name;

    private String mCompany_id;
    private String mUserID;
    private String mType;//类型
    private String mIs_new;//是否新的考勤管理
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_opinion);
        ButterKnife.bind(this);
        // Read once when the screen is created, so a preference change made while it is open is
        // not picked up.
        mCompany_id= SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("审批意见");
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("提交");
        // Any extra the launching intent omits leaves its field null, and that null is put into
        // the request map as it stands.
        mFlag=getIntent().getStringExtra("flag");
        mApplicant_user_id=getIntent().getStringExtra("applicant_user_id");
        mApplyID=getIntent().getStringExtra("applyID");
        mWork_id=getIntent().getStringExtra("work_id");
        mWork_name=getIntent().getStringExtra("work_name");
        mType=getIntent().getStringExtra("type");
        mIs_new=getIntent().getStringExtra("is_new");
    }


    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Routing: is_new "0" goes to submit_old; null or any other value, such as "1",
                // goes to submit, so a caller that omits is_new reaches the newer endpoint.
                if (mIs_new!=null){
                    if ("0".equals(mIs_new)){
                        submit_old();
                    }else {
                        submit();
                    }
                }else{
                    submit();
                }

                break;
        }
    }

    private void submit() {
        // The remark is sent exactly as typed; an empty box is not rejected.
        String remark=mEtRemark.getText().toString();
        // The wait dialog is dismissed first in both callbacks, so it closes on every outcome.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);
        map.put("work_user_id", mWork_name);
        map.put("work_id", mWork_id);
        map.put("is_cross", mFlag);
        map.put("message", remark);
        // This key is always sent as an empty string.
        map.put("jiaojieshixiang", "");
        OkHttpUtils.post()
                .url("http://app.approvals.example/apis/examine/examine-result01")
                .params(map)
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
                        try{
                            // Any exception while reading the reply, such as a body that is not
                            // JSON, lands in the catch and shows the server-error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            // Only a code equal to the SUCCESS_CODE string resource closes the
                            // screen; any other code just leaves it open with the dialog gone.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // The event is posted before finish, so subscribers to String
                                // events hear of the handled item while this activity is still
                                // closing.
                                EventBus.getDefault().post("approve_finish");
                                finish();
                            }
                        }catch (Exception e){
                            ToastUtil.showToast(context,getString(R.string.server_error),Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void submit_old() {
        String remark=mEtRemark.getText().toString();
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);
        // Same stored values as in submit, but under the workflow key names this endpoint takes.
        map.put("workflow_node_userid", mWork_name);
        map.put("workflow_id", mWork_id);
        map.put("applicant_user_id", mApplicant_user_id);
        map.put("is_cross", mFlag);
        map.put("message", remark);
        // The applyID extra goes out as item_id; only this path sends the applicant, the item and
        // the type.
        map.put("item_id", mApplyID);
        map.put("type", mType);
        OkHttpUtils.post()
                .url("http://app.approvals.example/apis/user-leave/attendance-examine-deal")
                .params(map)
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
                        try{
                            // The reply is handled exactly as in submit.
                            String code = JSONObject.parseObject(response).getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                EventBus.getDefault().post("approve_finish");
                                finish();
                            }
                        }catch (Exception e){
                            ToastUtil.showToast(context,getString(R.string.server_error),Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

}
