/*
 * Binds the views of a CoinPayRecordActivity to its annotated fields and sends clicks on the back
 * view and the date view to the activity's onClick(View), which switches on the view id. Each
 * lookup goes through the Finder's findRequiredView, which fails when a view is missing, and
 * castView converts the view to the field's type. unbind nulls all eleven fields that bind
 * assigns, so the activity holds no views afterwards.
 */
package com.talvalor.office.activity.work.function;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CoinPayRecordActivity$$ViewBinder<T extends com.talvalor.office.activity.work.function.CoinPayRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is kept in view because it is needed both for the field and for the click
    // listener.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the activity's single handler can tell back and date
        // clicks apart by id.
        target.onClick(p0);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    target.mRlRight = finder.castView(finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'"), R.id.rl_right, "field 'mRlRight'");
    target.mTvMoney = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'"), R.id.tv_money, "field 'mTvMoney'");
    target.mTvCoinNum = finder.castView(finder.findRequiredView(source, R.id.tv_coin_num, "field 'mTvCoinNum'"), R.id.tv_coin_num, "field 'mTvCoinNum'");
    target.mImgDown = finder.castView(finder.findRequiredView(source, R.id.img_down, "field 'mImgDown'"), R.id.img_down, "field 'mImgDown'");
    // view is reused for the second clickable view, the year text.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onClick'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    // Same debounced forwarding as for the back view, to the same onClick(View).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRv = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRv'"), R.id.rv, "field 'mRv'");
    target.mTvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'"), R.id.tv_desc, "field 'mTvDesc'");
    target.mLlEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'"), R.id.ll_empty, "field 'mLlEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Each of the eleven fields assigned in bind is cleared here.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvMoney = null;
    target.mTvCoinNum = null;
    target.mImgDown = null;
    target.mTvDate = null;
    target.mRv = null;
    target.mTvDesc = null;
    target.mLlEmpty = null;
  }
}
