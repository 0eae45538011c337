/*
 * Connects AttendanceSettingActivity's view fields and its click handling to the inflated layout.
 * bind looks up each view by resource id through the supplied Finder, casts it to the field's type
 * and stores it on the target. The seven clickable rows and buttons also get a debouncing listener
 * that forwards every click to the target's single onClick, which then switches on the view id.
 * unbind clears the same fourteen fields. bind has to run after the layout is set, because every
 * lookup is required.
 */
package com.talvalor.office.activity.my.manager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class AttendanceSettingActivity$$ViewBinder<T extends AttendanceSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each clickable id, so the same found instance receives both the field
    // assignment and the click listener.
    View view;
    // A required lookup fails when the id is absent from the layout. The description string names
    // both the field and the method, so that failure points at the right binding.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing wrapper ignores a repeat click that arrives before the previous one is
    // handled, so a double tap on back or done does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only text views are found and cast in one expression because they need no listener.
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
    target.mTvStartTime = finder.castView(finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"), R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.ll_start_time, "field 'mLlStartTime' and method 'onClick'");
    target.mLlStartTime = finder.castView(view, R.id.ll_start_time, "field 'mLlStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.ll_end_time, "field 'mLlEndTime' and method 'onClick'");
    target.mLlEndTime = finder.castView(view, R.id.ll_end_time, "field 'mLlEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPeriod = finder.castView(finder.findRequiredView(source, R.id.tv_period, "field 'mTvPeriod'"), R.id.tv_period, "field 'mTvPeriod'");
    view = finder.findRequiredView(source, R.id.ll_period, "field 'mLlPeriod' and method 'onClick'");
    target.mLlPeriod = finder.castView(view, R.id.ll_period, "field 'mLlPeriod'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'mLlAddress' and method 'onClick'");
    target.mLlAddress = finder.castView(view, R.id.ll_address, "field 'mLlAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRange = finder.castView(finder.findRequiredView(source, R.id.tv_range, "field 'mTvRange'"), R.id.tv_range, "field 'mTvRange'");
    view = finder.findRequiredView(source, R.id.ll_range, "field 'mLlRange' and method 'onClick'");
    target.mLlRange = finder.castView(view, R.id.ll_range, "field 'mLlRange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the views be released while the target object lives on, and any use
    // of these fields after unbind sees null.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvStartTime = null;
    target.mLlStartTime = null;
    target.mTvEndTime = null;
    target.mLlEndTime = null;
    target.mTvPeriod = null;
    target.mLlPeriod = null;
    target.mTvAddress = null;
    target.mLlAddress = null;
    target.mTvRange = null;
    target.mLlRange = null;
  }
}
