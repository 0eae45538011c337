/*
 * Binds the views of the overtime form layout to the activity's fields and routes taps to it. bind
 * looks up each view by resource id, casts it to the field's declared type and stores it on the
 * target. Six container views also get a debounced listener that forwards to the target's single
 * onClick, which dispatches on the view id. unbind nulls every field that bind set, so bind must
 * run before any field is read.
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

public class CreateOvertimeActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.CreateOvertimeActivity>
  implements ButterKnife.ViewBinder<T>
{

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // Reused for each clickable view, so one lookup serves both the field assignment and the
    // listener registration.
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while another debounced
    // click is still pending, so a double tap produces one onClick call. Every listener here
    // forwards to the same target.onClick, which branches on v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a listener only get the required lookup and the cast.
    target.mTvTitle = (TextView) finder.castView(
      (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = (TextView) finder.castView(
      (View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    // Taps on this container reach onClick, which the activity maps to submitting the form.
    view = (View) finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvApprovalFlow = (TextView) finder.castView(
      (View) finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'"), R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    view = (View) finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = (LinearLayout) finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvOvertimeType = (TextView) finder.castView(
      (View) finder.findRequiredView(source, R.id.tv_overtime_type, "field 'mTvOvertimeType'"), R.id.tv_overtime_type, "field 'mTvOvertimeType'");
    view = (View) finder.findRequiredView(source, R.id.ll_overtime_type, "field 'mLlOvertimeType' and method 'onClick'");
    target.mLlOvertimeType = (LinearLayout) finder.castView(view, R.id.ll_overtime_type, "field 'mLlOvertimeType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvStartTime = (TextView) finder.castView(
      (View) finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"), R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvSDate = (TextView) finder.castView(
      (View) finder.findRequiredView(source, R.id.tv_sDate, "field 'mTvSDate'"), R.id.tv_sDate, "field 'mTvSDate'");
    view = (View) finder.findRequiredView(source, R.id.ll_sDate, "field 'mLlSDate' and method 'onClick'");
    target.mLlSDate = (LinearLayout) finder.castView(view, R.id.ll_sDate, "field 'mLlSDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvEndTime = (TextView) finder.castView(
      (View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEDate = (TextView) finder.castView(
      (View) finder.findRequiredView(source, R.id.tv_eDate, "field 'mTvEDate'"), R.id.tv_eDate, "field 'mTvEDate'");
    view = (View) finder.findRequiredView(source, R.id.ll_eDate, "field 'mLlEDate' and method 'onClick'");
    target.mLlEDate = (LinearLayout) finder.castView(view, R.id.ll_eDate, "field 'mLlEDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtOvertimeTime = (EditText) finder.castView(
      (View) finder.findRequiredView(source, R.id.et_overtime_time, "field 'mEtOvertimeTime'"), R.id.et_overtime_time, "field 'mEtOvertimeTime'");
    target.mLlVacateTime = (LinearLayout) finder.castView(
      (View) finder.findRequiredView(source, R.id.ll_vacate_time, "field 'mLlVacateTime'"), R.id.ll_vacate_time, "field 'mLlVacateTime'");
    target.mEtRemark = (EditText) finder.castView(
      (View) finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
  }

  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mTvOvertimeType = null;
    target.mLlOvertimeType = null;
    target.mTvStartTime = null;
    target.mTvSDate = null;
    target.mLlSDate = null;
    target.mTvEndTime = null;
    target.mTvEDate = null;
    target.mLlEDate = null;
    target.mEtOvertimeTime = null;
    target.mLlVacateTime = null;
    target.mEtRemark = null;
  }
}
