/*
 * Finds five required views in the given source, stores them on the fragment's fields, and sends
 * taps on the commit view to the fragment's onClick; unbind sets every field back to null. The
 * click listener belongs to the view itself, so unbind does not remove it.
 */
package com.talvalor.office.activity.sign;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;

public class MySignListFragment$$ViewBinder<T extends MySignListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr, "field 'mPtr'");
    target.mPtr = finder.castView(view, R.id.ptr, "field 'mPtr'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
    // DebouncingOnClickListener ignores repeat taps until it re-enables itself, so a quick double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
    target.mLv = finder.castView(view, R.id.lv, "field 'mLv'");
  }

  /**
   * After this, reading any of these fields throws NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mPtr = null;
    target.mTvDesc = null;
    target.mLlEmpty = null;
    target.mTvCommit = null;
    target.mLv = null;
  }
}
