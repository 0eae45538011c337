package com.talvalor.office.activity.work.office.car_manager;

import android.view.View;

import butterknife.ButterKnife;

import com.talvalor.office.R;

/**
 * Finds the no-data view, list and pull-refresh layout in the fragment view and assigns them to
 * the fragment.
 */
public class RepairCarFragment$$ViewBinder<T extends com.talvalor.office.activity.work.office.car_manager.RepairCarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each view is required, so a layout lacking one of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.ll_noData, "field 'mLlNoData'");
    target.mLlNoData = finder.castView(view, R.id.ll_noData, "field 'mLlNoData'");
    view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
    target.mLv = finder.castView(view, R.id.lv, "field 'mLv'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'mPtr'");
    target.mPtr = finder.castView(view, R.id.ptr, "field 'mPtr'");
  }

  @Override
  public void unbind(T target) {
    target.mLlNoData = null;
    target.mLv = null;
    target.mPtr = null;
  }
}
