/*
 * Wires the attendance-record screen's views into the activity's fields and clears them again.
 * bind assigns eight fields by id. Three of them, rl_back, tv_ts and tv_kh, each get a click
 * listener that forwards the clicked view to the same onClick(View), where the target dispatches
 * on the view's id. unbind sets all eight fields back to null and is meant to follow bind.
 */
package com.talvalor.office.activity.sign;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class SignRecordActivity$$ViewBinder<T extends SignRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The local is reused for each clickable view so that the listener is attached to the same
    // instance that was just cast into the field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // ButterKnife's debouncing listener drops rapid repeated clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Passing p0 lets the shared handler tell back, "mine" and "department" apart by id.
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_ts, "field 'mTvTs' and method 'onClick'");
    target.mTvTs = (TextView) finder.castView(view, R.id.tv_ts, "field 'mTvTs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_kh, "field 'mTvKh' and method 'onClick'");
    target.mTvKh = (TextView) finder.castView(view, R.id.tv_kh, "field 'mTvKh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The remaining views are bound without listeners; each cast must match the widget type in the
    // layout.
    target.mLlSelectTitle = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_select_title, "field 'mLlSelectTitle'"), R.id.ll_select_title, "field 'mLlSelectTitle'");
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mIvRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'"), R.id.iv_right, "field 'mIvRight'");
    target.mRlRight = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'"), R.id.rl_right, "field 'mRlRight'");
    target.mVp = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp, "field 'mVp'"), R.id.vp, "field 'mVp'");
  }

  /**
   * Clears every field that bind assigned; the listeners set on the three clickable views are not
   * removed.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTs = null;
    target.mTvKh = null;
    target.mLlSelectTitle = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mRlRight = null;
    target.mVp = null;
  }
}
