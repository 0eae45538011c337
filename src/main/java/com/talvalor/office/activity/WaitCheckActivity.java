/*
 * Shows a pending team application: the company name from the launching intent, a right-hand
 * action to cancel the application, and a button that leads to login. Cancelling first asks for
 * confirmation, then sends the user id to the cancel endpoint and closes the screen when the
 * server answers code 200. The login button finishes every activity held in ActivityStack and then
 * starts LoginActivity.
 */
package com.talvalor.office.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.ActivityStack;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 等待审批
 */
public class WaitCheckActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_compName)
    TextView tvCompName;
    @Bind(R.id.bt_login)
    Button btLogin;
    /**
     * Both values come from intent extras read in onCreate; if "userId" is absent, userId stays
     * null and is put into the cancel request map as is.
     */
    private String compName;  //企业名称
    private String userId;  //用户id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waitcheck);
        ButterKnife.bind(this);
        tvTitle.setText("等待审批");
        // The shared title bar's right-hand view is made visible and labelled here so it can serve
        // as the cancel-application action.
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("取消申请");
        compName = getIntent().getStringExtra("compName");
        userId = getIntent().getStringExtra("userId");
        // With a blank or missing extra, tvCompName keeps whatever text the layout gives it.
        if (StringUtils.notBlank(compName)) {
            tvCompName.setText(compName);
        }
    }

    //取消申请
    private void cancleApply() {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        OkHttpUtils
                .get()//
                .url("http://app.workhub.example/apis/common/cancel-team-apply")//
                .params(map)//
                .build()//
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
                            String code = com.alibaba.fastjson.JSONObject.parseObject(response).getString("code");
                            String message = com.alibaba.fastjson.JSONObject.parseObject(response).getString("message");
                            // Comparing from the "200" literal is null-safe: a response without
                            // "code" goes to the else branch and toasts its message, which may be
                            // null.
                            if ("200".equals(code)) {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                // The screen closes only on success; on any other code the user
                                // stays here and can retry.
                                finish();
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // Reached when the response is not parseable JSON.
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.bt_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // The button labels are passed in order, so index 0 is "取消" (cancel) and index 1
                // is "确定" (confirm).
                showAlertDialog("您确定取消申请吗", "", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int which, Object data) {
                        dialog.dismiss();
                        // Only the confirm button (which == 1) sends the request; the cancel
                        // button and dismissing the dialog just close it.
                        if (which == 1) {
                            cancleApply();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object data) {
                        dialog.dismiss();
                    }
                }, true, true, null);
                break;
            case R.id.bt_login:
                // The activity stack is cleared before LoginActivity starts, so back from the
                // login screen does not return to this screen or the ones beneath it.
                ActivityStack.getInstance().finishAllActivity();
                startActivity(new Intent(this,LoginActivity.class));
                break;
        }
    }
}
