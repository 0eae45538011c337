/*
 * Settings screen that opens the personal info editor, leaves the current company, or logs out.
 * Both exit actions go through dialogOut, which asks for confirmation and runs outLogin or outTeam
 * only when the confirm button is pressed. outLogin clears the session locally at once. outTeam
 * first calls the server and clears the session only when the response code is 200. Each exit path
 * then starts its next screen and calls finishAllActivity on ActivityStack.
 */
package com.talvalor.office.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.LoginActivity;
import com.talvalor.office.activity.NoCompanyActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.ActivityStack;
import com.talvalor.office.utils.ChatUtils;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.Call;

/**
 * 设置：个人信息、退出公司、退出登录
 */
public class SettingActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_person_info)
    LinearLayout llPersonInfo;
    @Bind(R.id.ll_out_team)
    LinearLayout llOutTeam;
    @Bind(R.id.ll_out_login)
    LinearLayout llOutLogin;
    /**
     * Preferences helper that supplies the user and company ids. It is set in onCreate and read by
     * outTeam and clearUser.
     */
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_setting);
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("设置");
    }

    /**
     * 退出公司
     */
    private void outTeam() {
        // The wait dialog stays up until one of the two callbacks dismisses it.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://app.teamdesk.example/apis/user/logout-team").params(map).build()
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
                            if ("200".equals(code)) {
                                // The user id is read before clearUser runs clearData. It is then
                                // passed to NoCompanyActivity as the userId extra.
                                String userId = sp.getUserID();
                                clearUser();
                                Intent intent = new Intent(context, NoCompanyActivity.class);
                                intent.putExtra("userId", userId);
                                // The next screen is started before the activity stack is
                                // finished, the same order that outLogin uses.
                                startActivity(intent);
                                ActivityStack.getInstance().finishAllActivity();
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // Any exception, including a body that is not valid JSON, shows the
                            // server error text and leaves the stored user data untouched.
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 退出登录
     */
    private void outLogin() {
        // Logging out makes no server call. The local data, chat session and push settings are
        // cleared, then the login screen starts before the stack is finished.
        clearUser();
        startActivity(new Intent(context, LoginActivity.class));
        ActivityStack.getInstance().finishAllActivity();
    }

    /**
     * Shared by both exit paths. It wipes stored preferences, logs out of chat, and sets JPush's
     * alias and tags to empty values, an empty alias string and a new empty set.
     */
    private void clearUser() {
        sp.clearData();
        ChatUtils.logout();
        HashSet<String> set = new HashSet<>();
        JPushInterface.setAlias(context, "", null);
        JPushInterface.setTags(context, set, null);
    }

    /**
     * type 0 means log out and any other value means leave the company; onClick passes only 0 or
     * 1. which 1 is the second label in the button array, so only that button runs an action. The
     * first button and cancelling the dialog only dismiss it.
     */
    private void dialogOut(final int type) {
        showAlertDialog("", type == 0 ? "确定退出登录吗？" : "确定退出公司吗？", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int which, Object data) {
                dialog.dismiss();
                if (which == 1) {
                    if (type == 0) {
                        outLogin();
                    } else {
                        outTeam();
                    }
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object data) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    @OnClick({R.id.rl_back, R.id.ll_person_info, R.id.ll_out_team, R.id.ll_out_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_person_info://个人信息
                startActivity(new Intent(context, EditPerInfoActivity.class));
                break;
            case R.id.ll_out_team://退出公司
                dialogOut(1);
                break;
            case R.id.ll_out_login://退出登录
                dialogOut(0);
                break;
        }
    }
}
