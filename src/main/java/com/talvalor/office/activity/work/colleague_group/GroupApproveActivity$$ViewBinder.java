/*
 * Fills GroupApproveActivity's five @Bind view fields by id when ButterKnife.bind runs, and sets
 * them back to null in unbind.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.view.View;

import butterknife.ButterKnife;

import com.talvalor.office.R;

public class GroupApproveActivity$$ViewBinder<T extends com.talvalor.office.activity.work.colleague_group.GroupApproveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source and cast to the field's type; the description string names
   * the field in the error raised when a required view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
    target.ptr = finder.castView(view, R.id.ptr, "field 'ptr'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  /**
   * Clears the same five fields that bind set, so the activity stops holding its views.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.lv = null;
    target.ptr = null;
    target.llEmpty = null;
  }
}
