/*
 * Attaches WaywardRecordActivity's five views to its fields and sends taps on the back row and the
 * two tab labels to its onClick. Each view is found by id and cast to its field type. The three
 * tappable views get a DebouncingOnClickListener that forwards the view. unbind sets the same five
 * fields back to null.
 */
package com.talvalor.office.activity.work.function;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class WaywardRecordActivity$$ViewBinder<T extends com.talvalor.office.activity.work.function.WaywardRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_ts and tv_kh double as tab switches: onClick maps them to pages 0 and 1 of mVp.
    view = finder.findRequiredView(source, R.id.tv_ts, "field 'mTvTs' and method 'onClick'");
    target.mTvTs = (TextView) finder.castView(view, R.id.tv_ts, "field 'mTvTs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kh, "field 'mTvKh' and method 'onClick'");
    target.mTvKh = (TextView) finder.castView(view, R.id.tv_kh, "field 'mTvKh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_title, "field 'mLlSelectTitle'");
    target.mLlSelectTitle = (LinearLayout) finder.castView(view, R.id.ll_select_title, "field 'mLlSelectTitle'");
    // The ViewPager is only stored here; its adapter is attached later in the activity's initView.
    view = finder.findRequiredView(source, R.id.vp, "field 'mVp'");
    target.mVp = (ViewPager) finder.castView(view, R.id.vp, "field 'mVp'");
  }

  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTs = null;
    target.mTvKh = null;
    target.mLlSelectTitle = null;
    target.mVp = null;
  }
}
