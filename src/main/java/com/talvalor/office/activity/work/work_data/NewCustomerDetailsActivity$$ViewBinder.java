/*
 * Connects NewCustomerDetailsActivity to its layout. bind looks up each required view by id in
 * source, casts it into the matching field of target, and routes clicks on the back row to
 * target.onClick. unbind clears the same four fields. bind has to run before the activity reads
 * any of these fields.
 */
package com.talvalor.office.activity.work.work_data;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class NewCustomerDetailsActivity$$ViewBinder<T extends NewCustomerDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.ll_noData, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_noData, "field 'llNoData'");
  }

  /**
   * Nulls every field that bind set, so no view references are kept after unbinding.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.lv = null;
    target.llTitle = null;
    target.llNoData = null;
  }
}
