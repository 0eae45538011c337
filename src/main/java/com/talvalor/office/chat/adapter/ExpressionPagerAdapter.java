/*
 * Pager adapter over a fixed list of prebuilt page views, one per expression grid. instantiateItem
 * attaches the view at a position and returns that view as the page key, which isViewFromObject
 * matches by identity. destroyItem detaches the same view, so pages are only attached and
 * detached, never rebuilt.
 */
package com.talvalor.office.chat.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表情分页适配器，每页是一个表情网格
 */
public class ExpressionPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ExpressionPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
}
