/*
 * Connects the contract filter screen's views to the activity's fields. Taps on back, the three
 * selector rows, reset and confirm all go to the activity's single onClick, which tells them apart
 * by view id. The three TextViews that only display chosen values get no listener. unbind nulls
 * every field set here. bind needs a source whose layout has all of these ids, because each lookup
 * is required.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ConFilterActivity$$ViewBinder<T extends com.talvalor.office.activity.work.sell.contract.ConFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws when the id is missing. The quoted text names the field in that
    // error, and also the method when a listener is attached.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.<RelativeLayout>castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener collapses rapid repeat taps, so a quick double tap on back does not
    // reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort'");
    target.tvSort = finder.<TextView>castView(view, R.id.tv_sort, "field 'tvSort'");
    view = finder.findRequiredView(source, R.id.ll_sort, "field 'llSort' and method 'onClick'");
    target.llSort = finder.<LinearLayout>castView(view, R.id.ll_sort, "field 'llSort'");
    // The same pattern repeats for each clickable row and button: the listener only forwards the
    // view, and onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_duty, "field 'tvDuty'");
    target.tvDuty = finder.<TextView>castView(view, R.id.tv_duty, "field 'tvDuty'");
    view = finder.findRequiredView(source, R.id.ll_duty, "field 'llDuty' and method 'onClick'");
    target.llDuty = finder.<LinearLayout>castView(view, R.id.ll_duty, "field 'llDuty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.<TextView>castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.ll_state, "field 'llState' and method 'onClick'");
    target.llState = finder.<LinearLayout>castView(view, R.id.ll_state, "field 'llState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = finder.<TextView>castView(view, R.id.tv_reset, "field 'tvReset'");
    // Reset and confirm share the one handler too, so any id wired here also needs a matching case
    // in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = finder.<TextView>castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all ten fields, matching every assignment in bind, so the activity keeps no views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvSort = null;
    target.llSort = null;
    target.tvDuty = null;
    target.llDuty = null;
    target.tvState = null;
    target.llState = null;
    target.tvReset = null;
    target.tvConfirm = null;
  }
}
