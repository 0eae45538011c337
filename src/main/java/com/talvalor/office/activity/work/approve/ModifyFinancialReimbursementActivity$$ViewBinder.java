/*
 * Binds the activity's layout views to its fields and wires its clickable rows, with unbind
 * clearing the references afterwards. bind looks up each view by resource id, casts it to the
 * field's declared type and stores it on the target. Six views (rl_back, rl_right, ll_select_way,
 * ll_sDate, ll_eDate, ll_add_goods) also get a debouncing click listener that forwards to the
 * activity's single onClick method, which dispatches on the view id. unbind must run only after
 * bind, and nulls the same 24 fields bind assigned.
 */
package com.talvalor.office.activity.work.approve;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.mListView;

public class ModifyFinancialReimbursementActivity$$ViewBinder<T extends ModifyFinancialReimbursementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The target must already have its content view set, because every lookup here is required: a
   * missing id makes the finder throw, using the quoted description in the error text. The field
   * and method names in those descriptions are only used for that message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in the local variable so the same instance can both be stored on the
    // field and receive the click listener below.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap on a row runs target.onClick only once. Every listener here
    // passes the clicked view through, so the activity tells the rows apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and cast in one expression. castView converts to
    // whatever type the target field declares, so a layout view of another class makes this call
    // fail rather than store a wrong reference.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvApprovalFlow = finder.castView(finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'"), R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvReimbursementType = finder.castView(finder.findRequiredView(source, R.id.tv_reimbursement_type, "field 'mTvReimbursementType'"), R.id.tv_reimbursement_type, "field 'mTvReimbursementType'");
    target.mLlReimbursementType = finder.castView(finder.findRequiredView(source, R.id.ll_reimbursement_type, "field 'mLlReimbursementType'"), R.id.ll_reimbursement_type, "field 'mLlReimbursementType'");
    target.mEtReimbursementReason = finder.castView(finder.findRequiredView(source, R.id.et_reimbursement_reason, "field 'mEtReimbursementReason'"), R.id.et_reimbursement_reason, "field 'mEtReimbursementReason'");
    target.mTvBusinessPlace = finder.castView(finder.findRequiredView(source, R.id.tv_business_place, "field 'mTvBusinessPlace'"), R.id.tv_business_place, "field 'mTvBusinessPlace'");
    target.mLlBusinessPlace = finder.castView(finder.findRequiredView(source, R.id.ll_business_place, "field 'mLlBusinessPlace'"), R.id.ll_business_place, "field 'mLlBusinessPlace'");
    target.mTvSDate = finder.castView(finder.findRequiredView(source, R.id.tv_sDate, "field 'mTvSDate'"), R.id.tv_sDate, "field 'mTvSDate'");
    target.mTvStartTime = finder.castView(finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"), R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.ll_sDate, "field 'mLlSDate' and method 'onClick'");
    target.mLlSDate = finder.castView(view, R.id.ll_sDate, "field 'mLlSDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvEDate = finder.castView(finder.findRequiredView(source, R.id.tv_eDate, "field 'mTvEDate'"), R.id.tv_eDate, "field 'mTvEDate'");
    target.mTvEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.ll_eDate, "field 'mLlEDate' and method 'onClick'");
    target.mLlEDate = finder.castView(view, R.id.ll_eDate, "field 'mLlEDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The goods list view is cast to the project's mListView type, matching the activity field
    // declared with that class.
    target.mLvGoodsUse = finder.castView(finder.findRequiredView(source, R.id.lv_goods_use, "field 'mLvGoodsUse'"), R.id.lv_goods_use, "field 'mLvGoodsUse'");
    view = finder.findRequiredView(source, R.id.ll_add_goods, "field 'mLlAddGoods' and method 'onClick'");
    target.mLlAddGoods = finder.castView(view, R.id.ll_add_goods, "field 'mLlAddGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAllCharge = finder.castView(finder.findRequiredView(source, R.id.tv_all_charge, "field 'mTvAllCharge'"), R.id.tv_all_charge, "field 'mTvAllCharge'");
    target.mLlAllCharge = finder.castView(finder.findRequiredView(source, R.id.ll_all_charge, "field 'mLlAllCharge'"), R.id.ll_all_charge, "field 'mLlAllCharge'");
    target.mEtGoodsRemark = finder.castView(finder.findRequiredView(source, R.id.et_goods_remark, "field 'mEtGoodsRemark'"), R.id.et_goods_remark, "field 'mEtGoodsRemark'");
    target.mRvPhoto = finder.castView(finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'"), R.id.rv_photo, "field 'mRvPhoto'");
    target.mLlTime = finder.castView(finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime'"), R.id.ll_time, "field 'mLlTime'");
  }

  /**
   * Nulling the fields lets the activity's views be released. The click listeners set in bind stay
   * attached to the views; they reach the activity through the captured target, not through these
   * fields.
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
