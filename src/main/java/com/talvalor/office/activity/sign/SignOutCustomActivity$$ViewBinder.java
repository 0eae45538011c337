/*
 * Wires the views of the customer-picker screen into the activity's fields and clears them again.
 * bind looks up each required view by id in the source, casts it to the field's declared type and
 * assigns it to the target. rl_back also gets a click listener that calls the target's no-argument
 * onClick. unbind sets the same ten fields back to null, so it pairs with bind, and the target
 * must not touch those views once it has run.
 */
package com.talvalor.office.activity.sign;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;

public class SignOutCustomActivity$$ViewBinder<T extends SignOutCustomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup and the listener share one view instance. The quoted description is the text
    // ButterKnife reports if the id is absent from the inflated layout.
    view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // ButterKnife's debouncing listener drops rapid repeated clicks. doClick ignores the clicked
    // view because the target's handler takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    // The remaining views are bound the same way but get no listeners; each cast must match the
    // widget type declared in the layout.
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    target.mRlRight = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'"), R.id.rl_right, "field 'mRlRight'");
    target.mQuery = (AutoCompleteTextView) finder.castView((View) finder.findRequiredView(source, R.id.query, "field 'mQuery'"), R.id.query, "field 'mQuery'");
    target.mSearchClear = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.search_clear, "field 'mSearchClear'"), R.id.search_clear, "field 'mSearchClear'");
    target.mLv = (ListViewFinal) finder.castView((View) finder.findRequiredView(source, R.id.lv, "field 'mLv'"), R.id.lv, "field 'mLv'");
    target.ptr = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptr, "field 'ptr'"), R.id.ptr, "field 'ptr'");
    target.mTvDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'"), R.id.tv_desc, "field 'mTvDesc'");
    target.mLlEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'"), R.id.ll_empty, "field 'mLlEmpty'");
  }

  /**
   * Nulls every field that bind assigned so the target holds no references to the released views;
   * the listener set on rl_back is not removed here.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mQuery = null;
    target.mSearchClear = null;
    target.mLv = null;
    target.ptr = null;
    target.mTvDesc = null;
    target.mLlEmpty = null;
  }
}
