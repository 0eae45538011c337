/*
 * Admin menu screen that only navigates. Each of the four rows opens its own settings activity,
 * and the back button closes this one. The screen holds no data and makes no network calls:
 * onCreate binds the views and sets the title, and onClick maps the clicked view id to its target
 * activity.
 */
package com.talvalor.office.activity.my.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.certification.EnterpriseAttestationActivity;
import com.talvalor.office.activity.my.manager.organization.OrganizationFrameworkActivity;
import com.talvalor.office.base.BaseActivity;

/**
 * 管理（管理员）：组织架构、权限设置、考勤设置、企业认证
 */
public class ManagerActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_organization)
    LinearLayout llOrganization;
    @Bind(R.id.ll_authority)
    LinearLayout llAuthority;
    @Bind(R.id.ll_attendance)
    LinearLayout llAttendance;
    @Bind(R.id.ll_attestation)
    LinearLayout llAttestation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_manager);
        ButterKnife.bind(this);
        tvTitle.setText("管理");
    }

    /**
     * All five views' debounced listeners call this method. The ids listed here must match the
     * switch cases below, or a bound view would do nothing when tapped.
     */
    @OnClick({R.id.rl_back, R.id.ll_organization, R.id.ll_authority, R.id.ll_attendance, R.id.ll_attestation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_organization://组织架构
                startActivity(new Intent(context, OrganizationFrameworkActivity.class));
                break;
            case R.id.ll_authority://权限设置
                startActivity(new Intent(context, AuthorityManagementActivity.class));
                break;
            case R.id.ll_attendance://考勤设置
                startActivity(new Intent(context, AttendanceSettingActivity.class));
                break;
            case R.id.ll_attestation://企业认证
                startActivity(new Intent(context, EnterpriseAttestationActivity.class));
                break;
        }
    }
}
