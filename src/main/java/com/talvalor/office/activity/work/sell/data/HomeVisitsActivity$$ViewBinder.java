/*
 * Connects HomeVisitsActivity's twelve annotated view fields to the views found in the given
 * source. bind looks up each id, requires it to be present, casts it to the field's type and
 * stores it. The back, date and type bars also get a click listener that forwards to the
 * activity's onClick. unbind nulls the same twelve fields.
 */
package com.talvalor.office.activity.work.sell.data;

import android.view.View;

import butterknife.ButterKnife;

import com.talvalor.office.R;

public class HomeVisitsActivity$$ViewBinder<T extends HomeVisitsActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each findRequiredView call fails, naming the quoted field in its message, when the id is
     * absent. The layout passed in must therefore contain all twelve ids before bind runs, or
     * binding stops at the first missing one.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // The debouncing listener filters out rapid repeat clicks before forwarding the view to
        // target.onClick, which then switches on the view id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click binding are only looked up and cast.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.iv_date, "field 'ivDate'");
        target.ivDate = finder.castView(view, R.id.iv_date, "field 'ivDate'");
        view = finder.findRequiredView(source, R.id.rl_date, "field 'rlDate' and method 'onClick'");
        target.rlDate = finder.castView(view, R.id.rl_date, "field 'rlDate'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
        target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
        view = finder.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'onClick'");
        target.rlType = finder.castView(view, R.id.rl_type, "field 'rlType'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_tab, "field 'llTab'");
        target.llTab = finder.castView(view, R.id.ll_tab, "field 'llTab'");
        view = finder.findRequiredView(source, R.id.mchart, "field 'mchart'");
        target.mchart = finder.castView(view, R.id.mchart, "field 'mchart'");
        view = finder.findRequiredView(source, R.id.tv_totalcount, "field 'tvTotalcount'");
        target.tvTotalcount = finder.castView(view, R.id.tv_totalcount, "field 'tvTotalcount'");
        view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    }

    /**
     * Clears every field reference that bind set. The click listeners remain attached to the views
     * themselves.
     */
    @Override public void unbind(T target) {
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
