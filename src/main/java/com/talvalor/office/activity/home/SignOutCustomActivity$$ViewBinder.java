/*
 * Connects SignOutCustomActivity's view fields to its layout and clears them again. bind looks up
 * each of the five views by id, fails if one is absent, casts it to the field's type and stores it
 * on the target. The title bar's left area also gets a click listener that forwards to
 * target.onClick(). unbind sets the same five fields back to null.
 */
package com.talvalor.office.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.util.XListView;

public class SignOutCustomActivity$$ViewBinder<T extends SignOutCustomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so an error about a missing view
    // points at both uses.
    view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
    target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
    target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.lv_custom, "field 'mLvCustom'");
    target.mLvCustom = finder.castView(view, R.id.lv_custom, "field 'mLvCustom'");
    view = finder.findRequiredView(source, R.id.ll_noData, "field 'mLlNoData'");
    target.mLlNoData = finder.castView(view, R.id.ll_noData, "field 'mLlNoData'");
  }

  /**
   * Clears every bound field so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.mTitlebarLeftLl = null;
    target.mTitlebarTitle = null;
    target.mEtSearch = null;
    target.mLvCustom = null;
    target.mLlNoData = null;
  }
}
