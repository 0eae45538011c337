/*
 * Binds the clue-statistics screen's views to the fields of NewCluesActivity and routes three of
 * its rows to one click handler. bind looks up each view by resource id in source, casts it to the
 * field's type and stores it on target. The back, date and type rows also get a click listener
 * that calls target.onClick. unbind clears the same fields, so bind must run before the fields are
 * used and unbind after the views are gone.
 */
package com.talvalor.office.activity.work.sell.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.LineChart;
import com.talvalor.office.R;
import com.talvalor.office.view.mListView;

public class NewCluesActivity$$ViewBinder<T extends NewCluesActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The quoted text in each lookup names the field or method in the error ButterKnife raises
     * when a view is missing or has the wrong type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The found view is kept in a local so it can be cast into the field and also given a
        // listener.
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // The debouncing listener ignores rapid repeat clicks. The back, date and type rows all
        // call the same target.onClick, which receives the clicked view and can tell them apart by
        // it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
        target.ivDate = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_date, "field 'ivDate'"), R.id.iv_date, "field 'ivDate'");
        view = (View) finder.findRequiredView(source, R.id.rl_date, "field 'rlDate' and method 'onClick'");
        target.rlDate = (RelativeLayout) finder.castView(view, R.id.rl_date, "field 'rlDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
        target.ivType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_type, "field 'ivType'"), R.id.iv_type, "field 'ivType'");
        view = (View) finder.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'onClick'");
        target.rlType = (RelativeLayout) finder.castView(view, R.id.rl_type, "field 'rlType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llTab = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_tab, "field 'llTab'"), R.id.ll_tab, "field 'llTab'");
        target.mchart = (LineChart) finder.castView((View) finder.findRequiredView(source, R.id.mchart, "field 'mchart'"), R.id.mchart, "field 'mchart'");
        target.tvTotalcount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_totalcount, "field 'tvTotalcount'"), R.id.tv_totalcount, "field 'tvTotalcount'");
        // The layout must declare the project's mListView at this id, or the cast fails.
        target.lv = (mListView) finder.castView((View) finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
    }

    /**
     * Clears every field set in bind so the target no longer holds its views. The click listeners
     * stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.rlBack = null;
        target.tvTitle = null;
        target.tvDate = null;
        target.ivDate = null;
        target.rlDate = null;
        target.tvType = null;
        target.ivType = null;
        target.rlType = null;
        target.llTab = null;
        target.mchart = null;
        target.tvTotalcount = null;
        target.lv = null;
    }
}
