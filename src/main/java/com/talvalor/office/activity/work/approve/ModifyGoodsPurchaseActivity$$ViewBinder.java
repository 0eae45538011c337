/*
 * Wires the activity's layout views into its fields and sends their clicks to it. bind looks up
 * each required view in the source by resource id, casts it to the field's type and stores it. For
 * the six tappable views it also installs a debouncing listener that forwards to the target's
 * single onClick(View), which then switches on the view id. unbind nulls every field that bind
 * set, so the activity holds no view references afterwards. bind must run after the layout is
 * inflated, because each lookup needs the view to exist.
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

/**
 * The type parameter accepts the activity or any subclass, so the fields written here must exist,
 * with these names and types, on the activity.
 */
public class ModifyGoodsPurchaseActivity$$ViewBinder<T extends ModifyGoodsPurchaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is missing from the source,
    // so a layout without rl_back fails here rather than later with a null field. The view is kept
    // in a local so the same object gets both the field and the listener.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener drops a second tap that arrives right after the first, so one press
    // cannot start the same action twice. Every listener in this method forwards to the same
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only display text or take input are looked up and cast in one expression and get
    // no listener, which is why they have no case in the activity's onClick switch.
    target.mTvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.<View>findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvApprovalFlow = finder.castView(finder.<View>findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'"), R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtReimbursementReason = finder.castView(finder.<View>findRequiredView(source, R.id.et_reimbursement_reason, "field 'mEtReimbursementReason'"), R.id.et_reimbursement_reason, "field 'mEtReimbursementReason'");
    target.mTvPurchase = finder.castView(finder.<View>findRequiredView(source, R.id.tv_purchase, "field 'mTvPurchase'"), R.id.tv_purchase, "field 'mTvPurchase'");
    view = finder.findRequiredView(source, R.id.ll_purchase, "field 'mLlPurchase' and method 'onClick'");
    target.mLlPurchase = finder.castView(view, R.id.ll_purchase, "field 'mLlPurchase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAllCharge = finder.castView(finder.<View>findRequiredView(source, R.id.tv_all_charge, "field 'mTvAllCharge'"), R.id.tv_all_charge, "field 'mTvAllCharge'");
    target.mLlAllCharge = finder.castView(finder.<View>findRequiredView(source, R.id.ll_all_charge, "field 'mLlAllCharge'"), R.id.ll_all_charge, "field 'mLlAllCharge'");
    target.mTvPayType = finder.castView(finder.<View>findRequiredView(source, R.id.tv_pay_type, "field 'mTvPayType'"), R.id.tv_pay_type, "field 'mTvPayType'");
    view = finder.findRequiredView(source, R.id.ll_pay_type, "field 'mLlPayType' and method 'onClick'");
    target.mLlPayType = finder.castView(view, R.id.ll_pay_type, "field 'mLlPayType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtGoodsRemark = finder.castView(finder.<View>findRequiredView(source, R.id.et_goods_remark, "field 'mEtGoodsRemark'"), R.id.et_goods_remark, "field 'mEtGoodsRemark'");
    // castView fails with the quoted field name if the view under rv_photo is not a RecyclerView,
    // so the layout and the field type must agree.
    target.mRvPhoto = finder.castView(finder.<View>findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'"), R.id.rv_photo, "field 'mRvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls all sixteen fields that bind assigned. Listeners are not removed here; only the
    // target's references are dropped.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mEtReimbursementReason = null;
    target.mTvPurchase = null;
    target.mLlPurchase = null;
    target.mTvAllCharge = null;
    target.mLlAllCharge = null;
    target.mTvPayType = null;
    target.mLlPayType = null;
    target.mEtGoodsRemark = null;
    target.mRvPhoto = null;
    target.mTvCommit = null;
  }
}
