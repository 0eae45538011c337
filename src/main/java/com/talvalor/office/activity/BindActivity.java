/*
 * Lets a user sign in with a phone number and password, and can bind a third-party account whose
 * type arrives as the "oauth_type" intent extra. onCreate binds the views, reads that extra and
 * opens the preference stores. initEvent wires the focus underlines, the clear icons and the
 * button background. onClick validates the input and calls login. login posts the credentials,
 * plus any stored openid, through OkHttpUtils. On a "200" code it saves the phone and password,
 * then routes by the result's status to a no-company screen, a waiting screen, or the main screen
 * after caching the profile in SharedPutils.
 */
package com.talvalor.office.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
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
 * ButterKnife injects the views in onCreate, so no annotated field may be touched before
 * ButterKnife.bind runs.
 */
public class BindActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.img_logo)
    ImageView imgLogo;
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
    private SharedPutils sp;
    /**
     * Flips on every tap of the eye icon; because it starts false, the first tap applies the
     * password mask.
     */
    private boolean seePwd = false;
    /**
     * Overwritten in onCreate with the intent extra, which is null when the starting intent does
     * not carry it.
     */
    private String oauth_type = "";
    /**
     * Filled in login from SharedPutils only for the three known oauth types; as a field it keeps
     * its value across repeated login attempts.
     */
    private String openid = "";
    /**
     * A separate private store named "disOFFICE" that is written here only with the last
     * successful username, apart from the SharedPutils store.
     */
    private SharedPreferences msharepre;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        // Must come before initEvent, which dereferences the bound views.
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        oauth_type = getIntent().getStringExtra("oauth_type");
        msharepre = context.getSharedPreferences("disOFFICE", Context.MODE_PRIVATE);
        editor = msharepre.edit();
        initEvent();
    }

    private void initEvent() {
        // The underline colour tracks focus: theme colour while focused, grey otherwise; the
        // password field below does the same.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewPhoneLine.setBackgroundResource(R.color.tv_theme_color);
                } else {
                    viewPhoneLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewPwdLine.setBackgroundResource(R.color.tv_theme_color);
                } else {
                    viewPwdLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is set INVISIBLE rather than GONE, so the row keeps its space
                // when the field empties.
                if (TextUtils.isEmpty(s)) {
                    imgCleanPhone.setVisibility(View.INVISIBLE);
                } else {
                    imgCleanPhone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    imgCleanPwd.setVisibility(View.INVISIBLE);
                } else {
                    imgCleanPwd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // CheckEditForButton watches both fields for btnLogin, and its callback's flag picks the
        // button background: login_selector when true, img_bg_def when false. Clicks are still
        // validated in onClick whatever this state is.
        CheckEditForButton checkEdit = new CheckEditForButton(btnLogin);
        checkEdit.addEditText(etPhone, etPwd);
        checkEdit.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean hasContent) {
                if (hasContent) {
                    btnLogin.setBackgroundResource(R.drawable.login_selector);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.img_bg_def);
                }
            }
        });
    }

    @OnClick({R.id.img_cleanPhone, R.id.img_cleanPwd, R.id.img_seePwd, R.id.btn_login, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_cleanPhone:
                etPhone.setText("");
                break;
            case R.id.img_cleanPwd:
                etPwd.setText("");
                break;
            // When seePwd is true, the text is shown in plain form and the flag clears; when it is
            // false, the mask is applied and the flag sets.
            case R.id.img_seePwd:
                if (seePwd) {
                    imgSeePwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_pwd_on));
                    //密码明文显示
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    seePwd = false;
                    // After the display switch, places the caret at the trimmed text's length,
                    // which is the end unless the input has leading or trailing spaces.
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                } else {
                    imgSeePwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_pwd_off));
                    //密码隐藏显示
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    seePwd = true;
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                }
                break;
            case R.id.btn_login:
                String phone = etPhone.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                // Accepts exactly 11 digits that start with 1 and have a second digit from 3 to 9.
                // For example, "13812345678" passes, "12812345678" fails on the second digit, and
                // "1381234567" fails on length.
                if (!phone.matches("^[1][3456789][0-9]{9}$")) {
                    ToastUtil.showToast(context, "输入的手机号有误", Toast.LENGTH_SHORT);
                } else if (etPwd.getText().toString().trim().length() < 6) {
                    ToastUtil.showToast(context, "密码长度必须为6-18位字符或数字", Toast.LENGTH_SHORT);
                } else {
                    login(phone, pwd);
                }
                break;
            case R.id.rl_back:
                finish();
                break;
        }

    }

    //普通登陆
    private void login(final String phone, final String pwd) {
        // The wait dialog is dismissed in both callbacks, and in onResponse this happens before
        // any parsing.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("username", phone);
        params.put("password", pwd);
        //判断是否接收到第三方登陆信息
        if (StringUtils.notBlank(oauth_type)) {
            params.put("oauth_type", oauth_type);
            if (oauth_type.equals("weixin")) {
                openid = sp.getWxuid();
            } else if (oauth_type.equals("weibo")) {
                openid = sp.getWbuid();
            } else if (oauth_type.equals("qq")) {
                openid = sp.getqquid();
            }
        }
        // openid is sent only when non-blank, so a plain login with no oauth type omits it.
        if (StringUtils.notBlank(openid)) {
            params.put("openid", openid);
        }
        // The StringCallback runs asynchronously, and phone and pwd are final so the callback can
        // capture them.
        OkHttpUtils.post().params(params).url("https://app.example/apis/user/login").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                // Dismissing first means the dialog closes even if the JSON handling below throws.
                dismissDialog();
                String code = JSONObject.parseObject(response).getString("code");
                String message = JSONObject.parseObject(response).getString("message");
                // Any other code shows the server's message field as the toast.
                if (code.equals("200")) {
                    JSONObject ja = JSONObject.parseObject(response).getJSONObject("result");
                    String status = ja.getString("status");
                    // commit writes the username synchronously, before navigation starts.
                    editor.putString("username", phone);
                    editor.commit();//提交修改
                    sp.setPwd(pwd);
                    sp.setPhone(phone);
                    // Statuses "5" and "1" open their screens with the result's id but neither
                    // finish this activity nor cache the profile; every other status takes the
                    // main-screen path.
                    if (status.equals("5")) {//无企业,直接申请
                        Intent intent = new Intent(context, NoCompanyActivity.class);
                        intent.putExtra("userId", ja.getString("id"));
                        startActivity(intent);
                    } else if (status.equals("1")) {//进入等待页面
                        Intent intent = new Intent(context, WaitCheckActivity.class);
                        intent.putExtra("compName", ja.getString("companyname"));
                        intent.putExtra("userId", ja.getString("id"));
                        startActivity(intent);
                    } else {//进入主页
                        // The main-screen path reads user_id here, whereas the other two branches
                        // pass the id field.
                        String userId = ja.getString("user_id");
                        String company_id = ja.getString("company_id");
                        String companyname = ja.getString("companyname");
                        String head_pic = ja.getString("head_pic");
                        String userName = ja.getString("name");
                        String work_status = ja.getString("work_status");
                        String department_name = ja.getString("department_name");
                        String is_admin = ja.getString("is_admin");
                        String job = ja.getString("job");
                        String department = ja.getString("department");
                        sp.setUserID(userId);
                        sp.setCompany_id(company_id);
                        sp.setCompanyname(companyname);
                        // The avatar is stored with the host prefixed, while setNoPreHeadPic keeps
                        // the bare path from the response.
                        sp.setAvatar("http://app.example/" + head_pic);
                        sp.setNoPreHeadPic(head_pic);
                        sp.setUserName(userName);
                        sp.setWork_status(work_status);
                        sp.setDepartment_name(department_name);
                        sp.setIs_admin(is_admin);
                        sp.setjob(job);
                        sp.setDepartment_id(department);
                        ToastUtil.showToast(context, "登录成功", Toast.LENGTH_SHORT);
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        // Only this branch closes the bind screen, so it is removed from the back
                        // stack once the main screen opens.
                        finish();
                    }
                } else {
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                }

            }
        });
    }
}
