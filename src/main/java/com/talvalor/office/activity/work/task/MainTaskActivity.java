/*
 * Shows received tasks and sent tasks as two swipeable pages, with a title bar whose two headline
 * labels swap to match the page on screen. onCreate registers a receiver for the "finish"
 * broadcast, then builds the fragments, the views and the listeners, in that order, because
 * initEvent needs both the fragment list from initData and the views from initView. Other screens
 * can switch the page by broadcasting "finish" with a flag. The receiver stays registered until
 * onDestroy. Leaving by either back path sets RESULT_OK.
 */
package com.talvalor.office.activity.work.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.task.CreateTaskActivity;
import com.talvalor.office.adapter.MyFragmentPagerAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;

public class MainTaskActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * The add button starts with its layout visibility and is made visible only for leaders in
	 * doTitle.
	 */
	private LinearLayout ll_goback, ll_add;

	/** 两个TAB点击事件 **/
	private TextView tv_titleSubmit, tv_titleReceived, tv_titleSubmit02,
			tv_titleReceived02;

	/** ViewPager **/
	public ViewPager mViewPager;

	/**
	 * List index is page index: 0 is the received-task fragment and 1 is the sent-task fragment.
	 */
	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
	/** 页面切换广播 **/
	private MyReceiver receiver_area;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_task_main);
		// A receiver registered without a handler runs on the main thread, so its use of
		// mViewPager comes after onCreate has assigned it.
		IntentFilter addressintentFilter = new IntentFilter();
		addressintentFilter.addAction("finish");
		receiver_area = new MyReceiver();
		registerReceiver(receiver_area, addressintentFilter);
		// initEvent dereferences the fields set by initData and initView, so it must stay last.
		initData();
		initView();
		initEvent();
	}




	private void initView() {
		doTitle();
		tv_titleSubmit = (TextView) findViewById(R.id.titlebar_title01);
		tv_titleReceived = (TextView) findViewById(R.id.titlebar_title02);

		tv_titleSubmit02 = (TextView) findViewById(R.id.titlebar_title03);
		tv_titleReceived02 = (TextView) findViewById(R.id.titlebar_title04);

		mViewPager = (ViewPager) findViewById(R.id.vp);

	}

	/**
	 * 头标题
	 */
	private void doTitle() {

		ll_goback = (LinearLayout) this.findViewById(R.id.titlebar_left_ll);
		ll_add = (LinearLayout) this.findViewById(R.id.titlebar_right_ll);

		// Only a stored leader flag of exactly "1" reveals the button; any other value, null
		// included, leaves it as the layout set it.
		if ("1".equals(SharedPrefUtil.getIsLeader())) {
			ll_add.setVisibility(View.VISIBLE);
		}

	}

	private void initData() {
		// Clearing first keeps a repeated call from appending a second pair of fragments.
		mFragmentList.clear();
 
		MyRecivedFragment fragment01 = new MyRecivedFragment();
		MySendFragment fragment02 = new MySendFragment();

		// 添加到显示链表里面
		mFragmentList.add(fragment01);
		mFragmentList.add(fragment02);
	}

	private void initEvent() {
		ll_goback.setOnClickListener(this);
		ll_add.setOnClickListener(this);
		tv_titleSubmit02.setOnClickListener(this);
		tv_titleReceived02.setOnClickListener(this);
		tv_titleSubmit.setOnClickListener(this);
		tv_titleReceived.setOnClickListener(this);

		PagerAdapter adapter = new MyFragmentPagerAdapter(
				this.getSupportFragmentManager(), mFragmentList);
		this.mViewPager.setAdapter(adapter);
		// A limit equal to the page count (2) keeps both fragments alive, so swiping back does not
		// recreate either page.
		this.mViewPager.setOffscreenPageLimit(this.mFragmentList.size());
		this.mViewPager.setCurrentItem(0);

		this.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Page 0 shows title01 and page 1 shows title02; any other position leaves both
				// labels as they are.
				switch (position) {
				case 0:
					MainTaskActivity.this.tv_titleSubmit.setVisibility(View.VISIBLE);
					MainTaskActivity.this.tv_titleReceived.setVisibility(View.GONE);
					break;
				case 1:
					MainTaskActivity.this.tv_titleReceived.setVisibility(View.VISIBLE);
					MainTaskActivity.this.tv_titleSubmit.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int position) {
			}
		});

	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			// RESULT_OK is sent on both the back button and the title back button.
			setResult(RESULT_OK);
			ActivityUtil.finish(this);
			break;
		// The add button is only reachable for leaders, as doTitle shows it only then.
		case R.id.titlebar_right_ll:
			ActivityUtil.startActivity(this, CreateTaskActivity.class);
			break;
		// title03 and title04 act as tabs: each one moves the pager and sets the matching headline
		// label itself.
		case R.id.titlebar_title04:
			mViewPager.setCurrentItem(1);
			tv_titleReceived.setVisibility(View.VISIBLE);
			tv_titleSubmit.setVisibility(View.GONE);
			break;
		case R.id.titlebar_title03:
			mViewPager.setCurrentItem(0);
			tv_titleSubmit.setVisibility(View.VISIBLE);
			tv_titleReceived.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		ActivityUtil.finish(this);
	}



    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Flag "1" selects page 1 and flag "2" selects page 0; a missing or other flag leaves
            // the page unchanged.
            if (intent.getAction().equals("finish")) {
                String flag = intent.getStringExtra("flag");
                if ("1".equals(flag)) {
                    mViewPager.setCurrentItem(1);
                }else if ("2".equals(flag)) {
                    mViewPager.setCurrentItem(0);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate; without it the receiver would outlive the
        // activity and leak it.
        super.onDestroy();
        //注销广播
        unregisterReceiver(receiver_area);
    }
}
