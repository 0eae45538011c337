/*
 * Shows a menu of permission settings and opens a separate screen for each row. Three rows open
 * CompAnnounPermissionActivity and differ only in the "type" string extra they pass ("1", "5" or
 * "7"). The flow row opens FlowSettingActivity, and the back bar closes the screen.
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
import com.talvalor.office.base.BaseActivity;

public class AuthorityManagementActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.ll_admin_setting)
    LinearLayout mLlAdminSetting;
    @Bind(R.id.ll_flow_setting)
    LinearLayout mLlFlowSetting;
    @Bind(R.id.ll_attendance_setting)
    LinearLayout mLlAttendanceSetting;
    @Bind(R.id.ll_annuncement_setting)
    LinearLayout mLlAnnunciateSetting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authority_management);
        // The binder searches the inflated layout, so binding must come after setContentView, and
        // initView must come after binding because it writes to mTvTitle.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        mTvTitle.setText("权限设置");
    }

    /**
     * rl_right is not in this id list, so this handler never receives clicks from the right-hand
     * area.
     */
    @OnClick({R.id.ll_admin_setting, R.id.ll_flow_setting, R.id.rl_back, R.id.ll_attendance_setting, R.id.ll_annuncement_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_admin_setting:
                // The type codes are sent as strings, not ints, so the receiving screen has to
                // read them with getStringExtra.
                startActivity(new Intent(AuthorityManagementActivity.this, CompAnnounPermissionActivity.class).putExtra("type","1"));
                break;
            case R.id.ll_flow_setting:
                startActivity(new Intent(AuthorityManagementActivity.this, FlowSettingActivity.class));
                break;
            case R.id.ll_attendance_setting:
                startActivity(new Intent(AuthorityManagementActivity.this, CompAnnounPermissionActivity.class).putExtra("type","5"));
                break;
            case R.id.ll_annuncement_setting:
                startActivity(new Intent(AuthorityManagementActivity.this, CompAnnounPermissionActivity.class).putExtra("type","7"));
                break;
        }
    }


}
