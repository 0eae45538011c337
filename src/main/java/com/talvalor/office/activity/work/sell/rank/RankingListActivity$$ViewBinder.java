/*
 * Wires the ranking screen's views into the activity. bind finds each required view by id in the
 * source and casts it into the matching activity field. The back button and the two tab labels
 * also get a debounced click listener that forwards the clicked view to the activity's single
 * onClick. unbind nulls the same four fields so the activity no longer holds its views.
 */
package com.talvalor.office.activity.work.sell.rank;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class RankingListActivity$$ViewBinder<T extends com.talvalor.office.activity.work.sell.rank.RankingListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted description if rl_back is missing, so the layout must contain every id
    // bound here.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qgs, "field 'tvQgs' and method 'onClick'");
    target.tvQgs = finder.castView(view, R.id.tv_qgs, "field 'tvQgs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bbm, "field 'tvBbm' and method 'onClick'");
    target.tvBbm = finder.castView(view, R.id.tv_bbm, "field 'tvBbm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager gets no click listener; page changes are handled inside the activity itself.
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tvQgs = null;
    target.tvBbm = null;
    target.vp = null;
  }
}
