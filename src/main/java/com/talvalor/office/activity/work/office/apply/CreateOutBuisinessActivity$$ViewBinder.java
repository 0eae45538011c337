/*
 * Connects each view of the business-trip request form to its field on the target activity. It
 * also routes clicks on the back button, the submit area and the five picker rows to the
 * activity's one onClick method. bind looks up every view by resource id from the given source,
 * casts it to the field's declared type and stores it. unbind clears the same eighteen fields.
 * bind has to run after the layout is set, because each lookup is required and carries a
 * description used to report a missing view.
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
 * Binder for one activity type; T only needs to be that activity or a subclass, since every access
 * goes through its package-visible fields and its onClick.
 */
public class CreateOutBuisinessActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.CreateOutBuisinessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up views in layout order and sets each field before moving on. A click listener is
   * attached right after the field for any view that also handles clicks.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it holds the raw view just long enough to cast it and, where
    // needed, attach a listener.
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled. This keeps a fast double tap on back from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven click targets call the same onClick; the activity tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    // The whole right-hand bar is the submit target; mTvRight inside it only shows the label text.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    // Row that opens the approval-flow chooser; the chosen name is shown in mTvApprovalFlow, bound
    // just above.
    view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Free-text field for the destination; the activity reads it on submit rather than through a
    // picker.
    view = finder.findRequiredView(source, R.id.et_bussiness_address, "field 'mEtBussinessAddress'");
    target.mEtBussinessAddress = finder.castView(view, R.id.et_bussiness_address, "field 'mEtBussinessAddress'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_sDate, "field 'mTvSDate'");
    target.mTvSDate = finder.castView(view, R.id.tv_sDate, "field 'mTvSDate'");
    // The start and end rows take the click, while mTvStartTime and mTvEndTime hold the picked
    // date text that submit reads.
    view = finder.findRequiredView(source, R.id.ll_sDate, "field 'mLlSDate' and method 'onClick'");
    target.mLlSDate = finder.castView(view, R.id.ll_sDate, "field 'mLlSDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_eDate, "field 'mTvEDate'");
    target.mTvEDate = finder.castView(view, R.id.tv_eDate, "field 'mTvEDate'");
    view = finder.findRequiredView(source, R.id.ll_eDate, "field 'mLlEDate' and method 'onClick'");
    target.mLlEDate = finder.castView(view, R.id.ll_eDate, "field 'mLlEDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bussiness_go, "field 'mTvBussinessGo'");
    target.mTvBussinessGo = finder.castView(view, R.id.tv_bussiness_go, "field 'mTvBussinessGo'");
    // Outbound and return ticket rows each open the same choice dialog; the chosen label lands in
    // the matching text view.
    view = finder.findRequiredView(source, R.id.ll_bussiness_go, "field 'mLlBussinessGo' and method 'onClick'");
    target.mLlBussinessGo = finder.castView(view, R.id.ll_bussiness_go, "field 'mLlBussinessGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bussiness_back, "field 'mTvBussinessBack'");
    target.mTvBussinessBack = finder.castView(view, R.id.tv_bussiness_back, "field 'mTvBussinessBack'");
    view = finder.findRequiredView(source, R.id.ll_bussiness_back, "field 'mLlBussinessBack' and method 'onClick'");
    target.mLlBussinessBack = finder.castView(view, R.id.ll_bussiness_back, "field 'mLlBussinessBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
  }

  /**
   * Nulls each field set in bind so the activity no longer references the views. The click
   * listeners attached in bind are left on the views.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mEtBussinessAddress = null;
    target.mTvStartTime = null;
    target.mTvSDate = null;
    target.mLlSDate = null;
    target.mTvEndTime = null;
    target.mTvEDate = null;
    target.mLlEDate = null;
    target.mTvBussinessGo = null;
    target.mLlBussinessGo = null;
    target.mTvBussinessBack = null;
    target.mLlBussinessBack = null;
    target.mEtRemark = null;
  }
}
