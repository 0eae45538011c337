/*
 * Shows pending approvals as two pages, Fragment_Approval01 and Fragment_Approval02, and keeps the
 * header tabs in step with the ViewPager. The selected tab gets white text and a visible indicator
 * image, and the other tab gets tv_color_03 text with its image set to GONE. A broadcast receiver
 * registered in onCreate and unregistered in onDestroy refreshes both fragments whenever an
 * "approval" broadcast arrives. Tapping the title opens a popup whose second entry replaces this
 * screen with ApprovalNewActivity03. The right title area opens SelectApplyTypeActivity on top of
 * this screen.
 */
package com.talvalor.office.activity.work.approval.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
 * 待审批的审批
 */
public class ApprovalNewActivity02 extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_goback;
	private LinearLayout ll_title;
	private LinearLayout ll_add;
	private RelativeLayout rl_submit, rl_approval;
	private TextView tv_title;
	private TextView tv_submit, tv_approval;
	private ImageView img_submit, img_approval, img_down;
	private ViewPager vp;
	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
	/**
	 * These two are fields, not locals, so that the receiver can reach both fragments later and
	 * call onRefresh on them.
	 */
	Fragment_Approval01 fragment01;
	Fragment_Approval02 fragment02;
	private IntentFilter intentFilter;
	/**
	 * Registered in initBroadcast and unregistered in onDestroy. The two calls must stay paired
	 * for the life of the activity.
	 */
	private MyBoradcastRecriver myBoradcastRecriver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_new02);
		// initData must come before initBroadcast, so both fragment fields are set before any
		// broadcast can be delivered. initView must come before initEvent, which attaches
		// listeners to the views it finds.
		initData();
		initBroadcast();
		initView();
		initEvent();

	}

	@Override
	protected void onDestroy() {
		// Unregistering here matches the single registration made in onCreate, so the receiver
		// stops getting broadcasts once the activity is destroyed.
		unregisterReceiver(myBoradcastRecriver);
		super.onDestroy();
	}

	// 注册广播
	private void initBroadcast() {
		intentFilter = new IntentFilter();
		// Only intents whose action is exactly "approval" reach the receiver. Extras are not
		// checked.
		intentFilter.addAction("approval");
		myBoradcastRecriver = new MyBoradcastRecriver();
		this.registerReceiver(myBoradcastRecriver, intentFilter);
	}

	private void initView() {
		doTitle();
		rl_submit = (RelativeLayout) findViewById(R.id.rl_submit);
		rl_approval = (RelativeLayout) findViewById(R.id.rl_approval);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_approval = (TextView) findViewById(R.id.tv_approval);
		img_submit = (ImageView) findViewById(R.id.img_submit);
		img_approval = (ImageView) findViewById(R.id.img_approval);
		vp = (ViewPager) findViewById(R.id.vp);
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("待审批");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		ll_title = (LinearLayout) findViewById(R.id.titlebar_ll);
		ll_add = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		img_down = (ImageView) findViewById(R.id.titlebar_Imgdown);
		img_down.setVisibility(View.VISIBLE);
	}

	private void initData() {

		mFragmentList.clear();
		// Both fragments get the same bundle instance, so both read type "0". The completed screen
		// passes "1" instead.
		Bundle bundle = new Bundle();
		bundle.putString("type", "0");
		fragment01 = new Fragment_Approval01();
		fragment01.setArguments(bundle);
		fragment02 = new Fragment_Approval02();
		fragment02.setArguments(bundle);

		mFragmentList.add(fragment01);
		mFragmentList.add(fragment02);

	}

	private void initEvent() {
		ll_goback.setOnClickListener(this);
		ll_title.setOnClickListener(this);
		ll_add.setOnClickListener(this);
		rl_submit.setOnClickListener(this);
		rl_approval.setOnClickListener(this);
		PagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
		vp.setAdapter(adapter);
		// With two pages and a limit of 2, the pager retains both fragments, so either one can be
		// refreshed by the receiver while the other page is shown.
		vp.setOffscreenPageLimit(mFragmentList.size());
		vp.setCurrentItem(0);
		// No colours are set here for the first page, so the initial tab look comes from the
		// layout until a swipe or tap happens.
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					tv_submit.setTextColor(getResources().getColor(R.color.white));
					tv_approval.setTextColor(getResources().getColor(R.color.tv_color_03));
					img_submit.setVisibility(View.VISIBLE);
					img_approval.setVisibility(View.GONE);
					break;

				case 1:
					tv_submit.setTextColor(getResources().getColor(R.color.tv_color_03));
					tv_approval.setTextColor(getResources().getColor(R.color.white));
					img_submit.setVisibility(View.GONE);
					img_approval.setVisibility(View.VISIBLE);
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
		// The final true makes the popup focusable, so it takes key input and the back key closes
		// it before it reaches the activity.
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
		tv_01.setText("待审批");
		tv_02.setText("已完成");

		tv_01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The first entry matches this screen, so it only closes the popup.
				popupWindow.dismiss();

			}
		});

		tv_02.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Starting ApprovalNewActivity03 and then finishing this screen swaps the two
				// screens rather than stacking them, so back does not return here.
				ActivityUtil.startActivity(ApprovalNewActivity02.this, ApprovalNewActivity03.class);
				finish();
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
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
		// The popup drops down directly below the view that was tapped, with no offset.
		popupWindow.showAsDropDown(view, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_ll:
			// The tapped title bar view is passed as the anchor for the dropdown.
			showPopupWindow(v);
			break;
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(ApprovalNewActivity02.this);
			break;
		case R.id.titlebar_right_ll:
			ActivityUtil.startActivity(ApprovalNewActivity02.this, SelectApplyTypeActivity.class);
			break;
		case R.id.rl_submit:
			// The direct colour update also covers a tap on the tab that is already selected,
			// where no page change and no onPageSelected call happen.
			vp.setCurrentItem(0);
			tv_submit.setTextColor(getResources().getColor(R.color.white));
			tv_approval.setTextColor(getResources().getColor(R.color.tv_color_03));
			img_submit.setVisibility(View.VISIBLE);
			img_approval.setVisibility(View.GONE);
			break;
		case R.id.rl_approval:
			vp.setCurrentItem(1);
			tv_submit.setTextColor(getResources().getColor(R.color.tv_color_03));
			tv_approval.setTextColor(getResources().getColor(R.color.white));
			img_submit.setVisibility(View.GONE);
			img_approval.setVisibility(View.VISIBLE);
			break;

		}

	}

	/**
	 * Called on the main thread because it is registered without a handler. Every matching
	 * broadcast refreshes both pages, whichever one is visible.
	 */
	class MyBoradcastRecriver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			fragment01.onRefresh();
			fragment02.onRefresh();
		}
	}
}
