/*
 * Finds the views with ids ptr, ll_empty and lv in a ClueRecordFragment's layout, casts each one
 * to the type of the matching field and stores it there. unbind later clears all three fields.
 */
package com.talvalor.office.activity.work.sell.follow;

import android.view.View;

import butterknife.ButterKnife;

import com.talvalor.office.R;

public class ClueRecordFragment$$ViewBinder<T extends ClueRecordFragment> implements ButterKnife.ViewBinder<T>{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, so the layout must contain all three ids. The
    // text argument names the field in that error.
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
    target.ptr = finder.castView(view, R.id.ptr, "field 'ptr'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  /**
   * Clears each reference so that the fragment no longer keeps the views reachable.
   */
  @Override public void unbind(T target) {
    target.ptr = null;
    target.llEmpty = null;
    target.lv = null;
  }
}
