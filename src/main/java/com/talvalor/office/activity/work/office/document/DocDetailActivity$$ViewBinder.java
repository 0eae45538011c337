/*
 * Wires DocDetailActivity's view fields to the views in its layout by id, and sends clicks on the
 * back row to the activity's onClick; unbind clears those same fields. bind has to run after the
 * layout is set, because every lookup here is required.
 */
package com.talvalor.office.activity.work.office.document;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Typed on T so one binder serves DocDetailActivity and any subclass; it writes the fields
 * directly, so they cannot be private.
 */
public class DocDetailActivity$$ViewBinder<T extends DocDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id in source and then cast to its field's type; findRequiredView fails
   * with the quoted description when an id is absent, so a layout missing any of these ten ids
   * stops binding at that view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is not passed on because the activity's onClick takes no parameters.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon'");
    target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
    view = finder.findRequiredView(source, R.id.tv_create_man, "field 'mTvCreateMan'");
    target.mTvCreateMan = finder.castView(view, R.id.tv_create_man, "field 'mTvCreateMan'");
    view = finder.findRequiredView(source, R.id.tv_docname, "field 'mTvDocname'");
    target.mTvDocname = finder.castView(view, R.id.tv_docname, "field 'mTvDocname'");
    view = finder.findRequiredView(source, R.id.tv_doctype, "field 'mTvDoctype'");
    target.mTvDoctype = finder.castView(view, R.id.tv_doctype, "field 'mTvDoctype'");
    view = finder.findRequiredView(source, R.id.tv_doctime, "field 'mTvDoctime'");
    target.mTvDoctime = finder.castView(view, R.id.tv_doctime, "field 'mTvDoctime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  /**
   * Nulls the same ten fields bind set, so the activity stops holding its views; the listener set
   * on the back view is left attached.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mRlRight = null;
    target.mImgIcon = null;
    target.mTvCreateMan = null;
    target.mTvDocname = null;
    target.mTvDoctype = null;
    target.mTvDoctime = null;
    target.mTvContent = null;
  }
}
