/*
 * Supplies fragments from a list to a support-library FragmentPagerAdapter, and when built with a
 * MyJazzyViewPager it also hands each instantiated fragment and its position to that pager.
 */
package com.talvalor.office.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.talvalor.office.view.MyJazzyViewPager;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentPagerAdapter {
    //数据源
    private ArrayList<Fragment> mlist;
    private MyJazzyViewPager vp;
    /**
     * With no list, getCount reports 0 and getItem returns null.
     */
    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> mlist, MyJazzyViewPager vp) {
        super(fm);
        this.mlist = mlist;
        this.vp=vp;
    }
    public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> mlist) {
        super(fm);
        this.mlist = mlist;
    }

    @Override
    public Fragment getItem(int position) {
        return mlist != null ? mlist.get(position) : null;
    }

    @Override
    public int getCount() {
        return mlist != null ? mlist.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment already attached for this position or adds one from getItem,
        // and that result is what gets passed to the pager.
        Object obj = super.instantiateItem(container, position);
        if (vp != null) {
            vp.setObjectForPosition((Fragment) obj, position);
        }
        return obj;
    }
}
