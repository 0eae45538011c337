/*
 * Connects an OtherLoginActivity's four views to its fields. bind finds each view by id in the
 * source and casts it into the target field. The three RelativeLayouts get a debouncing listener
 * that calls the target's onClick with the tapped view. unbind resets all four fields to null.
 */
package com.talvalor.office.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class OtherLoginActivity$$ViewBinder<T extends OtherLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids stops binding with an error
    // naming the field.
    view = (View) finder.findRequiredView(source, R.id.rl_bd, "field 'rlBd' and method 'onClick'");
    target.rlBd = (RelativeLayout) finder.castView(view, R.id.rl_bd, "field 'rlBd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_zc, "field 'rlZc' and method 'onClick'");
    target.rlZc = (RelativeLayout) finder.castView(view, R.id.rl_zc, "field 'rlZc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvTitle is only bound, never clickable here; onCreate writes its text once binding has
    // finished.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * After this, the target must not touch these fields until it is bound again.
   */
  @Override public void unbind(T target) {
    target.rlBd = null;
    target.rlZc = null;
    target.rlBack = null;
    target.tvTitle = null;
  }
}
