/*
 * Binds the view fields of a PlanStatisticActivity to views looked up by resource id in a source,
 * and sends clicks on three of those views to the target's single onClick method. bind must run
 * before any of these fields are read. unbind clears the same twelve fields, so after it the
 * target no longer holds those views.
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

public class PlanStatisticActivity$$ViewBinder<T extends PlanStatisticActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call attaches to the view
    // that was just stored in the field.
    View view;
    // findRequiredView fails if the id is missing from the source, and the quoted text names the
    // field and method in that error, so a layout without rl_back stops binding here.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener drops repeat taps that arrive in quick succession, so a fast double
    // tap on the back view reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners pass the clicked view to the same onClick, so that method must tell
        // rl_back, rl_nian and rl_scope apart, for example by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nian, "field 'tvNian'");
    target.tvNian = finder.castView(view, R.id.tv_nian, "field 'tvNian'");
    view = finder.findRequiredView(source, R.id.iv_nian, "field 'ivNian'");
    target.ivNian = finder.castView(view, R.id.iv_nian, "field 'ivNian'");
    view = finder.findRequiredView(source, R.id.rl_nian, "field 'rlNian' and method 'onClick'");
    target.rlNian = finder.castView(view, R.id.rl_nian, "field 'rlNian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_scope, "field 'tvScope'");
    target.tvScope = finder.castView(view, R.id.tv_scope, "field 'tvScope'");
    view = finder.findRequiredView(source, R.id.iv_scope, "field 'ivScope'");
    target.ivScope = finder.castView(view, R.id.iv_scope, "field 'ivScope'");
    view = finder.findRequiredView(source, R.id.rl_scope, "field 'rlScope' and method 'onClick'");
    target.rlScope = finder.castView(view, R.id.rl_scope, "field 'rlScope'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_totalprice, "field 'tvTotalprice'");
    target.tvTotalprice = finder.castView(view, R.id.tv_totalprice, "field 'tvTotalprice'");
    view = finder.findRequiredView(source, R.id.tv_targetprice, "field 'tvTargetprice'");
    target.tvTargetprice = finder.castView(view, R.id.tv_targetprice, "field 'tvTargetprice'");
    view = finder.findRequiredView(source, R.id.tv_compercent, "field 'tvCompercent'");
    target.tvCompercent = finder.castView(view, R.id.tv_compercent, "field 'tvCompercent'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.mchart, "field 'mchart'");
    // castView converts the view to the field's declared type, so a layout whose mchart view has a
    // different type fails here rather than later.
    target.mchart = finder.castView(view, R.id.mchart, "field 'mchart'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound.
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
