/*
 * Connects CityPoiSearchActivity's annotated view fields to the views in its layout, and sends the
 * back and confirm clicks to its onViewClicked method. bind looks up each view by id with
 * findRequiredView, which throws if the id is missing from the source. It casts the view into the
 * target field and attaches a debouncing click listener where a method is bound. unbind nulls the
 * same five fields.
 */
package com.talvalor.office.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CityPoiSearchActivity$$ViewBinder<T extends CityPoiSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // rl_back and rl_sure get the same kind of listener and the same method, so onViewClicked has
    // to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.query = finder.castView(finder.findRequiredView(source, R.id.query, "field 'query'"), R.id.query, "field 'query'");
    target.searchClear = finder.castView(finder.findRequiredView(source, R.id.search_clear, "field 'searchClear'"), R.id.search_clear, "field 'searchClear'");
    view = finder.findRequiredView(source, R.id.rl_sure, "field 'rlSure' and method 'onViewClicked'");
    target.rlSure = finder.castView(view, R.id.rl_sure, "field 'rlSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lv = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind sets, so any field added to bind needs a matching line
    // here.
    target.rlBack = null;
    target.query = null;
    target.searchClear = null;
    target.rlSure = null;
    target.lv = null;
  }
}
