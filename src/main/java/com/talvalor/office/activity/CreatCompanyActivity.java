/*
 * Lets a user name a new company, send it to the server with the device's latest location, and
 * then log in again with stored credentials so they are routed by account status. onCreate binds
 * the views, reads the userId extra and starts a location client whose callback caches each fix in
 * bdLocation. Tapping complete checks the name and calls CreatCompany, and a "200" reply from it
 * calls login. login either opens a status screen or saves the profile into shared preferences and
 * opens the main screen. onDestroy stops and unregisters the location client started in onCreate.
 */
package com.talvalor.office.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.talvalor.office.utils.ActivityStack;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 创建公司
 */

public class CreatCompanyActivity extends BaseActivity implements BDLocationListener {


    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.et_team_name)
    EditText etTeamName;
    @Bind(R.id.bt_complete)
    Button btComplete;
    /**
     * Comes from the launching intent's "userId" extra and is sent as user_id when creating the
     * company; login does not use it and authenticates with the stored phone and password instead.
     */
    private String userId;
    private LocationClient mLocationClient;
    /**
     * Stays null until the first non-null location callback arrives, and while it is null the
     * create request carries no address or coordinates.
     */
    private BDLocation bdLocation;
    /**
     * Supplies the phone and password for login and receives the profile fields that login saves
     * afterwards.
     */
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creatcompany);
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        userId = getIntent().getStringExtra("userId");
        // Location starts as soon as the screen opens so that a fix can arrive before the user
        // taps complete.
        initLocation();

    }

    private void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Address lookup is switched on so that getAddrStr can fill the address parameter in
        // CreatCompany.
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
        // From now on, updates are delivered to onReceiveLocation, because this activity was
        // registered as the listener above.
        mLocationClient.start();
    }

    @OnClick({R.id.ll_back, R.id.bt_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_complete:
                // The name is trimmed before the blank check, so a name of only spaces is
                // rejected; the same trimmed text is what gets sent.
                if (StringUtils.isBlank(etTeamName.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入公司名称", Toast.LENGTH_SHORT);
                    return;
                }
                CreatCompany();
                break;
        }
    }

    private void CreatCompany() {
        // Every callback path below dismisses this dialog, both on success and on error.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("name", etTeamName.getText().toString().trim());
        if (null != bdLocation) {
            params.put("address", bdLocation.getAddrStr());
            // Coordinates are turned into strings by concatenating them with an empty string, so a
            // longitude of 116.4 is sent as "116.4"; longi carries the longitude and rati carries
            // the latitude.
            params.put("longi", bdLocation.getLongitude() + "");
            params.put("rati", bdLocation.getLatitude() + "");
        }
        params.put("platform", "8点办");
        // The invite code is sent empty whenever a company is created from this screen.
        params.put("invitecode", "");
        showLog(params + "");

        OkHttpUtils
                .get()
                .params(params)
                .url("http://api.example/apis/department/depart-write")
                .build()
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
                        // The code is compared as a string, so only the exact value "200" moves on
                        // to login; any other code shows the server's message.
                        String code = JSONObject.parseObject(response).getString("code");
                        String messages = JSONObject.parseObject(response).getString("message");

                        if (code.equals("200")) {
                            //创建成功，登录跳转到主页
                            login();
                        } else {
                            ToastUtil.showToast(context, messages, Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Logs in again with the phone and password saved in preferences, so the account state the
     * server returns reflects the company that was just created.
     */
    private void login() {
        // A new dialog is shown because the create callback dismissed its own dialog before
        // calling this method.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("username", sp.getPhone());
        params.put("password", sp.getPwd());
        OkHttpUtils
                .post()
                .params(params)
                .url("https://api.example/apis/user/login")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, e.getMessage(), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog(response);
                        dismissDialog();
                        String code = JSONObject.parseObject(response).getString("code");
                        String message = JSONObject.parseObject(response).getString("message");

                        if (code.equals("200")) {
                            JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                            String status = result.getString("status");
                            // A status of "5" opens NoCompanyActivity with the user id, "1" opens
                            // WaitCheckActivity with the company name and id, and any other status
                            // is handled as a full login.
                            if (status.equals("5")) {
                                Intent intent = new Intent(context, NoCompanyActivity.class);
                                intent.putExtra("userId", result.getString("id"));
                                startActivity(intent);
                            } else if (status.equals("1")) {
                                Intent intent = new Intent(context, WaitCheckActivity.class);
                                intent.putExtra("compName", result.getString("companyname"));
                                intent.putExtra("userId", result.getString("id"));
                                startActivity(intent);
                            } else {
                                // This branch reads user_id, while the two status branches above
                                // read id.
                                String user_id = result.getString("user_id");
                                String company_id = result.getString("company_id");
                                String companyname = result.getString("companyname");
                                String head_pic = result.getString("head_pic");
                                String name = result.getString("name");
                                String status1 = result.getString("work_status");
                                String department_name = result.getString("department_name");
                                String is_admin = result.getString("is_admin");
                                String job = result.getString("job");
                                String department = result.getString("department");

                                sp.setUserID(user_id);
                                sp.setCompany_id(company_id);
                                sp.setCompanyname(companyname);
                                // The avatar is stored twice: once prefixed with the server host
                                // for display, and once as the raw path.
                                sp.setAvatar("http://api.example/" + head_pic);
                                sp.setNoPreHeadPic(head_pic);
                                sp.setUserName(name);
                                sp.setWork_status(status1);
                                sp.setDepartment_name(department_name);
                                sp.setIs_admin(is_admin);
                                sp.setjob(job);
                                sp.setDepartment_id(department);

                                ToastUtil.showToast(context, "登录成功", Toast.LENGTH_SHORT);
                                Intent intent = new Intent(context, MainActivity.class);
                                // ActivityStack is asked to finish all activities before
                                // startActivity, so the main screen is launched after the creation
                                // flow's screens are closed.
                                ActivityStack.getInstance().finishAllActivity();
                                startActivity(intent);
                            }
                        } else {
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // On a null fix the user is told that location failed, and any previously cached fix is
        // kept.
        if (bdLocation == null) {
            ToastUtil.showToast(context, "定位失败，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        // Each new fix overwrites the last one, so the create request uses the most recent
        // location received.
        this.bdLocation = bdLocation;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is stopped and the listener removed here, so updates do not keep arriving
        // after the screen is destroyed.
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(this);
    }
}
