/*
 * Finds tvTs, tvKh, vp and rlRight by id and stores them in a ContactFragment. It routes clicks on
 * tvTs, tvKh and rlRight to the fragment's single onClick, which tells them apart by the clicked
 * view's id. Each listener is a DebouncingOnClickListener, which drops rapid repeated clicks.
 */
package com.talvalor.office.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ContactFragment$$ViewBinder<T extends com.talvalor.office.fragment.ContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ts, "field 'tvTs' and method 'onClick'");
    target.tvTs = finder.castView(view, R.id.tv_ts, "field 'tvTs'");
    // The listener captures the final target, so the click reaches this fragment instance. It
    // passes the clicked view through so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kh, "field 'tvKh' and method 'onClick'");
    target.tvKh = finder.castView(view, R.id.tv_kh, "field 'tvKh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // vp gets no click listener, because page changes are handled inside the fragment itself.
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners attached in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvTs = null;
    target.tvKh = null;
    target.vp = null;
    target.rlRight = null;
  }
}
