/*
 * Connects ModifyTaskActivity's fields to the views of its layout by resource id, casting each
 * view to the field's declared widget type. Six of the views, back, submit, urgency, members, time
 * and delete, also get a click listener that forwards to the activity's single onClick handler.
 * bind has to run before the activity touches any of these fields. unbind clears them again.
 */
package com.talvalor.office.activity.work.office.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ModifyTaskActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.task
        .ModifyTaskActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each required lookup throws if the layout lacks the id, quoting the description string, so a
     * layout that drops any of these fourteen ids fails here rather than later with a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds the looked-up view for each clickable id, because the field cast and the listener
        // must go on the same instance.
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // The debouncing listener shares one enabled flag across all debounced views and
        // re-enables it through a post to the main thread, so a second tap that arrives before
        // that post runs is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view forwards to the same handler, which tells the views apart
                // by id.
                target.onClick(p0);
            }
        });
        // Views with no click handler are found and cast in one expression; the cast checks that
        // the view really is of the declared widget type.
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtTaskName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_task_name, "field 'mEtTaskName'"), R.id.et_task_name, "field 'mEtTaskName'");
        target.mTvUrgency = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_urgency, "field 'mTvUrgency'"), R.id.tv_urgency, "field 'mTvUrgency'");
        view = finder.findRequiredView(source, R.id.rl_urgency, "field 'mRlUrgency' and method 'onClick'");
        target.mRlUrgency = (LinearLayout) finder.castView(view, R.id.rl_urgency, "field 'mRlUrgency'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtRemark = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
        target.mRvPhoto = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'"), R.id.rv_photo, "field 'mRvPhoto'");
        target.mTvDoingMan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_doing_man, "field 'mTvDoingMan'"), R.id.tv_doing_man, "field 'mTvDoingMan'");
        view = finder.findRequiredView(source, R.id.ll_member, "field 'mLlMember' and method 'onClick'");
        target.mLlMember = (LinearLayout) finder.castView(view, R.id.ll_member, "field 'mLlMember'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvEndTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
        view = finder.findRequiredView(source, R.id.rl_time, "field 'mRlTime' and method 'onClick'");
        target.mRlTime = (LinearLayout) finder.castView(view, R.id.rl_time, "field 'mRlTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
        target.mTvDelete = (TextView) finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every field set in bind so the activity no longer holds the layout's views; the click
     * listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mEtTaskName = null;
        target.mTvUrgency = null;
        target.mRlUrgency = null;
        target.mEtRemark = null;
        target.mRvPhoto = null;
        target.mTvDoingMan = null;
        target.mLlMember = null;
        target.mTvEndTime = null;
        target.mRlTime = null;
        target.mTvDelete = null;
    }
}
