/*
 * Connects the car type screen's views to its fields through ButterKnife. bind looks up each
 * required view by id in the source and casts it into the matching field on the target. It also
 * gives the back and right containers debounced click listeners that forward to the target's
 * onClick. unbind clears the same five fields.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CarTypeActicity$$ViewBinder<T extends CarTypeActicity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this id, and a required view
    // must be present in the inflated layout.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener drops a rapid repeat tap, so a double tap on the back container
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLvCarTrademark = finder.castView(finder.findRequiredView(source, R.id.lv_car_trademark, "field 'mLvCarTrademark'"), R.id.lv_car_trademark, "field 'mLvCarTrademark'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released with the layout; code that runs after
    // unbind will see null here.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mLvCarTrademark = null;
  }
}
