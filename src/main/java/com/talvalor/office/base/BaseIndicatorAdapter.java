/*
 * FragmentPagerAdapter that gives each fragment its page index as text and supplies tab titles
 * from a parallel array.
 */
package com.talvalor.office.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 带标题的 ViewPager 适配器，配合 TabPageIndicator 使用。
 * 每页 Fragment 的参数 "arg" 为其位置（"0"、"1"……），页面据此区分所加载的数据。
 */
public class BaseIndicatorAdapter extends FragmentPagerAdapter {

    private List<Fragment> mlist;
    private String[] titles;

    public BaseIndicatorAdapter(FragmentManager fm, List<Fragment> mlist, String[] titles) {
        super(fm);
        this.mlist = mlist;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mlist.get(position);
        Bundle bundle = new Bundle();
        // Page index becomes text: the third page gets "2". A new Bundle replaces older arguments.
        bundle.putString("arg", String.valueOf(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as mlist. Otherwise this throws
        // ArrayIndexOutOfBoundsException for the extra pages.
        return titles[position];
    }
}
