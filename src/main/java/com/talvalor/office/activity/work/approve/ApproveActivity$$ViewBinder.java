/*
 * Binds the approval screen's back container, title, tab indicator and pager into the activity's
 * fields, and routes back clicks to its no-argument onClick. unbind clears those four fields.
 */
package com.talvalor.office.activity.work.approve;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.TabPageIndicator;

public class ApproveActivity$$ViewBinder<T extends ApproveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The target's onClick takes no argument, so the clicked view p0 is not passed on.
        target.onClick();
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    // castView checks the found view against the field's type, so a layout whose indicator or
    // pager has a different type fails here with an exception when the screen binds.
    target.mIndicator = finder.castView(finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'"), R.id.indicator, "field 'mIndicator'");
    target.mVp = finder.castView(finder.findRequiredView(source, R.id.vp, "field 'mVp'"), R.id.vp, "field 'mVp'");
  }

  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mIndicator = null;
    target.mVp = null;
  }
}
