/*
 * Binds AnnounPeopleLookNumActivity's views through ButterKnife. bind() casts the back area,
 * title, recycler view and empty view into the activity's fields and gives only the back area a
 * debounced click listener. unbind() clears the fields.
 */
package com.talvalor.office.activity.work.office.comp_announcement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class AnnounPeopleLookNumActivity$$ViewBinder<T extends AnnounPeopleLookNumActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If rl_back is missing from the layout, findRequiredView fails with this description.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // The activity's handler takes no argument because the back area is its only click
                // target.
                target.onClick();
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The recycler view and the empty view are bound without listeners.
        target.rv = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'rv'"), R.id.rv, "field 'rv'");
        target.llEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
    }

    /**
     * Only the fields are cleared; the listener stays on its view.
     */
    @Override public void unbind(T target) {
        target.rlBack = null;
        target.tvTitle = null;
        target.rv = null;
        target.llEmpty = null;
    }
}
