/*
 * Binds SelectSubTaskMemberActivity's three view fields to their layout IDs and routes clicks on
 * the back area to its onClick; unbind clears the fields.
 */
package com.talvalor.office.activity.work.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class SelectSubTaskMemberActivity$$ViewBinder<T extends SelectSubTaskMemberActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the layout lacks this ID, so
        // the layout must contain all three views.
        view = finder.findRequiredView(source, R.id.titlebar_left_ll,
                "field 'mTitlebarLeftLl' and method 'onClick'");
        target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll,
                "field 'mTitlebarLeftLl'");
        // ButterKnife's debouncing listener ignores taps that arrive before the previous tap has
        // been handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.titlebar_title,
                "field 'mTitlebarTitle'");
        target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title,
                "field 'mTitlebarTitle'");
        view = finder.findRequiredView(source, R.id.lv_member, "field 'mLvMember'");
        target.mLvMember = finder.castView(view, R.id.lv_member, "field 'mLvMember'");
    }

    @Override
    public void unbind(T target) {
        // Clears the view references so the binder holds no views after unbinding.
        target.mTitlebarLeftLl = null;
        target.mTitlebarTitle = null;
        target.mLvMember = null;
    }
}
