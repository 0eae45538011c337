/*
 * Connects the leave-request screen's fields to its layout views and its clickable rows to its
 * onClick handler. bind looks up each view by resource id in source through the finder, casts it
 * to the field's type and stores it on target. The seven views that are also click targets pass
 * through the single view local, which gets a debouncing listener that forwards to target.onClick.
 * unbind nulls the same twenty fields, so it is meant to follow bind.
 */
package com.talvalor.office.activity.work.office.apply;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CreateApplyLeaveActivity$$ViewBinder<T extends CreateApplyLeaveActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Views are bound in layout order; findRequiredView throws for an absent id, with the quoted
     * description naming the field, so one missing view stops binding and leaves every later field
     * unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        // castView checks the found view against the field's declared type, so a layout that uses
        // another widget class for this id fails here rather than at first use.
        target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has handled the first one, so a quick double tap on the back or submit row
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener here calls the same target.onClick, which tells the rows apart by
                // view id.
                target.onClick(v);
            }
        });
        // Views that are only read or written, and not clicked, are found and cast in one
        // expression without using the view local.
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
        // view is reassigned for each clickable id; each listener captures target, not view, so
        // reusing the local does not change earlier listeners.
        view = (View) finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvApprovalFlow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'"), R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        view = (View) finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
        target.mLlSelectWay = (LinearLayout) finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvVacateType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_vacate_type, "field 'mTvVacateType'"), R.id.tv_vacate_type, "field 'mTvVacateType'");
        view = (View) finder.findRequiredView(source, R.id.ll_vacate_type, "field 'mLlVacateType' and method 'onClick'");
        target.mLlVacateType = (LinearLayout) finder.castView(view, R.id.ll_vacate_type, "field 'mLlVacateType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvStartTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"), R.id.tv_start_time, "field 'mTvStartTime'");
        target.mTvSDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sDate, "field 'mTvSDate'"), R.id.tv_sDate, "field 'mTvSDate'");
        view = (View) finder.findRequiredView(source, R.id.ll_sDate, "field 'mLlSDate' and method 'onClick'");
        target.mLlSDate = (LinearLayout) finder.castView(view, R.id.ll_sDate, "field 'mLlSDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvEndTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
        target.mTvEDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_eDate, "field 'mTvEDate'"), R.id.tv_eDate, "field 'mTvEDate'");
        view = (View) finder.findRequiredView(source, R.id.ll_eDate, "field 'mLlEDate' and method 'onClick'");
        target.mLlEDate = (LinearLayout) finder.castView(view, R.id.ll_eDate, "field 'mLlEDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mEtVacateTime and mEtRemark are cast to EditText because the activity reads their typed
        // text at submit.
        target.mEtVacateTime = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_vacate_time, "field 'mEtVacateTime'"), R.id.et_vacate_time, "field 'mEtVacateTime'");
        target.mTvTimeUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time_unit, "field 'mTvTimeUnit'"), R.id.tv_time_unit, "field 'mTvTimeUnit'");
        view = (View) finder.findRequiredView(source, R.id.rl_time_unit, "field 'mRlTimeUnit' and method 'onClick'");
        target.mRlTimeUnit = (RelativeLayout) finder.castView(view, R.id.rl_time_unit, "field 'mRlTimeUnit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlVacateTime = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_vacate_time, "field 'mLlVacateTime'"), R.id.ll_vacate_time, "field 'mLlVacateTime'");
        target.mEtRemark = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
        // mRvPhoto is bound last; the activity sets its layout manager and adapter only after bind
        // returns.
        target.mRvPhoto = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'"), R.id.rv_photo, "field 'mRvPhoto'");
    }

    /**
     * Clears each reference that bind set, in the same order, so target no longer holds its views;
     * the click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mTvApprovalFlow = null;
        target.mLlSelectWay = null;
        target.mTvVacateType = null;
        target.mLlVacateType = null;
        target.mTvStartTime = null;
        target.mTvSDate = null;
        target.mLlSDate = null;
        target.mTvEndTime = null;
        target.mTvEDate = null;
        target.mLlEDate = null;
        target.mEtVacateTime = null;
        target.mTvTimeUnit = null;
        target.mRlTimeUnit = null;
        target.mLlVacateTime = null;
        target.mEtRemark = null;
        target.mRvPhoto = null;
    }
}
