/*
 * Binds an ApproveFragment's list, pull-to-refresh container and empty-state layout from its
 * inflated view, and unbind clears the three fields. No click handlers are wired here.
 */
package com.talvalor.office.activity.work.approve;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talvalor.office.R;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;

public class ApproveFragment$$ViewBinder<T extends ApproveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, so the fragment layout must contain lv, ptr and
    // ll_empty.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
    target.ptr = finder.castView(view, R.id.ptr, "field 'ptr'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.ptr = null;
    target.llEmpty = null;
  }
}
