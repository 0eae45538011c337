/*
 * Connects CarTrademarkActicity's five @Bind fields to views found by id in the source, and routes
 * clicks on the back area, the right title text and the default row to the target's onClick. Each
 * click goes through DebouncingOnClickListener, which drops taps that come too close together.
 * unbind clears the same fields so the activity no longer holds the views.
 */
package com.talvalor.office.activity.work.car_manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CarTrademarkActicity$$ViewBinder<T extends CarTrademarkActicity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is missing from the layout, so
   * every one of these ids must exist in activity_car_trademark.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
    target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
    // Each listener forwards the clicked view to the target, whose onClick then switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
    target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt' and method 'onClick'");
    target.mTitlebarRightTxt = finder.castView(view, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_car_trademark, "field 'mLvCarTrademark'");
    target.mLvCarTrademark = finder.castView(view, R.id.lv_car_trademark, "field 'mLvCarTrademark'");
    view = finder.findRequiredView(source, R.id.rl_default, "field 'mRlDefault' and method 'onClick'");
    target.mRlDefault = finder.castView(view, R.id.rl_default, "field 'mRlDefault'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTitlebarLeftLl = null;
    target.mTitlebarTitle = null;
    target.mTitlebarRightTxt = null;
    target.mLvCarTrademark = null;
    target.mRlDefault = null;
  }
}
