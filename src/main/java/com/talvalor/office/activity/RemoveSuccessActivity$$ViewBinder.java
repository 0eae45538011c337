/*
 * Connects the success screen's views to its activity fields. bind looks up four required views by
 * id from the source, casts each into the target's matching field, and gives the title-bar left
 * container a debounced listener that calls the target's onClick. unbind sets the same four fields
 * back to null. The fields stay null until bind runs.
 */
package com.talvalor.office.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class RemoveSuccessActivity$$ViewBinder<T extends com.talvalor.office.activity.RemoveSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method in the error raised when this id is
    // absent, so the layout must contain it.
    view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
    target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
    // The debouncing listener drops a second click that arrives while an earlier one is still
    // being handled, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
    target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.tv_text1, "field 'mTvText1'");
    target.mTvText1 = finder.castView(view, R.id.tv_text1, "field 'mTvText1'");
    view = finder.findRequiredView(source, R.id.tv_text2, "field 'mTvText2'");
    target.mTvText2 = finder.castView(view, R.id.tv_text2, "field 'mTvText2'");
  }

  @Override public void unbind(T target) {
    // After unbind, any use of these fields sees null.
    target.mTitlebarLeftLl = null;
    target.mTitlebarTitle = null;
    target.mTvText1 = null;
    target.mTvText2 = null;
  }
}
