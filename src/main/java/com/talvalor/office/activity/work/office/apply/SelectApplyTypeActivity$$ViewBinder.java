/*
 * Looks up the back row, the title text and the expandable list by id, casts each into the
 * activity's field, and sends back-row clicks to the activity's onClick; unbind nulls the same
 * three fields. findRequiredView fails when an id is missing from the layout.
 */
package com.talvalor.office.activity.work.office.apply;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class SelectApplyTypeActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.SelectApplyTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener keeps a quick burst of taps from calling onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mExpandableList = finder.castView(finder.findRequiredView(source, R.id.elv_type, "field 'mExpandableList'"), R.id.elv_type, "field 'mExpandableList'");
  }

  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mExpandableList = null;
  }
}
