/*
 * Shows two record pages of WaywardRecordFragment in a ViewPager and keeps a pair of title labels
 * in step with the page, so that only the label for the current page is visible. The intent extra
 * "type" picks the opening page: "1" opens the second page, and any other value, including a
 * missing extra, opens the first. onCreate must build the fragment list, then look up the views,
 * then wire the pager, because the pager setup reads both the list and the views. Clicks on two
 * other title views switch pages directly, and the back image closes the screen.
 */
package com.talvalor.office.activity.setting.colleagues;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.work.function.WaywardRecordFragment;
import com.talvalor.office.adapter.WardRecordPagerAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

import java.util.ArrayList;

/**
 * 我赠送的礼物/我收到的礼物
 * 
 */
public class SendGiftRecordActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * titlebar_title01 and titlebar_title02 are the pair whose visibility follows the page, while
	 * titlebar_title03 and titlebar_title04 are the clickable views that select page 0 and page 1.
	 */
	private TextView tv_titleSubmit;
	private TextView tv_titleReceived;
	private TextView tv_titleSubmit02;
	private TextView tv_titleReceived02;
	public ViewPager vp;
	private ImageView img_left_back;

	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
	private ImageView img_right_add;
	String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exception_ji);

		// 0：我赠送的，1：我收到的
		type = getIntent().getStringExtra("type");

		initData();
		initView();
		initEvent();
	}

	private void initView() {
		doTitle();

		tv_titleSubmit = (TextView) findViewById(R.id.titlebar_title01);
		tv_titleSubmit.setText("我赠送的");
		tv_titleReceived = (TextView) findViewById(R.id.titlebar_title02);
		tv_titleSubmit02 = (TextView) findViewById(R.id.titlebar_title03);
		tv_titleSubmit02.setText("我赠送的");
		tv_titleReceived02 = (TextView) findViewById(R.id.titlebar_title04);

		vp = (ViewPager) findViewById(R.id.vp);

		tv_titleSubmit.setOnClickListener(this);
		tv_titleReceived.setOnClickListener(this);
		tv_titleSubmit02.setOnClickListener(this);
		tv_titleReceived02.setOnClickListener(this);
	}

	private void doTitle() {

		img_left_back = (ImageView) findViewById(R.id.titlebar_left_Img);
		img_left_back.setVisibility(View.VISIBLE);
		img_left_back.setOnClickListener(this);

	}

	private void initData() {

		mFragmentList.clear();

		// Two separate instances, one per page, added in page order so that index 0 and index 1
		// match the two labels.
		WaywardRecordFragment fragmentBefore = new WaywardRecordFragment();
		WaywardRecordFragment fragmentAfter = new WaywardRecordFragment();

		mFragmentList.add(fragmentBefore);
		mFragmentList.add(fragmentAfter);
	}

	private void initEvent() {
		PagerAdapter adapter = new WardRecordPagerAdapter(
				getSupportFragmentManager(), mFragmentList, "1");
		vp.setAdapter(adapter);
		// A limit equal to the page count (2 here) keeps both fragments alive, so swiping back
		// does not recreate either one.
		vp.setOffscreenPageLimit(mFragmentList.size());
		
		// The page listener is only attached after this point, so the labels for the starting page
		// are set by hand here.
		if ("1".equals(type)) {
			vp.setCurrentItem(1);
			tv_titleReceived.setVisibility(View.VISIBLE);
			tv_titleSubmit.setVisibility(View.GONE);
		}else{
			vp.setCurrentItem(0);
		}
		
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					tv_titleSubmit.setVisibility(View.VISIBLE);
					tv_titleReceived.setVisibility(View.GONE);
					break;

				case 1:
					tv_titleReceived.setVisibility(View.VISIBLE);
					tv_titleSubmit.setVisibility(View.GONE);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_Img:
			ActivityUtil.finish(this);
			break;
		// The labels are toggled here as well as in the page listener, so they end up correct
		// without depending on onPageSelected firing.
		case R.id.titlebar_title04:
			vp.setCurrentItem(1);
			tv_titleReceived.setVisibility(View.VISIBLE);
			tv_titleSubmit.setVisibility(View.GONE);
			break;
		case R.id.titlebar_title03:
			vp.setCurrentItem(0);
			tv_titleSubmit.setVisibility(View.VISIBLE);
			tv_titleReceived.setVisibility(View.GONE);
			break;

		default:
			break;
		}

	}

}
