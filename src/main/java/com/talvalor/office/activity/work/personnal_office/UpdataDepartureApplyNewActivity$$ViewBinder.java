/*
 * Connects the edit-resignation screen's layout to its activity by looking up each required view
 * by id and storing it in the matching field of the target. bind must run after the content view
 * is set, since every lookup is by id within the source. Seven of the views also get a click
 * listener that forwards to the target's single onClick, which then tells them apart by view id.
 * unbind clears every field it set, so the activity no longer holds those views afterwards.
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
 * The generic bound lets the binder write straight into the activity's fields, so those fields
 * must not be private.
 */
public class UpdataDepartureApplyNewActivity$$ViewBinder<T extends UpdataDepartureApplyNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step looks up a view, casts it to the field's declared type and assigns it; the
   * description text is only used in the error raised when a required view is missing or has the
   * wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same looked-up view is used for both the field and the click listener, so the listener
    // is attached to exactly the view the field holds.
    view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
    target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          // DebouncingOnClickListener collapses rapid repeated taps, so one tap on the back area
          // opens one exit dialog, not several.
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // The title only receives text, so it is bound without a click listener.
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
    target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    // The submit text is clickable, and its click starts validation and the confirmation before
    // the edit is sent.
    view = finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt' and method 'onClick'");
    target.mTitlebarRightTxt = finder.castView(view, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // This view shows the chosen approval flow name, and the submit check reads its text.
    view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    // A tap on this row opens the approval-flow chooser.
    view = finder.findRequiredView(source, R.id.ll_approval_flow, "field 'mLlApprovalFlow' and method 'onClick'");
    target.mLlApprovalFlow = finder.castView(view, R.id.ll_approval_flow, "field 'mLlApprovalFlow'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // The label is bound but never clicked.
    view = finder.findRequiredView(source, R.id.tv_report_name, "field 'mTvReportName'");
    target.mTvReportName = finder.castView(view, R.id.tv_report_name, "field 'mTvReportName'");
    view = finder.findRequiredView(source, R.id.tv_daty_date, "field 'mTvDatyDate'");
    target.mTvDatyDate = finder.castView(view, R.id.tv_daty_date, "field 'mTvDatyDate'");
    view = finder.findRequiredView(source, R.id.rl_dayDate, "field 'mRlDayDate' and method 'onClick'");
    target.mRlDayDate = finder.castView(view, R.id.rl_dayDate, "field 'mRlDayDate'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_report_name02, "field 'mTvReportName02'");
    target.mTvReportName02 = finder.castView(view, R.id.tv_report_name02, "field 'mTvReportName02'");
    view = finder.findRequiredView(source, R.id.tv_daty_date02, "field 'mTvDatyDate02'");
    target.mTvDatyDate02 = finder.castView(view, R.id.tv_daty_date02, "field 'mTvDatyDate02'");
    view = finder.findRequiredView(source, R.id.rl_dayDate02, "field 'mRlDayDate02' and method 'onClick'");
    target.mRlDayDate02 = finder.castView(view, R.id.rl_dayDate02, "field 'mRlDayDate02'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_dimission_type, "field 'mTvDimissionType'");
    target.mTvDimissionType = finder.castView(view, R.id.tv_dimission_type, "field 'mTvDimissionType'");
    view = finder.findRequiredView(source, R.id.ll_dimission_type, "field 'mLlDimissionType' and method 'onClick'");
    target.mLlDimissionType = finder.castView(view, R.id.ll_dimission_type, "field 'mLlDimissionType'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // The free-text field for the other resignation type is bound without a listener, and the
    // activity only toggles its visibility and reads its text.
    view = finder.findRequiredView(source, R.id.et_other_type, "field 'mEtOtherType'");
    target.mEtOtherType = finder.castView(view, R.id.et_other_type, "field 'mEtOtherType'");
    view = finder.findRequiredView(source, R.id.tv_dimission_reason, "field 'mTvDimissionReason'");
    target.mTvDimissionReason = finder.castView(view, R.id.tv_dimission_reason, "field 'mTvDimissionReason'");
    view = finder.findRequiredView(source, R.id.ll_dimission_reason, "field 'mLlDimissionReason' and method 'onClick'");
    target.mLlDimissionReason = finder.castView(view, R.id.ll_dimission_reason, "field 'mLlDimissionReason'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // The last binding is the reason text field, and unbind below clears all seventeen fields set
    // here.
    view = finder.findRequiredView(source, R.id.et_reason, "field 'mEtReason'");
    target.mEtReason = finder.castView(view, R.id.et_reason, "field 'mEtReason'");
  }

  /**
   * Unbinding nulls the fields in the same order they were bound, so no view is left behind in the
   * activity.
   */
  @Override public void unbind(T target) {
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
