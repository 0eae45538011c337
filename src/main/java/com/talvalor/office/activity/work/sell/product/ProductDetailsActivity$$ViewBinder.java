/*
 * Connects ProductDetailsActivity's view fields to the views of its inflated layout, and routes
 * two click targets to the activity's onClick. bind looks up each view by resource id, casts it to
 * the field's declared type and stores it on the target. unbind clears the same sixteen fields, so
 * the activity no longer holds its views. bind has to run after the layout is set, because every
 * lookup here is required.
 */
package com.talvalor.office.activity.work.sell.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Typed to the activity so bind can assign its package-visible fields directly, since both classes
 * share a package.
 */
public class ProductDetailsActivity$$ViewBinder<T extends com.talvalor.office.activity.work.sell.product.ProductDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for the two views that need both a field and a click listener, because the listener
    // is attached to the found view after the cast.
    View view;
    // findRequiredView throws an exception carrying this description when the id is absent from
    // the layout. A layout that drops a view therefore fails at bind time, instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener ignores a click that arrives while a previous one is still being
    // handled, so a double tap does not call finish twice or open two edit screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Passes the clicked view so onClick can branch on its id.
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    // Same pattern as rlBack: one lookup feeds both the field and the listener that forwards to
    // onClick.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.tvProName = finder.castView(finder.findRequiredView(source, R.id.tv_pro_name, "field 'tvProName'"), R.id.tv_pro_name, "field 'tvProName'");
    target.tvProCode = finder.castView(finder.findRequiredView(source, R.id.tv_pro_code, "field 'tvProCode'"), R.id.tv_pro_code, "field 'tvProCode'");
    target.tvCostPrice = finder.castView(finder.findRequiredView(source, R.id.tv_cost_price, "field 'tvCostPrice'"), R.id.tv_cost_price, "field 'tvCostPrice'");
    target.tvSellPrice = finder.castView(finder.findRequiredView(source, R.id.tv_sell_price, "field 'tvSellPrice'"), R.id.tv_sell_price, "field 'tvSellPrice'");
    target.tvProType = finder.castView(finder.findRequiredView(source, R.id.tv_pro_type, "field 'tvProType'"), R.id.tv_pro_type, "field 'tvProType'");
    target.tvProStore = finder.castView(finder.findRequiredView(source, R.id.tv_pro_store, "field 'tvProStore'"), R.id.tv_pro_store, "field 'tvProStore'");
    target.tvDepot = finder.castView(finder.findRequiredView(source, R.id.tv_depot, "field 'tvDepot'"), R.id.tv_depot, "field 'tvDepot'");
    target.tvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
    target.tvCreatTime = finder.castView(finder.findRequiredView(source, R.id.tv_creat_time, "field 'tvCreatTime'"), R.id.tv_creat_time, "field 'tvCreatTime'");
    target.tvUpdateTime = finder.castView(finder.findRequiredView(source, R.id.tv_update_time, "field 'tvUpdateTime'"), R.id.tv_update_time, "field 'tvUpdateTime'");
    // The image list and its container are bound even when a product has no images; the activity
    // hides llImg rather than leaving these unbound.
    target.rvRecycler = finder.castView(finder.findRequiredView(source, R.id.rv_recycler, "field 'rvRecycler'"), R.id.rv_recycler, "field 'rvRecycler'");
    target.llImg = finder.castView(finder.findRequiredView(source, R.id.ll_img, "field 'llImg'"), R.id.ll_img, "field 'llImg'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the set of fields bind filled. Any view added to bind needs a matching line
    // here, or the activity keeps a reference to it after unbinding.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.tvProName = null;
    target.tvProCode = null;
    target.tvCostPrice = null;
    target.tvSellPrice = null;
    target.tvProType = null;
    target.tvProStore = null;
    target.tvDepot = null;
    target.tvDesc = null;
    target.tvCreatTime = null;
    target.tvUpdateTime = null;
    target.rvRecycler = null;
    target.llImg = null;
  }
}
