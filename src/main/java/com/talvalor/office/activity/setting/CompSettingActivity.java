/*
 * Company settings menu screen. It sets up the title bar with the company-settings title and a
 * visible back button, then loads no data of its own. Each menu row is handled by onClick, which
 * finishes this activity for the back button or starts the matching screen for signature settings,
 * company data, organisation structure, permissions or administrators.
 */
package com.talvalor.office.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.AttendanceSettingActivity;
import com.talvalor.office.activity.start.OrganizationalStructureActivity02;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

/**
 * 企业设置Activity
 * 功能签名设置，企业资料，组织架构，权限控制，管理员等
 *
 */
public class CompSettingActivity extends BaseActivity {

    private LinearLayout ll_goback;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_setting);
        initView();
    }

    //初始化组件
    private void initView() {
        doTitle();  //设置标题
    }

    //设置标题中控件内容
    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText(R.string.comp_setting);
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches on view id. Every case except back starts a new screen through ActivityUtil
     * without waiting for a result, so nothing returns here, and ids not listed are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
            case R.id.ll_sign_setting://签名设置
                ActivityUtil.startActivity(this, AttendanceSettingActivity.class);
                break;
            case R.id.ll_comp_data: //企业资料
                ActivityUtil.startActivity(this, CompInfoActivity.class);
                break;
            case R.id.ll_framework: //组织架构
                ActivityUtil.startActivity(this, OrganizationalStructureActivity02.class);
                break;
            case R.id.ll_jurisdiction:  //权限控制
                ActivityUtil.startActivity(this, JurisdictionActivity.class);
                break;
            case R.id.ll_admin:    //管理员
                ActivityUtil.startActivity(this, AdminiActivity.class);
                break;
        }
    }
}
