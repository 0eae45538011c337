/*
 * Wires the views of CreateRecruitmentActivity's layout into its fields and sends clicks back to
 * it. bind looks up each id through the Finder in the source, casts the view to the field's type
 * and stores it on the target. The four clickable containers also get a listener that forwards to
 * target.onClick, which switches on the view id. unbind clears every field that bind assigned, so
 * the target's fields are usable only between the two calls.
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

public class CreateRecruitmentActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.CreateRecruitmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single view local is reused for each clickable id, because the same found view needs both
    // a field assignment and a click listener.
    View view;
    // findRequiredView fails with this description text when the id is absent from the source, so
    // every id here must exist in the layout. The text names both the field and the handler for
    // that message.
    view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener suppresses rapid repeated taps before doClick runs. The view is
    // passed through so onClick can tell this target apart from the other three by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no handler are found and cast in one expression. castView fails with the field
    // text if the found view is not of the field's type.
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    view = (View) finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvApprovalFlow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'"), R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    view = (View) finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = (LinearLayout) finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvApplyDepartment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_department, "field 'mTvApplyDepartment'"), R.id.tv_apply_department, "field 'mTvApplyDepartment'");
    view = (View) finder.findRequiredView(source, R.id.ll_apply_department, "field 'mLlApplyDepartment' and method 'onClick'");
    target.mLlApplyDepartment = (LinearLayout) finder.castView(view, R.id.ll_apply_department, "field 'mLlApplyDepartment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The EditText fields and their LinearLayout rows are bound only to be read and filled, and
    // none of them gets a listener here.
    target.mEtRecruitDepart = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_recruit_depart, "field 'mEtRecruitDepart'"), R.id.et_recruit_depart, "field 'mEtRecruitDepart'");
    target.mLlRecruitDepart = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_recruit_depart, "field 'mLlRecruitDepart'"), R.id.ll_recruit_depart, "field 'mLlRecruitDepart'");
    target.mEtRecruitNum = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_recruit_num, "field 'mEtRecruitNum'"), R.id.et_recruit_num, "field 'mEtRecruitNum'");
    target.mLlRecruitNum = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_recruit_num, "field 'mLlRecruitNum'"), R.id.ll_recruit_num, "field 'mLlRecruitNum'");
    target.mEtRequestSalary = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_request_salary, "field 'mEtRequestSalary'"), R.id.et_request_salary, "field 'mEtRequestSalary'");
    target.mLlRequestSalary = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_request_salary, "field 'mLlRequestSalary'"), R.id.ll_request_salary, "field 'mLlRequestSalary'");
    target.mEtDesc = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'"), R.id.et_desc, "field 'mEtDesc'");
    target.mEtDuty = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_duty, "field 'mEtDuty'"), R.id.et_duty, "field 'mEtDuty'");
  }

  @Override
  public void unbind(T target) {
    // Clears each of the 16 fields that bind sets, in the same order, so a field added to bind
    // needs a matching line here.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mTvApplyDepartment = null;
    target.mLlApplyDepartment = null;
    target.mEtRecruitDepart = null;
    target.mLlRecruitDepart = null;
    target.mEtRecruitNum = null;
    target.mLlRecruitNum = null;
    target.mEtRequestSalary = null;
    target.mLlRequestSalary = null;
    target.mEtDesc = null;
    target.mEtDuty = null;
  }
}
