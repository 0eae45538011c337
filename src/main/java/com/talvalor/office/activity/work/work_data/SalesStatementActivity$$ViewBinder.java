/*
 * Binds the sales statement screen's layout views into the target activity's fields and wires up
 * its clicks, for ButterKnife. bind looks up each required view by id, casts it to the field's
 * type and stores it on the target. The back, period and scope rows also get a debouncing listener
 * that forwards to the target's single onClick method. unbind nulls the same twelve fields that
 * bind set, so the two calls pair one to one.
 */
package com.talvalor.office.activity.work.work_data;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.CombinedChart;
import com.talvalor.office.R;
import com.talvalor.office.view.mListView;

public class SalesStatementActivity$$ViewBinder<T extends SalesStatementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup, since each view is stored on the target as soon as
    // it is cast.
    View view;
    // findRequiredView fails when the layout lacks the id instead of leaving the field null; the
    // description string names the field, and the method where there is one, for that failure.
    view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while the previous one
    // is still being handled, so a quick double tap on back or a selector row reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows share this one handler, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_nian, "field 'tvNian'");
    target.tvNian = (TextView) finder.castView(view, R.id.tv_nian, "field 'tvNian'");
    view = (View) finder.findRequiredView(source, R.id.iv_nian, "field 'ivNian'");
    target.ivNian = (ImageView) finder.castView(view, R.id.iv_nian, "field 'ivNian'");
    view = (View) finder.findRequiredView(source, R.id.rl_nian, "field 'rlNian' and method 'onClick'");
    target.rlNian = (RelativeLayout) finder.castView(view, R.id.rl_nian, "field 'rlNian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_scope, "field 'tvScope'");
    target.tvScope = (TextView) finder.castView(view, R.id.tv_scope, "field 'tvScope'");
    view = (View) finder.findRequiredView(source, R.id.iv_scope, "field 'ivScope'");
    target.ivScope = (ImageView) finder.castView(view, R.id.iv_scope, "field 'ivScope'");
    view = (View) finder.findRequiredView(source, R.id.rl_scope, "field 'rlScope' and method 'onClick'");
    target.rlScope = (RelativeLayout) finder.castView(view, R.id.rl_scope, "field 'rlScope'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_totalprice, "field 'tvTotalprice'");
    target.tvTotalprice = (TextView) finder.castView(view, R.id.tv_totalprice, "field 'tvTotalprice'");
    view = (View) finder.findRequiredView(source, R.id.tv_targetprice, "field 'tvTargetprice'");
    target.tvTargetprice = (TextView) finder.castView(view, R.id.tv_targetprice, "field 'tvTargetprice'");
    view = (View) finder.findRequiredView(source, R.id.tv_compercent, "field 'tvCompercent'");
    target.tvCompercent = (TextView) finder.castView(view, R.id.tv_compercent, "field 'tvCompercent'");
    // The cast succeeds only if the layout declares the project's own list view type for this id.
    view = (View) finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (mListView) finder.castView(view, R.id.lv, "field 'lv'");
    view = (View) finder.findRequiredView(source, R.id.mchart, "field 'mchart'");
    target.mchart = (CombinedChart) finder.castView(view, R.id.mchart, "field 'mchart'");
  }

  @Override
  public void unbind(T target) {
    // Clears only the fields that bind set; the click listeners stay attached to the views
    // themselves.
    target.rlBack = null;
    target.tvNian = null;
    target.ivNian = null;
    target.rlNian = null;
    target.tvScope = null;
    target.ivScope = null;
    target.rlScope = null;
    target.tvTotalprice = null;
    target.tvTargetprice = null;
    target.tvCompercent = null;
    target.lv = null;
    target.mchart = null;
  }
}
