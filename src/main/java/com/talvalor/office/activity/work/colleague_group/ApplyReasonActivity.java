/*
 * Collects a free-text reason for joining the group whose id arrives in the group_id extra, and
 * posts it with the cached user and company ids. The screen watches the edit box: while the
 * trimmed text is empty the inactive send label is shown, otherwise the active send label appears
 * and its click sends the current trimmed text. A success code from the server closes the screen,
 * and the server's message is toasted either way.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ApplyReasonActivity extends BaseActivity implements View.OnClickListener,TextWatcher {
    private LinearLayout mLl_goback;
    private TextView mTv_title;
    private TextView mTv_send;
    private String mGroup_id;
    private String mUserID;
    private String mCompID;
    private EditText mEt_edit;
    private TextView mTv_send_empty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_reason);
        // getStringExtra yields null when the caller omits the extra, and that value is put into
        // the params as is.
        mGroup_id = getIntent().getStringExtra("group_id");
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        initView();
        initEvent();
    }

    private void initView() {
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_send = (TextView) findViewById(R.id.tv_send);
        mTv_send_empty = (TextView) findViewById(R.id.tv_send_empty);
        mLl_goback = (LinearLayout) findViewById(R.id.ll_goback);
        mEt_edit = (EditText) findViewById(R.id.et_edit);

    }

    private void initEvent() {
        mTv_title.setText("申请理由");

        mLl_goback.setOnClickListener(this);
        mEt_edit.addTextChangedListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goback:
                finish();
                break;
        }
    }

    /**
     * Shows a blocking wait dialog and posts the user, company, group and reason. The dialog is
     * dismissed in both the error and the response callback.
     */
    private void SendApply(String content) {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_id", mGroup_id);
        params.put("reason", content);

        OkHttpUtils.post()
                .params(params)
                .url("http://app.workhub.example/apis/circle/apply-join-group")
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
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Finishes only on the success code string resource. Otherwise the
                            // screen stays open, so the user can edit the reason and send again.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                finish();
                            }
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            // Non-JSON or unparsable responses end here with the generic server
                            // error toast.
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads and trims the whole field rather than using the s argument, so input made only of
        // spaces keeps the active send label hidden.
        boolean isEmpty = TextUtils.isEmpty(mEt_edit.getText().toString().trim());
        if(isEmpty){
            mTv_send.setVisibility(View.GONE);
            mTv_send_empty.setVisibility(View.VISIBLE);
        }else {
            mTv_send.setVisibility(View.VISIBLE);
            mTv_send_empty.setVisibility(View.GONE);
            // The click listener reads the field when it is clicked, so the reason sent is
            // whatever the field holds at that moment, not the text at this change.
            mTv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = mEt_edit.getText().toString().trim();
                    SendApply(content);
                }
            });
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
