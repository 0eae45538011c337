/*
 * Builds the profile tab: it fills the name, job title, avatar, manager row and app version from
 * the SharedPutils preferences. Each clicked row opens an activity, except the update row, which
 * checks a server for a newer build. onCreateView binds the views, registers on the default
 * EventBus and runs initDate. The EventBus handler reruns initDate when the string "infoSucess" is
 * posted, so posting it refreshes the header. onDestroyView undoes the binding and the
 * registration. The update path runs checkUpdate, then updateDialog, then update, which hands the
 * download URL to UpdateManager.
 */
package com.talvalor.office.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.AboutUsActivity;
import com.talvalor.office.activity.my.AddedServiceActivity;
import com.talvalor.office.activity.my.CompanyInfoActivity;
import com.talvalor.office.activity.setting.HelpActivity02;
import com.talvalor.office.activity.my.InfoFeedbackActivity;
import com.talvalor.office.activity.my.MyCoinActivity;
import com.talvalor.office.activity.my.EditPerInfoActivity;
import com.talvalor.office.activity.setting.InviteColleaguesActivity;
import com.talvalor.office.activity.my.ScanActivity;
import com.talvalor.office.activity.my.SettingActivity;
import com.talvalor.office.activity.my.manager.ManagerActivity;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.utils.UpdateManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFragment extends BaseFragment {
    @Bind(R.id.iv_avaer)
    ImageView ivAvaer;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rl_info)
    RelativeLayout rlInfo;
    @Bind(R.id.ll_com_info)
    LinearLayout llComInfo;
    @Bind(R.id.ll_coin)
    LinearLayout llCoin;
    @Bind(R.id.ll_zengzhi)
    LinearLayout llZengzhi;
    @Bind(R.id.ll_invite)
    LinearLayout llInvite;
    @Bind(R.id.ll_help_doc)
    LinearLayout llHelpDoc;
    @Bind(R.id.ll_feedback)
    LinearLayout llFeedback;
    @Bind(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @Bind(R.id.tv_version_code)
    TextView tvVersionCode;
    @Bind(R.id.ll_update)
    LinearLayout llUpdate;
    @Bind(R.id.ll_setting)
    LinearLayout llSetting;
    @Bind(R.id.tv_work_state)
    TextView tvWorkState;
    @Bind(R.id.ll_manger)
    LinearLayout llManger;
    @Bind(R.id.ll_scan)
    LinearLayout llScan;
    /**
     * Root of the inflated fragment_my layout, assigned once in onCreateView.
     */
    private View view;
    /**
     * Preferences wrapper read by initDate. It is assigned in onCreateView before the first
     * initDate call, which depends on it.
     */
    private SharedPutils sp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding must come before initDate, because initDate writes into the @Bind fields, which
        // would still be null without it.
        ButterKnife.bind(this, view);
        //注册事件
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        // Fills the header only after both the views and sp are ready.
        initDate();
        return view;
    }

    /**
     * Reads every value from preferences again on each call and only writes to views. This is why
     * getInfo can safely repeat it.
     */
    private void initDate() {
        //设置姓名
        tvName.setText(sp.getUserName());
        //设置员工状态
        if (StringUtils.notBlank(sp.getjob())) {
            tvWorkState.setText(sp.getjob());
        } else {
            tvWorkState.setText("未分配职位");
        }
        // Picasso loads the avatar asynchronously and passes it through CircleTransform. The same
        // default drawable shows while loading and on failure.
        Picasso.with(context)
                .load(sp.getAvatar())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(ivAvaer);
        // Only the exact string "1" shows the manager row. Any other value, such as "0", uses GONE
        // so the row takes no layout space.
        if (sp.getIs_admin().equals("1")) {
            //说明是管理员
            llManger.setVisibility(View.VISIBLE);
        } else {
            llManger.setVisibility(View.GONE);
        }
        //设置版本号
        try {
            // If the package lookup throws, the exception is only logged and the version text
            // keeps whatever the layout holds.
            String versionName = getVersionName();
            // For example, a versionName of "2.1.0" is shown as "V2.1.0".
            tvVersionCode.setText("V" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives every String posted to the default bus while this fragment is registered. Any event
     * other than "infoSucess" is ignored.
     */
    @Subscribe
    public void getInfo(String event) {
        if (event.equals("infoSucess")) {
            initDate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind and unregister pair with the bind and register in onCreateView. After the view is
        // destroyed, getInfo can no longer write to released views.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ll_com_info, R.id.ll_coin, R.id.ll_zengzhi, R.id.ll_invite, R.id.ll_help_doc, R.id.ll_feedback,
            R.id.ll_about_us, R.id.ll_update, R.id.ll_setting, R.id.rl_info, R.id.ll_manger, R.id.ll_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_info://个人信息
                startActivity(new Intent(context, EditPerInfoActivity.class));
                break;
            case R.id.ll_com_info://公司信息
                startActivity(new Intent(context, CompanyInfoActivity.class));
                break;
            case R.id.ll_coin://我的8币
                startActivity(new Intent(context, MyCoinActivity.class));
                break;
            case R.id.ll_zengzhi://增值服务
                startActivity(new Intent(context, AddedServiceActivity.class));
                break;
            case R.id.ll_invite://邀请
                startActivity(new Intent(context, InviteColleaguesActivity.class));
                break;
            case R.id.ll_help_doc://帮助文档
                startActivity(new Intent(context, HelpActivity02.class));
                break;
            case R.id.ll_feedback://提交反馈
                startActivity(new Intent(context, InfoFeedbackActivity.class));
                break;
            case R.id.ll_about_us://关于我们
                startActivity(new Intent(context, AboutUsActivity.class));
                break;
            case R.id.ll_setting://设置
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.ll_manger://管理
                startActivity(new Intent(context, ManagerActivity.class));
                break;
            case R.id.ll_scan://扫描
                startActivity(new Intent(context, ScanActivity.class));
                break;
            case R.id.ll_update://版本更新
                checkUpdate();
                break;
        }
    }

    //获取版本号
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        // getPackageName()是你当前类的包名,0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        // Uses flag 0, so no extra package data is requested. A failed lookup throws to the
        // caller, which is initDate's catch here.
        return packInfo.versionName;
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The two fixed values go out as query parameters on the GET request.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", "0");
        map.put("type", "1");
        GetBuilder builder = OkHttpUtils
                .get()
                .url("https://app.example/apis/common/app-version01")
                .params(map);
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport failure shows the generic network error toast. The
                        // response is not inspected.
                        ToastUtil.showToast(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog(response);
                        try {
                            // Expects a JSON object with code, message and result. The response
                            // string is parsed again for each field.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject
                                    (response).getString("message");
                            // code is compared as a string. Any code other than "200" shows the
                            // server's message as a toast.
                            if (code.equals("200")) {
                                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                                String versionCode = result.getString("version_code");
                                String content = result.getString("content");
                                String size = result.getString("size");
                                String version = result.getString("version");
                                String url = result.getString("url");
                                // The comparison uses the installed integer versionCode, not the
                                // versionName shown in the header.
                                int inerVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
                                // For example, a server version_code of "15" against an installed
                                // 14 opens the dialog, while 14 or lower shows the up-to-date
                                // toast.
                                if (Integer.parseInt(versionCode) > inerVersion) {
                                    updateDialog(url, content, size, version);
                                } else {
                                    ToastUtil.showToast(context, "当前已是最新版本", Toast.LENGTH_SHORT);
                                }
                            } else {
                                ToastUtil.showToast(context,
                                        message,
                                        Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // Any failure in parsing or comparing lands here, for example a
                            // non-numeric version_code or a missing result object. In that case
                            // the server error toast is shown.
                            e.printStackTrace();
                            ToastUtil.showToast(context,
                                    context.getString(R.string.server_error),
                                    Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void updateDialog(final String url, String content, String size, String version) {
        // The dialog is created with a plain EditText view and shown first. Its window content is
        // then replaced with dialog_update.
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        EditText editText = new EditText(context);
        alertDialog.setView(editText);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Integer math sets the width to four fifths of the device width. For example, 1080 gives
        // 864.
        params.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 4 / 5;
        window.setAttributes(params);
        // The lookups below go through the window after this call, so they find the views of
        // dialog_update.
        window.setContentView(R.layout.dialog_update);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) window.findViewById(R.id.tv_sure);
        TextView newVersion = (TextView) window.findViewById(R.id.tv_new_version);
        TextView newVersionSize = (TextView) window.findViewById(R.id.tv_new_version_size);
        TextView updateContent = (TextView) window.findViewById(R.id.tv_update_content);
        newVersion.setText("最新版本：" + version);
        // size is shown exactly as the server sent it, with "M" appended.
        newVersionSize.setText("版本大小：" + size + "M");
        updateContent.setText("更新内容：" + content);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and starts nothing.
                alertDialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下载更新
                alertDialog.dismiss();
                try {
                    // Any exception is only logged, and the user gets no toast.
                    update(url, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //下载更新
    private void update(String url, Context context) {
        // The whole download is handed to UpdateManager with the activity context and the URL from
        // the server result.
        UpdateManager updateManager = new UpdateManager(context, url);
        updateManager.startDownload();
    }
}
