/*
 * Wires the view fields and header clicks of a ClientInfoDetailsActivity to its inflated layout,
 * and clears the fields again later. bind looks up each view id in the source through the Finder,
 * casts it to the field's declared type and stores it straight into the target. The two header
 * containers also get click listeners that forward to the target's onClick. unbind reverses only
 * the field assignments. Because every lookup is required, bind must run after the layout exists.
 */
package com.talvalor.office.activity.work.sell.client;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Bounded by the activity type, so it can bind that activity or a subclass; the fields it writes
 * are assigned directly, so they must not be private in the activity.
 */
public class ClientInfoDetailsActivity$$ViewBinder<T extends ClientInfoDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to castView and to setOnClickListener.
    View view;
    // findRequiredView throws with this description if the id is absent, so a layout without
    // rl_back stops binding here, before any later field is set.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener ignores further clicks until its posted re-enable runs on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both header containers call the same onClick, which tells them apart by the clicked
        // view's id.
        target.onClick(clicked);
      }
    });
    // The title is bound without a listener; the activity only sets its text.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_zw, "field 'tvZw'");
    target.tvZw = finder.castView(view, R.id.tv_zw, "field 'tvZw'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_zj, "field 'tvZj'");
    target.tvZj = finder.castView(view, R.id.tv_zj, "field 'tvZj'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'");
    target.tvQq = finder.castView(view, R.id.tv_qq, "field 'tvQq'");
    view = finder.findRequiredView(source, R.id.tv_wx, "field 'tvWx'");
    target.tvWx = finder.castView(view, R.id.tv_wx, "field 'tvWx'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    // castView throws if the view with this id is not a LinearLayout, so changing the layout
    // element type breaks binding here.
    view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity'");
    target.llCity = finder.castView(view, R.id.ll_city, "field 'llCity'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_xs_from, "field 'tvXsFrom'");
    target.tvXsFrom = finder.castView(view, R.id.tv_xs_from, "field 'tvXsFrom'");
    view = finder.findRequiredView(source, R.id.ll_xs_from, "field 'llXsFrom'");
    target.llXsFrom = finder.castView(view, R.id.ll_xs_from, "field 'llXsFrom'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_wz, "field 'tvWz'");
    target.tvWz = finder.castView(view, R.id.tv_wz, "field 'tvWz'");
    view = finder.findRequiredView(source, R.id.tv_vip, "field 'tvVip'");
    target.tvVip = finder.castView(view, R.id.tv_vip, "field 'tvVip'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    // tvRight gets no listener of its own; clicks on the right side are handled through rlRight.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // This is the last required lookup; any id missing from the layout aborts bind with earlier
    // fields already set.
    view = finder.findRequiredView(source, R.id.tv_gjzt, "field 'tvGjzt'");
    target.tvGjzt = finder.castView(view, R.id.tv_gjzt, "field 'tvGjzt'");
  }

  @Override
  public void unbind(T target) {
    // Nulling releases the target's references to the views; the click listeners attached in bind
    // stay on their views.
    target.rlBack = null;
    target.tvTitle = null;
    target.rlRight = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvZw = null;
    target.tvPhone = null;
    target.tvZj = null;
    target.tvEmail = null;
    target.tvQq = null;
    target.tvWx = null;
    target.tvCompanyName = null;
    target.tvCity = null;
    target.llCity = null;
    target.tvAddress = null;
    target.tvXsFrom = null;
    target.llXsFrom = null;
    target.tvDesc = null;
    target.tvWz = null;
    target.tvVip = null;
    target.tvLevel = null;
    target.tvRight = null;
    target.tvGjzt = null;
  }
}
