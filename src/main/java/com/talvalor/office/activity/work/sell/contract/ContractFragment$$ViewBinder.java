/*
 * Looks up the views with ids lv, ptr and ll_empty in the source, each required, casts them into
 * the fragment's three fields, and unbind sets those fields back to null.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.view.View;

import butterknife.ButterKnife;

import com.talvalor.office.R;

public class ContractFragment$$ViewBinder<T extends com.talvalor.office.activity.work.sell.contract.ContractFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
    target.ptr = finder.castView(view, R.id.ptr, "field 'ptr'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  /**
   * The fragment's error callback checks lv for null from this to skip UI work.
   */
  @Override public void unbind(T target) {
    target.lv = null;
    target.ptr = null;
    target.llEmpty = null;
  }
}
