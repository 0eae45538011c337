/*
 * Binds NewContractDetailsActivity's back bar, list, title row and no-data layout, and sends
 * back-bar clicks to its onClick. ButterKnife calls bind once the layout is set, and unbind nulls
 * the same four fields.
 */
package com.talvalor.office.activity.work.work_data;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class NewContractDetailsActivity$$ViewBinder<T extends NewContractDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so the layout
        // must hold rl_back, lv, ll_title and ll_noData.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // DebouncingOnClickListener drops clicks repeated in the same burst, so a double tap runs
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = finder.castView(view, R.id.lv, "field 'lv'");
        view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
        target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
        view = finder.findRequiredView(source, R.id.ll_noData, "field 'llNoData'");
        target.llNoData = finder.castView(view, R.id.ll_noData, "field 'llNoData'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the views so the activity stops holding them after
        // unbinding.
        target.rlBack = null;
        target.lv = null;
        target.llTitle = null;
        target.llNoData = null;
    }
}
