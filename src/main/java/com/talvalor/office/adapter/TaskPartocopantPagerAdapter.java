/*
 * Gives a ViewPager a list of prepared fragments and stamps every one with the same task id, so
 * each page works on the same task.
 */
package com.talvalor.office.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 任务参与人页面适配器（未完成 / 已完成），每页参数带上 "task_id"
 */
public class TaskPartocopantPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mlist;
    private String mTask_id;

    public TaskPartocopantPagerAdapter(FragmentManager fm, ArrayList<Fragment> mlist, String task_id) {
        super(fm);
        this.mlist = mlist;
        this.mTask_id = task_id;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mlist.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("task_id", mTask_id);
        // This replaces any arguments set before. FragmentPagerAdapter calls getItem only when its
        // FragmentManager has no fragment for that position yet.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The list must not be null. An empty list gives a pager with no pages.
        return mlist.size();
    }
}
