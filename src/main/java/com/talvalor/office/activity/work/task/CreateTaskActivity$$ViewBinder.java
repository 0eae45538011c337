/*
 * Connects CreateTaskActivity to its layout. bind looks up each required view by resource id and
 * stores it in the matching activity field. It also attaches a debouncing click listener to the
 * five clickable views, and each listener forwards to the activity's single onClick handler, which
 * tells them apart by view id. unbind clears the same twelve fields afterwards. bind must run
 * after the activity's content view is set, because every lookup here is required.
 */
package com.talvalor.office.activity.work.task;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.mGridView;

public class CreateTaskActivity$$ViewBinder<T extends CreateTaskActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The string passed with each id names the field,
        // and the method where there is one, that needed the view, for use in the failure message
        // when it is missing.
        View view;
        view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
        target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
        // DebouncingOnClickListener calls doClick instead of onClick, so a rapid second tap does
        // not reach the activity twice. The view argument is the clicked view, whose id drives the
        // activity's switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
        target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
        view = finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt' and method 'onClick'");
        target.mTitlebarRightTxt = finder.castView(view, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.et_task_name, "field 'mEtTaskName'");
        target.mEtTaskName = finder.castView(view, R.id.et_task_name, "field 'mEtTaskName'");
        view = finder.findRequiredView(source, R.id.rl_urgency, "field 'mRlUrgency' and method 'onClick'");
        target.mRlUrgency = finder.castView(view, R.id.rl_urgency, "field 'mRlUrgency'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.et_task_describe, "field 'mEtTaskDescribe'");
        target.mEtTaskDescribe = finder.castView(view, R.id.et_task_describe, "field 'mEtTaskDescribe'");
        view = finder.findRequiredView(source, R.id.gv_photo, "field 'mGvPhoto'");
        // Only this field gets an explicit cast, to the project's grid type declared for mGvPhoto.
        target.mGvPhoto = (mGridView) finder.castView(view, R.id.gv_photo, "field 'mGvPhoto'");
        view = finder.findRequiredView(source, R.id.tv_doing_man, "field 'mTvDoingMan'");
        target.mTvDoingMan = finder.castView(view, R.id.tv_doing_man, "field 'mTvDoingMan'");
        view = finder.findRequiredView(source, R.id.ll_member, "field 'mLlMember' and method 'onClick'");
        target.mLlMember = finder.castView(view, R.id.ll_member, "field 'mLlMember'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
        target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
        view = finder.findRequiredView(source, R.id.tv_urgency, "field 'mTvUrgency'");
        target.mTvUrgency = finder.castView(view, R.id.tv_urgency, "field 'mTvUrgency'");
        view = finder.findRequiredView(source, R.id.rl_time, "field 'mRlTime' and method 'onClick'");
        target.mRlTime = finder.castView(view, R.id.rl_time, "field 'mRlTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Drops the references to the twelve bound views so the activity no longer holds them. The
        // click listeners set in bind stay attached to the views.
        target.mTitlebarLeftLl = null;
        target.mTitlebarTitle = null;
        target.mTitlebarRightTxt = null;
        target.mEtTaskName = null;
        target.mRlUrgency = null;
        target.mEtTaskDescribe = null;
        target.mGvPhoto = null;
        target.mTvDoingMan = null;
        target.mLlMember = null;
        target.mTvEndTime = null;
        target.mTvUrgency = null;
        target.mRlTime = null;
    }
}
