/*
 * Shows a swipeable first-use guide of three fragment pages and keeps a page indicator in step
 * with the selected page. onCreate first stores a fixed key string through SharedPrefUtil, then
 * runs findViews, setViews and setIndicators in that order. That order matters because setViews
 * and setIndicators both use the pager and indicator that findViews looks up.
 */
package com.talvalor.office.activity.start;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.talvalor.office.R;
import com.talvalor.office.adapter.MyFragmentPagerAdapter;
import com.talvalor.office.application.BaseActivity;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.ViewPagerIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次使用的指导界面
 * 
 */
public class FirstGuideActivity extends BaseActivity {

	private ViewPager vp;
	private ViewPagerIndicatorView indicator;
	/**
	 * List order is page order, so pager position 0, 1 and 2 show guide01, guide02 and guide03.
	 */
	private ArrayList<Fragment> data = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_guide);

		SharedPrefUtil.setShortKey("0#1#2#3#4#5");
		this.findViews();
		this.setViews();
		this.setIndicators();
	}

	private void findViews() {
		vp = (ViewPager) this.findViewById(R.id.vp_guides);
		indicator = (ViewPagerIndicatorView) this.findViewById(R.id.viewPagerIndicatorView1);
		indicator.setActivity(this);

	}

	private void setViews() {
		Guide01Fragment guide01 = new Guide01Fragment();
		Guide02Fragment guide02 = new Guide02Fragment();
		Guide03Fragment guide03 = new Guide03Fragment();

		data.add(guide01);
		data.add(guide02);
		data.add(guide03);

		// The adapter is given the same list that setViews filled, so any page added to data
		// before this line becomes a pager page.
		vp.setAdapter(new MyFragmentPagerAdapter(this.getSupportFragmentManager(), data));
	}

	private void setIndicators() {
		vp.setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The selected position goes to the indicator through setJ, and invalidate then
				// asks for a redraw so the indicator shows that position.
				indicator.setJ(position);
				indicator.invalidate();
			}
		});
	}
}
