/*
 * Connects the card form's screen to its views. bind looks up each layout id in the source through
 * the Finder, casts the found view to the field's declared type, and writes it straight into the
 * matching package-visible field of the target. Five containers (back, submit, approval flow,
 * department and position rows) also get a DebouncingOnClickListener that forwards the click to
 * the target's single onClick. unbind later sets all 23 of those fields back to null, so bind must
 * run before any field is read.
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

public class CreateCardActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.CreateCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: ButterKnife's findRequiredView throws an exception naming the
    // quoted field when the id is absent from the source, so the layout must contain all 23 ids.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    // The found view is kept in the local variable so that the click listener below is attached to
    // exactly the instance stored in the field.
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener drops a further click that arrives before the main thread has
    // re-enabled clicks after the previous one, so a quick double tap on back or submit reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one expression; castView fails if the view
    // is not of the field's type, for example if tv_title were not a TextView.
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
    // Like the back button, this row and the two after it send their clicks to the same onClick,
    // which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Edit texts and their row containers come in pairs (et_name with ll_name, et_emial with
    // ll_emial and so on); et_remark has no bound container.
    target.mEtName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'mEtName'"), R.id.et_name, "field 'mEtName'");
    target.mLlName = finder.castView(finder.findRequiredView(source, R.id.ll_name, "field 'mLlName'"), R.id.ll_name, "field 'mLlName'");
    target.mTvApplyDepartment = finder.castView(finder.findRequiredView(source, R.id.tv_apply_department, "field 'mTvApplyDepartment'"), R.id.tv_apply_department, "field 'mTvApplyDepartment'");
    view = finder.findRequiredView(source, R.id.ll_apply_department, "field 'mLlApplyDepartment' and method 'onClick'");
    target.mLlApplyDepartment = finder.castView(view, R.id.ll_apply_department, "field 'mLlApplyDepartment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvApplyPosition = finder.castView(finder.findRequiredView(source, R.id.tv_apply_position, "field 'mTvApplyPosition'"), R.id.tv_apply_position, "field 'mTvApplyPosition'");
    view = finder.findRequiredView(source, R.id.ll_apply_position, "field 'mLlApplyPosition' and method 'onClick'");
    target.mLlApplyPosition = finder.castView(view, R.id.ll_apply_position, "field 'mLlApplyPosition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtEmial = finder.castView(finder.findRequiredView(source, R.id.et_emial, "field 'mEtEmial'"), R.id.et_emial, "field 'mEtEmial'");
    target.mLlEmial = finder.castView(finder.findRequiredView(source, R.id.ll_emial, "field 'mLlEmial'"), R.id.ll_emial, "field 'mLlEmial'");
    target.mEtPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'"), R.id.et_phone, "field 'mEtPhone'");
    target.mLlPhone = finder.castView(finder.findRequiredView(source, R.id.ll_phone, "field 'mLlPhone'"), R.id.ll_phone, "field 'mLlPhone'");
    target.mEtTelephone = finder.castView(finder.findRequiredView(source, R.id.et_telephone, "field 'mEtTelephone'"), R.id.et_telephone, "field 'mEtTelephone'");
    target.mLlTelephone = finder.castView(finder.findRequiredView(source, R.id.ll_telephone, "field 'mLlTelephone'"), R.id.ll_telephone, "field 'mLlTelephone'");
    target.mEtQq = finder.castView(finder.findRequiredView(source, R.id.et_qq, "field 'mEtQq'"), R.id.et_qq, "field 'mEtQq'");
    target.mLlQq = finder.castView(finder.findRequiredView(source, R.id.ll_qq, "field 'mLlQq'"), R.id.ll_qq, "field 'mLlQq'");
    target.mEtWechat = finder.castView(finder.findRequiredView(source, R.id.et_wechat, "field 'mEtWechat'"), R.id.et_wechat, "field 'mEtWechat'");
    target.mLlWechat = finder.castView(finder.findRequiredView(source, R.id.ll_wechat, "field 'mLlWechat'"), R.id.ll_wechat, "field 'mLlWechat'");
    target.mEtRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
  }

  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mEtName = null;
    target.mLlName = null;
    target.mTvApplyDepartment = null;
    target.mLlApplyDepartment = null;
    target.mTvApplyPosition = null;
    target.mLlApplyPosition = null;
    target.mEtEmial = null;
    target.mLlEmial = null;
    target.mEtPhone = null;
    target.mLlPhone = null;
    target.mEtTelephone = null;
    target.mLlTelephone = null;
    target.mEtQq = null;
    target.mLlQq = null;
    target.mEtWechat = null;
    target.mLlWechat = null;
    target.mEtRemark = null;
  }
}
