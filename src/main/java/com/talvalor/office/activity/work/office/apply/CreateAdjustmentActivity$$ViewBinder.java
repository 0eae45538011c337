/*
 * Attaches the activity's layout views to its seventeen fields and sends clicks on five of them to
 * the activity's single onClick handler. bind looks each view up by resource id through the
 * Finder, casts it to the field's type and stores it on the target. unbind later nulls the same
 * fields.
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

public class CreateAdjustmentActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.CreateAdjustmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable view, which is needed twice: once to cast into the field and once
    // to attach the listener.
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener lets one click through and drops any that arrive before it has
    // re-enabled itself, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same target.onClick, and the activity tells them apart by
        // view id.
        target.onClick(p0);
      }
    });
    // Views with no listener are looked up and cast in one expression, since the raw view is not
    // needed again.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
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
    target.mTvOldDepartment = finder.castView(finder.findRequiredView(source, R.id.tv_old_department, "field 'mTvOldDepartment'"), R.id.tv_old_department, "field 'mTvOldDepartment'");
    target.mLlOldDepartment = finder.castView(finder.findRequiredView(source, R.id.ll_old_department, "field 'mLlOldDepartment'"), R.id.ll_old_department, "field 'mLlOldDepartment'");
    target.mTvOldPosition = finder.castView(finder.findRequiredView(source, R.id.tv_old_position, "field 'mTvOldPosition'"), R.id.tv_old_position, "field 'mTvOldPosition'");
    target.mLlOldPosition = finder.castView(finder.findRequiredView(source, R.id.ll_old_position, "field 'mLlOldPosition'"), R.id.ll_old_position, "field 'mLlOldPosition'");
    target.mTvNewDepartment = finder.castView(finder.findRequiredView(source, R.id.tv_new_department, "field 'mTvNewDepartment'"), R.id.tv_new_department, "field 'mTvNewDepartment'");
    view = finder.findRequiredView(source, R.id.ll_new_department, "field 'mLlNewDepartment' and method 'onClick'");
    target.mLlNewDepartment = finder.castView(view, R.id.ll_new_department, "field 'mLlNewDepartment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNewPosition = finder.castView(finder.findRequiredView(source, R.id.tv_new_position, "field 'mTvNewPosition'"), R.id.tv_new_position, "field 'mTvNewPosition'");
    view = finder.findRequiredView(source, R.id.ll_new_position, "field 'mLlNewPosition' and method 'onClick'");
    target.mLlNewPosition = finder.castView(view, R.id.ll_new_position, "field 'mLlNewPosition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView fails when the view in the layout is not of the field's type, so these two fields
    // need EditText views under these ids.
    target.mEtRequestSalary = finder.castView(finder.findRequiredView(source, R.id.et_request_salary, "field 'mEtRequestSalary'"), R.id.et_request_salary, "field 'mEtRequestSalary'");
    target.mLlRequestSalary = finder.castView(finder.findRequiredView(source, R.id.ll_request_salary, "field 'mLlRequestSalary'"), R.id.ll_request_salary, "field 'mLlRequestSalary'");
    target.mEtRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the references bind assigned, so any later access to them through the target
    // sees null.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mTvOldDepartment = null;
    target.mLlOldDepartment = null;
    target.mTvOldPosition = null;
    target.mLlOldPosition = null;
    target.mTvNewDepartment = null;
    target.mLlNewDepartment = null;
    target.mTvNewPosition = null;
    target.mLlNewPosition = null;
    target.mEtRequestSalary = null;
    target.mLlRequestSalary = null;
    target.mEtRemark = null;
  }
}
