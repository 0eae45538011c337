/*
 * Connects the activity's layout views to its fields and sends taps on six containers to the
 * activity's onClick. bind finds each view by resource id in the source through the Finder, casts
 * it to the field's type and stores it on the target. unbind sets the same fifteen fields back to
 * null. The Finder and source let the same code look up views in whatever container the caller
 * passes in.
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

public class CreateBussinessActivity$$ViewBinder<T extends CreateBussinessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each view that also gets a listener, so the listener always goes on
    // the view that was just cast.
    View view;
    // The description names both the field and the method, and it appears in the error raised when
    // the id is missing from the source.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run onClick
    // twice for one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same target.onClick, and the activity tells them
        // apart by view id.
        target.onClick(p0);
      }
    });
    // Views without a handler are found and cast in one expression, and no local is kept for them.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    // The submit container is wired the same way as the back container; only its id differs.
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
    target.mTvBussinessTime = finder.castView(finder.findRequiredView(source, R.id.tv_bussiness_time, "field 'mTvBussinessTime'"), R.id.tv_bussiness_time, "field 'mTvBussinessTime'");
    view = finder.findRequiredView(source, R.id.ll_bussiness_time, "field 'mLlBussinessTime' and method 'onClick'");
    target.mLlBussinessTime = finder.castView(view, R.id.ll_bussiness_time, "field 'mLlBussinessTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvStartTime = finder.castView(finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"), R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvSDate = finder.castView(finder.findRequiredView(source, R.id.tv_sDate, "field 'mTvSDate'"), R.id.tv_sDate, "field 'mTvSDate'");
    view = finder.findRequiredView(source, R.id.ll_sDate, "field 'mLlSDate' and method 'onClick'");
    target.mLlSDate = finder.castView(view, R.id.ll_sDate, "field 'mLlSDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEDate = finder.castView(finder.findRequiredView(source, R.id.tv_eDate, "field 'mTvEDate'"), R.id.tv_eDate, "field 'mTvEDate'");
    view = finder.findRequiredView(source, R.id.ll_eDate, "field 'mLlEDate' and method 'onClick'");
    target.mLlEDate = finder.castView(view, R.id.ll_eDate, "field 'mLlEDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
  }

  /**
   * Clears the view references so the target no longer holds them after unbinding. The listeners
   * set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mTvBussinessTime = null;
    target.mLlBussinessTime = null;
    target.mTvStartTime = null;
    target.mTvSDate = null;
    target.mLlSDate = null;
    target.mTvEndTime = null;
    target.mTvEDate = null;
    target.mLlEDate = null;
    target.mEtRemark = null;
  }
}
