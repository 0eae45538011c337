/*
 * Serves a caller-supplied list of fragments to a ViewPager and takes the page titles from a fixed
 * three-entry array.
 */
package com.talvalor.office.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 车辆管理的页面适配器（空闲 / 借用 / 维修）
 */
public class CarManagerPagerAdapter extends FragmentPagerAdapter {
    //标题
    private static final String[] TITLES = {"空闲", "借用", "维修"};
    //数据源
    private ArrayList<Fragment> mlist;

    public CarManagerPagerAdapter(FragmentManager fm, ArrayList<Fragment> mlist) {
        super(fm);
        this.mlist = mlist;
    }

    @Override
    public Fragment getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list, not the title array.
        return mlist.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come only from the fixed array, so the fragment list must hold at most three
        // pages, or this index runs past the array.
        return TITLES[position];
    }
}
