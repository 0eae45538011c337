/*
 * Shows completed approvals as three pages and keeps three header tabs in step with the ViewPager.
 * The first two fragments reuse the pending-screen classes but get type "1", and the third page is
 * Fragment_Approval03 with no arguments. The selected tab gets white text and a visible indicator
 * image, and the other two get tv_color_03 text with their images set to GONE. The same update
 * runs from swipes, through the page listener, and from taps, through onClick. Tapping the title
 * opens the same popup as the pending screen, but here the first entry swaps back to
 * ApprovalNewActivity02. There is no broadcast receiver, so these pages are not refreshed from
 * outside.
 */
package com.talvalor.office.activity.work.approval.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.adapter.MyFragmentPagerAdapter;
import com.talvalor.office.activity.work.office.apply.SelectApplyTypeActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

import java.util.ArrayList;

/**
 * 已完成的审批
 */
public class ApprovalNewActivity03 extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_goback;
	private LinearLayout ll_title;
	private LinearLayout ll_add;
	private RelativeLayout rl_submit, rl_approval, rl_check;
	private TextView tv_title;
	private TextView tv_submit, tv_approval, tv_check;
	private ImageView img_submit, img_approval, img_down, img_check;
	private ViewPager vp;
	/**
	 * Index order 0, 1, 2 matches rl_submit, rl_approval and rl_check in both switches below.
	 * Reordering the list would highlight the wrong tab.
	 */
	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_new03);
		// initEvent attaches listeners to the views looked up in initView and builds the adapter
		// from the list filled in initData, so this order must stay.
		initData();
		initView();
		initEvent();

	}

	private void initView() {
		doTitle();
		rl_submit = (RelativeLayout) findViewById(R.id.rl_submit);
		rl_approval = (RelativeLayout) findViewById(R.id.rl_approval);
		rl_check = (RelativeLayout) findViewById(R.id.rl_check);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_approval = (TextView) findViewById(R.id.tv_approval);
		tv_check = (TextView) findViewById(R.id.tv_check);
		img_submit = (ImageView) findViewById(R.id.img_submit);
		img_approval = (ImageView) findViewById(R.id.img_approval);
		img_check = (ImageView) findViewById(R.id.img_check);
		vp = (ViewPager) findViewById(R.id.vp);
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("已完成");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		ll_title = (LinearLayout) findViewById(R.id.titlebar_ll);
		ll_add = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		img_down = (ImageView) findViewById(R.id.titlebar_Imgdown);
		img_down.setVisibility(View.VISIBLE);
	}

	private void initData() {
		// The bundle is built before the list is cleared and is shared by the first two fragments.
		// Both read type "1", where the pending screen uses "0".
		Bundle bundle = new Bundle();
		bundle.putString("type", "1");
		mFragmentList.clear();
		Fragment_Approval01 fragment01 = new Fragment_Approval01();
		fragment01.setArguments(bundle);
		Fragment_Approval02 fragment02 = new Fragment_Approval02();
		fragment02.setArguments(bundle);
		// The third page receives no argument bundle.
		Fragment_Approval03 fragment03 = new Fragment_Approval03();
		mFragmentList.add(fragment01);
		mFragmentList.add(fragment02);
		mFragmentList.add(fragment03);

	}

	private void initEvent() {
		ll_goback.setOnClickListener(this);
		ll_title.setOnClickListener(this);
		ll_add.setOnClickListener(this);
		rl_submit.setOnClickListener(this);
		rl_approval.setOnClickListener(this);
		rl_check.setOnClickListener(this);
		PagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
		vp.setAdapter(adapter);
		// The limit is 3, the list size. With a limit of 1, showing page 0 would let the pager
		// drop page 2 and rebuild it on return. With 3, all pages stay retained.
		vp.setOffscreenPageLimit(mFragmentList.size());
		vp.setCurrentItem(0);
		// Each case sets all three tabs, so moving from any page to any other leaves exactly one
		// tab highlighted. A position outside 0 to 2 changes nothing.
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					tv_submit.setTextColor(getResources().getColor(R.color.white));
					tv_approval.setTextColor(getResources().getColor(R.color.tv_color_03));
					tv_check.setTextColor(getResources().getColor(R.color.tv_color_03));
					img_submit.setVisibility(View.VISIBLE);
					img_approval.setVisibility(View.GONE);
					img_check.setVisibility(View.GONE);
					break;

				case 1:
					tv_submit.setTextColor(getResources().getColor(R.color.tv_color_03));
					tv_approval.setTextColor(getResources().getColor(R.color.white));
					tv_check.setTextColor(getResources().getColor(R.color.tv_color_03));
					img_submit.setVisibility(View.GONE);
					img_approval.setVisibility(View.VISIBLE);
					img_check.setVisibility(View.GONE);
					break;

				case 2:
					tv_submit.setTextColor(getResources().getColor(R.color.tv_color_03));
					tv_approval.setTextColor(getResources().getColor(R.color.tv_color_03));
					tv_check.setTextColor(getResources().getColor(R.color.white));
					img_submit.setVisibility(View.GONE);
					img_approval.setVisibility(View.GONE);
					img_check.setVisibility(View.VISIBLE);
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

	private void showPopupWindow(View view) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_gary_two, null);
		Intent intent = new Intent();
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
		tv_01.setText("待审批");
		tv_02.setText("已完成");

		tv_01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Starting the pending screen and then finishing this one swaps the screens, so
				// back does not return to the completed view.
				ActivityUtil.startActivity(ApprovalNewActivity03.this, ApprovalNewActivity02.class);
				finish();
				popupWindow.dismiss();
			}
		});

		tv_02.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The second entry matches this screen, so it only closes the popup.
				popupWindow.dismiss();

			}
		});
		popupWindow.setTouchable(true);

		popupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// The popup drops down below the tapped title bar view, with no offset.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
		popupWindow.showAsDropDown(view, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_ll:
			showPopupWindow(v);
			break;
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(ApprovalNewActivity03.this);
			break;
		case R.id.titlebar_right_ll:
			// The apply-type screen opens on top of this one, and this activity is not finished.
			ActivityUtil.startActivity(ApprovalNewActivity03.this, SelectApplyTypeActivity.class);
			break;
		case R.id.rl_submit:
			// Each tab branch moves the pager and then repaints all three tabs directly, which
			// also covers a tap on the tab that is already selected, where onPageSelected does not
			// fire.
			vp.setCurrentItem(0);
			tv_submit.setTextColor(getResources().getColor(R.color.white));
			tv_approval.setTextColor(getResources().getColor(R.color.tv_color_03));
			tv_check.setTextColor(getResources().getColor(R.color.tv_color_03));
			img_submit.setVisibility(View.VISIBLE);
			img_approval.setVisibility(View.GONE);
			img_check.setVisibility(View.GONE);
			break;
		case R.id.rl_approval:
			vp.setCurrentItem(1);
			tv_submit.setTextColor(getResources().getColor(R.color.tv_color_03));
			tv_approval.setTextColor(getResources().getColor(R.color.white));
			tv_check.setTextColor(getResources().getColor(R.color.tv_color_03));
			img_submit.setVisibility(View.GONE);
			img_approval.setVisibility(View.VISIBLE);
			img_check.setVisibility(View.GONE);
			break;
		case R.id.rl_check:
			vp.setCurrentItem(2);
			tv_submit.setTextColor(getResources().getColor(R.color.tv_color_03));
			tv_approval.setTextColor(getResources().getColor(R.color.tv_color_03));
			tv_check.setTextColor(getResources().getColor(R.color.white));
			img_submit.setVisibility(View.GONE);
			img_approval.setVisibility(View.GONE);
			img_check.setVisibility(View.VISIBLE);
			break;

		}

	}

}
