/*
 * Hosts Fragment_Big_Image in R.id.fl_big_image and hands it the intent's "url" extra under the
 * argument key "path".
 */
package com.talvalor.office.activity.setting;

import android.os.Bundle;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;

/**
 * 全屏查看一张图片：url 为图片地址，flag 为 "0" 时是自己的头像（完整地址），否则是相对路径
 */
public class BigImageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_image);

		// Add the fragment only on a fresh start. After recreation the fragment manager restores
		// the existing fragment, so adding it again would stack a second copy.
		if (savedInstanceState == null) {
			Fragment_Big_Image fragment = new Fragment_Big_Image();
			Bundle args = new Bundle();
			args.putString("path", getIntent().getStringExtra("url"));
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_big_image, fragment)
					.commit();
		}
	}
}
