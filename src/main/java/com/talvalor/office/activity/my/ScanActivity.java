/*
 * Lets the signed-in user log in on a computer by scanning the QR code that computer shows.
 * onCreate launches an external scanner through an implicit intent. onActivityResult stores the
 * scanned text in uuid and swaps the scan button for the confirm panel. The confirm button then
 * posts the stored user id and password together with uuid, and a reply code of 200 closes the
 * screen. uuid is the only state shared between the scan result and the login request, and only
 * onActivityResult reveals the confirm button, after a non-blank scan.
 */
package com.talvalor.office.activity.my;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 扫一扫：扫描电脑端登录二维码，确认后登录电脑端
 */
public class ScanActivity extends BaseActivity {
    /**
     * Request code that lets onActivityResult tell the scanner's answer apart from any other
     * result delivered to this activity.
     */
    private static final int REQUEST_SCAN = 101;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.bt_scan)
    Button btScan;
    @Bind(R.id.ll_login_pc)
    LinearLayout llLoginPc;
    @Bind(R.id.bt_login)
    Button btLogin;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Scanned text, empty until a scan returns. Every accepted scan result overwrites it, blank or
     * not, and loginPC sends it as it is.
     */
    private String uuid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_scan);
        ButterKnife.bind(this);
        tvTitle.setText("扫一扫");
        // The scanner starts only on a fresh start. When the activity is recreated from saved
        // state it is not launched again, and bt_scan can start it by hand.
        if (savedInstanceState == null) {
            startScan();
        }
    }

    //调用扫码应用扫描二维码
    private void startScan() {
        // Implicit intent, so any installed app that answers this action can do the scan.
        // SCAN_MODE asks for QR codes, and the text comes back in the SCAN_RESULT extra.
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            startActivityForResult(intent, REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(context, "未找到扫码应用", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans, other request codes and a null intent are ignored, which leaves uuid
        // and the panels unchanged.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            uuid = data.getStringExtra("SCAN_RESULT");
            // uuid already holds the result even when it is blank. Only a non-blank one swaps the
            // scan button for the confirm panel.
            if (StringUtils.notBlank(uuid)) {
                llLoginPc.setVisibility(View.VISIBLE);
                btScan.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 扫码登录电脑端
     */
    private void loginPC() {
        SharedPutils sp = SharedPutils.getPreferences(context);
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        // The credentials come from the stored session, not from any input on this screen.
        map.put("user_id", sp.getUserID());
        map.put("password", sp.getPwd());
        map.put("uuid", uuid);
        OkHttpUtils.post().url("https://app.workhub.example/apis/user/saoma-login").params(map).build()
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
                        // The server's message is toasted whatever the code. Only code "200"
                        // closes the screen; any other code leaves the confirm panel up for
                        // another try. A body that cannot be parsed ends in the catch and shows
                        // the server-error text.
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            if ("200".equals(code)) {
                                finish();
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.bt_scan, R.id.bt_login, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back and cancel both just close the screen without sending any request.
            case R.id.rl_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.bt_scan:
                startScan();
                break;
            case R.id.bt_login://确认登录
                loginPC();
                break;
        }
    }
}
