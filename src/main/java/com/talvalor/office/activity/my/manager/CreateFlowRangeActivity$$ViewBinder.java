/*
 * Binds the views of CreateFlowRangeActivity's layout to its fields and wires its click handling.
 * bind looks up each required view in the source by resource id, casts it to the field's type and
 * stores it on the target. On the back, right, inform-person, range-position and range-approve
 * containers it also attaches a debouncing click listener that forwards the tapped view to
 * target.onClick. unbind clears every field that bind set. bind must run before any of these
 * fields is read; each description string names the field, so a missing or wrongly typed view
 * fails with a message that identifies it.
 */
package com.talvalor.office.activity.my.manager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CreateFlowRangeActivity$$ViewBinder<T extends CreateFlowRangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in the source, so a layout lacking any of
    // these views fails here at bind time rather than later on a null field.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft'");
    target.mTvLeft = finder.castView(view, R.id.tv_left, "field 'mTvLeft'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener suppresses repeat taps in quick succession, so a fast double tap
    // on a row reaches onClick once instead of opening a picker or submitting twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Each of the five listeners passes the tapped container itself, which is how onClick
          // tells them apart by view.getId().
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_inform_person, "field 'mTvInformPerson'");
    target.mTvInformPerson = finder.castView(view, R.id.tv_inform_person, "field 'mTvInformPerson'");
    view = finder.findRequiredView(source, R.id.ll_inform_person, "field 'mLlInformPerson' and method 'onClick'");
    target.mLlInformPerson = finder.castView(view, R.id.ll_inform_person, "field 'mLlInformPerson'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_range_pos, "field 'mTvRangePos'");
    target.mTvRangePos = finder.castView(view, R.id.tv_range_pos, "field 'mTvRangePos'");
    view = finder.findRequiredView(source, R.id.ll_range_pos, "field 'mLlRangePos' and method 'onClick'");
    target.mLlRangePos = finder.castView(view, R.id.ll_range_pos, "field 'mLlRangePos'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_range_approve, "field 'mTvRangeApprove'");
    target.mTvRangeApprove = finder.castView(view, R.id.tv_range_approve, "field 'mTvRangeApprove'");
    view = finder.findRequiredView(source, R.id.ll_range_approve, "field 'mLlRangeApprove' and method 'onClick'");
    target.mLlRangeApprove = finder.castView(view, R.id.ll_range_approve, "field 'mLlRangeApprove'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mTvLeft = null;
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvInformPerson = null;
    target.mLlInformPerson = null;
    target.mTvRangePos = null;
    target.mLlRangePos = null;
    target.mTvRangeApprove = null;
    target.mLlRangeApprove = null;
  }
}
