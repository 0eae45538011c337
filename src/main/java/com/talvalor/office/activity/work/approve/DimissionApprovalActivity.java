/*
 * Approval screen for a departure (离职) request, where the approver enters handover items and an
 * opinion and submits them. onCreate reads flag, type, work_id and work_name from the launching
 * intent, and reads the company and user ids from stored preferences. The right header button
 * calls submit, which sends these values as query parameters in one GET request. When the response
 * code matches the success code, it posts "approve_finish" on the default EventBus and closes. Any
 * other code leaves the screen open with no message, while network failures and unparsable replies
 * show toasts.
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
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能:离职审批
 */
public class DimissionApprovalActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.et)
    EditText mEt;
    @Bind(R.id.et_approval)
    EditText mEtApproval;

    private String mCompany_id;
    private String mUserID;
    /**
     * These "" defaults are replaced in onCreate by the intent extras, which become null when the
     * launcher did not supply them.
     */
    String flag = "";
    String type = "";
    String work_id = "";
    String work_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dismission_approve);
        // Binding must follow setContentView so the views exist; the header setup below relies on
        // the bound fields.
        ButterKnife.bind(this);

        flag = getIntent().getStringExtra("flag");
        type = getIntent().getStringExtra("type");
        work_id = getIntent().getStringExtra("work_id");
        work_name = getIntent().getStringExtra("work_name");

        mTvTitle.setText("审批意见");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);

        // Read once here; submit sends these cached values.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                submit();
                break;
        }
    }

    private void submit() {
        // Both fields are trimmed, and empty input is sent as an empty string.
        final String et = mEt.getText().toString().trim();

        final String eetApproval = mEtApproval.getText().toString().trim();

        // The wait dialog is dismissed in both the error and response callbacks.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);    // 用户id
        params.put("company_id", mCompany_id);
        // work_user_id carries the value of the work_name extra.
        params.put("work_user_id", work_name);
        params.put("work_id", work_id); // 离职id
        // is_cross carries the flag extra as given, possibly null.
        params.put("is_cross", flag);
        params.put("jiaojieshixiang", et);
        params.put("message", eetApproval);

        GetBuilder getBuilder = OkHttpUtils.get().url("http://app.approval.example/apis/examine/examine-result01");
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int i) {
                dismissDialog();
                showLog(response);
                try {
                    JSONObject json = JSONObject.parseObject(response);
                    String code = json.getString("code");
                    // Putting the constant first keeps a missing "code" from throwing. A body that
                    // fails to parse, or parses to null, throws inside the try and ends in the
                    // server-error toast.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // Posted before finish, so a subscriber to this plain string is notified
                        // before the screen closes.
                        EventBus.getDefault().post("approve_finish");
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
