/*
 * Connects CluesIntoActivity's annotated fields to the views of its inflated layout and later
 * detaches them. bind looks up each view by resource id through the Finder, casts it to the
 * field's type and stores it on the target. The back, time and scope bars also get a click
 * listener that forwards to target.onClick. unbind nulls the same twelve fields, so it is meant to
 * follow bind once the views are no longer used.
 */
package com.talvalor.office.activity.work.work_data;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.LineChart;
import com.talvalor.office.R;
import com.talvalor.office.view.mListView;

/**
 * The target type is bound to the activity, so the fields written below must be visible from this
 * package; in the activity they are package-private.
 */
public class CluesIntoActivity$$ViewBinder<T extends com.talvalor.office.activity.work.work_data.CluesIntoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup, so each listener must be attached to the view just
        // found, before the variable is reassigned.
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
		// DebouncingOnClickListener ignores clicks arriving in quick succession, so a rapid double
		// tap on back reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.onClick(p0);
			}
		});
        view = (View) finder.findRequiredView(source, R.id.tv_by, "field 'tvBy'");
        target.tvBy = (TextView) finder.castView(view, R.id.tv_by, "field 'tvBy'");
        view = (View) finder.findRequiredView(source, R.id.iv_by, "field 'ivBy'");
        target.ivBy = (ImageView) finder.castView(view, R.id.iv_by, "field 'ivBy'");
        view = (View) finder.findRequiredView(source, R.id.rl_by, "field 'rlBy' and method 'onClick'");
        target.rlBy = (RelativeLayout) finder.castView(view, R.id.rl_by, "field 'rlBy'");
		// The time and scope bars share the target's single onClick, which tells them apart by
		// view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.onClick(p0);
			}
		});
        view = (View) finder.findRequiredView(source, R.id.tv_scope, "field 'tvScope'");
        target.tvScope = (TextView) finder.castView(view, R.id.tv_scope, "field 'tvScope'");
        view = (View) finder.findRequiredView(source, R.id.iv_scope, "field 'ivScope'");
        target.ivScope = (ImageView) finder.castView(view, R.id.iv_scope, "field 'ivScope'");
        view = (View) finder.findRequiredView(source, R.id.rl_scope, "field 'rlScope' and method 'onClick'");
        target.rlScope = (RelativeLayout) finder.castView(view, R.id.rl_scope, "field 'rlScope'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.onClick(p0);
			}
		});
        view = (View) finder.findRequiredView(source, R.id.mchart, "field 'mchart'");
        target.mchart = (LineChart) finder.castView(view, R.id.mchart, "field 'mchart'");
        view = (View) finder.findRequiredView(source, R.id.tv_newcluescount, "field 'tvNewcluescount'");
        target.tvNewcluescount = (TextView) finder.castView(view, R.id.tv_newcluescount, "field 'tvNewcluescount'");
        view = (View) finder.findRequiredView(source, R.id.tv_yzcluescount, "field 'tvYzcluescount'");
        target.tvYzcluescount = (TextView) finder.castView(view, R.id.tv_yzcluescount, "field 'tvYzcluescount'");
        view = (View) finder.findRequiredView(source, R.id.tv_percent, "field 'tvPercent'");
        target.tvPercent = (TextView) finder.castView(view, R.id.tv_percent, "field 'tvPercent'");
        view = (View) finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = (mListView) finder.castView(view, R.id.lv, "field 'lv'");
    }

    @Override
    public void unbind(T target) {
        target.rlBack = null;
        target.tvBy = null;
        target.ivBy = null;
        target.rlBy = null;
        target.tvScope = null;
        target.ivScope = null;
        target.rlScope = null;
        target.mchart = null;
        target.tvNewcluescount = null;
        target.tvYzcluescount = null;
        target.tvPercent = null;
        target.lv = null;
    }
}
