/*
 * Connects the clue screen's layout to a ClueActivity: bind looks up fourteen views by resource
 * id, stores each in the matching field of the activity, and sends clicks on back, search, add,
 * sort and filter to the activity's one onClick method. bind must run before the activity reads
 * these fields, and unbind then clears every one of them.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;

/**
 * T is bounded by ClueActivity so the fields can be assigned directly, which means those fields
 * cannot be private.
 */
public class ClueActivity$$ViewBinder<T extends com.talvalor.office.activity.work.sell.clue.ClueActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a click listener, so the same looked-up
    // view is cast and also gets the listener.
    View view;
    // The quoted description names the field and method, and appears in the error raised when this
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five listeners call the same onClick, so the activity has to tell the source apart
        // from the view it is passed.
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_serch, "field 'ivSerch' and method 'onClick'");
    target.ivSerch = finder.castView(view, R.id.iv_serch, "field 'ivSerch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no click handling are found and cast in a single expression.
    target.llDetails = finder.castView(finder.findRequiredView(source, R.id.ll_details, "field 'llDetails'"), R.id.ll_details, "field 'llDetails'");
    target.tvSort = finder.castView(finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort'"), R.id.tv_sort, "field 'tvSort'");
    target.ivSort = finder.castView(finder.findRequiredView(source, R.id.iv_sort, "field 'ivSort'"), R.id.iv_sort, "field 'ivSort'");
    view = finder.findRequiredView(source, R.id.rl_sort, "field 'rlSort' and method 'onClick'");
    target.rlSort = finder.castView(view, R.id.rl_sort, "field 'rlSort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvFilter = finder.castView(finder.findRequiredView(source, R.id.tv_filter, "field 'tvFilter'"), R.id.tv_filter, "field 'tvFilter'");
    target.ivFilter = finder.castView(finder.findRequiredView(source, R.id.iv_filter, "field 'ivFilter'"), R.id.iv_filter, "field 'ivFilter'");
    view = finder.findRequiredView(source, R.id.rl_filter, "field 'rlFilter' and method 'onClick'");
    target.rlFilter = finder.castView(view, R.id.rl_filter, "field 'rlFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llTab = finder.castView(finder.findRequiredView(source, R.id.ll_tab, "field 'llTab'"), R.id.ll_tab, "field 'llTab'");
    // castView casts to the field's declared type, so a layout view of a different class fails
    // here during bind.
    target.lv = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
    target.ptr = finder.castView(finder.findRequiredView(source, R.id.ptr, "field 'ptr'"), R.id.ptr, "field 'ptr'");
    target.llEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on their
    // views.
    target.rlBack = null;
    target.ivSerch = null;
    target.ivAdd = null;
    target.llDetails = null;
    target.tvSort = null;
    target.ivSort = null;
    target.rlSort = null;
    target.tvFilter = null;
    target.ivFilter = null;
    target.rlFilter = null;
    target.llTab = null;
    target.lv = null;
    target.ptr = null;
    target.llEmpty = null;
  }
}
