/*
 * Fills the activity's view fields from its inflated layout and wires its clickable views to one
 * handler, using the ButterKnife Finder. bind looks up each id, checks and casts the view into the
 * named field, and attaches a listener to six of them: back, submit, approval flow, start date,
 * end date and add row. Every listener forwards to the activity's single onClick, which tells the
 * views apart by id. unbind nulls the same fields, so bind must run after the layout is set and
 * before any field is read.
 */
package com.talvalor.office.activity.work.office.apply;

import android.view.View;

import com.talvalor.office.R;

/**
 * Typed on the activity so each assignment writes its package-visible fields directly, without
 * reflection.
 */
public class CreateFinancialReimbursementActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.CreateFinancialReimbursementActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves ids against source (for an activity, its own window), so setContentView
   * must already have run.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is missing from the layout; the quoted text names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    // castView throws if the found view is not of the field's declared type, such as a
    // RelativeLayout for mRlBack.
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // A debouncing listener drops rapid repeat taps, so one burst of taps on back or submit
    // reaches onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // Title and right-hand label are display-only, so no listener is attached.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    // The right-hand area acts as the submit button; its clicks reach the same onClick as back,
    // told apart by view id.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    // Opens the approval-flow picker; the chosen flow's name is shown in mTvApprovalFlow, bound
    // just above.
    view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_reimbursement_type, "field 'mTvReimbursementType'");
    target.mTvReimbursementType = finder.castView(view, R.id.tv_reimbursement_type, "field 'mTvReimbursementType'");
    // The reimbursement-type row is bound but gets no click listener, so the type cannot be
    // changed here.
    view = finder.findRequiredView(source, R.id.ll_reimbursement_type, "field 'mLlReimbursementType'");
    target.mLlReimbursementType = finder.castView(view, R.id.ll_reimbursement_type, "field 'mLlReimbursementType'");
    view = finder.findRequiredView(source, R.id.et_reimbursement_reason, "field 'mEtReimbursementReason'");
    target.mEtReimbursementReason = finder.castView(view, R.id.et_reimbursement_reason, "field 'mEtReimbursementReason'");
    view = finder.findRequiredView(source, R.id.tv_business_place, "field 'mTvBusinessPlace'");
    target.mTvBusinessPlace = finder.castView(view, R.id.tv_business_place, "field 'mTvBusinessPlace'");
    view = finder.findRequiredView(source, R.id.ll_business_place, "field 'mLlBusinessPlace'");
    target.mLlBusinessPlace = finder.castView(view, R.id.ll_business_place, "field 'mLlBusinessPlace'");
    view = finder.findRequiredView(source, R.id.tv_sDate, "field 'mTvSDate'");
    target.mTvSDate = finder.castView(view, R.id.tv_sDate, "field 'mTvSDate'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    // Start and end date rows are clickable while their text views only show the picked date.
    view = finder.findRequiredView(source, R.id.ll_sDate, "field 'mLlSDate' and method 'onClick'");
    target.mLlSDate = finder.castView(view, R.id.ll_sDate, "field 'mLlSDate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_eDate, "field 'mTvEDate'");
    target.mTvEDate = finder.castView(view, R.id.tv_eDate, "field 'mTvEDate'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.ll_eDate, "field 'mLlEDate' and method 'onClick'");
    target.mLlEDate = finder.castView(view, R.id.ll_eDate, "field 'mLlEDate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_goods_use, "field 'mLvGoodsUse'");
    target.mLvGoodsUse = finder.castView(view, R.id.lv_goods_use, "field 'mLvGoodsUse'");
    // Each tap on the add row appends one blank detail row to the list shown in mLvGoodsUse.
    view = finder.findRequiredView(source, R.id.ll_add_goods, "field 'mLlAddGoods' and method 'onClick'");
    target.mLlAddGoods = finder.castView(view, R.id.ll_add_goods, "field 'mLlAddGoods'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_all_charge, "field 'mTvAllCharge'");
    target.mTvAllCharge = finder.castView(view, R.id.tv_all_charge, "field 'mTvAllCharge'");
    view = finder.findRequiredView(source, R.id.ll_all_charge, "field 'mLlAllCharge'");
    target.mLlAllCharge = finder.castView(view, R.id.ll_all_charge, "field 'mLlAllCharge'");
    view = finder.findRequiredView(source, R.id.et_goods_remark, "field 'mEtGoodsRemark'");
    target.mEtGoodsRemark = finder.castView(view, R.id.et_goods_remark, "field 'mEtGoodsRemark'");
    view = finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'");
    target.mRvPhoto = finder.castView(view, R.id.rv_photo, "field 'mRvPhoto'");
    // The time container is bound last; the activity shows or hides it together with the
    // business-place row.
    view = finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime'");
    target.mLlTime = finder.castView(view, R.id.ll_time, "field 'mLlTime'");
  }

  /**
   * Nulls all 24 fields that bind filled, in the same order, so the target stops holding
   * references to the views.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mTvReimbursementType = null;
    target.mLlReimbursementType = null;
    target.mEtReimbursementReason = null;
    target.mTvBusinessPlace = null;
    target.mLlBusinessPlace = null;
    target.mTvSDate = null;
    target.mTvStartTime = null;
    target.mLlSDate = null;
    target.mTvEDate = null;
    target.mTvEndTime = null;
    target.mLlEDate = null;
    target.mLvGoodsUse = null;
    target.mLlAddGoods = null;
    target.mTvAllCharge = null;
    target.mLlAllCharge = null;
    target.mEtGoodsRemark = null;
    target.mRvPhoto = null;
    target.mLlTime = null;
  }
}
