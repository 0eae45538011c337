/*
 * Connects ApplyFragment's layout to its fields and click handlers. bind looks up each required
 * view by resource id in the source, casts it into the matching field of the target, and for the
 * clickable views installs a DebouncingOnClickListener that forwards to one of the target's
 * onClick methods. unbind clears the same fourteen fields. bind has to run after the fragment's
 * layout is inflated, and unbind when that view hierarchy is torn down.
 */
package com.talvalor.office.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The type parameter accepts ApplyFragment or any subclass, and fields are assigned directly on
 * the target, so they must not be private there.
 */
public class ApplyFragment$$ViewBinder<T extends com.talvalor.office.fragment.ApplyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description that findRequiredView puts in its error when the id is absent
   * from the inflated layout. A layout missing any of these ids makes binding fail instead of
   * leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_tab, "field 'rlTab'");
    target.rlTab = finder.castView(view, R.id.rl_tab, "field 'rlTab'");
    // The close icon is the only view wired to the no-argument onClick. Because the single view
    // variable is reused, each listener must be attached before view is reassigned.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    // The debouncing listener ignores taps that follow a previous one too closely, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_banner, "field 'rlBanner'");
    target.rlBanner = finder.castView(view, R.id.rl_banner, "field 'rlBanner'");
    view = finder.findRequiredView(source, R.id.ll_xtbg, "field 'llXtbg'");
    target.llXtbg = finder.castView(view, R.id.ll_xtbg, "field 'llXtbg'");
    view = finder.findRequiredView(source, R.id.ll_xsgl, "field 'llXsgl'");
    target.llXsgl = finder.castView(view, R.id.ll_xsgl, "field 'llXsgl'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    // The remaining clickable views all forward the clicked view itself, and the fragment's
    // onClick(View) picks its action by that view's id.
    view = finder.findRequiredView(source, R.id.ll_sys, "field 'llSys' and method 'onClick'");
    target.llSys = finder.castView(view, R.id.ll_sys, "field 'llSys'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_manger_apply, "field 'llMangerApply' and method 'onClick'");
    target.llMangerApply = finder.castView(view, R.id.ll_manger_apply, "field 'llMangerApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complate, "field 'tvComplate' and method 'onClick'");
    target.tvComplate = finder.castView(view, R.id.tv_complate, "field 'tvComplate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_edit_tab, "field 'rlEditTab'");
    target.rlEditTab = finder.castView(view, R.id.rl_edit_tab, "field 'rlEditTab'");
    view = finder.findRequiredView(source, R.id.ll_dbsc, "field 'llDbsc' and method 'onClick'");
    target.llDbsc = finder.castView(view, R.id.ll_dbsc, "field 'llDbsc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rxds, "field 'llRxds' and method 'onClick'");
    target.llRxds = finder.castView(view, R.id.ll_rxds, "field 'llRxds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_lswl, "field 'llLswl' and method 'onClick'");
    target.llLswl = finder.castView(view, R.id.ll_lswl, "field 'llLswl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_kscz, "field 'llKscz' and method 'onClick'");
    target.llKscz = finder.castView(view, R.id.ll_kscz, "field 'llKscz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the fragment no longer references the destroyed views; the
   * listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.rlTab = null;
    target.ivClose = null;
    target.rlBanner = null;
    target.llXtbg = null;
    target.llXsgl = null;
    target.sv = null;
    target.llSys = null;
    target.llMangerApply = null;
    target.tvComplate = null;
    target.rlEditTab = null;
    target.llDbsc = null;
    target.llRxds = null;
    target.llLswl = null;
    target.llKscz = null;
  }
}
