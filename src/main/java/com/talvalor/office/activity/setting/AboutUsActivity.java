/*
 * Shows the about screen: a title bar with its back control, the installed version name read
 * through UpdateApp.getPackageInfo, and a support phone number taken from the layout. onClick
 * dispatches on the clicked view's id to open the dialer, help pages or the store listing, or to
 * close the screen.
 */
package com.talvalor.office.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.message.UpdateApp;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

	private TextView tv_title;
	private LinearLayout ll_goback;
	private TextView tv_phone;// 客服电话
	private TextView tv_version;// 客户端版本号 -- 显示版本号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		initView();
	}

	private void initView() {
		doTitle();
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		// Prefixes the versionName with "V ", so a versionName of 2.3.1 shows as "V 2.3.1".
		tv_version.setText("V " + UpdateApp.getPackageInfo(this).versionName);
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.about_us);

		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_call:
			// Builds a tel: URI from the trimmed phone text; ACTION_DIAL only fills in the dialer
			// and places no call.
			Uri uri = Uri.parse("tel:"
					+ tv_phone.getText().toString().trim());
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
			break;
		case R.id.ll_comp: // 公司简介
			Intent intent1 = new Intent();
			// Each of these three rows opens HelpActivity02 with its own "type" string, while the
			// feedback row below opens it with no extra.
			intent1.putExtra("type", "2");
			intent1.setClass(this,
					HelpActivity02.class);
			startActivity(intent1);
			break;
		case R.id.ll_clause: // 服务条款
			Intent intent4 = new Intent();
			intent4.putExtra("type", "4");
			intent4.setClass(this,
					HelpActivity02.class);
			startActivity(intent4);
			break;
		case R.id.ll_coinRule:
			Intent intent3 = new Intent();
			intent3.putExtra("type", "3");
			intent3.setClass(this,
					HelpActivity02.class);
			startActivity(intent3);
			break;
		case R.id.ll_feedback: // 意见反馈
			ActivityUtil.startActivity(this,
					HelpActivity02.class);
			break;
		case R.id.ll_comment: // 给我评论
			String mAddress = "market://details?id="+getPackageName();
			 Intent marketIntent = new Intent(Intent.ACTION_VIEW);
			 marketIntent.setData(Uri.parse(mAddress));
			 // startActivity throws ActivityNotFoundException when no installed app handles the
			 // market: scheme.
			 startActivity(marketIntent);
			
			break;

		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		}
	}
}
