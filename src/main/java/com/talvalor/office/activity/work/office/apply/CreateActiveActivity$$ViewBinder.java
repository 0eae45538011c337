/*
 * Wires the views of CreateActiveActivity's layout into that activity's fields and routes its
 * clickable rows to its onClick. bind looks up each view by resource id through the ButterKnife
 * Finder, casts it to the field's type and assigns it on the target. Five of the views (rl_back,
 * rl_right, ll_select_way, ll_sDate, ll_eDate) also get a DebouncingOnClickListener that forwards
 * to target.onClick. unbind clears the same nineteen fields that bind sets, so the activity stops
 * holding its views.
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

public class CreateActiveActivity$$ViewBinder<T extends CreateActiveActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Runs in one pass over the layout in source; every lookup is required, so a missing id fails
   * the bind instead of leaving a null field. The quoted text names the field and, where one
   * exists, the click method for the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs a listener as well as a field, so the lookup is done once
    // and the same instance gets both.
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick, which dispatches on the clicked view's id; a
        // new clickable view needs both a listener here and a case there.
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in a single expression, with no listener
    // attached.
    target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    // rl_right is the title bar's right-hand button; the activity uses it to submit.
    view = (View) finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvApprovalFlow = finder.castView((View) finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'"), R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    view = (View) finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtTitle = finder.castView((View) finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'"), R.id.et_title, "field 'mEtTitle'");
    target.mLlOriginalSalary = finder.castView((View) finder.findRequiredView(source, R.id.ll_original_salary, "field 'mLlOriginalSalary'"), R.id.ll_original_salary, "field 'mLlOriginalSalary'");
    target.mEtRequestSalary = finder.castView((View) finder.findRequiredView(source, R.id.et_request_salary, "field 'mEtRequestSalary'"), R.id.et_request_salary, "field 'mEtRequestSalary'");
    target.mLlRequestSalary = finder.castView((View) finder.findRequiredView(source, R.id.ll_request_salary, "field 'mLlRequestSalary'"), R.id.ll_request_salary, "field 'mLlRequestSalary'");
    target.mTvSDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_sDate, "field 'mTvSDate'"), R.id.tv_sDate, "field 'mTvSDate'");
    target.mTvStartTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"), R.id.tv_start_time, "field 'mTvStartTime'");
    view = (View) finder.findRequiredView(source, R.id.ll_sDate, "field 'mLlSDate' and method 'onClick'");
    target.mLlSDate = finder.castView(view, R.id.ll_sDate, "field 'mLlSDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvEDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_eDate, "field 'mTvEDate'"), R.id.tv_eDate, "field 'mTvEDate'");
    target.mTvEndTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
    view = (View) finder.findRequiredView(source, R.id.ll_eDate, "field 'mLlEDate' and method 'onClick'");
    target.mLlEDate = finder.castView(view, R.id.ll_eDate, "field 'mLlEDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTime = finder.castView((View) finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime'"), R.id.ll_time, "field 'mLlTime'");
    target.mEtRemark = finder.castView((View) finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
    target.mEtScheme = finder.castView((View) finder.findRequiredView(source, R.id.et_scheme, "field 'mEtScheme'"), R.id.et_scheme, "field 'mEtScheme'");
  }

  /**
   * Nulls only the fields; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mEtTitle = null;
    target.mLlOriginalSalary = null;
    target.mEtRequestSalary = null;
    target.mLlRequestSalary = null;
    target.mTvSDate = null;
    target.mTvStartTime = null;
    target.mLlSDate = null;
    target.mTvEDate = null;
    target.mTvEndTime = null;
    target.mLlEDate = null;
    target.mLlTime = null;
    target.mEtRemark = null;
    target.mEtScheme = null;
  }
}
