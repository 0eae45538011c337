/*
 * Binds the three views FreeCarFragment uses, looked up by id in the given source, into its
 * fields; each lookup is required and cast to the field's type, and unbind nulls the same fields.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talvalor.office.R;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;

public class FreeCarFragment$$ViewBinder<T extends FreeCarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The field name string lets ButterKnife name the field when a view is missing or has the
    // wrong type.
    target.mLlNoData = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_noData, "field 'mLlNoData'"), R.id.ll_noData, "field 'mLlNoData'");
    target.mLv = (ListViewFinal) finder.castView((View) finder.findRequiredView(source, R.id.lv, "field 'mLv'"), R.id.lv, "field 'mLv'");
    target.mPtr = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptr, "field 'mPtr'"), R.id.ptr, "field 'mPtr'");
  }

  @Override
  public void unbind(T target) {
    target.mLlNoData = null;
    target.mLv = null;
    target.mPtr = null;
  }
}
