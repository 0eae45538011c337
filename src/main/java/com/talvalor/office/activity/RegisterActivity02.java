/*
 * Registers a new account from a phone number, SMS code, password and company field. The user
 * first taps the get-code text: getCode sends a signed request, stores the code returned in the
 * response in mCode, and starts a 60-second countdown on that text. The confirm button checks the
 * phone format, a minimum password length and that the typed code equals mCode, then register
 * posts the form, adding oauth_type and a stored third-party id when one is present. A successful
 * signup opens WaitCheckActivity with the company name and user id, and onDestroy cancels any
 * running countdown.
 */
package com.talvalor.office.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.SmsUtil;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 简易注册
 */
@SuppressWarnings("deprecation")
public class RegisterActivity02 extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_join_team)
    TextView tvJoinTeam;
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
    @Bind(R.id.et_compy_name)
    EditText etCompyName;
    @Bind(R.id.ll_compy)
    LinearLayout llCompy;
    @Bind(R.id.view_compy_line)
    View viewCompyLine;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.ll_call)
    LinearLayout llCall;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Created only after a successful code request, so it stays null until then; onDestroy checks
     * for that.
     */
    private CountDown countDown;
    /**
     * Flipped on each tap of the eye icon; starts false, so the first tap takes the masking
     * branch.
     */
    private boolean seePwd = false;
    /**
     * Null until getCode succeeds, and each later success overwrites it; confirm rejects every
     * input while it is null.
     */
    private String mCode;
    /**
     * Refreshed from the phone field on each get-code tap and each confirm tap.
     */
    private String mobile;
    /**
     * Replaced in onCreate by the intent extra, so it becomes null when the starter passes no
     * "oauth_type".
     */
    private String oauth_type = "";
    private SharedPutils sp;
    /**
     * Filled in register from preferences for weixin, weibo or qq; for any other value it keeps
     * its previous content, initially empty.
     */
    private String openid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register02);
        // Must follow setContentView so the @Bind fields resolve, and must come before initView,
        // which uses them.
        ButterKnife.bind(this);
        oauth_type = getIntent().getStringExtra("oauth_type");
        // Kept for register, which reads the stored third-party ids from it.
        sp = SharedPutils.getPreferences(context);
        initView();
    }

    private void initView() {
        tvTitle.setText("注册账号");
        // Reads the same extra again, so the value set in onCreate is unchanged.
        oauth_type = getIntent().getStringExtra("oauth_type");
        initEvent();
    }

    private void initEvent() {
        // Watches all four inputs; the listener is told whether every one has content, and here it
        // only swaps the button background.
        CheckEditForButton checkButton = new CheckEditForButton(btnOk);
        checkButton.addEditText(etPhone, etCode, etPwd, etCompyName);
        checkButton.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean hasContent) {
                if (hasContent) {
                    btnOk.setBackgroundResource(R.drawable.login_selector);
                } else {
                    btnOk.setBackgroundResource(R.drawable.img_bg_def);
                }
            }
        });

        // Each input's underline takes the theme colour while focused and returns to gray when
        // focus leaves; the same pattern repeats for the other three fields.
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
        etCompyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewCompyLine.setBackgroundResource(R.color.theme_1);

                } else {
                    viewCompyLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
    }

    /**
     * ButterKnife routes taps on all six views to this one handler, which switches on the view id.
     */
    @OnClick({R.id.rl_back, R.id.tv_join_team, R.id.tv_getCode, R.id.ll_call, R.id.img_seePwd, R.id.btn_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_join_team:
                // 加入团队
                Intent intent = new Intent(this, RegisterActivity01.class);
                // Passing oauth_type on keeps the third-party context when switching to the
                // team-join screen; finish removes this screen from the back stack.
                intent.putExtra("oauth_type", oauth_type);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_getCode:
                mobile = etPhone.getText().toString().trim();
                if (StringUtils.isBlank(mobile)) {
                    ToastUtil.showToast(context, "请输入手机号码", Toast.LENGTH_SHORT);
                } else if (!mobile.matches("^[1][3456789][0-9]{9}$")) {
                    ToastUtil.showToast(context, "手机号码格式有误", Toast.LENGTH_SHORT);
                } else {
                    getCode();
                }
                break;
            case R.id.img_seePwd:
                // When the flag is true the text becomes visible, otherwise masked; resetting the
                // selection puts the cursor after the trimmed text.
                if (seePwd) {
                    imgSeePwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_pwd_on));
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    seePwd = false;
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                } else {
                    imgSeePwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_pwd_off));
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    seePwd = true;
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                }
                break;
            case R.id.ll_call:
                Uri uri = Uri.parse("tel:4000000000");
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                startActivity(new Intent(Intent.ACTION_DIAL, uri));
                break;
            case R.id.btn_ok:
                mobile = etPhone.getText().toString().trim();
                // Checks run in order, and only the first failure is shown: phone format, then at
                // least 6 trimmed password characters, then the code.
                if (!mobile.matches("^[1][3456789][0-9]{9}$")) {
                    ToastUtil.showToast(context, "手机号码格式有误", Toast.LENGTH_SHORT);
                } else if (etPwd.getText().toString().trim().length() < 6) {
                    ToastUtil.showToast(context, "密码长度必须为6-18位字符或数字", Toast.LENGTH_SHORT);
                } else if (mCode == null || !mCode.equals(etCode.getText().toString().trim())) {
                    ToastUtil.showToast(context, "验证码不正确", Toast.LENGTH_SHORT);
                } else {
                    register();
                }

                break;
            default:
                break;
        }
    }

    // 获取验证码
    private void getCode() {
        // The wait dialog is dismissed in both callbacks, so each path closes it.
        showWaitDialog("", false, null);
        Map<String, String> param = new HashMap<>();
        String time = System.currentTimeMillis() + "";
        // Keeps the first 10 digits of the 13-digit millisecond string, which is whole seconds
        // since the epoch.
        String timestamp = time.substring(0, 10);
        String s = etPhone.getText().toString().trim();
        // The signature is built from the same timestamp and phone string that are sent, so the
        // two params must not be changed separately.
        String sign = new SmsUtil().Sign(timestamp, s);
        param.put("mobile", s);
        param.put("flag", "1");
        param.put("type", "1");
        param.put("timestamp", timestamp);
        param.put("sign", sign);
        OkHttpUtils.get().params(param).url("http://app.backend.example/apis/message/send-code03").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                dismissDialog();
                // The body is parsed for each field read; success is the string "200", and any
                // other code shows the server's message.
                String code = JSONObject.parseObject(response).getString("code");
                String message = JSONObject.parseObject(response).getString("message");
                if (code.equals("200")) {
                    ToastUtil.showToast(context, "信息已发送", Toast.LENGTH_SHORT);
                    // Saved for the local comparison made when confirm is tapped.
                    mCode = JSONObject.parseObject(response).getJSONObject("result").getString("code");
                    // Counts down 60000 ms in 1000 ms ticks, driving the text of tvGetCode.
                    countDown = new CountDown(tvGetCode, 1000 * 60, 1000);
                    countDown.start();


                } else {
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                }

            }
        });
    }

    // 注册
    private void register() {
        showWaitDialog("", false, null);
        Map<String, String> param = new HashMap<>();
        param.put("mobile", etPhone.getText().toString().trim());
        param.put("password", etPwd.getText().toString().trim());
        param.put("code", etCode.getText().toString().trim());
        param.put("type", "1");
        // The company input is sent as-is under the key company_id.
        param.put("company_id", etCompyName.getText().toString().trim());
        // 第三方登录时附带 oauth_type 及对应的 openid
        if (StringUtils.notBlank(oauth_type)) {
            param.put("oauth_type", oauth_type);
            if (oauth_type.equals("weixin")) {
                this.openid = sp.getWxuid();
            } else if (oauth_type.equals("weibo")) {
                this.openid = sp.getWbuid();
            } else if (oauth_type.equals("qq")) {
                this.openid = sp.getqquid();
            }
        }
        // openid is added only when non-blank, so plain phone signups send no openid.
        if (StringUtils.notBlank(openid)) {
            param.put("openid", openid);
        }
        // 日志中不输出密码
        Map<String, String> logParam = new HashMap<>(param);
        logParam.remove("password");
        showLog(logParam + "");
        OkHttpUtils.post().params(param).url("https://app.backend.example/apis/user/signup01").build().execute(new StringCallback() {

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
                if (code.equals("200")) {
                    // The server's companyname and id are handed to the waiting screen as compName
                    // and userId.
                    JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                    Intent intent = new Intent(context, WaitCheckActivity.class);
                    intent.putExtra("compName", result.getString("companyname"));
                    intent.putExtra("userId", result.getString("id"));
                    startActivity(intent);
                    // Finishing means Back from the waiting screen does not return to the form.
                    finish();
                } else {
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭计时
        if (countDown != null) {
            // Stops the timer so it no longer updates tvGetCode after the activity is gone.
            countDown.cancel();
        }

    }

}
