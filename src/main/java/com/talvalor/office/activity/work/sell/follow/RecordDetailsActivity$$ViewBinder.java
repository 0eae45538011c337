/*
 * Connects RecordDetailsActivity's four view fields to the views in the given source by resource
 * id, and wires up the back button. bind must run before those fields are read, because it is what
 * fills them. findRequiredView fails if an id is missing, and castView converts each view to its
 * field's type. unbind clears the same four fields so the target no longer holds the views.
 */
package com.talvalor.office.activity.work.sell.follow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class RecordDetailsActivity$$ViewBinder<T extends RecordDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener collapses rapid repeat taps, so one press calls the activity's
    // onClick, which finishes the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.lv = null;
    target.llEmpty = null;
  }
}
