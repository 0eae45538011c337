/*
 * Connects TaskActivity's annotated view fields to the inflated layout and sends taps on four
 * containers to its onClick. bind looks up each id through the ButterKnife Finder, which fails if
 * a required view is absent, then casts the view to the field's declared type. unbind later clears
 * the same fields so the activity stops holding the views. The fields must be bound before any
 * TaskActivity code uses them.
 */
package com.talvalor.office.activity.work.office.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;

/**
 * Typed to T so the same binder also serves subclasses of TaskActivity; the fields it writes are
 * package-private, so it can assign them only because it sits in the same package.
 */
public class TaskActivity$$ViewBinder<T extends TaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a failed lookup reports every
    // binding that needs this view; the one view object is then cast for the field and also given
    // the click listener.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain field bindings: lookup and cast happen in one expression because no listener is
    // attached.
    target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mIvRight = finder.castView((View) finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'"), R.id.iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvGoing = finder.castView((View) finder.findRequiredView(source, R.id.tv_going, "field 'mTvGoing'"), R.id.tv_going, "field 'mTvGoing'");
    target.mIvGoing = finder.castView((View) finder.findRequiredView(source, R.id.iv_going, "field 'mIvGoing'"), R.id.iv_going, "field 'mIvGoing'");
    view = finder.findRequiredView(source, R.id.rl_going, "field 'mRlGoing' and method 'onClick'");
    target.mRlGoing = finder.castView(view, R.id.rl_going, "field 'mRlGoing'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvRange = finder.castView((View) finder.findRequiredView(source, R.id.tv_range, "field 'mTvRange'"), R.id.tv_range, "field 'mTvRange'");
    target.mIvRange = finder.castView((View) finder.findRequiredView(source, R.id.iv_range, "field 'mIvRange'"), R.id.iv_range, "field 'mIvRange'");
    view = finder.findRequiredView(source, R.id.rl_range, "field 'mRlRange' and method 'onClick'");
    target.mRlRange = finder.castView(view, R.id.rl_range, "field 'mRlRange'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlTab = finder.castView((View) finder.findRequiredView(source, R.id.ll_tab, "field 'mLlTab'"), R.id.ll_tab, "field 'mLlTab'");
    // mLv and mPtr are cast to the app's own list and pull-to-refresh classes, so the layout must
    // declare those exact types under these ids or the cast fails during bind.
    target.mLv = finder.castView((View) finder.findRequiredView(source, R.id.lv, "field 'mLv'"), R.id.lv, "field 'mLv'");
    target.mPtr = finder.castView((View) finder.findRequiredView(source, R.id.ptr, "field 'mPtr'"), R.id.ptr, "field 'mPtr'");
    target.mLlNoData = finder.castView((View) finder.findRequiredView(source, R.id.ll_noData, "field 'mLlNoData'"), R.id.ll_noData, "field 'mLlNoData'");
  }

  /**
   * Nulls every field that bind assigned; it removes no listeners, so the views keep click
   * callbacks that point at the target.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mRlRight = null;
    target.mTvGoing = null;
    target.mIvGoing = null;
    target.mRlGoing = null;
    target.mTvRange = null;
    target.mIvRange = null;
    target.mRlRange = null;
    target.mLlTab = null;
    target.mLv = null;
    target.mPtr = null;
    target.mLlNoData = null;
  }
}
