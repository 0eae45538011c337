/*
 * Gives a ViewPager its record fragments. Each fragment gets its page position as "arg" and the
 * record type, shared by all pages, as "type".
 */
package com.talvalor.office.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 打赏记录页面适配器：每页参数 "arg" 为位置（"0" 送出，"1" 收到），"type" 为记录类型
 */
public class WardRecordPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mlist;
    private String mType;

    public WardRecordPagerAdapter(FragmentManager fm, List<Fragment> mlist, String type) {
        super(fm);
        this.mlist = mlist;
        this.mType = type;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mlist.get(position);
        Bundle bundle = new Bundle();
        // The position is stored as text, so page 1 gets "1". Readers must use getString, not
        // getInt.
        bundle.putString("arg", String.valueOf(position));
        bundle.putString("type", mType);
        // A new Bundle each time replaces any earlier arguments on that fragment.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }
}
