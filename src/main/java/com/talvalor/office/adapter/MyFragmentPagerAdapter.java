/*
 * Serves the fragments of a fixed list to a ViewPager by index.
 */
package com.talvalor.office.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Fragment 列表的页面适配器
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    //数据源
    private ArrayList<Fragment> mlist;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> mlist) {
        super(fm);
        // Kept by reference; the list decides both the page count and each page's fragment.
        this.mlist = mlist;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for this only when no fragment exists yet at that position.
        return mlist.get(position);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }
}
