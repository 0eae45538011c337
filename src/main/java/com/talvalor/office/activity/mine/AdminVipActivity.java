/*
 * Admin-area screen that sets its title, closes on the title bar's back area, and opens a
 * different management screen from each of four rows. Every row starts its target activity with an
 * explicit Intent; only the organisation-structure row adds an extra.
 */
package com.talvalor.office.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.AttendanceSettingActivity;
import com.talvalor.office.activity.my.manager.AuthorityManagementActivity;
import com.talvalor.office.activity.my.manager.certification.EnterpriseAttestationActivity;
import com.talvalor.office.activity.start.OrganizationalStructureActivity02;
import com.talvalor.office.application.BaseActivity;

public class AdminVipActivity extends BaseActivity {

	private LinearLayout ly_goback;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_vip);
		initView();
	}

	private void initView() {

		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		title = (TextView) findViewById(R.id.titlebar_title);
		// The title is set in code, so the layout's titlebar_title text is overwritten.
		title.setText("管理员专区");
		ly_goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Back only finishes this activity and returns to the previous screen.
				finish();
			}
		});

		// 企业认证
		findViewById(R.id.ll_qiyerenzheng).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(AdminVipActivity.this,
								EnterpriseAttestationActivity.class);
						startActivity(intent);
					}
				});

		// 组织机构
		findViewById(R.id.ll_depart_setting).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(AdminVipActivity.this,
								OrganizationalStructureActivity02.class);
						// The organisation screen receives flag "2" as a String extra; how that
						// screen interprets it is decided there.
						intent.putExtra("flag", "2");
						startActivity(intent);
					}
				});

		// 签到设置
		findViewById(R.id.ll_sign_setting).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(AdminVipActivity.this,
								AttendanceSettingActivity.class);
						startActivity(intent);
					}
				});

		// 权限设置
		findViewById(R.id.ll_quanxian_setting).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(AdminVipActivity.this,
								AuthorityManagementActivity.class);
						startActivity(intent);
					}
				});
	}

}
