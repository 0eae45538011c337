/*
 * Binds the views of ApplyCarActivity for ButterKnife. bind asks the Finder for each required view
 * by resource id in source, casts it to the field's type and stores it on the target. For the six
 * clickable ids it also installs a DebouncingOnClickListener that forwards to target.onClick.
 * unbind sets the same twelve fields back to null so the activity no longer holds the views. bind
 * has to run after the activity's layout is set, because every lookup is a required one.
 */
package com.talvalor.office.activity.work.car_manager;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The type bound T is ApplyCarActivity or a subclass, which is why its package-visible fields and
 * onClick can be reached directly.
 */
public class ApplyCarActivity$$ViewBinder<T extends ApplyCarActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each field assignment and listener setup must
        // therefore finish before the next findRequiredView overwrites it.
        View view;
        // The description string names both the field and the method, and it is used in the error
        // reported when this required view is missing from source.
        view = (View) finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
        target.mTitlebarLeftLl = (LinearLayout) finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
        // DebouncingOnClickListener ignores a click that comes right after another one it
        // accepted, so a quick double tap reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same target.onClick, which tells the views apart by
                // id.
                target.onClick(p0);
            }
        });
        // The title is bound as a field only, so no click listener is attached.
        view = (View) finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
        target.mTitlebarTitle = (TextView) finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
        view = (View) finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt' and method 'onClick'");
        target.mTitlebarRightTxt = (TextView) finder.castView(view, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_select_way, "field 'mRlSelectWay' and method 'onClick'");
        target.mRlSelectWay = (RelativeLayout) finder.castView(view, R.id.rl_select_way, "field 'mRlSelectWay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views, like this one and the date and approval-flow text views, get no
        // listener.
        view = (View) finder.findRequiredView(source, R.id.tv_car_type, "field 'mTvCarType'");
        target.mTvCarType = (TextView) finder.castView(view, R.id.tv_car_type, "field 'mTvCarType'");
        view = (View) finder.findRequiredView(source, R.id.rl_select_car, "field 'mRlSelectCar' and method 'onClick'");
        target.mRlSelectCar = (RelativeLayout) finder.castView(view, R.id.rl_select_car, "field 'mRlSelectCar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_daty_date, "field 'mTvDatyDate'");
        target.mTvDatyDate = (TextView) finder.castView(view, R.id.tv_daty_date, "field 'mTvDatyDate'");
        view = (View) finder.findRequiredView(source, R.id.rl_dayDate, "field 'mRlDayDate' and method 'onClick'");
        target.mRlDayDate = (RelativeLayout) finder.castView(view, R.id.rl_dayDate, "field 'mRlDayDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_daty_date02, "field 'mTvDatyDate02'");
        target.mTvDatyDate02 = (TextView) finder.castView(view, R.id.tv_daty_date02, "field 'mTvDatyDate02'");
        view = (View) finder.findRequiredView(source, R.id.rl_dayDate02, "field 'mRlDayDate02' and method 'onClick'");
        target.mRlDayDate02 = (RelativeLayout) finder.castView(view, R.id.rl_dayDate02, "field 'mRlDayDate02'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remark field is only read at submit time, so binding the field is enough.
        view = (View) finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
        target.mEtRemark = (EditText) finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
        view = (View) finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        target.mTvApprovalFlow = (TextView) finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    }

    /**
     * Clears exactly the twelve fields that bind assigned. The click listeners stay on the views
     * themselves and are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.mTitlebarLeftLl = null;
        target.mTitlebarTitle = null;
        target.mTitlebarRightTxt = null;
        target.mRlSelectWay = null;
        target.mTvCarType = null;
        target.mRlSelectCar = null;
        target.mTvDatyDate = null;
        target.mRlDayDate = null;
        target.mTvDatyDate02 = null;
        target.mRlDayDate02 = null;
        target.mEtRemark = null;
        target.mTvApprovalFlow = null;
    }
}
