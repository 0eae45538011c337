/*
 * Wires every view of the task-list screen into its field on TaskNewActivity and sends taps on the
 * clickable views to its onClick. bind runs each view id through the same lookup-then-cast step.
 * Five of the views (the left and right title-bar containers and the three filter tabs) also get a
 * debouncing listener that forwards to target.onClick. unbind nulls the same fifteen fields that
 * bind set, so both methods must be kept in step whenever a field is added or removed.
 */
package com.talvalor.office.activity.work.task;

import android.view.View;

import butterknife.ButterKnife;

import com.talvalor.office.R;

public class TaskNewActivity$$ViewBinder<T extends com.talvalor.office.activity.work.task.TaskNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each view is handled completely, including its
        // listener, before the next lookup overwrites it.
        View view;
        // findRequiredView fails when the id is absent from the inflated layout, and the quoted
        // text names the field and method in that error. castView then checks the view against the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
        target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
        // ButterKnife's debouncing listener drops a second tap that arrives before the first has
        // been handled, so one quick double tap yields a single onClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                // All five listeners call the same onClick, which tells the views apart by
                // view.getId().
                target.onClick(p0);
            }
        });
        // Views bound without a listener are only read or restyled by the activity.
        view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
        target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
        view = finder.findRequiredView(source, R.id.titlebar_right_Img, "field 'mTitlebarRightImg'");
        target.mTitlebarRightImg = finder.castView(view, R.id.titlebar_right_Img, "field 'mTitlebarRightImg'");
        view = finder.findRequiredView(source, R.id.tv_going, "field 'mTvGoing'");
        target.mTvGoing = finder.castView(view, R.id.tv_going, "field 'mTvGoing'");
        view = finder.findRequiredView(source, R.id.iv_going, "field 'mIvGoing'");
        target.mIvGoing = finder.castView(view, R.id.iv_going, "field 'mIvGoing'");
        view = finder.findRequiredView(source, R.id.rl_going, "field 'mRlGoing' and method 'onClick'");
        target.mRlGoing = finder.castView(view, R.id.rl_going, "field 'mRlGoing'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_range, "field 'mTvRange'");
        target.mTvRange = finder.castView(view, R.id.tv_range, "field 'mTvRange'");
        view = finder.findRequiredView(source, R.id.iv_range, "field 'mIvRange'");
        target.mIvRange = finder.castView(view, R.id.iv_range, "field 'mIvRange'");
        view = finder.findRequiredView(source, R.id.rl_range, "field 'mRlRange' and method 'onClick'");
        target.mRlRange = finder.castView(view, R.id.rl_range, "field 'mRlRange'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_update, "field 'mTvUpdate'");
        target.mTvUpdate = finder.castView(view, R.id.tv_update, "field 'mTvUpdate'");
        view = finder.findRequiredView(source, R.id.iv_update, "field 'mIvUpdate'");
        target.mIvUpdate = finder.castView(view, R.id.iv_update, "field 'mIvUpdate'");
        view = finder.findRequiredView(source, R.id.rl_update, "field 'mRlUpdate' and method 'onClick'");
        target.mRlUpdate = finder.castView(view, R.id.rl_update, "field 'mRlUpdate'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // The list is cast to the custom XListView type, so the layout must use that class for
        // lv_task.
        view = finder.findRequiredView(source, R.id.lv_task, "field 'mLvTask'");
        target.mLvTask = finder.castView(view, R.id.lv_task, "field 'mLvTask'");
        view = finder.findRequiredView(source, R.id.titlebar_right_ll, "field 'mTitlebarRightLl' and method 'onClick'");
        target.mTitlebarRightLl = finder.castView(view, R.id.titlebar_right_ll, "field 'mTitlebarRightLl'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // ll_head is the anchor below which the filter popup is shown.
        view = finder.findRequiredView(source, R.id.ll_head, "field 'mLlHead'");
        target.mLlHead = finder.castView(view, R.id.ll_head, "field 'mLlHead'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears the field references only. The click listeners stay attached to the views
        // themselves.
        target.mTitlebarLeftLl = null;
        target.mTitlebarTitle = null;
        target.mTitlebarRightImg = null;
        target.mTvGoing = null;
        target.mIvGoing = null;
        target.mRlGoing = null;
        target.mTvRange = null;
        target.mIvRange = null;
        target.mRlRange = null;
        target.mTvUpdate = null;
        target.mIvUpdate = null;
        target.mRlUpdate = null;
        target.mLvTask = null;
        target.mTitlebarRightLl = null;
        target.mLlHead = null;
    }
}
