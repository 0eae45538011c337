/*
 * Attaches WorkCycleActivity's back button, title, tvRight, rlRight and the seven views cb1
 * through cb7 to the activity's fields. Only the back button and rlRight get debounced listeners,
 * and both call the activity's onClick. tvRight and the seven cb views are bound as fields only.
 * unbind nulls all eleven fields.
 */
package com.talvalor.office.activity.my.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class WorkCycleActivity$$ViewBinder<T extends WorkCycleActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        // Taps on the header's right side reach onClick through rlRight, because tvRight was bound
        // without a listener.
        view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
        target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each of cb1 to cb7 has its own id, cb_1 to cb_7, and its own required lookup. The layout
        // must contain all seven, or bind fails at the first one missing.
        target.cb1 = finder.castView(finder.findRequiredView(source, R.id.cb_1, "field 'cb1'"), R.id.cb_1, "field 'cb1'");
        target.cb2 = finder.castView(finder.findRequiredView(source, R.id.cb_2, "field 'cb2'"), R.id.cb_2, "field 'cb2'");
        target.cb3 = finder.castView(finder.findRequiredView(source, R.id.cb_3, "field 'cb3'"), R.id.cb_3, "field 'cb3'");
        target.cb4 = finder.castView(finder.findRequiredView(source, R.id.cb_4, "field 'cb4'"), R.id.cb_4, "field 'cb4'");
        target.cb5 = finder.castView(finder.findRequiredView(source, R.id.cb_5, "field 'cb5'"), R.id.cb_5, "field 'cb5'");
        target.cb6 = finder.castView(finder.findRequiredView(source, R.id.cb_6, "field 'cb6'"), R.id.cb_6, "field 'cb6'");
        target.cb7 = finder.castView(finder.findRequiredView(source, R.id.cb_7, "field 'cb7'"), R.id.cb_7, "field 'cb7'");
    }

    /**
     * Nulls every field that bind assigned, including all seven cb fields.
     */
    @Override public void unbind(T target) {
        target.rlBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rlRight = null;
        target.cb1 = null;
        target.cb2 = null;
        target.cb3 = null;
        target.cb4 = null;
        target.cb5 = null;
        target.cb6 = null;
        target.cb7 = null;
    }
}
