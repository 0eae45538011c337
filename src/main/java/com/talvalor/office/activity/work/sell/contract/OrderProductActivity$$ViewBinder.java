/*
 * Connects OrderProductActivity's annotated view fields and its click handler to the inflated
 * layout. bind looks up each view by resource id, casts it to the field's declared type and stores
 * it on the target, and wires the back and right-hand header areas to the target's onClick. unbind
 * clears the same fields. bind must run after the layout is set, because every lookup is required.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * T is bounded by OrderProductActivity so the binder can write that activity's package-private
 * fields directly.
 */
public class OrderProductActivity$$ViewBinder<T extends OrderProductActivity>
        implements ButterKnife.ViewBinder<T> {
      @Override
      public void bind(ButterKnife.Finder finder, final T target, Object source) {
            View view;
            // findRequiredView fails with an exception carrying the quoted description if the id
            // is absent, so a layout missing any of these ids stops binding rather than leaving a
            // null field.
            view = finder.findRequiredView(
                    source, R.id.tv_left, "field 'tvLeft'");
            // castView converts the found View to the type of the field being assigned, here
            // TextView, using the description in any cast error.
            target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
            view = finder.findRequiredView(
                    source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
            target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
            // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on the
            // back area cannot run onClick twice in quick succession.
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                      @Override
                      public void doClick(
                              View p0
                      ) {
                            target.onClick(p0);
                      }
                    });
            view = finder.findRequiredView(
                    source, R.id.tv_title, "field 'tvTitle'");
            target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
            view = finder.findRequiredView(
                    source, R.id.tv_right, "field 'tvRight'");
            target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
            view = finder.findRequiredView(
                    source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
            target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
            // Both clickable header areas route to the same target.onClick, which tells them apart
            // by view id.
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                      @Override
                      public void doClick(
                              View p0
                      ) {
                            target.onClick(p0);
                      }
                    });
            view = finder.findRequiredView(
                    source, R.id.query, "field 'query'");
            target.query = finder.castView(view, R.id.query, "field 'query'");
            view = finder.findRequiredView(
                    source, R.id.search_clear, "field 'searchClear'");
            target.searchClear = finder.castView(view, R.id.search_clear, "field 'searchClear'");
            view = finder.findRequiredView(
                    source, R.id.lv, "field 'lv'");
            target.lv = finder.castView(view, R.id.lv, "field 'lv'");
            view = finder.findRequiredView(
                    source, R.id.tv_desc, "field 'tvDesc'");
            target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
            view = finder.findRequiredView(
                    source, R.id.ll_empty, "field 'llEmpty'");
            target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
      }

      /**
       * Nulls exactly the ten fields that bind assigned, so the activity holds no view references
       * after unbinding; the click listeners stay on the views themselves.
       */
      @Override
      public void unbind(T target) {
            target.tvLeft = null;
            target.rlBack = null;
            target.tvTitle = null;
            target.tvRight = null;
            target.rlRight = null;
            target.query = null;
            target.searchClear = null;
            target.lv = null;
            target.tvDesc = null;
            target.llEmpty = null;
      }
}
