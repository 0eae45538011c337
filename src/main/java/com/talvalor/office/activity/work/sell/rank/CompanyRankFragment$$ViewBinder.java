/*
 * Connects CompanyRankFragment to its inflated layout. bind looks up six views by id and stores
 * them in the fragment's package-visible fields. It also routes clicks on the previous, date and
 * next controls to the fragment's single onClick, which tells them apart by view id. unbind clears
 * the same six fields.
 */
package com.talvalor.office.activity.work.sell.rank;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CompanyRankFragment$$ViewBinder<T extends com.talvalor.office.activity.work.sell.rank.CompanyRankFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field and method names in its message when the id
        // is missing from the layout, so a renamed id shows up at bind time rather than as a later
        // null field.
        view = finder.findRequiredView(source, R.id.tv_prev, "field 'tvPrev' and method 'onClick'");
        target.tvPrev = finder.castView(view, R.id.tv_prev, "field 'tvPrev'");
        // The debouncing listener ignores clicks that arrive before its re-enable runnable has run
        // on the main thread, so a quick double tap triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        // tvDate only displays the month, so it is bound without a click listener.
        target.tvDate = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onClick'");
        target.llDate = finder.castView(view, R.id.ll_date, "field 'llDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        target.lv = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
        target.llEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
      }

  /**
   * Nulls every field that bind set, so the fragment no longer refers to views of a destroyed
   * layout.
   */
  @Override public void unbind(T target) {
    target.tvPrev = null;
    target.tvDate = null;
    target.llDate = null;
    target.tvNext = null;
    target.lv = null;
    target.llEmpty = null;
  }
}
