/*
 * Connects the UpApplyCarActivity form to its layout. bind looks up each required view by id,
 * casts it into the matching target field, and gives six of the views click listeners that forward
 * to target.onClick. unbind nulls all twelve fields so the activity no longer holds its views.
 * bind must run after the layout is set, because every lookup is required.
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
 * T is the activity type or a subclass, so every field written here must be reachable from the
 * target.
 */
public class UpApplyCarActivity$$ViewBinder<T extends UpApplyCarActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the id is missing from the layout, so
        // a renamed layout id shows up at bind time rather than as a later null.
        view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
        target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
        // ButterKnife's debouncing listener drops a second click that arrives while the first is
        // still being handled. Every clickable view forwards to the same onClick, which switches
        // on the view id.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
        // Display-only views such as the title get no listener, matching the ids left out of the
        // activity's OnClick list.
        view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
        target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
        view = finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt' and method 'onClick'");
        target.mTitlebarRightTxt = finder.castView(view, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.rl_select_way, "field 'mRlSelectWay' and method 'onClick'");
        target.mRlSelectWay = finder.castView(view, R.id.rl_select_way, "field 'mRlSelectWay'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
        // The car type text is written both from the launching extras and from the car selection
        // dialog.
        view = finder.findRequiredView(source, R.id.tv_car_type, "field 'mTvCarType'");
        target.mTvCarType = finder.castView(view, R.id.tv_car_type, "field 'mTvCarType'");
        view = finder.findRequiredView(source, R.id.rl_select_car, "field 'mRlSelectCar' and method 'onClick'");
        target.mRlSelectCar = finder.castView(view, R.id.rl_select_car, "field 'mRlSelectCar'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_daty_date, "field 'mTvDatyDate'");
        target.mTvDatyDate = finder.castView(view, R.id.tv_daty_date, "field 'mTvDatyDate'");
        view = finder.findRequiredView(source, R.id.rl_dayDate, "field 'mRlDayDate' and method 'onClick'");
        target.mRlDayDate = finder.castView(view, R.id.rl_dayDate, "field 'mRlDayDate'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_daty_date02, "field 'mTvDatyDate02'");
        target.mTvDatyDate02 = finder.castView(view, R.id.tv_daty_date02, "field 'mTvDatyDate02'");
        view = finder.findRequiredView(source, R.id.rl_dayDate02, "field 'mRlDayDate02' and method 'onClick'");
        target.mRlDayDate02 = finder.castView(view, R.id.rl_dayDate02, "field 'mRlDayDate02'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
        // The remark field is read as free text by commit; it has no listener.
        view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
        target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
        view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    }

    /**
     * Nulls every field bound above, so a finished activity does not keep its views reachable
     * through them.
     */
    @Override public void unbind(T target) {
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
