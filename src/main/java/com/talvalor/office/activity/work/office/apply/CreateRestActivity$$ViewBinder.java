/*
 * Binds the fields and click handlers of CreateRestActivity to the views of an already inflated
 * layout, and clears those fields again on unbind. bind looks up each view by its resource id,
 * casts it to the field's declared type and stores it on the target, then attaches a click
 * listener to the six views that act as buttons. Every listener forwards to the target's single
 * onClick(View) method, so that method tells the views apart by id. unbind must run only after
 * bind, and it nulls all 18 fields that bind set.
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
 * The type parameter lets the same binder fill fields on CreateRestActivity or any subclass of it.
 */
public class CreateRestActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.CreateRestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that gets both a field and a click listener, because the listener is
    // attached to the looked-up View after the cast has been assigned.
    View view;
    // findRequiredView fails with an exception naming this description if the id is missing from
    // the layout, so the layout and the field list must stay in step.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener suppresses a rapid repeat click, so a double tap opens one dialog or
    // sends one request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in a single expression, because no listener
    // needs the intermediate View.
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.mTvApprovalFlow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'"), R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    // Opens the approval-flow picker through the target's onClick, which starts a screen for a
    // result.
    view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = (LinearLayout) finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.mTvStartTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"), R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvSDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sDate, "field 'mTvSDate'"), R.id.tv_sDate, "field 'mTvSDate'");
    view = finder.findRequiredView(source, R.id.ll_sDate, "field 'mLlSDate' and method 'onClick'");
    target.mLlSDate = (LinearLayout) finder.castView(view, R.id.ll_sDate, "field 'mLlSDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.mTvEndTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_eDate, "field 'mTvEDate'"), R.id.tv_eDate, "field 'mTvEDate'");
    view = finder.findRequiredView(source, R.id.ll_eDate, "field 'mLlEDate' and method 'onClick'");
    target.mLlEDate = (LinearLayout) finder.castView(view, R.id.ll_eDate, "field 'mLlEDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.mEtRestTime = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_rest_time, "field 'mEtRestTime'"), R.id.et_rest_time, "field 'mEtRestTime'");
    target.mTvTimeUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time_unit, "field 'mTvTimeUnit'"), R.id.tv_time_unit, "field 'mTvTimeUnit'");
    view = finder.findRequiredView(source, R.id.rl_rest_unit, "field 'mRlRestUnit' and method 'onClick'");
    target.mRlRestUnit = (RelativeLayout) finder.castView(view, R.id.rl_rest_unit, "field 'mRlRestUnit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // This row container is bound but has no listener, so taps on it are not routed to onClick.
    target.mLlRestTime = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_rest_time, "field 'mLlRestTime'"), R.id.ll_rest_time, "field 'mLlRestTime'");
    target.mEtRemark = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
    target.mTvRestTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rest_time, "field 'mTvRestTime'"), R.id.tv_rest_time, "field 'mTvRestTime'");
  }

  /**
   * Only the target's fields are nulled, which lets the views be garbage-collected; the listeners
   * stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mTvStartTime = null;
    target.mTvSDate = null;
    target.mLlSDate = null;
    target.mTvEndTime = null;
    target.mTvEDate = null;
    target.mLlEDate = null;
    target.mEtRestTime = null;
    target.mTvTimeUnit = null;
    target.mRlRestUnit = null;
    target.mLlRestTime = null;
    target.mEtRemark = null;
    target.mTvRestTime = null;
  }
}
