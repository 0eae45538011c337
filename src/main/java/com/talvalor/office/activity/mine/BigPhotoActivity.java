/*
 * Shows one image full screen and closes when the surrounding layout is tapped. Intent extras
 * choose the source: flag "0" picks one of four bundled certificate example images by type "0" to
 * "3", and flag "1" loads img_url, relative to the server base, through Picasso. Any other
 * combination leaves the ImageView empty.
 */
package com.talvalor.office.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;

public class BigPhotoActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout ll;
	public ImageView img;
	String flag = "";
	String type = "";
	String img_url = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_photo);
		// initData must precede doIt, which reads the extras, and initView must precede initEvent,
		// which uses ll.
		initData();
		initView();
		initEvent();
		doIt();
	}

	private void initData() {
		flag = getIntent().getStringExtra("flag");
		type = getIntent().getStringExtra("type");
		img_url = getIntent().getStringExtra("img_url");
	}

	private void initView() {
		ll = (LinearLayout)findViewById(R.id.ll);
		img = (ImageView)findViewById(R.id.img);
	}

	private void initEvent() {
		ll.setOnClickListener(this);
	}

	private void doIt() {
		// Comparing with the literal first means missing (null) extras simply match no branch.
		if("0".equals(flag)){
			if("0".equals(type)){
				img.setImageResource(R.drawable.comp_cert_example01);
			}else if("1".equals(type)){
				img.setImageResource(R.drawable.comp_cert_example02);
			}else if("2".equals(type)){
				img.setImageResource(R.drawable.comp_cert_example03);
			}else if("3".equals(type)){
				img.setImageResource(R.drawable.comp_cert_example04);
			}
		}else if("1".equals(flag)){
			// img_url is appended directly to the base address, so it must be a relative path
			// without a leading slash.
			Picasso.with(this).load("http://portal.workhub.example/" + img_url).into(img);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll:
			finish();
			break;
		default:
			break;
		}
	}

}
