/*
 * Hosts a three-page customer screen whose title bar follows the current page. onCreate runs
 * initData, then initView, then initEvent, and that order matters: initEvent needs both the
 * fragment list and the pager. Both swiping (onPageSelected) and tapping the tabs tv_04 to tv_06
 * (onClick) apply the same page-to-title mapping, with one of tv_clue, tv_waitApproval and
 * tv_dismiss shown and the other two gone. The search bar starts SearchCustomerActivity with
 * request code 200, and an OK result on that code reloads the first fragment.
 */
package com.talvalor.office.activity.work.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.adapter.MyFragmentPagerAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

import java.util.ArrayList;

public class CustomerActivity extends BaseActivity implements View.OnClickListener {

	//第一个fragment
	FragmentCustomer fragment01;
	//第二个fragment
	FragmentWaitApprove fragment02;
	private TextView tv_clue, tv_waitApproval, tv_dismiss;
	private TextView tv_title;
	private LinearLayout ll_goback;
	private LinearLayout ll_search;
	public ViewPager vp;
	/**
	 * Page order equals list order: index 0 is FragmentCustomer, 1 is FragmentWaitApprove, 2 is
	 * FragmentRejected.
	 */
	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
	private TextView tv_04,tv_05,tv_06;
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer);
		// Used by showPopupWindow for inflating the popup layout and building its intents.
		mContext = this;
		// initData must come first because initEvent hands mFragmentList to the pager adapter, and
		// initView must come before initEvent because vp is assigned there.
		initData();
		initView();
		initEvent();
	}

	private void initView() {
		doTitle();
		vp = (ViewPager) findViewById(R.id.vp);

	}

	// 标题栏
	private void doTitle() {
		tv_clue = (TextView) findViewById(R.id.titlebar_title01);

		tv_waitApproval = (TextView) findViewById(R.id.titlebar_title02);

		tv_dismiss = (TextView) findViewById(R.id.titlebar_title03);
		tv_04 = (TextView) findViewById(R.id.titlebar_title04);
		tv_05 = (TextView) findViewById(R.id.titlebar_title05);
		tv_06 = (TextView) findViewById(R.id.titlebar_title06);

		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_search = (LinearLayout) findViewById(R.id.titlebar_search_ll);
		ll_goback.setOnClickListener(this);
		ll_search.setOnClickListener(this);

		tv_clue.setOnClickListener(this);
		tv_waitApproval.setOnClickListener(this);
		tv_04.setOnClickListener(this);
		tv_05.setOnClickListener(this);
		tv_06.setOnClickListener(this);
		tv_dismiss.setOnClickListener(this);

	}

	private void initData() {
		// Clearing first keeps the list at exactly three pages even if this runs again.
		mFragmentList.clear();
		fragment01 = new FragmentCustomer();
		fragment02 = new FragmentWaitApprove();
		FragmentRejected fragment03 = new FragmentRejected();
		// All three fragments go into the pager, one page per title tab.
		mFragmentList.add(fragment01);
		mFragmentList.add(fragment02);
		mFragmentList.add(fragment03);
	}

	private void initEvent() {
		// 首次进入时显示第一个界面
		PagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
		vp.setAdapter(adapter);
		// With the limit equal to the page count (3), every page stays within the offscreen limit,
		// so switching tabs does not tear down and rebuild the fragments.
		vp.setOffscreenPageLimit(mFragmentList.size());
		vp.setCurrentItem(0);
		// 对ViewPager进行监听
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Position 0 shows tv_clue, 1 shows tv_waitApproval, 2 shows tv_dismiss; any other
				// position leaves the title unchanged.
				switch (position) {
				case 0:
					tv_clue.setVisibility(View.VISIBLE);
					tv_waitApproval.setVisibility(View.GONE);
					tv_dismiss.setVisibility(View.GONE);
					break;
				case 1:
					tv_clue.setVisibility(View.GONE);
					tv_waitApproval.setVisibility(View.VISIBLE);
					tv_dismiss.setVisibility(View.GONE);
					break;
				case 2:
					tv_clue.setVisibility(View.GONE);
					tv_waitApproval.setVisibility(View.GONE);
					tv_dismiss.setVisibility(View.VISIBLE);
					break;

				default:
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
	//回调刷新
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results returned with RESULT_OK are acted on; a cancelled search leaves the list as
		// it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				// Request 200 comes from the search branch in onClick, so the first page is
				// reloaded after a search.
				fragment01.LoadData();
				break;

			default:
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Only the search branch uses this intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.titlebar_right_ll:
			// Opens the add-customer popup anchored below the tapped view.
			showPopupWindow(v);
			break;
		case R.id.titlebar_left_Txt:
			// Swaps the text button back to the back-arrow button and takes the second page out of
			// edit mode.
			findViewById(R.id.titlebar_left_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.titlebar_left_Txt).setVisibility(View.GONE);
			fragment02.cancelEdit();
			break;
		case R.id.titlebar_title04:
			// Each tab sets the page and also sets the title visibility directly, using the same
			// mapping as onPageSelected.
			vp.setCurrentItem(0);
			tv_clue.setVisibility(View.VISIBLE);
			tv_waitApproval.setVisibility(View.GONE);
			tv_dismiss.setVisibility(View.GONE);
			break;
		case R.id.titlebar_title05:
			vp.setCurrentItem(1);
			tv_clue.setVisibility(View.GONE);
			tv_waitApproval.setVisibility(View.VISIBLE);
			tv_dismiss.setVisibility(View.GONE);
			break;
		case R.id.titlebar_title06:
			vp.setCurrentItem(2);
			tv_clue.setVisibility(View.GONE);
			tv_waitApproval.setVisibility(View.GONE);
			tv_dismiss.setVisibility(View.VISIBLE);
			break;
		case R.id.titlebar_search_ll://查询
			// The flag value "1" is sent to SearchCustomerActivity as its search marker.
			intent.putExtra("flag", "1");//查询标记
			intent.setClass(CustomerActivity.this, SearchCustomerActivity.class);
			// Request code 200 must match the case in onActivityResult for the refresh to happen.
			startActivityForResult(intent, 200);
			break;

		default:
			break;
		}

	}

	/**
	 * Builds a two-option menu: personal customer opens PerCustomerActivity and company customer
	 * opens ComCustomerActivity, each with flag "2"; the popup is dismissed after either is
	 * chosen.
	 */
	private void showPopupWindow(View view) {
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_chattype, null);
		// One intent is shared by both options; setClass overwrites its target, and the popup
		// closes after either choice.
		final Intent intent = new Intent();
		// The fourth argument true makes the popup focusable.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView Txt01 = (TextView) contentView.findViewById(R.id.tv_add_depart);
		TextView Txt02 = (TextView) contentView.findViewById(R.id.tv_add_pos);
		Txt01.setText("个人客户");
		Txt02.setText("公司客户");
		Txt01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(mContext, PerCustomerActivity.class);
				intent.putExtra("flag", "2");
				startActivity(intent);
				popupWindow.dismiss();
			}
		});
		Txt02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(mContext, ComCustomerActivity.class);
				intent.putExtra("flag", "2");
				startActivity(intent);
				popupWindow.dismiss();
			}
		});
		popupWindow.setTouchable(true);
		// Returning false lets every touch continue to the popup's normal handling.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
		// Drops the popup 120 px left of and 10 px below the anchor view's bottom-left corner.
		popupWindow.showAsDropDown(view, -120, 10);
	}

}
