/*
 * Wires a CreatProductActivity's annotated view fields to the views found by id, and routes four
 * of them to the activity's onClick. bind looks up each id through the finder, casts it to the
 * field's type and stores it. It then attaches a debouncing listener to the back, right-hand, type
 * and depot views. unbind clears all fifteen fields so the activity no longer references the view
 * tree. bind must run after the layout is set, because every lookup is required.
 */
package com.talvalor.office.activity.work.sell.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CreatProductActivity$$ViewBinder<T extends CreatProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each view that needs both a field and a click listener, so the
    // listener goes onto the same view object that was just stored.
    View view;
    // findRequiredView fails when the id is absent from the source, and this description string
    // names the field and method in that failure's message.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener drops a repeat tap that arrives before its reset, so a quick
    // double tap on back or done reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one expression, since no local is needed
    // to attach a listener.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etProName = finder.castView(finder.findRequiredView(source, R.id.et_pro_name, "field 'etProName'"), R.id.et_pro_name, "field 'etProName'");
    target.etProCode = finder.castView(finder.findRequiredView(source, R.id.et_pro_code, "field 'etProCode'"), R.id.et_pro_code, "field 'etProCode'");
    target.etCostPrice = finder.castView(finder.findRequiredView(source, R.id.et_cost_price, "field 'etCostPrice'"), R.id.et_cost_price, "field 'etCostPrice'");
    target.etSellPrice = finder.castView(finder.findRequiredView(source, R.id.et_sell_price, "field 'etSellPrice'"), R.id.et_sell_price, "field 'etSellPrice'");
    target.tvProType = finder.castView(finder.findRequiredView(source, R.id.tv_pro_type, "field 'tvProType'"), R.id.tv_pro_type, "field 'tvProType'");
    view = finder.findRequiredView(source, R.id.ll_pro_type, "field 'llProType' and method 'onClick'");
    target.llProType = finder.castView(view, R.id.ll_pro_type, "field 'llProType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etProStore = finder.castView(finder.findRequiredView(source, R.id.et_pro_store, "field 'etProStore'"), R.id.et_pro_store, "field 'etProStore'");
    target.tvDepot = finder.castView(finder.findRequiredView(source, R.id.tv_depot, "field 'tvDepot'"), R.id.tv_depot, "field 'tvDepot'");
    view = finder.findRequiredView(source, R.id.ll_depot, "field 'llDepot' and method 'onClick'");
    target.llDepot = finder.castView(view, R.id.ll_depot, "field 'llDepot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDesc = finder.castView(finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'"), R.id.et_desc, "field 'etDesc'");
    // The RecyclerView gets only its field here; the activity sets its layout manager and adapter
    // in initView, which runs after bind returns.
    target.rvRecycler = finder.castView(finder.findRequiredView(source, R.id.rv_recycler, "field 'rvRecycler'"), R.id.rv_recycler, "field 'rvRecycler'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay attached to their views.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.etProName = null;
    target.etProCode = null;
    target.etCostPrice = null;
    target.etSellPrice = null;
    target.tvProType = null;
    target.llProType = null;
    target.etProStore = null;
    target.tvDepot = null;
    target.llDepot = null;
    target.etDesc = null;
    target.rvRecycler = null;
  }
}
