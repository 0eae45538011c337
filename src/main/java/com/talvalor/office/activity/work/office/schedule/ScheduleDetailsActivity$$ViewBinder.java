/*
 * Connects ScheduleDetailsActivity's annotated fields to views in its layout and sends clicks on
 * the back and right-hand containers to its onClick method. bind looks up each id through the
 * finder, casts the view to the field's type and stores it on the target. unbind later clears the
 * same ten fields, so the target no longer holds the views. bind has to run after the target's
 * layout is in place, because every lookup is required.
 */
package com.talvalor.office.activity.work.office.schedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ScheduleDetailsActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.schedule.ScheduleDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of these ids stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The listener is attached while view still refers to rl_back, before the local is reused for
    // the next lookup. The debouncing base class drops a repeat click that arrives before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    // Same pattern as rl_back: both containers forward to the one onClick, which tells them apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_about_man, "field 'tvAboutMan'");
    target.tvAboutMan = finder.castView(view, R.id.tv_about_man, "field 'tvAboutMan'");
    view = finder.findRequiredView(source, R.id.tv_remind, "field 'tvRemind'");
    target.tvRemind = finder.castView(view, R.id.tv_remind, "field 'tvRemind'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_tit, "field 'tvTit'");
    target.tvTit = finder.castView(view, R.id.tv_tit, "field 'tvTit'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned; the click listeners are left on the views
    // themselves.
    target.rlBack = null;
    target.tvTitle = null;
    target.rlRight = null;
    target.tvTime = null;
    target.tvAboutMan = null;
    target.tvRemind = null;
    target.tvAddress = null;
    target.tvRemark = null;
    target.tvTit = null;
    target.tvRight = null;
  }
}
