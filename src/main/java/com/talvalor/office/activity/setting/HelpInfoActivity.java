/*
 * Shows one page of an image-based help guide, chosen by an integer index passed in the launching
 * intent under the key "num". onCreate parses that index, and doLayout inflates the matching
 * layout and fills its image views with bitmaps from ImageUtil.readBitMap. initView then sets the
 * title bar and looks up the list view. The order matters: doLayout calls setContentView, and
 * every findViewById after it searches that content. onClick finishes the activity when it
 * receives the title bar's left area.
 */
package com.talvalor.office.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.ImageUtil;

public class HelpInfoActivity extends BaseActivity{
	/**
	 * Found in initView from whichever layout doLayout set; findViewById gives null if that layout
	 * has no view with this id.
	 */
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra must be a String of digits, for example "3" for the fourth page;
		// Integer.parseInt throws NumberFormatException on null or non-numeric text, and
		// getStringExtra returns null when the extra is absent.
		String numText=this.getIntent().getStringExtra("num");
		num=Integer.parseInt(numText);

		// Must run before initView so the title bar lookups search the chosen layout; an index
		// outside 0 to 17 matches no case, so no layout is set here.
		doLayout(num);
		initView();
		initEvent();

	}
	private void initEvent(){

	}

	/**
	 * Every page shows this same fixed title whatever num is; the left area made visible here
	 * carries the id that onClick handles.
	 */
	private void doTitle(){
		tv_title= (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("用户操作指引-管理员指南");

		ll_goback=(LinearLayout)this.findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}

	private void initView(){
		doTitle();
		lv=(ListView) findViewById(R.id.lv);

	}



	/**
	 * Holds the parsed page index; doLayout reads its own parameter, which shadows this field.
	 */
	int num;
	// Picks the help page layout and its images by page index
	private void doLayout(int num){
		// Index n maps to layout activity_help_info_ and drawables help_ numbered n+1 with two
		// digits, so num 5 gives activity_help_info_06 and five images, help_06_a to help_06_e.
		// Each case looks up only as many image views as its layout uses, from one to five.
		switch(num){
		case 0:
			// setContentView comes first in every case because the img ids are reused across
			// layouts and findViewById searches only the layout just set.
			this.setContentView(R.layout.activity_help_info_01);

			img_01=(ImageView)findViewById(R.id.img_01);
			img_02=(ImageView)findViewById(R.id.img_02);
			img_03=(ImageView)findViewById(R.id.img_03);


			// Each bitmap is loaded with this activity as context and the page's drawable id, then
			// set on its view; the suffix letters a, b, c follow the view order.
			img_01.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_01_a));
			img_02.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_01_b));
			img_03.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_01_c));

			break;
		case 1:
			this.setContentView(R.layout.activity_help_info_02);
			img_01=(ImageView)findViewById(R.id.img_01);
			img_02=(ImageView)findViewById(R.id.img_02);


			img_01.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_02_a));
			img_02.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_02_b));

			break;
		case 2:
			this.setContentView(R.layout.activity_help_info_03);
			img_01=(ImageView)findViewById(R.id.img_01);
			img_02=(ImageView)findViewById(R.id.img_02);


			img_01.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_03_a));
			img_02.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_03_b));

			break;
		case 3:
			this.setContentView(R.layout.activity_help_info_04);
			img_01=(ImageView)findViewById(R.id.img_01);
			img_02=(ImageView)findViewById(R.id.img_02);
			img_03=(ImageView)findViewById(R.id.img_03);


			img_01.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_04_a));
			img_02.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_04_b));
			img_03.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_04_c));

			break;
		case 4:
			this.setContentView(R.layout.activity_help_info_05);
			img_01=(ImageView)findViewById(R.id.img_01);
			img_02=(ImageView)findViewById(R.id.img_02);
			img_03=(ImageView)findViewById(R.id.img_03);


			img_01.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_05_a));
			img_02.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_05_b));
			img_03.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_05_c));

			break;
		case 5:
			this.setContentView(R.layout.activity_help_info_06);
			img_01=(ImageView)findViewById(R.id.img_01);
			img_02=(ImageView)findViewById(R.id.img_02);
			img_03=(ImageView)findViewById(R.id.img_03);
			img_04=(ImageView)findViewById(R.id.img_04);
			img_05=(ImageView)findViewById(R.id.img_05);


			img_01.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_06_a));
			img_02.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_06_b));
			img_03.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_06_c));
			img_04.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_06_d));
			img_05.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_06_e));

			break;
		case 6:
			this.setContentView(R.layout.activity_help_info_07);
			img_01=(ImageView)findViewById(R.id.img_01);
			img_02=(ImageView)findViewById(R.id.img_02);
			img_03=(ImageView)findViewById(R.id.img_03);


			img_01.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_07_a));
			img_02.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_07_b));
			img_03.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_07_c));

			break;
		case 7:
			this.setContentView(R.layout.activity_help_info_08);
			img_01=(ImageView)findViewById(R.id.img_01);
			img_02=(ImageView)findViewById(R.id.img_02);


			img_01.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_08_a));
			img_02.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_08_b));

			break;
		case 8:
			this.setContentView(R.layout.activity_help_info_09);
			img_01=(ImageView)findViewById(R.id.img_01);


			img_01.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_09_a));
			break;
		case 9:
			this.setContentView(R.layout.activity_help_info_10);
			img_01=(ImageView)findViewById(R.id.img_01);
			img_02=(ImageView)findViewById(R.id.img_02);
			img_03=(ImageView)findViewById(R.id.img_03);


			img_01.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_10_a));
			img_02.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_10_b));
			img_03.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_10_c));

			break;
		case 10:
			this.setContentView(R.layout.activity_help_info_11);
			img_01=(ImageView)findViewById(R.id.img_01);


			img_01.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_11_a));
			break;
		case 11:
			this.setContentView(R.layout.activity_help_info_12);
			img_01=(ImageView)findViewById(R.id.img_01);
			img_02=(ImageView)findViewById(R.id.img_02);


			img_01.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_12_a));
			img_02.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_12_b));

			break;
		case 12:
			this.setContentView(R.layout.activity_help_info_13);
			img_01=(ImageView)findViewById(R.id.img_01);
			img_02=(ImageView)findViewById(R.id.img_02);
			img_03=(ImageView)findViewById(R.id.img_03);
			img_04=(ImageView)findViewById(R.id.img_04);
			img_05=(ImageView)findViewById(R.id.img_05);


			img_01.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_13_a));
			img_02.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_13_b));
			img_03.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_13_c));
			img_04.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_13_d));
			img_05.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_13_e));

			break;
		case 13:
			this.setContentView(R.layout.activity_help_info_14);
			img_01=(ImageView)findViewById(R.id.img_01);
			img_02=(ImageView)findViewById(R.id.img_02);
			img_03=(ImageView)findViewById(R.id.img_03);
			img_04=(ImageView)findViewById(R.id.img_04);


			img_01.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_14_a));
			img_02.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_14_b));
			img_03.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_14_c));
			img_04.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_14_d));

			break;
		case 14:
			this.setContentView(R.layout.activity_help_info_15);
			img_01=(ImageView)findViewById(R.id.img_01);
			img_02=(ImageView)findViewById(R.id.img_02);
			img_03=(ImageView)findViewById(R.id.img_03);
			img_04=(ImageView)findViewById(R.id.img_04);


			img_01.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_15_a));
			img_02.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_15_b));
			img_03.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_15_c));
			img_04.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_15_d));

			break;
		case 15:
			this.setContentView(R.layout.activity_help_info_16);
			img_01=(ImageView)findViewById(R.id.img_01);
			img_02=(ImageView)findViewById(R.id.img_02);



			img_01.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_16_a));
			img_02.setImageBitmap(ImageUtil.readBitMap(this, R.drawable.help_16_b));

			break;
		// The last two pages only set a layout; no images are loaded for them here.
		case 16:
			this.setContentView(R.layout.activity_help_info_17);

			break;
		case 17:
			this.setContentView(R.layout.activity_help_info_18);

			break;

		}
	}



	private LinearLayout ll_goback;
	private TextView tv_title;

	/**
	 * Shared by all cases and reassigned on each doLayout call; any field the chosen page does not
	 * use stays null, so num 8 leaves img_02 through img_05 unset.
	 */
	ImageView img_01;
	ImageView img_02;
	ImageView img_03;
	ImageView img_04;
	ImageView img_05;

	/**
	 * Matches by view id, so only the title bar's left area does anything; any other id falls to
	 * the empty default.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;

		default:
			break;
		}

	}
}
