/*
 * Wires the clue-details screen's views into the fields of a ClueInfoDetailsActivity and routes
 * taps on its back and right-hand header areas to the activity's onClick(View). bind looks up each
 * id in source through the Finder, casts the view to the field's declared type and assigns it.
 * unbind clears those same fields afterwards, so the activity should not use them between unbind
 * and a later bind.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ClueInfoDetailsActivity$$ViewBinder<T extends ClueInfoDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the looked-up view for the two clickable headers, since each one is both stored in a
    // field and given a listener; every other view is looked up and cast inline.
    View view;
    // findRequiredView fails with an error if the layout lacks this id; the description string
    // only names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so a quick double tap calls onClick once. Passing v lets the activity's single
    // onClick tell rl_back from rl_right by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // castView fails if the found view is not of the field's type, for example a LinearLayout
    // where the field is declared as a TextView.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvSex = finder.castView(finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'"), R.id.tv_sex, "field 'tvSex'");
    target.tvZw = finder.castView(finder.findRequiredView(source, R.id.tv_zw, "field 'tvZw'"), R.id.tv_zw, "field 'tvZw'");
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    target.tvZj = finder.castView(finder.findRequiredView(source, R.id.tv_zj, "field 'tvZj'"), R.id.tv_zj, "field 'tvZj'");
    target.tvEmail = finder.castView(finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'"), R.id.tv_email, "field 'tvEmail'");
    target.tvQq = finder.castView(finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'"), R.id.tv_qq, "field 'tvQq'");
    target.tvWx = finder.castView(finder.findRequiredView(source, R.id.tv_wx, "field 'tvWx'"), R.id.tv_wx, "field 'tvWx'");
    target.tvCompanyName = finder.castView(finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'"), R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCity = finder.castView(finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'"), R.id.tv_city, "field 'tvCity'");
    // The city and clue-source rows are bound as LinearLayouts alongside their text views, so the
    // whole row is reachable from the activity and not just its text.
    target.llCity = finder.castView(finder.findRequiredView(source, R.id.ll_city, "field 'llCity'"), R.id.ll_city, "field 'llCity'");
    target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.tvXsFrom = finder.castView(finder.findRequiredView(source, R.id.tv_xs_from, "field 'tvXsFrom'"), R.id.tv_xs_from, "field 'tvXsFrom'");
    target.llXsFrom = finder.castView(finder.findRequiredView(source, R.id.ll_xs_from, "field 'llXsFrom'"), R.id.ll_xs_from, "field 'llXsFrom'");
    target.tvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
    target.tvWz = finder.castView(finder.findRequiredView(source, R.id.tv_wz, "field 'tvWz'"), R.id.tv_wz, "field 'tvWz'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind, in the same order, so the activity holds no view references
    // afterwards; the click listeners stay attached to the views themselves.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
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
  }
}
