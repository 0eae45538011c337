/*
 * Binds the attendance-exception screen's views into fields of a CreateAttendanceActivity and
 * wires its clickable containers to that activity's single onClick handler. bind looks up each
 * view by id in the given source, casts it to the field's type and stores it on the target. For
 * six of the containers it also attaches a debounced click listener that forwards to
 * target.onClick. unbind nulls every field that bind set, and must only run after bind.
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
 * The type parameter lets the same binder fill any subclass of CreateAttendanceActivity, because
 * it writes only fields declared on that class.
 */
public class CreateAttendanceActivity$$ViewBinder<T extends CreateAttendanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, and the description string is
    // used in that failure's message. The same view object is reused below for the cast and for
    // the listener.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables itself on
    // the main thread. A fast double tap on a container therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same target method, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    // Text fields like this one get no listener; the activity only writes to them or reads them.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvApprovalFlow = finder.castView(finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'"), R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAttendanceDate = finder.castView(finder.findRequiredView(source, R.id.tv_attendance_date, "field 'mTvAttendanceDate'"), R.id.tv_attendance_date, "field 'mTvAttendanceDate'");
    view = finder.findRequiredView(source, R.id.ll_attendance_date, "field 'mLlAttendanceDate' and method 'onClick'");
    target.mLlAttendanceDate = finder.castView(view, R.id.ll_attendance_date, "field 'mLlAttendanceDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAttendanceTime = finder.castView(finder.findRequiredView(source, R.id.tv_attendance_time, "field 'mTvAttendanceTime'"), R.id.tv_attendance_time, "field 'mTvAttendanceTime'");
    view = finder.findRequiredView(source, R.id.ll_attendance_time, "field 'mLlAttendanceTime' and method 'onClick'");
    target.mLlAttendanceTime = finder.castView(view, R.id.ll_attendance_time, "field 'mLlAttendanceTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAttendanceReason = finder.castView(finder.findRequiredView(source, R.id.tv_attendance_reason, "field 'mTvAttendanceReason'"), R.id.tv_attendance_reason, "field 'mTvAttendanceReason'");
    view = finder.findRequiredView(source, R.id.ll_attendance_reason, "field 'mLlAttendanceReason' and method 'onClick'");
    target.mLlAttendanceReason = finder.castView(view, R.id.ll_attendance_reason, "field 'mLlAttendanceReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remark box is bound without a listener because submit reads it directly.
    target.mEtRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
  }

  /**
   * Clearing the fields drops the activity's references to the views. The click listeners stay
   * attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mTvAttendanceDate = null;
    target.mLlAttendanceDate = null;
    target.mTvAttendanceTime = null;
    target.mLlAttendanceTime = null;
    target.mTvAttendanceReason = null;
    target.mLlAttendanceReason = null;
    target.mEtRemark = null;
  }
}
