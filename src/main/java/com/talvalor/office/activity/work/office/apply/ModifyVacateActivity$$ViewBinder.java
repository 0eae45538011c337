/*
 * Binds the leave-edit activity's widget fields to views in its inflated layout, and sends clicks
 * on seven of those views to the activity's single onClick method. bind finds each required view
 * by id in source through the Finder, casts it to the field's declared type and stores it on
 * target. unbind sets every one of those twenty fields back to null. The layout must already be in
 * place when bind runs, because every lookup is required; the text passed with each lookup names
 * the field, and the method where one is wired, for the failure message.
 */
package com.talvalor.office.activity.work.office.apply;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Generic over T so that a subclass of ModifyVacateActivity is bound with the same lookups. Every
 * field it writes must stay non-private in the activity, or these direct assignments would not
 * compile.
 */
public class ModifyVacateActivity$$ViewBinder<T extends ModifyVacateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up once. When a view both fills a field and takes clicks, the result held in
   * view is reused for the cast and for the listener.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused for each clickable view, so each listener is attached to the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener drops a click that follows right after another, so a quick double
    // tap reaches target.onClick once. The clicked view is passed on so the activity can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that only fill a field are found and cast in one expression. castView fails if the
    // found view is not of the field's type, so tv_title must be a TextView in the layout.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    // Same wiring as for rl_back. All seven listeners forward to the one target.onClick, which
    // tells them apart only by view id.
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
    target.mTvVacateType = finder.castView(finder.findRequiredView(source, R.id.tv_vacate_type, "field 'mTvVacateType'"), R.id.tv_vacate_type, "field 'mTvVacateType'");
    view = finder.findRequiredView(source, R.id.ll_vacate_type, "field 'mLlVacateType' and method 'onClick'");
    target.mLlVacateType = finder.castView(view, R.id.ll_vacate_type, "field 'mLlVacateType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvStartTime = finder.castView(finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"), R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvSDate = finder.castView(finder.findRequiredView(source, R.id.tv_sDate, "field 'mTvSDate'"), R.id.tv_sDate, "field 'mTvSDate'");
    view = finder.findRequiredView(source, R.id.ll_sDate, "field 'mLlSDate' and method 'onClick'");
    target.mLlSDate = finder.castView(view, R.id.ll_sDate, "field 'mLlSDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEDate = finder.castView(finder.findRequiredView(source, R.id.tv_eDate, "field 'mTvEDate'"), R.id.tv_eDate, "field 'mTvEDate'");
    view = finder.findRequiredView(source, R.id.ll_eDate, "field 'mLlEDate' and method 'onClick'");
    target.mLlEDate = finder.castView(view, R.id.ll_eDate, "field 'mLlEDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtVacateTime = finder.castView(finder.findRequiredView(source, R.id.et_vacate_time, "field 'mEtVacateTime'"), R.id.et_vacate_time, "field 'mEtVacateTime'");
    target.mTvTimeUnit = finder.castView(finder.findRequiredView(source, R.id.tv_time_unit, "field 'mTvTimeUnit'"), R.id.tv_time_unit, "field 'mTvTimeUnit'");
    view = finder.findRequiredView(source, R.id.rl_time_unit, "field 'mRlTimeUnit' and method 'onClick'");
    target.mRlTimeUnit = finder.castView(view, R.id.rl_time_unit, "field 'mRlTimeUnit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlVacateTime = finder.castView(finder.findRequiredView(source, R.id.ll_vacate_time, "field 'mLlVacateTime'"), R.id.ll_vacate_time, "field 'mLlVacateTime'");
    target.mEtRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
    // mRvPhoto is cast to the support-library RecyclerView, so rv_photo must be that class in the
    // layout.
    target.mRvPhoto = finder.castView(finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'"), R.id.rv_photo, "field 'mRvPhoto'");
  }

  /**
   * Clears the same twenty fields that bind set, in the same order. It does not touch the click
   * listeners bind attached.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mTvVacateType = null;
    target.mLlVacateType = null;
    target.mTvStartTime = null;
    target.mTvSDate = null;
    target.mLlSDate = null;
    target.mTvEndTime = null;
    target.mTvEDate = null;
    target.mLlEDate = null;
    target.mEtVacateTime = null;
    target.mTvTimeUnit = null;
    target.mRlTimeUnit = null;
    target.mLlVacateTime = null;
    target.mEtRemark = null;
    target.mRvPhoto = null;
  }
}
