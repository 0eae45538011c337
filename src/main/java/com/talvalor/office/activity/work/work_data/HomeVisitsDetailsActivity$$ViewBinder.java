/*
 * Binds HomeVisitsDetailsActivity's three view fields to their layout views and routes back-bar
 * clicks to the activity's onClick. ButterKnife.bind calls bind after the layout is set, and
 * unbind clears the same three fields.
 */
package com.talvalor.office.activity.work.work_data;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class HomeVisitsDetailsActivity$$ViewBinder<T extends HomeVisitsDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the layout lacks the id, so the
        // layout must contain rl_back, lv and ll_noData.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // DebouncingOnClickListener drops repeated clicks that arrive in the same burst, so a
        // quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = finder.castView(view, R.id.lv, "field 'lv'");
        view = finder.findRequiredView(source, R.id.ll_noData, "field 'llNoData'");
        target.llNoData = finder.castView(view, R.id.ll_noData, "field 'llNoData'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields stops the target from holding the views after unbinding.
        target.rlBack = null;
        target.lv = null;
        target.llNoData = null;
    }
}
