/*
 * Wires the views of the invoice-application form into a CreateBillingApplyActivity's fields and
 * routes clicks on four of them to the activity's single onClick method. bind looks up each view
 * by resource id in the source, casts it to the field's declared type and stores it on the target.
 * unbind clears the same fields again. The ids and fields listed here have to match the @Bind
 * fields and the @OnClick ids declared in the activity, or a lookup or cast fails at bind time.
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
 * The type bound T lets this binder fill the fields of CreateBillingApplyActivity or of any
 * subclass of it, since it only touches fields the base class declares.
 */
public class CreateBillingApplyActivity$$ViewBinder<T extends CreateBillingApplyActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Must run after the activity has set its content view, because every lookup is required and
     * the layout's views have to exist already.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Holds the looked-up view for each clickable entry, because the listener is attached to
        // that view after the cast result has been stored in the field.
        View view;
        // findRequiredView does not hand back null for an id missing from the layout; it fails and
        // puts the description string into the error, so a renamed id shows up as soon as the
        // screen is bound.
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        // castView checks the view against the field type, so a layout that changes this id to a
        // different widget class also fails here and not later in the activity.
        target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself,
        // so a fast double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the same onClick, which tells the views apart by
                // their id.
                target.onClick(p0);
            }
        });

        // Views bound without a listener are only stored, for the activity to read or set text.
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");

        target.mTvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");

        view = (View) finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mTvApprovalFlow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'"), R.id.tv_approval_flow, "field 'mTvApprovalFlow'");

        // The approval-flow row is one of the four clickable containers. Adding a fifth clickable
        // view needs a block like this one plus a matching case in the activity's onClick switch.
        view = (View) finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
        target.mLlSelectWay = (LinearLayout) finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Each form entry comes as a pair: an EditText for the value and its enclosing
        // LinearLayout row. Both are bound even where the activity only reads the EditText.
        target.mEtInvoiceTitle = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_invoice_title, "field 'mEtInvoiceTitle'"), R.id.et_invoice_title, "field 'mEtInvoiceTitle'");

        target.mLlInvoiceTitle = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_invoice_title, "field 'mLlInvoiceTitle'"), R.id.ll_invoice_title, "field 'mLlInvoiceTitle'");

        target.mEtInvoiceMoney = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_invoice_money, "field 'mEtInvoiceMoney'"), R.id.et_invoice_money, "field 'mEtInvoiceMoney'");

        target.mLlInvoiceMoney = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_invoice_money, "field 'mLlInvoiceMoney'"), R.id.ll_invoice_money, "field 'mLlInvoiceMoney'");

        target.mTvInvoiceType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_invoice_type, "field 'mTvInvoiceType'"), R.id.tv_invoice_type, "field 'mTvInvoiceType'");

        view = (View) finder.findRequiredView(source, R.id.ll_invoice_type, "field 'mLlInvoiceType' and method 'onClick'");
        target.mLlInvoiceType = (LinearLayout) finder.castView(view, R.id.ll_invoice_type, "field 'mLlInvoiceType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mEtRatepayer = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_ratepayer, "field 'mEtRatepayer'"), R.id.et_ratepayer, "field 'mEtRatepayer'");

        target.mLlRatepayer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_ratepayer, "field 'mLlRatepayer'"), R.id.ll_ratepayer, "field 'mLlRatepayer'");

        target.mEtOpeningBank = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_opening_bank, "field 'mEtOpeningBank'"), R.id.et_opening_bank, "field 'mEtOpeningBank'");

        target.mLlOpeningBank = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_opening_bank, "field 'mLlOpeningBank'"), R.id.ll_opening_bank, "field 'mLlOpeningBank'");

        target.mEtBankAddress = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_bank_address, "field 'mEtBankAddress'"), R.id.et_bank_address, "field 'mEtBankAddress'");

        target.mLlBankAddress = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bank_address, "field 'mLlBankAddress'"), R.id.ll_bank_address, "field 'mLlBankAddress'");

        target.mEtBankAccount = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_bank_account, "field 'mEtBankAccount'"), R.id.et_bank_account, "field 'mEtBankAccount'");

        target.mLlBankAccount = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bank_account, "field 'mLlBankAccount'"), R.id.ll_bank_account, "field 'mLlBankAccount'");

        target.mEtCompanyAddress = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_company_address, "field 'mEtCompanyAddress'"), R.id.et_company_address, "field 'mEtCompanyAddress'");

        target.mLlCompanyAddress = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_company_address, "field 'mLlCompanyAddress'"), R.id.ll_company_address, "field 'mLlCompanyAddress'");

        target.mEtCompanyNumber = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_company_number, "field 'mEtCompanyNumber'"), R.id.et_company_number, "field 'mEtCompanyNumber'");

        target.mLlCompanyNumber = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_company_number, "field 'mLlCompanyNumber'"), R.id.ll_company_number, "field 'mLlCompanyNumber'");

        // The remark box is the last binding, and the only text entry whose row container is not
        // bound.
        target.mEtRemark = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");

    }

    /**
     * Sets back to null every field that bind filled, in the same order, so the target no longer
     * holds the views. The click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mTvApprovalFlow = null;
        target.mLlSelectWay = null;
        target.mEtInvoiceTitle = null;
        target.mLlInvoiceTitle = null;
        target.mEtInvoiceMoney = null;
        target.mLlInvoiceMoney = null;
        target.mTvInvoiceType = null;
        target.mLlInvoiceType = null;
        target.mEtRatepayer = null;
        target.mLlRatepayer = null;
        target.mEtOpeningBank = null;
        target.mLlOpeningBank = null;
        target.mEtBankAddress = null;
        target.mLlBankAddress = null;
        target.mEtBankAccount = null;
        target.mLlBankAccount = null;
        target.mEtCompanyAddress = null;
        target.mLlCompanyAddress = null;
        target.mEtCompanyNumber = null;
        target.mLlCompanyNumber = null;
        target.mEtRemark = null;
    }
}
