/*
 * Shows two fragment pages in a ViewPager and keeps the two header tabs highlighted to match the
 * visible page. onCreate calls initData, then doTitle, then initEvent. initEvent needs the
 * fragment list from initData and the views that doTitle looks up, so that order must stay. The
 * highlight is applied from two places: the page-change listener handles swipes and onClick
 * handles header taps. Both give the selected tab red text and a red underline, and give the other
 * tab tv_color_02 text and a white underline.
 */
package com.talvalor.office.activity.work.approval.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.work.approve.ApproveFragment;
import com.talvalor.office.activity.work.approval.Fragment_Check;
import com.talvalor.office.adapter.MyFragmentPagerAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

import java.util.ArrayList;

/**
 * Two-tab screen whose tab headers are kept in step with a ViewPager holding ApproveFragment at
 * index 0 and Fragment_Check at index 1.
 */
public class ApprovalNewActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_title;
	private LinearLayout ll_goback;
	private LinearLayout ly_approva, ly_check;
	private TextView tv_approval, tv_check;
	private View v_01, v_02;
	private ViewPager vp;
	/**
	 * The list order sets the page indices: ApproveFragment is page 0 and Fragment_Check is page
	 * 1. Every position switch below depends on this order.
	 */
	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_new);
		// If initEvent ran before doTitle, vp would still be null. If it ran before initData, the
		// adapter would get an empty list.
		initData();
		doTitle();
		initEvent();
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.approval);

		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		ly_approva = (LinearLayout) findViewById(R.id.ly_approva);
		ly_check = (LinearLayout) findViewById(R.id.ly_check);

		tv_approval = (TextView) findViewById(R.id.tv_approval);
		tv_check = (TextView) findViewById(R.id.tv_check);

		v_01 = (View) findViewById(R.id.v_01);
		v_02 = (View) findViewById(R.id.v_02);

		vp = (ViewPager) findViewById(R.id.vp);

		ly_approva.setOnClickListener(this);
		ll_goback.setOnClickListener(this);
		ly_check.setOnClickListener(this);

	}

	private void initData() {

		// Clearing first keeps exactly two entries if initData is ever called again on the same
		// instance.
		mFragmentList.clear();
		ApproveFragment fragment01 = new ApproveFragment();
		Bundle args = new Bundle();
		// Only the first page gets an argument bundle. Fragment_Check is created without
		// arguments.
		args.putString("arg", "0");
		fragment01.setArguments(args);
		Fragment_Check fragment02 = new Fragment_Check();

		mFragmentList.add(fragment01);
		mFragmentList.add(fragment02);

	}

	private void initEvent() {
		PagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
		vp.setAdapter(adapter);
		// The limit equals the list size (2), so with two pages the pager keeps both fragments and
		// does not rebuild them on every swipe.
		vp.setOffscreenPageLimit(mFragmentList.size());
		vp.setCurrentItem(0);

		// The listener is attached only after setCurrentItem(0), so it never fires for the initial
		// page. These lines paint tab 0 as selected by hand.
		tv_approval.setTextColor(getResources().getColor(R.color.tv_color_red));
		v_01.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
		tv_check.setTextColor(getResources().getColor(R.color.tv_color_02));
		v_02.setBackgroundColor(getResources().getColor(R.color.white));
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Any position other than 0 or 1 leaves the tab colours unchanged. Only two pages
				// exist.
				switch (position) {
				case 0:
					tv_approval.setTextColor(getResources().getColor(R.color.tv_color_red));
					v_01.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
					tv_check.setTextColor(getResources().getColor(R.color.tv_color_02));
					v_02.setBackgroundColor(getResources().getColor(R.color.white));
					break;

				case 1:
					tv_check.setTextColor(getResources().getColor(R.color.tv_color_red));
					v_02.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
					tv_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
					v_01.setBackgroundColor(getResources().getColor(R.color.white));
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
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(ApprovalNewActivity.this);
			break;
		case R.id.ly_approva:
			// Setting the colours here also covers a tap on the tab that is already selected,
			// where no page change, and so no onPageSelected call, happens.
			vp.setCurrentItem(0);
			tv_approval.setTextColor(getResources().getColor(R.color.tv_color_red));
			v_01.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
			tv_check.setTextColor(getResources().getColor(R.color.tv_color_02));
			v_02.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		case R.id.ly_check:
			vp.setCurrentItem(1);
			tv_check.setTextColor(getResources().getColor(R.color.tv_color_red));
			v_02.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
			tv_approval.setTextColor(getResources().getColor(R.color.tv_color_02));
			v_01.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		}

	}

}
