/*
 * Binds the activity's views. Four required views are found by resource id in the source, cast and
 * stored in the target's fields, and the two title-bar containers are wired to the target's
 * onClick through debounced listeners. unbind nulls the same four fields, so the target stops
 * referencing the views.
 */
package com.talvalor.office.activity.work.comp_announcement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.SilderListView;

public class CompAnnounInfoPermissionActivity$$ViewBinder<T extends CompAnnounInfoPermissionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent, and the description string names the field
        // and method in that error.
        view = (View) finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
        target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
        // The debouncing listener suppresses repeated clicks in quick succession before forwarding
        // to onClick.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // Both title-bar containers share one onClick, which must distinguish them by the clicked
        // view's id.
        view = (View) finder.findRequiredView(source, R.id.titlebar_right_ll, "field 'mTitlebarRightLl' and method 'onClick'");
        target.mTitlebarRightLl = finder.castView(view, R.id.titlebar_right_ll, "field 'mTitlebarRightLl'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.lv, "field 'mLv'");
        target.mLv = finder.castView(view, R.id.lv, "field 'mLv'");
        view = (View) finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
        target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to the views.
        target.mTitlebarLeftLl = null;
        target.mTitlebarRightLl = null;
        target.mLv = null;
        target.mTitlebarTitle = null;
    }
}
