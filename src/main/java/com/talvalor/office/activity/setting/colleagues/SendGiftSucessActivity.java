/*
 * Displays the result of sending a gift from five string extras: recipient name, coin amount,
 * remark, gift name and the gift picture's file name. Each value is shown only when it is
 * non-empty, and otherwise the layout's own text or image stays. The picture is fetched with
 * Picasso by appending the file name to a fixed upload path on the server. The right-hand "完成"
 * title text is the only view with a click handler, and it closes the screen.
 */
package com.talvalor.office.activity.setting.colleagues;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;

public class SendGiftSucessActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_txt_name;
	private TextView tv_coin_num;
	private TextView tv_input;
	private ImageView img_gift_pic;
	private TextView tv_gift_name;

	private LinearLayout ly_gobanck;
	private TextView title;
	private TextView tv_right;
	
	private String name = "";//名字
	private String score = "";//点币
	private String gift_pic = "";//礼物图片
	private String commend = "";//点评
	private String gift_name = "";//礼物名字

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendgift_success);
		
		// A missing extra becomes null, which TextUtils.isEmpty in initView treats the same as an
		// empty string.
		name = this.getIntent().getStringExtra("name");
		score = this.getIntent().getStringExtra("score");
		gift_pic = this.getIntent().getStringExtra("gift_pic");
		commend = this.getIntent().getStringExtra("commend");
		gift_name = this.getIntent().getStringExtra("gift_name");

		initView();
	}

	private void initView() {
		doTitle();
		
		tv_txt_name = (TextView) findViewById(R.id.tv_txt_name);
		tv_coin_num = (TextView) findViewById(R.id.tv_coin_num);
		tv_input = (TextView) findViewById(R.id.tv_input);
		tv_gift_name = (TextView) findViewById(R.id.tv_gift_name);
		img_gift_pic = (ImageView) findViewById(R.id.img_gift_pic);
		if(!TextUtils.isEmpty(name)){
			tv_txt_name.setText(name);
		}
		if(!TextUtils.isEmpty(score)){
			// The unit is appended here, so a score of "20" shows as "20点币" and the extra should
			// carry only the number.
			tv_coin_num.setText(score+"点币");
		}
		if(!TextUtils.isEmpty(commend)){
			tv_input.setText(commend);
		}
		if(!TextUtils.isEmpty(gift_name)){
			// The quantity is fixed, so a gift named "花" always shows as "花×1".
			tv_gift_name.setText(gift_name+"×1");
		}
		if(!TextUtils.isEmpty(gift_pic)){
			// Picasso loads the image asynchronously and sets it into the view when the download
			// finishes.
			Picasso.with(this).load("http://server.example/uploads/gift/"+gift_pic)
					.into(img_gift_pic);
		}
	}

	private void doTitle() {
		ly_gobanck = (LinearLayout) findViewById(R.id.titlebar_left_ll);

		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setText("完成");
		tv_right.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("赠送成功");

		tv_right.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_right_Txt:
			this.finish();
			break;
		default:
			break;
		}
	}

}
