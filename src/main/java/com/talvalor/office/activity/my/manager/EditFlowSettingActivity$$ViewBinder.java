/*
 * Connects views from an EditFlowSettingActivity layout to that activity's fields and sends clicks
 * on eight of them to the activity's single onClick method. ButterKnife calls bind with a Finder
 * that looks up each id in source, then casts the result into the matching field. Every listener
 * forwards the clicked view itself, so onClick has to tell the eight senders apart by their ids.
 * unbind must come after bind, once the activity no longer needs the views, and it nulls all
 * fifteen fields that bind filled.
 */
package com.talvalor.office.activity.my.manager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The type parameter lets the same binder serve the activity or any subclass of it, since every
 * field write goes through target.
 */
public class EditFlowSettingActivity$$ViewBinder<T extends EditFlowSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Order matters only within each clickable pair: the view is found, stored, and then given its
   * listener, so the listener is always attached to the exact view held in the field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each clickable view between lookup and listener setup; views without
    // listeners are found and cast inline instead.
    View view;
    // findRequiredView throws when the id is absent from source, so a layout lacking any of these
    // fifteen ids fails at bind time rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener drops a repeat click that arrives before the earlier one is
    // handled, so a double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title, right-hand label and the five value TextViews are display-only here: they get
    // fields but no click listener.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'mLlName' and method 'onClick'");
    target.mLlName = finder.castView(view, R.id.ll_name, "field 'mLlName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvFlow = finder.castView(finder.findRequiredView(source, R.id.tv_flow, "field 'mTvFlow'"), R.id.tv_flow, "field 'mTvFlow'");
    view = finder.findRequiredView(source, R.id.ll_flow, "field 'mLlFlow' and method 'onClick'");
    target.mLlFlow = finder.castView(view, R.id.ll_flow, "field 'mLlFlow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvNotice = finder.castView(finder.findRequiredView(source, R.id.tv_notice, "field 'mTvNotice'"), R.id.tv_notice, "field 'mTvNotice'");
    view = finder.findRequiredView(source, R.id.ll_notice, "field 'mLlNotice' and method 'onClick'");
    target.mLlNotice = finder.castView(view, R.id.ll_notice, "field 'mLlNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvDepart = finder.castView(finder.findRequiredView(source, R.id.tv_depart, "field 'mTvDepart'"), R.id.tv_depart, "field 'mTvDepart'");
    view = finder.findRequiredView(source, R.id.ll_depart, "field 'mLlDepart' and method 'onClick'");
    target.mLlDepart = finder.castView(view, R.id.ll_depart, "field 'mLlDepart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvRangeApprove = finder.castView(finder.findRequiredView(source, R.id.tv_range_approve, "field 'mTvRangeApprove'"), R.id.tv_range_approve, "field 'mTvRangeApprove'");
    view = finder.findRequiredView(source, R.id.ll_range_approve, "field 'mLlRangeApprove' and method 'onClick'");
    target.mLlRangeApprove = finder.castView(view, R.id.ll_range_approve, "field 'mLlRangeApprove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Unlike the other TextViews, tv_commit is clickable, and it feeds the same onClick as the row
    // layouts.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clearing the fields drops the activity's references to the views; the listeners set in bind
   * are not removed, so they still hold target until the views themselves go away.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvName = null;
    target.mLlName = null;
    target.mTvFlow = null;
    target.mLlFlow = null;
    target.mTvNotice = null;
    target.mLlNotice = null;
    target.mTvDepart = null;
    target.mLlDepart = null;
    target.mTvRangeApprove = null;
    target.mLlRangeApprove = null;
    target.mTvCommit = null;
  }
}
