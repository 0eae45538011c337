/*
 * Binds the reimbursement form's views to fields on a CreateFinancialReimbursementActivity and
 * forwards clicks on seven of them to its onClick. bind looks up each view by id in the source,
 * casts it to the field's type and stores it on the target. For the seven clickable views it
 * attaches a debouncing listener right after the lookup. unbind nulls the same 25 fields. The ids,
 * field names and clickable set must stay in step with the @Bind and @OnClick declarations on the
 * activity.
 */
package com.talvalor.office.activity.work.attendance_new.finance_approval;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.mGridView;
import com.talvalor.office.view.mListView;

/**
 * The type bound lets the binder write the activity's package-private fields directly, so this
 * class must stay in the activity's package.
 */
public class CreateFinancialReimbursementActivity$$ViewBinder<T extends com.talvalor.office.activity.work.attendance_new.finance_approval.CreateFinancialReimbursementActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per bind. Each lookup reuses the single local view: the view is found, stored on
     * the target and, when clickable, given its listener before the next lookup replaces it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error if the id is missing from the layout; the
        // description string names the field and method for that error message.
        view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
        // castView casts the found view to the declared field type, so a layout element of another
        // widget type fails here rather than later in the activity.
        target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
        // handled, so one fast double tap calls onClick once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              // Every listener calls the same target.onClick with the clicked view, which picks
              // the action by the view's id.
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
        target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
        view = finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt' and method 'onClick'");
        target.mTitlebarRightTxt = finder.castView(view, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        // Approval flow row: its click opens the flow chooser in the activity.
        view = finder.findRequiredView(source, R.id.rl_select_way, "field 'mRlSelectWay' and method 'onClick'");
        target.mRlSelectWay = finder.castView(view, R.id.rl_select_way, "field 'mRlSelectWay'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.tv_reimbursement_type, "field 'mTvReimbursementType'");
        target.mTvReimbursementType = finder.castView(view, R.id.tv_reimbursement_type, "field 'mTvReimbursementType'");
        view = finder.findRequiredView(source, R.id.et_reimbursement_reason, "field 'mEtReimbursementReason'");
        target.mEtReimbursementReason = finder.castView(view, R.id.et_reimbursement_reason, "field 'mEtReimbursementReason'");
        // Stored into a field declared as EditText in the activity, so the layout element at this
        // id must be an EditText.
        view = finder.findRequiredView(source, R.id.tv_business_place, "field 'mTvBusinessPlace'");
        target.mTvBusinessPlace = finder.castView(view, R.id.tv_business_place, "field 'mTvBusinessPlace'");
        view = finder.findRequiredView(source, R.id.ll_business_place, "field 'mLlBusinessPlace'");
        target.mLlBusinessPlace = finder.castView(view, R.id.ll_business_place, "field 'mLlBusinessPlace'");
        view = finder.findRequiredView(source, R.id.tv_report_name, "field 'mTvReportName'");
        target.mTvReportName = finder.castView(view, R.id.tv_report_name, "field 'mTvReportName'");
        view = finder.findRequiredView(source, R.id.ly_01, "field 'mLy01'");
        target.mLy01 = finder.castView(view, R.id.ly_01, "field 'mLy01'");
        view = finder.findRequiredView(source, R.id.tv_daty_date, "field 'mTvDatyDate'");
        target.mTvDatyDate = finder.castView(view, R.id.tv_daty_date, "field 'mTvDatyDate'");
        // Start date row: the click opens the start date picker.
        view = finder.findRequiredView(source, R.id.rl_dayDate, "field 'mRlDayDate' and method 'onClick'");
        target.mRlDayDate = finder.castView(view, R.id.rl_dayDate, "field 'mRlDayDate'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.tv_report_name02, "field 'mTvReportName02'");
        target.mTvReportName02 = finder.castView(view, R.id.tv_report_name02, "field 'mTvReportName02'");
        view = finder.findRequiredView(source, R.id.ly_02, "field 'mLy02'");
        target.mLy02 = finder.castView(view, R.id.ly_02, "field 'mLy02'");
        view = finder.findRequiredView(source, R.id.tv_daty_date02, "field 'mTvDatyDate02'");
        target.mTvDatyDate02 = finder.castView(view, R.id.tv_daty_date02, "field 'mTvDatyDate02'");
        // End date row: the click opens the end date picker.
        view = finder.findRequiredView(source, R.id.rl_dayDate02, "field 'mRlDayDate02' and method 'onClick'");
        target.mRlDayDate02 = finder.castView(view, R.id.rl_dayDate02, "field 'mRlDayDate02'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime'");
        target.mLlTime = finder.castView(view, R.id.ll_time, "field 'mLlTime'");
        // Expense rows list; the activity sets its adapter after binding.
        view = finder.findRequiredView(source, R.id.lv_goods_use, "field 'mLvGoodsUse'");
        target.mLvGoodsUse = finder.castView(view, R.id.lv_goods_use, "field 'mLvGoodsUse'");
        // Add row button: each click appends an empty expense row.
        view = finder.findRequiredView(source, R.id.ll_add_goods, "field 'mLlAddGoods' and method 'onClick'");
        target.mLlAddGoods = finder.castView(view, R.id.ll_add_goods, "field 'mLlAddGoods'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.tv_all_charge, "field 'mTvAllCharge'");
        target.mTvAllCharge = finder.castView(view, R.id.tv_all_charge, "field 'mTvAllCharge'");
        view = finder.findRequiredView(source, R.id.ll_all_charge, "field 'mLlAllCharge'");
        target.mLlAllCharge = finder.castView(view, R.id.ll_all_charge, "field 'mLlAllCharge'");
        view = finder.findRequiredView(source, R.id.et_goods_remark, "field 'mEtGoodsRemark'");
        target.mEtGoodsRemark = finder.castView(view, R.id.et_goods_remark, "field 'mEtGoodsRemark'");
        // Photo row: the click starts the permission check and the image picker.
        view = finder.findRequiredView(source, R.id.ll_photo, "field 'mLlPhoto' and method 'onClick'");
        target.mLlPhoto = finder.castView(view, R.id.ll_photo, "field 'mLlPhoto'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        // Photo grid; the last binding, after which every field the activity reads in initView is
        // set.
        view = finder.findRequiredView(source, R.id.gv_photo, "field 'mGvPhoto'");
        target.mGvPhoto = finder.castView(view, R.id.gv_photo, "field 'mGvPhoto'");
      }

    /**
     * Clears the field references so the activity no longer holds the views; the click listeners
     * set in bind stay on the views.
     */
    @Override public void unbind(T target) {
      target.mTitlebarLeftLl = null;
      target.mTitlebarTitle = null;
      target.mTitlebarRightTxt = null;
      target.mTvApprovalFlow = null;
      target.mRlSelectWay = null;
      target.mTvReimbursementType = null;
      target.mEtReimbursementReason = null;
      target.mTvBusinessPlace = null;
      target.mLlBusinessPlace = null;
      target.mTvReportName = null;
      target.mLy01 = null;
      target.mTvDatyDate = null;
      target.mRlDayDate = null;
      target.mTvReportName02 = null;
      target.mLy02 = null;
      target.mTvDatyDate02 = null;
      target.mRlDayDate02 = null;
      target.mLlTime = null;
      target.mLvGoodsUse = null;
      target.mLlAddGoods = null;
      target.mTvAllCharge = null;
      target.mLlAllCharge = null;
      target.mEtGoodsRemark = null;
      target.mLlPhoto = null;
      target.mGvPhoto = null;
    }
  }
