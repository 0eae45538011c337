/*
 * Runs the first-login screen: phone and password login, plus third-party login through the UMeng
 * social SDK, both ending in a server call whose JSON reply decides the next screen. initEvent
 * wires field events that handle focus underlines, clear icons, the login button background and
 * keyboard submission. goLogin checks the input before login posts the credentials. A successful
 * reply writes profile fields into the SharedPutils store and then routes by the result's status:
 * "5" opens NoCompanyActivity, "1" opens WaitCheckActivity, and any other status opens
 * MainActivity and closes this screen. In the OAuth flow, onClick records oauth_type and starts
 * authorization, umAuthListener picks the platform id and calls otherLogin, and onActivityResult
 * hands platform results back to the SDK.
 */
package com.talvalor.office.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.application.MyApplication;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.EditTextChangeListener;
import com.talvalor.office.utils.CheckEditForButton;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * <p>Title:LoginActivity<／p>
 * <p>Description:第一次登录页面<／p>
 */
public class LoginActivity extends BaseActivity {
    @Bind(R.id.img_username)
    ImageView imgUsername;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.img_cleanPhone)
    ImageView imgCleanPhone;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;
    @Bind(R.id.view_phone_line)
    View viewPhoneLine;
    @Bind(R.id.img_pwd)
    ImageView imgPwd;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.img_cleanPwd)
    ImageView imgCleanPwd;
    @Bind(R.id.img_seePwd)
    ImageView imgSeePwd;
    @Bind(R.id.ll_pwd)
    LinearLayout llPwd;
    @Bind(R.id.view_pwd_line)
    View viewPwdLine;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_forgetPwd)
    TextView tvForgetPwd;
    @Bind(R.id.iv_qq)
    ImageView ivQq;
    @Bind(R.id.iv_wx)
    ImageView ivWx;
    @Bind(R.id.iv_wb)
    ImageView ivWb;
    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * Flipped on every tap of img_seePwd. It starts false, so the first tap applies the password
     * mask and sets it true, and the next tap shows plain text again.
     */
    private boolean seePwd = false;
    /**
     * Editor for the "disOFFICE" preferences, created in onCreate. login writes the last
     * successful username through it so onCreate can prefill the phone field next time.
     */
    private SharedPreferences.Editor editor;
    /**
     * Empty until a platform icon is tapped. onClick sets it before each authorization; onComplete
     * saves it as the login type, and otherLogin sends it to the server and passes it on to
     * OtherLoginActivity.
     */
    private String oauth_type = "";

    /**
     * 第三方
     **/
    private UMShareAPI mShareAPI;
    /**
     * Receives the outcome of doOauthVerify for all three platforms; only onComplete goes on to a
     * server login.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
            String openid = "";
            // For WeChat, a non-blank cached wxuid is reused and the reply's "unionid" is read
            // only when nothing is cached. QQ always takes the fresh "unionid", and the remaining
            // case, Weibo, reads "uid". Each id is saved under its own key.
            if (platform == SHARE_MEDIA.WEIXIN) {
                if (StringUtils.notBlank(sp.getWxuid())) {
                    openid = sp.getWxuid();
                } else {
                    openid = data.get("unionid");
                    sp.setWxuid(openid);
                }
            } else if (platform == SHARE_MEDIA.QQ) {
                openid = data.get("unionid");
                sp.setqquid(openid);
            } else {
                openid = data.get("uid");
                sp.setWbuid(openid);
            }
            sp.setLogintype(oauth_type);
            try {
                // A blank or missing id skips the server call, so the user sees only the success
                // toast and stays on this screen.
                if (StringUtils.notBlank(openid)) {
                    otherLogin(openid);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * The "disOFFICE" preferences file, which holds the last username; sp holds the session and
     * profile fields.
     */
    private SharedPreferences msharepre;
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind so the bound views exist, and initEvent
        // needs those bound views.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mShareAPI = UMShareAPI.get(this);
        initEvent();
        sp = SharedPutils.getPreferences(context);
        msharepre = context.getSharedPreferences("disOFFICE",
                Context.MODE_PRIVATE);
        editor = msharepre.edit();
        // initEvent has already attached etPhone's TextWatcher, so this prefill also makes the
        // clear icon visible.
        if (StringUtils.notBlank(msharepre.getString("username", ""))) {
            etPhone.setText(msharepre.getString("username", ""));
        }
    }

    /**
     * Makes the keyboard's Next action on the first field move focus to the second field and
     * reopen the keyboard there.
     */
    private void softInputNextClick(final EditText et_nophone,
                                    final EditText et_nopassword) {
        et_nophone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    et_nopassword.setFocusable(true);
                    et_nopassword.setFocusableInTouchMode(true);
                    et_nopassword.requestFocus();
                    // The InputMethodManager comes from the application instance; the null check
                    // skips showing the keyboard if the service is unavailable.
                    InputMethodManager inputManager = (InputMethodManager) MyApplication
                            .getInstance().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.showSoftInput(et_nopassword, 0);
                    }
                    // 返回TRUE, 不走SIMEAction
                    return true;
                }
                return false;
            }
        });
    }

    private void initEvent() {
        softInputNextClick(etPhone, etPwd);
        // The keyboard's Done action on the password field goes through goLogin, so it gets the
        // same validation as the button.
        etPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    goLogin();
                    return true;
                }
                return false;
            }
        });

        // Each field's underline takes the theme color while the field is focused and turns gray
        // when focus leaves.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPhoneLine.setBackgroundResource(R.color.tv_theme_color);
                } else {
                    viewPhoneLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPwdLine.setBackgroundResource(R.color.tv_theme_color);
                } else {
                    viewPwdLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });

        // The clear icon shows only while the field has text. INVISIBLE rather than GONE keeps the
        // row's layout from shifting.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence)) {
                    imgCleanPhone.setVisibility(View.INVISIBLE);
                } else {
                    imgCleanPhone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence)) {
                    imgCleanPwd.setVisibility(View.INVISIBLE);
                } else {
                    imgCleanPwd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The listener only swaps btnLogin's background depending on whether both fields have
        // content. The button stays clickable, and goLogin still does the real checks.
        CheckEditForButton checkEdit = new CheckEditForButton(btnLogin);
        checkEdit.addEditText(etPhone, etPwd);
        checkEdit.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean has) {
                if (has) {
                    btnLogin.setBackgroundResource(R.drawable.login_selector);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.img_bg_def);
                }
            }
        });
    }

    /**
     * Shows a wait dialog, then posts the username and password as form parameters. Both callbacks
     * dismiss the dialog so it cannot stay on screen.
     */
    private void login(final String phone, final String pwd) {
        showWaitDialog("登录中...", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("username", phone);
        map.put("password", pwd);
        OkHttpUtils.post().params(map).url("https://app.portal.example/apis/user/login").build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                dismissDialog();
                // The reply is parsed once for each field read. The code is compared as the string
                // "200", and any other code shows the server's "message".
                String code = JSONObject.parseObject(response).getString("code");
                String msg = JSONObject.parseObject(response).getString("message");
                if (code.equals("200")) {
                    JSONObject object = JSONObject.parseObject(response).getJSONObject("result");
                    String status = object.getString("status");
                    // commit writes synchronously. The username, password and phone are saved
                    // before routing, so every status branch keeps them, not just the main one.
                    editor.putString("username", phone);
                    editor.commit();
                    sp.setPwd(pwd);
                    sp.setPhone(phone);
                    // The status value picks the next screen; only the fallback branch stores the
                    // full profile.
                    if (status.equals("5")) {
                        //未加入公司
                        Intent intent = new Intent(context, NoCompanyActivity.class);
                        // The next screen gets the user id from "id", whereas the main branch
                        // reads "user_id".
                        intent.putExtra("userId", object.getString("id"));
                        startActivity(intent);
                    } else if (status.equals("1")) {
                        //到岗认证
                        Intent intent = new Intent(context, WaitCheckActivity.class);
                        intent.putExtra("compName", object.getString("companyname"));
                        intent.putExtra("userId", object.getString("id"));
                        startActivity(intent);
                    } else {
                        //到岗
                        String userid = object.getString("user_id");
                        String company_id = object.getString("company_id");
                        String companyname = object.getString("companyname");
                        String head_pic = object.getString("head_pic");
                        String username = object.getString("name");
                        String work_status = object.getString("work_status");
                        String department_name = object.getString("department_name");
                        String is_admin=object.getString("is_admin");
                        String job=object.getString("job");
                        String departmentId=object.getString("department");
                        sp.setUserID(userid);
                        sp.setCompany_id(company_id);
                        sp.setCompanyname(companyname);
                        // The avatar is stored as a full address by putting the host prefix before
                        // head_pic, while the raw path is kept separately. For example,
                        // "upload/a.jpg" becomes the prefix followed by "upload/a.jpg".
                        sp.setAvatar("http://app.portal.example/" + head_pic);
                        sp.setNoPreHeadPic(head_pic);
                        sp.setUserName(username);
                        sp.setWork_status(work_status);
                        sp.setDepartment_name(department_name);
                        sp.setIs_admin(is_admin);
                        sp.setjob(job);
                        sp.setDepartment_id(departmentId);

                        ToastUtil.showToast(context, "登录成功", Toast.LENGTH_SHORT);
                        Intent intent;
                            intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        // Only this branch finishes the activity. The NoCompany and WaitCheck
                        // branches leave this screen on the back stack.
                        LoginActivity.this.finish();
                    }
                } else {
                    ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Handles all clickable views of the screen through one ButterKnife binding, switching on the
     * view id.
     */
    @OnClick({R.id.btn_login, R.id.img_cleanPhone, R.id.img_cleanPwd, R.id.img_seePwd, R.id.tv_register,
            R.id.tv_forgetPwd, R.id.iv_qq, R.id.iv_wx, R.id.iv_wb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                goLogin();
                break;
            case R.id.img_cleanPhone:
                etPhone.setText("");
                break;
            case R.id.img_cleanPwd:
                etPwd.setText("");
                break;
            case R.id.img_seePwd:
                if (seePwd) {
                    Drawable img_off = getResources().getDrawable(R.drawable.icon_pwd_on);
                    imgSeePwd.setImageDrawable(img_off);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    seePwd = false;
                    // The cursor goes to the trimmed length. For example, "abc123  " has length 8
                    // but trims to 6, so the cursor lands at 6, before the trailing spaces.
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                } else {
                    Drawable img_off = getResources().getDrawable(R.drawable.icon_pwd_off);
                    imgSeePwd.setImageDrawable(img_off);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    seePwd = true;
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity01.class));
                break;
            case R.id.tv_forgetPwd:
                startActivity(new Intent(LoginActivity.this, ForgetpwdActivity.class));
                break;
            case R.id.iv_qq:
                //QQ
                oauth_type = "qq";
                mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.iv_wx:
                //微信
                oauth_type = "weixin";
                mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.iv_wb:
                //微博
                oauth_type = "weibo";
                // Weibo goes through SHARE_MEDIA.SINA, and onComplete's final else branch reads
                // its "uid".
                mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                break;
        }
    }

    /**
     * Validates the trimmed fields and shows a toast on the first check that fails. The phone must
     * be 11 digits, starting with 1 followed by a digit from 3 to 9. "13812345678" passes,
     * "12812345678" fails on the second digit, and "1381234567" fails with only 10 digits.
     */
    private void goLogin() {
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        if (!phone.matches("^[1][3456789][0-9]{9}$")) {
            ToastUtil.showToast(context, "输入的手机号有误", Toast.LENGTH_SHORT);
        } else if (etPwd.getText().toString().trim().length() < 6) {
            ToastUtil.showToast(context, "密码长度必须为6-18位字符或数字", Toast.LENGTH_SHORT);
        } else {
            // Both values go to login already trimmed, so stored and sent credentials have no
            // surrounding spaces.
            login(phone, pwd);
        }
    }

    //第三方登录
    private void otherLogin(String Openid) {
        // Sends oauth_type and the platform id as query parameters. Unlike login, no wait dialog
        // is shown.
        Map<String, String> map = new HashMap<>();
        map.put("oauth_type", oauth_type);
        map.put("openid", Openid);
        OkHttpUtils.get().url("http://app.portal.example/apis/user/login-by-openid").params(map).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                String code = JSONObject.parseObject(response).getString("code");
                if (code.equals("200")) {
                    JSONObject object = JSONObject.parseObject(response).getJSONObject("result");
                    String status = object.getString("status");
                    String mmobile = object.getString("mobile");
                    // Only the returned mobile number is stored here; this path saves no password
                    // and no "disOFFICE" username.
                    sp.setPhone(mmobile);
                    if (status.equals("5")) {
                        //未加入公司
                        Intent intent = new Intent(context, NoCompanyActivity.class);
                        intent.putExtra("userId", object.getString("id"));
                        startActivity(intent);
                    } else if (status.equals("1")) {
                        //到岗认证
                        Intent intent = new Intent(context, WaitCheckActivity.class);
                        intent.putExtra("compName", object.getString("companyname"));
                        intent.putExtra("userId", object.getString("id"));
                        startActivity(intent);
                    } else {
                        //到岗
                        String userid = object.getString("user_id");
                        String company_id = object.getString("company_id");
                        String companyname = object.getString("companyname");
                        String head_pic = object.getString("head_pic");
                        String username = object.getString("name");
                        String work_status = object.getString("work_status");
                        String department_name = object.getString("department_name");
                        String is_admin=object.getString("is_admin");
                        String job=object.getString("job");
                        String departmentId=object.getString("department");
                        sp.setUserID(userid);
                        sp.setCompany_id(company_id);
                        sp.setCompanyname(companyname);
                        sp.setAvatar("http://app.portal.example/" + head_pic);
                        sp.setNoPreHeadPic(head_pic);
                        sp.setUserName(username);
                        sp.setWork_status(work_status);
                        sp.setDepartment_name(department_name);
                        sp.setIs_admin(is_admin);
                        sp.setjob(job);
                        sp.setDepartment_id(departmentId);

                        ToastUtil.showToast(context, "登录成功", Toast.LENGTH_SHORT);
                        Intent intent;
                            intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        LoginActivity.this.finish();
                    }
                } else if (code.equals("400")) {
                    Intent intent = new Intent(context, OtherLoginActivity.class);
                    intent.putExtra("oauth_type", oauth_type);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The authorization result from the platform's app or page arrives here, and forwarding it
     * lets the SDK reach umAuthListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
