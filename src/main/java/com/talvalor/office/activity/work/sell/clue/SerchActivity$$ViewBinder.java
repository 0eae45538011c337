/*
 * Wires the search screen's views into the activity's fields by resource id, and routes taps on
 * the cancel container to the activity's onClick. unbind drops those references again. bind must
 * run after the layout is set, because every lookup here is required and fails when the id is
 * missing from the source.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class SerchActivity$$ViewBinder<T extends com.talvalor.office.activity.work.sell.clue.SerchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.query, "field 'query'");
    target.query = finder.<AutoCompleteTextView>castView(view, R.id.query, "field 'query'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'");
    target.searchClear = finder.<ImageButton>castView(view, R.id.search_clear, "field 'searchClear'");
    view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rlCancel' and method 'onClick'");
    target.rlCancel = finder.<RelativeLayout>castView(view, R.id.rl_cancel, "field 'rlCancel'");
    // The debouncing listener collapses rapid repeat taps on cancel, so they reach onClick as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.<LinearLayout>castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.<ListView>castView(view, R.id.lv, "field 'lv'");
  }

  /**
   * Nulling the fields keeps the activity from holding on to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.query = null;
    target.searchClear = null;
    target.rlCancel = null;
    target.llEmpty = null;
    target.lv = null;
  }
}
