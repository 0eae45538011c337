/*
 * Binds UpdateSaleActivity's five fields as required views looked up in source and cast to their
 * widget types. rlBack and rlRight also get debounced listeners that call the activity's onClick,
 * and unbind nulls all five fields.
 */
package com.talvalor.office.activity.work.sell.sale;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class UpdateSaleActivity$$ViewBinder<T extends UpdateSaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout has no such id; the returned view
    // is stored in rlBack and given the listener.
    view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    view = (View) finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // etAmount gets no listener; the activity reads its text only when rlRight is clicked.
    target.etAmount = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'"), R.id.et_amount, "field 'etAmount'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners attached in bind remain on the views.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.etAmount = null;
  }
}
