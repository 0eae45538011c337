/*
 * Binds the back button, the two tab labels and the pager of FollowRecordActivity to its fields.
 * Clicks on the three clickable views are routed to the single target.onClick, which tells them
 * apart by view id. unbind clears the fields but leaves the listeners attached to the views.
 */
package com.talvalor.office.activity.work.sell.follow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class FollowRecordActivity$$ViewBinder<T extends FollowRecordActivity> implements ButterKnife.ViewBinder<T>{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text names both the field and the method, so the error thrown for a missing id points at
    // both.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener drops a click that arrives before the previous one has been
    // dispatched, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xs, "field 'tvXs' and method 'onClick'");
    target.tvXs = finder.castView(view, R.id.tv_xs, "field 'tvXs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kh, "field 'tvKh' and method 'onClick'");
    target.tvKh = finder.castView(view, R.id.tv_kh, "field 'tvKh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // No listener is set on the pager here, because the activity attaches its own page listener.
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvXs = null;
    target.tvKh = null;
    target.vp = null;
  }
}
