/*
 * Connects the coin result screen's layout views to the matching fields of CoinPaySucessActivity,
 * and sends taps on the top-right area to its onClick. ButterKnife.bind(this) in the activity's
 * onCreate runs bind after setContentView, so every lookup searches the layout that is already
 * inflated. unbind clears the same thirteen fields again.
 */
package com.talvalor.office.activity.work.function;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CoinPaySucessActivity$$ViewBinder<T extends CoinPaySucessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that quotes the description string when the id is not
    // in the inflated layout, so every id listed here must exist in the layout the activity sets.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack'");
    // castView casts the found view to the field's declared type, here the RelativeLayout of
    // mRlBack.
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    // A single lookup supplies both the field and the click target, which is why the description
    // names the method as well.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    // The debouncing listener ignores further clicks until the UI thread has handled the first
    // one, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.img_suc, "field 'mImgSuc'");
    target.mImgSuc = finder.castView(view, R.id.img_suc, "field 'mImgSuc'");
    view = finder.findRequiredView(source, R.id.tv_txt, "field 'mTvTxt'");
    target.mTvTxt = finder.castView(view, R.id.tv_txt, "field 'mTvTxt'");
    view = finder.findRequiredView(source, R.id.line_01, "field 'mLine01'");
    // mLine01 is declared as a plain View, so it is assigned without a cast.
    target.mLine01 = view;
    view = finder.findRequiredView(source, R.id.tv_txt_name, "field 'mTvTxtName'");
    target.mTvTxtName = finder.castView(view, R.id.tv_txt_name, "field 'mTvTxtName'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.ly_con, "field 'mLyCon'");
    target.mLyCon = finder.castView(view, R.id.ly_con, "field 'mLyCon'");
    view = finder.findRequiredView(source, R.id.img_gift_pic, "field 'mImgGiftPic'");
    target.mImgGiftPic = finder.castView(view, R.id.img_gift_pic, "field 'mImgGiftPic'");
    view = finder.findRequiredView(source, R.id.tv_coin_num, "field 'mTvCoinNum'");
    target.mTvCoinNum = finder.castView(view, R.id.tv_coin_num, "field 'mTvCoinNum'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
  }

  /**
   * Only the fields are cleared here; the click listener attached in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mImgSuc = null;
    target.mTvTxt = null;
    target.mLine01 = null;
    target.mTvTxtName = null;
    target.mTvMoney = null;
    target.mLyCon = null;
    target.mImgGiftPic = null;
    target.mTvCoinNum = null;
    target.mEtRemark = null;
  }
}
