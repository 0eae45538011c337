/*
 * Attaches the search screen's back button, title, query field, clear button and RecyclerView to
 * the activity's fields by id. bind looks up each one as a required view and casts it to the
 * field's type. Only the back button gets a debouncing listener, which calls the activity's
 * no-argument onClick. unbind nulls the same five fields.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class WorkReportSearchActivity$$ViewBinder<T extends WorkReportSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The handler takes no view argument, so the back button is the only tap routed through this
    // binder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.query, "field 'query'");
    target.query = finder.castView(view, R.id.query, "field 'query'");
    // search_clear is only stored here; any click handling for it must be set up by the activity
    // itself.
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'");
    target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  /**
   * Clears the five references so the activity no longer points at the views; the listener stays
   * on the back button.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.query = null;
    target.searchClear = null;
    target.rv = null;
  }
}
