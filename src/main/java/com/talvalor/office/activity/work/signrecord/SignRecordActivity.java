/*
 * Hosts punch-record pages in a ViewPager: the user's own list, plus a department list when the
 * stored leader flag is "1". initData runs first because it fills mFragmentList and, for
 * non-leaders, swaps the two-tab title bar for a plain title; initView then finds the pager, and
 * initEvent builds the pager adapter from that list. For leaders, tapping a tab or swiping keeps
 * the tv_me and tv_dept labels matched to the current page.
 */
package com.talvalor.office.activity.work.signrecord;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.adapter.MyFragmentPagerAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;

public class SignRecordActivity extends BaseActivity  {
  
    private TextView tv_title;
    private TextView tv_dept;
    private TextView tv_me;
    private TextView tv_me02;
    private TextView tv_dept02;
	private LinearLayout ll_goback;
	public ViewPager vp;
    /**
     * Page order matters: index 0 is the user's own list and index 1 the department list, matching
     * the tab clicks and onPageSelected.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_record);
		initData();
		initView();
		initEvent();
	}

	private void initView() {
		doTitle();
		vp=(ViewPager) findViewById(R.id.vp);
		//点击切换到第一页
		findViewById(R.id.titlebar_title03).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Along with the switch, only tv_me is shown, the same as onPageSelected does for
				// position 0.
				vp.setCurrentItem(0);
				tv_me.setVisibility(View.VISIBLE);
				tv_dept.setVisibility(View.GONE);
			}
		});
		findViewById(R.id.titlebar_title04).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vp.setCurrentItem(1);
				tv_dept.setVisibility(View.VISIBLE);
				tv_me.setVisibility(View.GONE);
			}
		});
	}
	
	private void doTitle() {
	    tv_me = (TextView) findViewById(R.id.titlebar_title01);
	    tv_dept = (TextView) findViewById(R.id.titlebar_title02);
	    tv_me02 = (TextView) findViewById(R.id.titlebar_title03);
	    tv_dept02 = (TextView) findViewById(R.id.titlebar_title04);

		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
	}
	
    private void initData() {
		// Emptied first so a repeated call does not add the fragments twice.
		mFragmentList.clear();
		Fragment_MySignList fragment01 = new Fragment_MySignList();
		Fragment_DeptSignList fragment02 = new Fragment_DeptSignList();
		//是否是负责人
		String isLeader = SharedPrefUtil.getIsLeader();
        if ("1".equals(isLeader)){
        	//负责人
            mFragmentList.add(fragment01);
            mFragmentList.add(fragment02);
        	
        }else {
        	//不是负责人
            mFragmentList.add(fragment01);
			// Non-leaders get one page, so the plain title is shown and both tab rows are hidden.
			findViewById(R.id.titlebar_title).setVisibility(View.VISIBLE);
			findViewById(R.id.titlebar_ll).setVisibility(View.GONE);
			findViewById(R.id.titlebar_ll02).setVisibility(View.GONE);
        }
	}

	private void initEvent() {
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
		vp.setAdapter(adapter);
		// The limit equals the page count (1 or 2), so neither page is torn down when the other is
		// shown.
		vp.setOffscreenPageLimit(mFragmentList.size());
		vp.setCurrentItem(0);
		//是否是负责人
		String isLeader = SharedPrefUtil.getIsLeader();
        // The page listener is added only for leaders, the only users with a second page and
        // visible tabs.
        if ("1".equals(isLeader)){
        	//负责人
    		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

    			@Override
    			public void onPageScrolled(int position, float positionOffset,
    					int positionOffsetPixels) {
    			}

    			@Override
    			public void onPageSelected(int position) {
    				// Position 0 shows tv_me and hides tv_dept, and position 1 does the reverse,
    				// so swiping and tab taps leave the labels the same way.
    				switch (position) {
    				case 0:
    					tv_me.setVisibility(View.VISIBLE);
    					tv_dept.setVisibility(View.GONE);
    					break;
    				case 1:
    					tv_dept.setVisibility(View.VISIBLE);
    					tv_me.setVisibility(View.GONE);
    					break;
    				default:
    					break;
    				}
    			}

    			@Override
    			public void onPageScrollStateChanged(int state) {
    			}
    		});
        }
		
	}

	/**
	 * The title bar's back area finishes the activity through ActivityUtil, and any other id is
	 * ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(SignRecordActivity.this);
			break;
		default:
			break;
		}
	}

}
