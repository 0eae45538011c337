/*
 * Attaches views to a ProductTypeActivity through ButterKnife's Finder. bind looks up five
 * required views by id, casts each into the matching activity field, and sends clicks on the back,
 * right and default views to the activity's onClick through debounced listeners. unbind sets the
 * same five fields back to null so the activity keeps no view references after unbinding.
 */
package com.talvalor.office.activity.work.sell.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ProductTypeActivity$$ViewBinder<T extends ProductTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found, so every id used here must exist in the
    // view tree passed as source.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and the right icon only get their fields filled; only the three views that onClick
    // switches on get a listener.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_deflt, "field 'tvDeflt' and method 'onClick'");
    target.tvDeflt = finder.castView(view, R.id.tv_deflt, "field 'tvDeflt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
  }

  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.rlRight = null;
    target.tvDeflt = null;
    target.ivRight = null;
  }
}
