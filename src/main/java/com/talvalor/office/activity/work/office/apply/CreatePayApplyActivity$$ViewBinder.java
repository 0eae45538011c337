/*
 * Wires the payment-request form's layout views into a CreatePayApplyActivity instance and
 * releases them again. bind looks up each of the 21 view ids in source through the ButterKnife
 * finder, casts each view to its field's type and stores it on target. Six of those views also get
 * a click listener that forwards to target.onClick. unbind sets the same 21 fields back to null.
 * bind must run before the activity touches any of these fields, which is why the activity's
 * onCreate binds right after setContentView.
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
 * The type bound T lets bind write the package-private view fields directly on the activity or any
 * subtype of it.
 */
public class CreatePayApplyActivity$$ViewBinder<T extends CreatePayApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted description if the id is absent
    // from source, so a layout missing any of these views stops binding there rather than leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    // castView checks the view already found against the field's declared type; the description
    // string only feeds the error message on a type mismatch.
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener drops a click that arrives before the main thread has run the
    // re-enable task posted by the previous click, across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards the raw view to the one onClick method, which tells the six
        // sources apart by view id.
        target.onClick(v);
      }
    });
    // Views without a listener are only stored; the activity reads or writes their text.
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
    target.mTvFundType = finder.castView(finder.findRequiredView(source, R.id.tv_fund_type, "field 'mTvFundType'"), R.id.tv_fund_type, "field 'mTvFundType'");
    view = finder.findRequiredView(source, R.id.ll_fund_type, "field 'mLlFundType' and method 'onClick'");
    target.mLlFundType = finder.castView(view, R.id.ll_fund_type, "field 'mLlFundType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The EditText fields bound here hold the typed amount, payee, bank and account values that
    // the activity's submit reads back.
    target.mEtRequestMoney = finder.castView(finder.findRequiredView(source, R.id.et_request_money, "field 'mEtRequestMoney'"), R.id.et_request_money, "field 'mEtRequestMoney'");
    target.mLlRequestMoney = finder.castView(finder.findRequiredView(source, R.id.ll_request_money, "field 'mLlRequestMoney'"), R.id.ll_request_money, "field 'mLlRequestMoney'");
    target.mTvPaymentType = finder.castView(finder.findRequiredView(source, R.id.tv_payment_type, "field 'mTvPaymentType'"), R.id.tv_payment_type, "field 'mTvPaymentType'");
    view = finder.findRequiredView(source, R.id.ll_payment_type, "field 'mLlPaymentType' and method 'onClick'");
    target.mLlPaymentType = finder.castView(view, R.id.ll_payment_type, "field 'mLlPaymentType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtPayee = finder.castView(finder.findRequiredView(source, R.id.et_payee, "field 'mEtPayee'"), R.id.et_payee, "field 'mEtPayee'");
    target.mLlPayee = finder.castView(finder.findRequiredView(source, R.id.ll_payee, "field 'mLlPayee'"), R.id.ll_payee, "field 'mLlPayee'");
    target.mEtOpeningBank = finder.castView(finder.findRequiredView(source, R.id.et_opening_bank, "field 'mEtOpeningBank'"), R.id.et_opening_bank, "field 'mEtOpeningBank'");
    target.mLlOpeningBank = finder.castView(finder.findRequiredView(source, R.id.ll_opening_bank, "field 'mLlOpeningBank'"), R.id.ll_opening_bank, "field 'mLlOpeningBank'");
    target.mEtMoneyAccount = finder.castView(finder.findRequiredView(source, R.id.et_money_account, "field 'mEtMoneyAccount'"), R.id.et_money_account, "field 'mEtMoneyAccount'");
    target.mLlMoneyAccount = finder.castView(finder.findRequiredView(source, R.id.ll_money_account, "field 'mLlMoneyAccount'"), R.id.ll_money_account, "field 'mLlMoneyAccount'");
    target.mTvPayTime = finder.castView(finder.findRequiredView(source, R.id.tv_pay_time, "field 'mTvPayTime'"), R.id.tv_pay_time, "field 'mTvPayTime'");
    view = finder.findRequiredView(source, R.id.ll_pay_time, "field 'mLlPayTime' and method 'onClick'");
    target.mLlPayTime = finder.castView(view, R.id.ll_pay_time, "field 'mLlPayTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
  }

  /**
   * Nulls exactly the fields bind assigned, in the same order, so the activity no longer holds
   * references to these views.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mTvFundType = null;
    target.mLlFundType = null;
    target.mEtRequestMoney = null;
    target.mLlRequestMoney = null;
    target.mTvPaymentType = null;
    target.mLlPaymentType = null;
    target.mEtPayee = null;
    target.mLlPayee = null;
    target.mEtOpeningBank = null;
    target.mLlOpeningBank = null;
    target.mEtMoneyAccount = null;
    target.mLlMoneyAccount = null;
    target.mTvPayTime = null;
    target.mLlPayTime = null;
    target.mEtRemark = null;
  }
}
