/*
 * Connects the gift result layout's views to the fields of SendGiftSuccessActivity, and routes
 * taps on the top-right area to its onClick. bind runs from ButterKnife.bind(this) after the
 * layout has been set, and unbind nulls the same eleven fields. The activity's adapter, list and
 * string fields are left to the activity.
 */
package com.talvalor.office.activity.work.function;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class SendGiftSuccessActivity$$ViewBinder<T extends SendGiftSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws, quoting its description, if the id is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    // rl_right supplies both the field and the click target, so one lookup feeds both.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    // Debounced, so repeated quick taps reach onClick only once before the UI thread handles the
    // first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.img_11, "field 'mImg11'");
    target.mImg11 = finder.castView(view, R.id.img_11, "field 'mImg11'");
    view = finder.findRequiredView(source, R.id.tv_suc, "field 'mTvSuc'");
    target.mTvSuc = finder.castView(view, R.id.tv_suc, "field 'mTvSuc'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.rl_01, "field 'mRl01'");
    target.mRl01 = finder.castView(view, R.id.rl_01, "field 'mRl01'");
    // castView casts the view to the declared mListView type of mLv; a view of another class under
    // this id fails at this point.
    view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
    target.mLv = finder.castView(view, R.id.lv, "field 'mLv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_all_coin, "field 'mTvAllCoin'");
    target.mTvAllCoin = finder.castView(view, R.id.tv_all_coin, "field 'mTvAllCoin'");
  }

  /**
   * Clearing the fields drops the references to the views; the listener attached in bind remains.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mImg11 = null;
    target.mTvSuc = null;
    target.mTvContent = null;
    target.mRl01 = null;
    target.mLv = null;
    target.mTvName = null;
    target.mTvAllCoin = null;
  }
}
