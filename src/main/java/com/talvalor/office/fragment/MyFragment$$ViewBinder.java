/*
 * Connects a MyFragment's view fields and click handling to its inflated layout through Butter
 * Knife. bind looks up sixteen views by resource id in the given source and casts each into its
 * matching field on the target. On twelve of those views it installs a debounced listener that
 * forwards to the target's single onClick(View). unbind later clears the same sixteen fields, so
 * it belongs after bind, once the views are no longer used.
 */
package com.talvalor.office.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The generic bound lets the binder assign the target's fields directly, so those fields must be
 * visible from this package.
 */
public class MyFragment$$ViewBinder<T extends com.talvalor.office.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners can capture it; every listener calls the same
   * onClick, which has to tell the views apart by their ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is not found in source, so a
    // layout lacking any of these ids stops binding there and leaves all later fields unset.
    view = finder.findRequiredView(source, R.id.iv_avaer, "field 'ivAvaer'");
    // castView converts to the field's declared type and throws, using the same description, if
    // the found view is of another type.
    target.ivAvaer = finder.castView(view, R.id.iv_avaer, "field 'ivAvaer'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // The description names both the field and the method because this view also gets a click
    // binding.
    view = finder.findRequiredView(source, R.id.rl_info, "field 'rlInfo' and method 'onClick'");
    target.rlInfo = finder.castView(view, R.id.rl_info, "field 'rlInfo'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // pending one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_com_info, "field 'llComInfo' and method 'onClick'");
    target.llComInfo = finder.castView(view, R.id.ll_com_info, "field 'llComInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coin, "field 'llCoin' and method 'onClick'");
    target.llCoin = finder.castView(view, R.id.ll_coin, "field 'llCoin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zengzhi, "field 'llZengzhi' and method 'onClick'");
    target.llZengzhi = finder.castView(view, R.id.ll_zengzhi, "field 'llZengzhi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_invite, "field 'llInvite' and method 'onClick'");
    target.llInvite = finder.castView(view, R.id.ll_invite, "field 'llInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_help_doc, "field 'llHelpDoc' and method 'onClick'");
    target.llHelpDoc = finder.castView(view, R.id.ll_help_doc, "field 'llHelpDoc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onClick'");
    target.llFeedback = finder.castView(view, R.id.ll_feedback, "field 'llFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onClick'");
    target.llAboutUs = finder.castView(view, R.id.ll_about_us, "field 'llAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets a field but no click binding, as do the avatar, name and work-state views.
    view = finder.findRequiredView(source, R.id.tv_version_code, "field 'tvVersionCode'");
    target.tvVersionCode = finder.castView(view, R.id.tv_version_code, "field 'tvVersionCode'");
    view = finder.findRequiredView(source, R.id.ll_update, "field 'llUpdate' and method 'onClick'");
    target.llUpdate = finder.castView(view, R.id.ll_update, "field 'llUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onClick'");
    target.llSetting = finder.castView(view, R.id.ll_setting, "field 'llSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_state, "field 'tvWorkState'");
    target.tvWorkState = finder.castView(view, R.id.tv_work_state, "field 'tvWorkState'");
    view = finder.findRequiredView(source, R.id.ll_manger, "field 'llManger' and method 'onClick'");
    target.llManger = finder.castView(view, R.id.ll_manger, "field 'llManger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bindings run in this order, so a failed lookup earlier in the list leaves this and every
    // following field unassigned.
    view = finder.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'onClick'");
    target.llScan = finder.castView(view, R.id.ll_scan, "field 'llScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the same sixteen fields bind assigned; the listeners set in bind remain attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.ivAvaer = null;
    target.tvName = null;
    target.rlInfo = null;
    target.llComInfo = null;
    target.llCoin = null;
    target.llZengzhi = null;
    target.llInvite = null;
    target.llHelpDoc = null;
    target.llFeedback = null;
    target.llAboutUs = null;
    target.tvVersionCode = null;
    target.llUpdate = null;
    target.llSetting = null;
    target.tvWorkState = null;
    target.llManger = null;
    target.llScan = null;
  }
}
