/*
 * Shows three vehicle list pages in a ViewPager with a tab indicator, under a header whose
 * right-hand button opens CreateCarActivity. onCreate sets the layout, binds views through
 * ButterKnife, then builds the pages in initView. The bind has to come first because initView uses
 * the bound fields straight away. Whether the right-hand button shows depends on the stored
 * is_admin value.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.adapter.CarManagerPagerAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.view.TabPageIndicator;

import java.util.ArrayList;

public class CarManagerActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.vp)
    ViewPager mVp;
    @Bind(R.id.indicator)
    TabPageIndicator mIndicator;

    /**
     * The three pages are created fresh in initView; mFragmentList fixes their tab order as
     * FreeCarFragment, BorrowCarFragment, RepairCarFragment.
     */
    private FreeCarFragment mFreeCarFragment;
    private BorrowCarFragment mBorrowCarFragment;
    private RepairCarFragment mRepairCarFragment;
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manager);

        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // Cleared first so a second call appends three new pages instead of growing the list to
        // six.
        mFragmentList.clear();

        mFreeCarFragment = new FreeCarFragment();
        mBorrowCarFragment = new BorrowCarFragment();
        mRepairCarFragment = new RepairCarFragment();

        mFragmentList.add(mFreeCarFragment);
        mFragmentList.add(mBorrowCarFragment);
        mFragmentList.add(mRepairCarFragment);
        CarManagerPagerAdapter fragmentPagerAdapter = new CarManagerPagerAdapter(getSupportFragmentManager(), mFragmentList);

        // Only the exact string "1" shows the button and any other value hides it; calling equals
        // on the literal keeps a null is_admin from throwing.
        if ("1".equals(SharedPutils.getPreferences(context).getIs_admin())) {
            mRlRight.setVisibility(View.VISIBLE);
        } else {
            mRlRight.setVisibility(View.GONE);
        }
        mVp.setAdapter(fragmentPagerAdapter);

        mTvTitle.setText("车辆管理");
        mTvRight.setText("新建");
        // With three pages, a limit of 2 keeps every page alive: from page 0, pages 1 and 2 both
        // stay within two steps, so no page is rebuilt when swiping.
        mVp.setOffscreenPageLimit(2);
        mIndicator.setViewPager(mVp);
        setTabPagerIndicator();
    }

    /**
     * 设置TabPageIndicator
     */
    private void setTabPagerIndicator() {
        mIndicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
    }

    /**
     * Both header areas share this handler; any other view id falls through the switch and does
     * nothing.
     */
    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                startActivity(new Intent(CarManagerActivity.this, CreateCarActivity.class));
                break;
        }
    }
}
