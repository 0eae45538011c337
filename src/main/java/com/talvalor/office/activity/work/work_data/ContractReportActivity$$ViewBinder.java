/*
 * Connects ContractReportActivity's layout to its fields for ButterKnife. bind looks up each
 * required view by id in the source and casts it into the matching target field. It also wires the
 * back, time and scope containers to the target's single onClick handler, which tells them apart
 * by view id. unbind nulls every field that bind set, so when a bound field is added or removed
 * both methods must be changed together.
 */
package com.talvalor.office.activity.work.work_data;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ContractReportActivity$$ViewBinder<T extends ContractReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener below is attached to whichever view
    // it holds at that moment.
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // the layout and this field list must match.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debounced listener forwards the clicked view itself, which lets the activity's switch on
    // getId route rl_back, rl_by and rl_scope.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_by, "field 'tvBy'");
    target.tvBy = finder.castView(view, R.id.tv_by, "field 'tvBy'");
    view = finder.findRequiredView(source, R.id.iv_by, "field 'ivBy'");
    target.ivBy = finder.castView(view, R.id.iv_by, "field 'ivBy'");
    view = finder.findRequiredView(source, R.id.rl_by, "field 'rlBy' and method 'onClick'");
    target.rlBy = finder.castView(view, R.id.rl_by, "field 'rlBy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_scope, "field 'tvScope'");
    target.tvScope = finder.castView(view, R.id.tv_scope, "field 'tvScope'");
    view = finder.findRequiredView(source, R.id.iv_scope, "field 'ivScope'");
    target.ivScope = finder.castView(view, R.id.iv_scope, "field 'ivScope'");
    view = finder.findRequiredView(source, R.id.rl_scope, "field 'rlScope' and method 'onClick'");
    target.rlScope = finder.castView(view, R.id.rl_scope, "field 'rlScope'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_totalprice, "field 'tvTotalprice'");
    target.tvTotalprice = finder.castView(view, R.id.tv_totalprice, "field 'tvTotalprice'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.mchart, "field 'mchart'");
    target.mchart = finder.castView(view, R.id.mchart, "field 'mchart'");
  }

  /**
   * Clears exactly the eleven fields assigned in bind; the click listeners stay attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tvBy = null;
    target.ivBy = null;
    target.rlBy = null;
    target.tvScope = null;
    target.ivScope = null;
    target.rlScope = null;
    target.tvTotalprice = null;
    target.tvCount = null;
    target.lv = null;
    target.mchart = null;
  }
}
