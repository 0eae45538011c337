/*
 * Wires the views of an ApprovalProcessActivity layout into the activity's fields and clears them
 * again. bind looks up each required view by resource id, casts it to the field's type and stores
 * it on the target. The back button also gets a debouncing click listener that forwards to the
 * activity's onClick. unbind nulls the same five fields, so the activity stops holding the views.
 */
package com.talvalor.office.activity.work;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ApprovalProcessActivity$$ViewBinder<T extends com.talvalor.office.activity.work.ApprovalProcessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local because it is used twice: once cast into rlBack and once given
    // the click listener.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvWarning = finder.castView(finder.findRequiredView(source, R.id.tv_warning, "field 'tvWarning'"), R.id.tv_warning, "field 'tvWarning'");
    target.lv = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
    target.llEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
  }

  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvWarning = null;
    target.lv = null;
    target.llEmpty = null;
  }
}
