/*
 * Binds the activity's seven annotated view fields to the views of its inflated layout and sends
 * clicks on the back, right and clear views to the activity's single onClick handler. unbind must
 * run once those views are no longer in use, and it nulls the same seven fields.
 */
package com.talvalor.office.activity.my.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Works for any subclass of the activity because it only reads and writes the activity's
 * package-visible fields and its public onClick.
 */
public class AddFlowPostionActivity$$ViewBinder<T extends com.talvalor.office.activity.my.manager.AddFlowPostionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout has no view with this id, so a layout
    // without rl_back cannot silently leave mRlBack null.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, so a double tap cannot finish the activity or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    target.mQuery = finder.castView(finder.findRequiredView(source, R.id.query, "field 'mQuery'"), R.id.query, "field 'mQuery'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'mSearchClear' and method 'onClick'");
    target.mSearchClear = finder.castView(view, R.id.search_clear, "field 'mSearchClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLv = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'mLv'"), R.id.lv, "field 'mLv'");
  }

  /**
   * Clears only the field references and leaves the click listeners on the views.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mQuery = null;
    target.mSearchClear = null;
    target.mLv = null;
  }
}
