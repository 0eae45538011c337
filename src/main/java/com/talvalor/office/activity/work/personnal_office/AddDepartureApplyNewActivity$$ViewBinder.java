/*
 * Binds seventeen views of the departure-apply screen to the activity's fields by resource id, and
 * gives seven of them a click listener that forwards to the activity's single onClick method. bind
 * fills every field and wires the listeners, and unbind sets the same seventeen fields back to
 * null. The bound fields may be used only between the two calls.
 */
package com.talvalor.office.activity.work.personnal_office;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The type parameter is bounded by the activity itself, so the binder can assign the activity's
 * package-private fields directly, with no reflection.
 */
public class AddDepartureApplyNewActivity$$ViewBinder<T extends com.talvalor.office.activity.work.personnal_office.AddDepartureApplyNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * bind runs the lookups one by one in declaration order, reusing the local view for each id. The
   * first id missing from the layout stops binding there, so later fields stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing id, and the description string is what its error names.
    // A layout without any of these ids therefore stops binding instead of leaving a null field
    // behind.
    view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
    target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
    // DebouncingOnClickListener suppresses a click that arrives before the previous one has been
    // handled. A quick double tap on a row or on the submit text then opens one screen or one
    // dialog, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Every listener sends the clicked view to the same target.onClick, which tells the
          // seven sources apart by view id.
          target.onClick(p0);
        }
      });
    // The title and the value text views get no listener. Only their enclosing rows and the two
    // title-bar items react to clicks.
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
    target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt' and method 'onClick'");
    target.mTitlebarRightTxt = finder.castView(view, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    view = finder.findRequiredView(source, R.id.ll_approval_flow, "field 'mLlApprovalFlow' and method 'onClick'");
    target.mLlApprovalFlow = finder.castView(view, R.id.ll_approval_flow, "field 'mLlApprovalFlow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_report_name, "field 'mTvReportName'");
    target.mTvReportName = finder.castView(view, R.id.tv_report_name, "field 'mTvReportName'");
    view = finder.findRequiredView(source, R.id.tv_daty_date, "field 'mTvDatyDate'");
    target.mTvDatyDate = finder.castView(view, R.id.tv_daty_date, "field 'mTvDatyDate'");
    view = finder.findRequiredView(source, R.id.rl_dayDate, "field 'mRlDayDate' and method 'onClick'");
    target.mRlDayDate = finder.castView(view, R.id.rl_dayDate, "field 'mRlDayDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_report_name02, "field 'mTvReportName02'");
    target.mTvReportName02 = finder.castView(view, R.id.tv_report_name02, "field 'mTvReportName02'");
    view = finder.findRequiredView(source, R.id.tv_daty_date02, "field 'mTvDatyDate02'");
    target.mTvDatyDate02 = finder.castView(view, R.id.tv_daty_date02, "field 'mTvDatyDate02'");
    view = finder.findRequiredView(source, R.id.rl_dayDate02, "field 'mRlDayDate02' and method 'onClick'");
    target.mRlDayDate02 = finder.castView(view, R.id.rl_dayDate02, "field 'mRlDayDate02'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dimission_type, "field 'mTvDimissionType'");
    target.mTvDimissionType = finder.castView(view, R.id.tv_dimission_type, "field 'mTvDimissionType'");
    view = finder.findRequiredView(source, R.id.ll_dimission_type, "field 'mLlDimissionType' and method 'onClick'");
    target.mLlDimissionType = finder.castView(view, R.id.ll_dimission_type, "field 'mLlDimissionType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The other-type and reason edit fields are required here even though the activity hides them
    // at start, so the layout must always contain them.
    view = finder.findRequiredView(source, R.id.et_other_type, "field 'mEtOtherType'");
    target.mEtOtherType = finder.castView(view, R.id.et_other_type, "field 'mEtOtherType'");
    view = finder.findRequiredView(source, R.id.tv_dimission_reason, "field 'mTvDimissionReason'");
    target.mTvDimissionReason = finder.castView(view, R.id.tv_dimission_reason, "field 'mTvDimissionReason'");
    view = finder.findRequiredView(source, R.id.ll_dimission_reason, "field 'mLlDimissionReason' and method 'onClick'");
    target.mLlDimissionReason = finder.castView(view, R.id.ll_dimission_reason, "field 'mLlDimissionReason'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_reason, "field 'mEtReason'");
    target.mEtReason = finder.castView(view, R.id.et_reason, "field 'mEtReason'");
  }

  /**
   * unbind clears only the field references. The listeners set in bind stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.mTitlebarLeftLl = null;
    target.mTitlebarTitle = null;
    target.mTitlebarRightTxt = null;
    target.mTvApprovalFlow = null;
    target.mLlApprovalFlow = null;
    target.mTvReportName = null;
    target.mTvDatyDate = null;
    target.mRlDayDate = null;
    target.mTvReportName02 = null;
    target.mTvDatyDate02 = null;
    target.mRlDayDate02 = null;
    target.mTvDimissionType = null;
    target.mLlDimissionType = null;
    target.mEtOtherType = null;
    target.mTvDimissionReason = null;
    target.mLlDimissionReason = null;
    target.mEtReason = null;
  }
}
