/*
 * Binds the five views of the purchase-details screen to the target's fields, and later clears
 * them. bind finds each id in source, casts the view into its field, and gives three of the views
 * a debouncing click listener that forwards to target.onClick. unbind sets the same five fields
 * back to null. bind must run before the target reads any of these fields.
 */
package com.talvalor.office.activity.work.goods_use;

import android.view.View;

import com.talvalor.office.R;

public class GoodsPurchaseParticularsActivity$$ViewBinder<T extends com.talvalor.office.activity.work.goods_use.GoodsPurchaseParticularsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the layout, and the quoted string names the field
    // and method for that failure message.
    view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
    target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
    // The debouncing listener filters out rapid repeat clicks, so a double tap calls onClick only
    // once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
    target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt' and method 'onClick'");
    target.mTitlebarRightTxt = finder.castView(view, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_goods_purchase, "field 'mLvGoodsPurchase'");
    target.mLvGoodsPurchase = finder.castView(view, R.id.lv_goods_purchase, "field 'mLvGoodsPurchase'");
    view = finder.findRequiredView(source, R.id.ll_add_goods, "field 'mLlAddGoods' and method 'onClick'");
    target.mLlAddGoods = finder.castView(view, R.id.ll_add_goods, "field 'mLlAddGoods'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The fields are nulled so the target no longer holds its views after unbinding; it must not use
   * them after this.
   */
  @Override public void unbind(T target) {
    target.mTitlebarLeftLl = null;
    target.mTitlebarTitle = null;
    target.mTitlebarRightTxt = null;
    target.mLvGoodsPurchase = null;
    target.mLlAddGoods = null;
  }
}
