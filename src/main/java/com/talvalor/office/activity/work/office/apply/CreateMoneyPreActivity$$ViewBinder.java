/*
 * Binds the thirteen view fields of CreateMoneyPreActivity to their layout views and wires five of
 * those views to the activity's single onClick handler. bind looks up each view by id, casts it
 * into the matching field and, for clickable ones, installs a debounced listener; unbind clears
 * the fields afterwards. The bound fields are only valid between these two calls.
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

public class CreateMoneyPreActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.CreateMoneyPreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, and the quoted text names the field and
    // method so that error says what needed this view.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // ButterKnife's debouncing listener drops a second click that comes in the same main-thread
    // pass, so a double tap does not open two dialogs or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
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
    view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money_use, "field 'mTvMoneyUse'");
    target.mTvMoneyUse = finder.castView(view, R.id.tv_money_use, "field 'mTvMoneyUse'");
    view = finder.findRequiredView(source, R.id.ll_money_use, "field 'mLlMoneyUse' and method 'onClick'");
    target.mLlMoneyUse = finder.castView(view, R.id.ll_money_use, "field 'mLlMoneyUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_request_money, "field 'mEtRequestMoney'");
    target.mEtRequestMoney = finder.castView(view, R.id.et_request_money, "field 'mEtRequestMoney'");
    // This row is bound as a field only; unlike the other row layouts, it gets no click listener,
    // because the amount is typed straight into its EditText.
    view = finder.findRequiredView(source, R.id.ll_request_money, "field 'mLlRequestMoney'");
    target.mLlRequestMoney = finder.castView(view, R.id.ll_request_money, "field 'mLlRequestMoney'");
    view = finder.findRequiredView(source, R.id.tv_repayment_time, "field 'mTvRepaymentTime'");
    target.mTvRepaymentTime = finder.castView(view, R.id.tv_repayment_time, "field 'mTvRepaymentTime'");
    view = finder.findRequiredView(source, R.id.ll_repayment_time, "field 'mLlRepaymentTime' and method 'onClick'");
    target.mLlRepaymentTime = finder.castView(view, R.id.ll_repayment_time, "field 'mLlRepaymentTime'");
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
   * Nulls all thirteen fields so the activity no longer holds its views; the click listeners set
   * in bind are left on the views.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mTvMoneyUse = null;
    target.mLlMoneyUse = null;
    target.mEtRequestMoney = null;
    target.mLlRequestMoney = null;
    target.mTvRepaymentTime = null;
    target.mLlRepaymentTime = null;
    target.mEtRemark = null;
  }
}
