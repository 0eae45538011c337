/*
 * Wires the care list screen's views into CareListActivity. bind looks up each required view by id
 * in source, casts it into the matching field, and attaches a debounced click listener on the back
 * row that calls target.onClick. unbind nulls the same five fields, so the activity no longer
 * holds the views.
 */
package com.talvalor.office.activity.msg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CareListActivity$$ViewBinder<T extends CareListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when rl_back is absent, so the text names both
    // the field and the click method that depend on it.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.lv = finder.castView(finder.<View>findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
    target.tvDesc = finder.castView(finder.<View>findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
    target.llEmpty = finder.castView(finder.<View>findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
  }

  /**
   * Clears exactly the fields that bind set; the click listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.lv = null;
    target.tvDesc = null;
    target.llEmpty = null;
  }
}
