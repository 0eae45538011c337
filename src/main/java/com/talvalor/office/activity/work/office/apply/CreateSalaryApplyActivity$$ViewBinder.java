/*
 * Binds the views of the salary adjustment form to CreateSalaryApplyActivity and releases them
 * again. bind looks up each id in the given source, casts it to the declared widget type and
 * stores it on the target's fields. It also wires three views (back, submit and flow selection) to
 * the target's single onClick. unbind clears the same thirteen fields so the activity drops its
 * view references.
 */
package com.talvalor.office.activity.work.office.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The type parameter lets the binder serve CreateSalaryApplyActivity or any subclass, and it
 * writes straight to its package-visible fields.
 */
public class CreateSalaryApplyActivity$$ViewBinder<T extends CreateSalaryApplyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the layout lacks the id, so a
        // renamed or removed view stops binding at once rather than leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // The listener is set on the same view instance just stored, and the target's onClick
        // tells the views apart by id. DebouncingOnClickListener drops rapid repeat clicks, so a
        // double tap on submit is not delivered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handling are looked up and cast in one expression, with no local
        // view variable kept.
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
        view = (View) finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvApprovalFlow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'"), R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        view = (View) finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
        target.mLlSelectWay = (LinearLayout) finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtOriginalSalary = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_original_salary, "field 'mEtOriginalSalary'"), R.id.et_original_salary, "field 'mEtOriginalSalary'");
        target.mLlOriginalSalary = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_original_salary, "field 'mLlOriginalSalary'"), R.id.ll_original_salary, "field 'mLlOriginalSalary'");
        target.mEtRequestSalary = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_request_salary, "field 'mEtRequestSalary'"), R.id.et_request_salary, "field 'mEtRequestSalary'");
        target.mLlRequestSalary = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_request_salary, "field 'mLlRequestSalary'"), R.id.ll_request_salary, "field 'mLlRequestSalary'");
        target.mTvPercentage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_percentage, "field 'mTvPercentage'"), R.id.tv_percentage, "field 'mTvPercentage'");
        target.mLlPercentage = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_percentage, "field 'mLlPercentage'"), R.id.ll_percentage, "field 'mLlPercentage'");
        target.mEtRemark = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is nulled here; a new bound field needs a matching line in
        // both methods.
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mTvApprovalFlow = null;
        target.mLlSelectWay = null;
        target.mEtOriginalSalary = null;
        target.mLlOriginalSalary = null;
        target.mEtRequestSalary = null;
        target.mLlRequestSalary = null;
        target.mTvPercentage = null;
        target.mLlPercentage = null;
        target.mEtRemark = null;
    }
}
