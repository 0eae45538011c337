/*
 * Runs a password reset screen: the user enters a phone number, requests a verification code, and
 * submits a new password with that code. A code request sends a signed GET and, on a "200" reply,
 * stores the returned code in mCode and starts a countdown on the get-code label. Confirming
 * checks the phone format, the password length and the typed code against mCode before posting the
 * reset. A wait dialog is shown before each request and closed in both its error and response
 * callbacks.
 */
package com.talvalor.office.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.EditTextChangeListener;
import com.talvalor.office.utils.CheckEditForButton;
import com.talvalor.office.utils.CountDown;
import com.talvalor.office.utils.SmsUtil;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ForgetpwdActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;
    @Bind(R.id.view_phone_line)
    View viewPhoneLine;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_getCode)
    TextView tvGetCode;
    @Bind(R.id.ll_code)
    LinearLayout llCode;
    @Bind(R.id.view_code_line)
    View viewCodeLine;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.img_seePwd)
    ImageView imgSeePwd;
    @Bind(R.id.ll_pwd)
    LinearLayout llPwd;
    @Bind(R.id.view_pwd_line)
    View viewPwdLine;
    @Bind(R.id.btn_ok)
    Button btnOk;
    /**
     * Starts true while the password field is masked, and each tap on the eye icon flips it.
     */
    private boolean seePwd = true;
    /**
     * Stays null until a code request succeeds, so confirming before that always shows the
     * wrong-code toast.
     */
    private String mCode;
    private String mobile;
    private String mpwd;
    /**
     * Created only after a successful code request, so it may still be null when the activity is
     * destroyed.
     */
    private CountDown countDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        tvTitle.setText("忘记密码");
        initEvent();
    }

    /**
     * Registers all three inputs with the button checker, whose callback swaps the confirm button
     * background between the active selector and the default image. Each input also colors its own
     * underline view with the theme color while focused and gray otherwise.
     */
    private void initEvent() {
        final CheckEditForButton checkEditForButton = new CheckEditForButton(btnOk);
        checkEditForButton.addEditText(etPhone, etCode, etPwd);
        checkEditForButton.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean yes) {
                // The flag passed in decides which background is shown.
                if (yes)
                    btnOk.setBackgroundResource(R.drawable.login_selector);
                else
                    btnOk.setBackgroundResource(R.drawable.img_bg_def);

            }
        });

        //设置下划线颜色
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPhoneLine.setBackgroundResource(R.color.theme_1);
                } else {
                    viewPhoneLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    viewPwdLine.setBackgroundResource(R.color.theme_1);
                } else {
                    viewPwdLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    viewCodeLine.setBackgroundResource(R.color.theme_1);
                } else {
                    viewCodeLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
    }

    /**
     * One handler serves the back button, the eye icon, the get-code label and the confirm button,
     * switching on the clicked view's id.
     */
    @OnClick({R.id.rl_back, R.id.img_seePwd, R.id.btn_ok, R.id.tv_getCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.img_seePwd:
                if (seePwd) {
                    imgSeePwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_pwd_on));
                    // Shows the typed characters, and the icon changes to match.
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    seePwd = false;
                    // Changing the transformation method moves the cursor, so this puts it back at
                    // the end of the text.
                    etPwd.setSelection(etPwd.getText().toString().trim().length());

                } else {
                    imgSeePwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_pwd_off));
                    etPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    seePwd = true;
                    etPwd.setSelection(etPwd.getText().toString().trim().length());

                }
                break;
            case R.id.tv_getCode:
                mobile = etPhone.getText().toString().trim();
                if (StringUtils.isBlank(mobile)) {
                    ToastUtil.showToast(context, "请输入手机号码", Toast.LENGTH_SHORT);
                } else {
                    // Accepts exactly 11 digits that start with 1 and have 3 to 9 in second place.
                    // For example, "13912345678" passes and "12912345678" fails.
                    boolean phone = mobile.matches("^[1][3456789][0-9]{9}$");
                    if (!phone) {
                        ToastUtil.showToast(context, "手机号码格式有误", Toast.LENGTH_SHORT);
                    } else {
                        // The dialog opened here is closed by getCode's callbacks.
                        showWaitDialog("", false, null);
                        getCode();
                    }
                }
                break;
            case R.id.btn_ok:
                mobile = etPhone.getText().toString().trim();

                boolean phone = mobile.matches("^[1][3456789][0-9]{9}$");
                // Checks run in order (phone format, then a trimmed password of at least 6
                // characters, then the code), and only the first failure is reported.
                if (!phone) {
                    ToastUtil.showToast(context, "手机号码格式有误", Toast.LENGTH_SHORT);
                } else if (etPwd.getText().toString().trim().length() < 6) {
                    ToastUtil.showToast(context, "密码长度必须为6-18位字符或数字", Toast.LENGTH_SHORT);
                } else if (mCode != null && mCode.equals(etCode.getText().toString().trim())) {
                    showWaitDialog("", false, null);
                    upDatepwd();
                } else {
                    ToastUtil.showToast(context, "验证码不正确", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard skips the cancel when no code was ever requested successfully.
        if (countDown != null)
            countDown.cancel();
    }

    /**
     * Sends the phone number with fixed flag and type values, a seconds timestamp and a signature,
     * then handles the reply on the callback.
     */
    private void getCode() {

        Map<String, String> params = new HashMap<>();
        long l = System.currentTimeMillis();
        // Keeping the first 10 digits of a 13-digit millisecond count gives whole seconds. For
        // example, 1700000000123 becomes "1700000000".
        String timesp = ("" + l).substring(0, 10);
        String mobile = etPhone.getText().toString().trim();
        params.put("mobile", mobile);
        params.put("flag", "0");
        params.put("type", "1");
        params.put("timestamp", timesp);
        SmsUtil smsUtil = new SmsUtil();
        // The signature is built from the same timestamp and mobile that are sent, so all three
        // must match.
        String sign = smsUtil.Sign(timesp, mobile);
        params.put("sign", sign);
        OkHttpUtils.get().params(params).url("http://app.workspace.example/apis/message/send-code03")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                // The dialog is closed before parsing, so it goes away whatever the reply holds.
                dismissDialog();
                String code = JSONObject.parseObject(response).getString("code");
                String message = JSONObject.parseObject(response).getString("message");
                // The reply's "code" field is a status compared as the string "200". On any other
                // value the server's message is shown and mCode is left unchanged.
                if (code.equals("200")) {
                    ToastUtil.showToast(context, "信息已发送", Toast.LENGTH_SHORT);
                    // Keeps the returned code for the comparison in the confirm branch.
                    mCode = JSONObject.parseObject(response).getJSONObject("result").getString("code");
                    // Runs for 60000 ms with 1000 ms ticks, which gives 60 ticks on the get-code
                    // label.
                    countDown = new CountDown(tvGetCode, 60000, 1000);
                    countDown.start();
                } else {
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * Reads all three fields again at send time, so the posted values are what is on screen after
     * validation.
     */
    private void upDatepwd() {
        mobile = etPhone.getText().toString().trim();
        // At this point the typed code already equals the stored one, so this overwrite keeps the
        // same value.
        mCode = etCode.getText().toString().trim();
        mpwd = etPwd.getText().toString().trim();

        Map<String, String> params = new HashMap<>();

        params.put("mobile", mobile);
        params.put("password", mpwd);
        params.put("code", mCode);

        // POSTs the mobile, new password and code as form parameters.
        OkHttpUtils.post().params(params).url("https://app.workspace.example/apis/user/reset-password").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog(response);
                        dismissDialog();
                        String code = JSONObject.parseObject(response).getString("code");
                        String message = JSONObject.parseObject(response).getString("message");
                        // Only a "200" status closes the screen. Otherwise the server message is
                        // shown and the user can retry.
                        if (code.equals("200")) {
                            ToastUtil.showToast(context, "密码修改成功", Toast.LENGTH_SHORT);
                            finish();
                        } else {
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
