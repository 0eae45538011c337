/*
 * Connects the layout's views to CustromerContractsListNewActivity. bind looks up each required id
 * in the source, stores the view in the matching activity field and attaches click listeners, and
 * unbind clears those fields again. ButterKnife.bind(this) in the activity's onCreate calls bind,
 * so the content view must already be set by then. Nine views (the two title-bar areas and the
 * seven tab rows) forward clicks to the single target.onClick, which tells them apart by view id.
 * Each description string appears only in the exception text when a view is missing or has the
 * wrong type.
 */
package com.talvalor.office.activity.work.customer;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The bound T allows direct assignment to the activity's package-private fields, which only
 * compiles because this class sits in the same package as the activity.
 */
public class CustromerContractsListNewActivity$$ViewBinder<T extends com.talvalor.office.activity.work.customer.CustromerContractsListNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so a layout
    // that drops any of these ids fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
    target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
    // DebouncingOnClickListener lets only the first of a burst of rapid taps through to doClick,
    // so a quick double tap on the back area reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is bound without a listener, and its text is set later in initEvent.
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
    target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_right_ll, "field 'mTitlebarRightLl' and method 'onClick'");
    target.mTitlebarRightLl = finder.castView(view, R.id.titlebar_right_ll, "field 'mTitlebarRightLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all, "field 'mTvAll'");
    target.mTvAll = finder.castView(view, R.id.tv_all, "field 'mTvAll'");
    // The underline views are declared as plain View, so they are assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.line_all, "field 'mLineAll'");
    target.mLineAll = view;
    // Each tab row is the clickable part. Its TextView and underline are bound only so onClick and
    // onPageSelected can recolor the text and show or hide the line.
    view = finder.findRequiredView(source, R.id.rl_all, "field 'mRlAll' and method 'onClick'");
    target.mRlAll = finder.castView(view, R.id.rl_all, "field 'mRlAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_new, "field 'mTvNew'");
    target.mTvNew = finder.castView(view, R.id.tv_new, "field 'mTvNew'");
    view = finder.findRequiredView(source, R.id.line_new, "field 'mLineNew'");
    target.mLineNew = view;
    view = finder.findRequiredView(source, R.id.rl_new, "field 'mRlNew' and method 'onClick'");
    target.mRlNew = finder.castView(view, R.id.rl_new, "field 'mRlNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_source, "field 'mTvSource'");
    target.mTvSource = finder.castView(view, R.id.tv_source, "field 'mTvSource'");
    view = finder.findRequiredView(source, R.id.line_source, "field 'mLineSource'");
    target.mLineSource = view;
    view = finder.findRequiredView(source, R.id.rl_source, "field 'mRlSource' and method 'onClick'");
    target.mRlSource = finder.castView(view, R.id.rl_source, "field 'mRlSource'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_communication, "field 'mTvCommunication'");
    target.mTvCommunication = finder.castView(view, R.id.tv_communication, "field 'mTvCommunication'");
    view = finder.findRequiredView(source, R.id.line_communication, "field 'mLineCommunication'");
    target.mLineCommunication = view;
    view = finder.findRequiredView(source, R.id.rl_communication, "field 'mRlCommunication' and method 'onClick'");
    target.mRlCommunication = finder.castView(view, R.id.rl_communication, "field 'mRlCommunication'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contract, "field 'mTvContract'");
    target.mTvContract = finder.castView(view, R.id.tv_contract, "field 'mTvContract'");
    view = finder.findRequiredView(source, R.id.line_contract, "field 'mLineContract'");
    target.mLineContract = view;
    view = finder.findRequiredView(source, R.id.rl_contract, "field 'mRlContract' and method 'onClick'");
    target.mRlContract = finder.castView(view, R.id.rl_contract, "field 'mRlContract'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_win, "field 'mTvWin'");
    target.mTvWin = finder.castView(view, R.id.tv_win, "field 'mTvWin'");
    view = finder.findRequiredView(source, R.id.line_win, "field 'mLineWin'");
    target.mLineWin = view;
    view = finder.findRequiredView(source, R.id.rl_win, "field 'mRlWin' and method 'onClick'");
    target.mRlWin = finder.castView(view, R.id.rl_win, "field 'mRlWin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_defeated, "field 'mTvDefeated'");
    target.mTvDefeated = finder.castView(view, R.id.tv_defeated, "field 'mTvDefeated'");
    view = finder.findRequiredView(source, R.id.line_defeated, "field 'mLineDefeated'");
    target.mLineDefeated = view;
    view = finder.findRequiredView(source, R.id.rl_defeated, "field 'mRlDefeated' and method 'onClick'");
    target.mRlDefeated = finder.castView(view, R.id.rl_defeated, "field 'mRlDefeated'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The horizontal tab strip and the pager are bound last. initEvent depends on both, so bind
    // must finish before initEvent runs.
    view = finder.findRequiredView(source, R.id.Hsv_custrome_type, "field 'mHsvCustromeType'");
    target.mHsvCustromeType = finder.castView(view, R.id.Hsv_custrome_type, "field 'mHsvCustromeType'");
    view = finder.findRequiredView(source, R.id.vp_custrome, "field 'mVpCustrome'");
    target.mVpCustrome = finder.castView(view, R.id.vp_custrome, "field 'mVpCustrome'");
  }

  /**
   * Nulls each field so the activity stops referencing the views. The listeners set in bind remain
   * attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mTitlebarLeftLl = null;
    target.mTitlebarTitle = null;
    target.mTitlebarRightLl = null;
    target.mTvAll = null;
    target.mLineAll = null;
    target.mRlAll = null;
    target.mTvNew = null;
    target.mLineNew = null;
    target.mRlNew = null;
    target.mTvSource = null;
    target.mLineSource = null;
    target.mRlSource = null;
    target.mTvCommunication = null;
    target.mLineCommunication = null;
    target.mRlCommunication = null;
    target.mTvContract = null;
    target.mLineContract = null;
    target.mRlContract = null;
    target.mTvWin = null;
    target.mLineWin = null;
    target.mRlWin = null;
    target.mTvDefeated = null;
    target.mLineDefeated = null;
    target.mRlDefeated = null;
    target.mHsvCustromeType = null;
    target.mVpCustrome = null;
  }
}
