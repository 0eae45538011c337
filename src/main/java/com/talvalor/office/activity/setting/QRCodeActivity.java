/*
 * Shows the stored company name and loads the company QR image with Picasso. The image URL is
 * SysConstant.QR_URL with the stored company ID appended. Tapping the title bar's left area
 * finishes the screen through ActivityUtil.
 */
package com.talvalor.office.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.SysConstant;

// 企业二维码：同事扫码加入本企业，图片由后台按企业ID生成
public class QRCodeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_code);
		TextView tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("企业二维码");
		TextView tv_compName = (TextView) findViewById(R.id.tv_compName);
		tv_compName.setText(SharedPrefUtil.getCompName());
		ImageView img_code = (ImageView) findViewById(R.id.img_code);
		// Plain string concatenation with no separator added, so QR_URL must already end where the
		// ID belongs. Picasso loads in the background and fills img_code when the download
		// finishes.
		Picasso.with(this).load(SysConstant.QR_URL + SharedPrefUtil.getCompID()).into(img_code);
	}

	/**
	 * Nothing in this class registers this handler. It reacts only to titlebar_left_ll and ignores
	 * every other view.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.titlebar_left_ll) {
			ActivityUtil.finish(this);
		}
	}
}
