/*
 * Wires the views of CreateAkikoActivity's layout into its fields and routes their clicks to its
 * onClick method. bind looks up each id in the given source through the Finder, casts the view to
 * the field's type and stores it on the target. For the six tappable ids it also installs a
 * debouncing listener that forwards the clicked view to target.onClick, which tells the sources
 * apart by id. unbind clears the same sixteen fields, so it belongs after bind, once the views are
 * no longer needed.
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
 * Typed on the activity or a subclass; the fields it writes are assigned directly, so in
 * CreateAkikoActivity they must stay non-private and keep matching view types.
 */
public class CreateAkikoActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.CreateAkikoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is missing from the source, so
   * every id below must exist in the layout. castView likewise reports a type mismatch using the
   * same text.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the found view between lookup and listener setup and is reused for each clickable id.
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener filters rapid repeat clicks before doClick hands the view to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views get no listener; they are only found and cast.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvApprovalFlow = finder.castView(finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'"), R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAkikoType = finder.castView(finder.findRequiredView(source, R.id.tv_akiko_type, "field 'mTvAkikoType'"), R.id.tv_akiko_type, "field 'mTvAkikoType'");
    view = finder.findRequiredView(source, R.id.ll_akiko_type, "field 'mLlAkikoType' and method 'onClick'");
    target.mLlAkikoType = finder.castView(view, R.id.ll_akiko_type, "field 'mLlAkikoType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mTvSDate and mTvEDate are bound next to the start and end time views, but the activity
    // writes chosen times only to mTvStartTime and mTvEndTime.
    target.mTvSDate = finder.castView(finder.findRequiredView(source, R.id.tv_sDate, "field 'mTvSDate'"), R.id.tv_sDate, "field 'mTvSDate'");
    target.mTvStartTime = finder.castView(finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"), R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.ll_sDate, "field 'mLlSDate' and method 'onClick'");
    target.mLlSDate = finder.castView(view, R.id.ll_sDate, "field 'mLlSDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvEDate = finder.castView(finder.findRequiredView(source, R.id.tv_eDate, "field 'mTvEDate'"), R.id.tv_eDate, "field 'mTvEDate'");
    target.mTvEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.ll_eDate, "field 'mLlEDate' and method 'onClick'");
    target.mLlEDate = finder.castView(view, R.id.ll_eDate, "field 'mLlEDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlTime = finder.castView(finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime'"), R.id.ll_time, "field 'mLlTime'");
    target.mEtRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
  }

  /**
   * Clears every reference set in bind so the activity no longer holds its views; listeners
   * already attached to those views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mTvAkikoType = null;
    target.mLlAkikoType = null;
    target.mTvSDate = null;
    target.mTvStartTime = null;
    target.mLlSDate = null;
    target.mTvEDate = null;
    target.mTvEndTime = null;
    target.mLlEDate = null;
    target.mLlTime = null;
    target.mEtRemark = null;
  }
}
