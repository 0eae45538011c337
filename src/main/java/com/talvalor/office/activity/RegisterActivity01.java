/*
 * Runs the first registration screen, where the user enters a mobile number, an SMS code, a
 * password and a company name. onCreate binds the views, reads the optional oauth_type extra and
 * starts a Baidu location client whose callback caches the latest fix in bdLocation. The get-code
 * click sends a signed GET request and keeps the code from the reply in mCode. The OK click checks
 * the typed code against mCode and then lets register() post the form. On success the returned
 * profile is written to SharedPutils and MainActivity is opened; onDestroy stops location updates
 * and the countdown.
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
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.EditTextChangeListener;
import com.talvalor.office.utils.ActivityStack;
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

public class RegisterActivity01 extends BaseActivity implements BDLocationListener {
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
     * Code read from a successful send-code reply; it stays null until one request succeeds, so
     * the OK click rejects every code typed before then.
     */
    private String mCode;
    private String mobile;
    private CountDown countDown;
    private LocationClient mLocationClient;
    private BDLocation bdLocation;
    private SharedPutils sp;
    /**
     * Chooses the branch of the next eye-icon tap: true means the tap shows the password and
     * clears the flag, false means it masks it and sets the flag.
     */
    private boolean seePwd = false;
    /**
     * Login provider name from the starting Intent; getStringExtra yields null when the extra is
     * absent, and the value is forwarded unchanged to RegisterActivity02.
     */
    private String oauth_type = "";
    /**
     * Filled only inside register(), from the stored uid that matches oauth_type, and sent as
     * openid when not blank.
     */
    private String openid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register01);
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        // Read before initView so register() and the join-team click can use it.
        oauth_type = getIntent().getStringExtra("oauth_type");
        initView();
    }

    /**
     * 视图初始化
     */
    private void initView() {
        tvTitle.setText("注册账号");
        initEvent();
        initLocation();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // 百度地图初始化定位
        mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
        // 声明定位回调监听器
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 设置是否使用gps
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
        option.setIsNeedAddress(true);// 设置是否需要地址信息
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
        option.setNeedDeviceDirect(true);// 设置是否需要设备方向结果
        mLocationClient.setLocOption(option);// 将option设置到定位器中
        // start is called after setLocOption, so the first request already uses these options.
        mLocationClient.start();// 开始定位
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null callback keeps any earlier fix in bdLocation, so register() can still send the
        // last known coordinates.
        if (location == null) {
            ToastUtil.showToast(context, "定位失败，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        bdLocation = location;
    }

    private void initEvent() {
        // The helper watches all four fields and reports through allHasContent; true switches the
        // OK button to login_selector, false back to img_bg_def.
        CheckEditForButton checkEditForButton = new CheckEditForButton(btnOk);
        checkEditForButton.addEditText(etPhone, etCode, etPwd, etCompyName);
        checkEditForButton.setListener(new EditTextChangeListener(){

            @Override
            public void allHasContent(boolean isOk) {
                if (isOk) {
                    btnOk.setBackgroundResource(R.drawable.login_selector);
                } else {
                    btnOk.setBackgroundResource(R.drawable.img_bg_def);
                }
            }
        });
        // Each field colours its own underline view: theme_1 while focused, tv_color_gray after
        // focus leaves.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewPhoneLine.setBackgroundResource(R.color.theme_1);
                } else {
                    viewPhoneLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewPwdLine.setBackgroundResource(R.color.theme_1);
                } else {
                    viewPwdLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewCodeLine.setBackgroundResource(R.color.theme_1);
                } else {
                    viewCodeLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
        etCompyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewCompyLine.setBackgroundResource(R.color.theme_1);
                } else {
                    viewCompyLine.setBackgroundResource(R.color.tv_color_gray);
                }
            }
        });
    }

    /**
     * Handles every bound clickable view; the get-code and OK branches return early on invalid
     * input, before any wait dialog is shown.
     */
    @OnClick({R.id.rl_back, R.id.img_seePwd, R.id.tv_getCode,R.id.btn_ok,R.id.ll_call,R.id.tv_join_team})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_seePwd:
                if (seePwd) {
                    imgSeePwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_pwd_on));
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    seePwd = false;
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end, measured by the trimmed text length.
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                } else {
                    imgSeePwd.setImageDrawable(getResources().getDrawable(R.drawable.icon_pwd_off));
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    seePwd = true;
                    etPwd.setSelection(etPwd.getText().toString().trim().length());
                }
                break;
            case R.id.tv_getCode:
                mobile = etPhone.getText().toString().trim();
                if (StringUtils.isBlank(mobile)) {
                    ToastUtil.showToast(context, "请输入手机号码", Toast.LENGTH_SHORT);
                    return;
                }
                // Accepts exactly 11 digits starting with 1 and then 3 to 9: 13812345678 passes,
                // while 12812345678 and 1381234567 are both rejected.
                if (!mobile.matches("^[1][3456789][0-9]{9}$")) {
                    ToastUtil.showToast(context, "手机号码格式有误", Toast.LENGTH_SHORT);
                    return;
                }
                showWaitDialog("", false, null);
                getCode();
                break;
            case R.id.btn_ok:
                mobile = etPhone.getText().toString().trim();
                if (!mobile.matches("^[1][3456789][0-9]{9}$")) {
                    ToastUtil.showToast(context, "手机号码格式有误", Toast.LENGTH_SHORT);
                    return;
                }
                // Only the minimum length is checked here, so "12345" is rejected and any text of
                // 6 or more trimmed characters passes this step.
                if (etPwd.getText().toString().trim().length() < 6) {
                    ToastUtil.showToast(context, "密码长度必须为6-18位字符或数字", Toast.LENGTH_SHORT);
                    return;
                }
                // The typed code must equal the one kept from the send-code reply; register()
                // still sends the typed code to the server as well.
                if (null == mCode || !mCode.equals(etCode.getText().toString().trim())) {
                    ToastUtil.showToast(context, "验证码不正确", Toast.LENGTH_SHORT);
                    return;
                }
                showWaitDialog("", false, null);
                register();
                break;
            case R.id.ll_call:
                Uri uri = Uri.parse("tel:" + "4000000000");
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.tv_join_team:
                // Passes the same oauth_type on and finishes this screen, so going back from the
                // next screen skips this one.
                Intent intent1 = new Intent(this,RegisterActivity02.class);
                intent1.putExtra("oauth_type",oauth_type);
                startActivity(intent1);
                finish();
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void getCode() {
        Map<String, String> map = new HashMap<>();
        // System.currentTimeMillis gives a 13-digit value for current times, so keeping the first
        // 10 characters gives whole seconds, e.g. 1700000000123 becomes 1700000000.
        String timestamp = System.currentTimeMillis() + "";
        timestamp = timestamp.substring(0, 10);
        String moble = etPhone.getText().toString().trim();
        map.put("mobile", moble);
        map.put("flag", "1");
        map.put("type", "1");
        map.put("timestamp", timestamp);
        SmsUtil util = new SmsUtil();
        // The signature is built from this same timestamp and mobile, so both must match the
        // values placed in the map.
        String sing = util.Sign(timestamp, moble);
        map.put("sign", sing);
        OkHttpUtils.get().params(map).url("http://api.example/apis/message/send-code03").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                dismissDialog();
                // The reply is parsed again for each field; a code of "200" means the SMS was
                // sent, and any other value shows the server's message.
                String code = JSONObject.parseObject(response).getString("code");
                String message = JSONObject.parseObject(response).getString("message");
                if (code.equals("200")) {
                    ToastUtil.showToast(context, "信息已发送", Toast.LENGTH_SHORT);
                    // Stores the expected code that the OK click compares against; a later
                    // successful request replaces it.
                    mCode = JSONObject.parseObject(response).getJSONObject("result").getString("code");
                    // Built with a total of 60000 ms and a 1000 ms interval for the get-code
                    // label; the reference is kept so onDestroy can cancel it.
                    countDown = new CountDown(tvGetCode, 60000, 1000);
                    countDown.start();
                } else {
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client and unregisters this listener so no location callbacks reach the
        // destroyed activity.
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(this);
        // countDown is null when no code request ever succeeded.
        if (null != countDown) {
            countDown.cancel();
        }
    }

    /**
     * 第一步注册
     */
    private void register() {
        // Sends the form fields trimmed, with type fixed at "1"; this local mobile hides the field
        // of the same name.
        String mobile = etPhone.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", etPwd.getText().toString().trim());
        map.put("code", etCode.getText().toString().trim());
        map.put("type", "1");
        map.put("name", etCompyName.getText().toString().trim());
        // Coordinates are added only when a fix has arrived; longi carries the longitude and rati
        // the latitude from the bd09ll result.
        if (null != bdLocation) {
            map.put("longi", bdLocation.getLongitude() + "");
            map.put("rati", bdLocation.getLatitude() + "");
        }
        // oauth_type picks which stored third-party uid becomes openid: weixin, weibo or qq; any
        // other non-blank value sends oauth_type without changing openid.
        if (StringUtils.notBlank(oauth_type)) {
            map.put("oauth_type", oauth_type);
            if (oauth_type.equals("weixin")) {
                openid = sp.getWxuid();
            } else if (oauth_type.equals("weibo")) {
                openid = sp.getWbuid();
            } else if (oauth_type.equals("qq")) {
                openid = sp.getqquid();
            }
        }
        if (StringUtils.notBlank(openid)) {
            map.put("openid", openid);
        }
        // 日志中不输出密码
        Map<String, String> logMap = new HashMap<>(map);
        // The copy made above is logged, while the original map, password included, is the one
        // sent.
        logMap.remove("password");
        showLog(logMap + "");
        OkHttpUtils.post().params(map).url("https://api.example/apis/user/signup01").build().execute(new StringCallback() {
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
                // Only a "200" code stores the profile; any other code shows the server's message
                // and leaves the user on this screen.
                if (code.equals("200")) {
                    JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                    String userId = result.getString("user_id");
                    String companyId = result.getString("company_id");
                    String companyname = result.getString("companyname");
                    String head_pic = result.getString("head_pic");
                    String name = result.getString("name");
                    String work_status = result.getString("work_status");
                    String department_name = result.getString("department_name");
                    String is_admin = result.getString("is_admin");
                    String job = result.getString("job");
                    String department = result.getString("department");

                    sp.setUserID(userId);
                    sp.setCompany_id(companyId);
                    sp.setCompanyname(companyname);
                    // Avatar is kept twice: with the host prefix for loading the image, and as the
                    // raw path in NoPreHeadPic.
                    sp.setAvatar("http://api.example/" + head_pic);
                    sp.setNoPreHeadPic(head_pic);
                    sp.setUserName(name);
                    sp.setWork_status(work_status);
                    sp.setDepartment_name(department_name);
                    sp.setIs_admin(is_admin);
                    sp.setjob(job);
                    sp.setDepartment_id(department);

                    ToastUtil.showToast(context, "注册成功", Toast.LENGTH_SHORT);
                    Intent intent = new Intent(context, MainActivity.class);
                    // The activity stack helper is called before MainActivity starts, and this
                    // activity is not finished on its own here.
                    ActivityStack.getInstance().finishAllActivity();
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
