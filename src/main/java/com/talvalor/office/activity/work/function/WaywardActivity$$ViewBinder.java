/*
 * Wires the views of WaywardActivity's layout to its fields and routes taps to its onClick. bind
 * looks up each required view by id through the Finder, casts it to the field's type and stores it
 * on the target. The five tappable views (rl_back, tv_right, img_header, btn_exceptional,
 * tv_go_top) also get a DebouncingOnClickListener that forwards to target.onClick. unbind sets the
 * same sixteen fields back to null, so bind must run before the activity reads any of them.
 */
package com.talvalor.office.activity.work.function;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The binder is typed on WaywardActivity or a subclass so it can assign the fields directly. Those
 * fields have package access, which is why this class sits in the same package.
 */
public class WaywardActivity$$ViewBinder<T extends com.talvalor.office.activity.work.function.WaywardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView overwrites it, so a listener set
    // right after a lookup attaches to that lookup's view.
    View view;
    // The description string names the field, so the lookup or cast error for a missing or wrongly
    // typed view points at it.
    view = finder.findRequiredView(source, R.id.titlebar_left_Img, "field 'mTitlebarLeftImg'");
    target.mTitlebarLeftImg = (ImageView) finder.castView(view, R.id.titlebar_left_Img, "field 'mTitlebarLeftImg'");
    // This description names both the field and onClick because the one view serves both. It is
    // cast once for the field and then given a listener.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The listener debounces repeated taps before passing the view on to the activity's single
    // onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view itself, so onClick can tell the five sources apart with getId.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mRlTitle = (RelativeLayout) finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
    view = finder.findRequiredView(source, R.id.img_header, "field 'mImgHeader' and method 'onClick'");
    target.mImgHeader = (ImageView) finder.castView(view, R.id.img_header, "field 'mImgHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_choose_per, "field 'mTvChoosePer'");
    target.mTvChoosePer = (TextView) finder.castView(view, R.id.tv_choose_per, "field 'mTvChoosePer'");
    view = finder.findRequiredView(source, R.id.my_coin, "field 'mMyCoin'");
    target.mMyCoin = (LinearLayout) finder.castView(view, R.id.my_coin, "field 'mMyCoin'");
    // The EditText holding the amount that submit reads and compares against the loaded balance.
    view = finder.findRequiredView(source, R.id.et_coin_num, "field 'mEtCoinNum'");
    target.mEtCoinNum = (EditText) finder.castView(view, R.id.et_coin_num, "field 'mEtCoinNum'");
    view = finder.findRequiredView(source, R.id.ll_dianbi, "field 'mLlDianbi'");
    target.mLlDianbi = (LinearLayout) finder.castView(view, R.id.ll_dianbi, "field 'mLlDianbi'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = (EditText) finder.castView(view, R.id.et_content, "field 'mEtContent'");
    // This button starts the confirmation dialog and, on confirm, the send request.
    view = finder.findRequiredView(source, R.id.btn_exceptional, "field 'mBtnExceptional' and method 'onClick'");
    target.mBtnExceptional = (Button) finder.castView(view, R.id.btn_exceptional, "field 'mBtnExceptional'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'mTvAmount'");
    target.mTvAmount = (TextView) finder.castView(view, R.id.tv_amount, "field 'mTvAmount'");
    view = finder.findRequiredView(source, R.id.tv_go_top, "field 'mTvGoTop' and method 'onClick'");
    target.mTvGoTop = (TextView) finder.castView(view, R.id.tv_go_top, "field 'mTvGoTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_go_top, "field 'mLlGoTop'");
    target.mLlGoTop = (LinearLayout) finder.castView(view, R.id.ll_go_top, "field 'mLlGoTop'");
  }

  /**
   * Clears each field that bind assigned, so the target no longer holds references into the view
   * hierarchy.
   */
  @Override
  public void unbind(T target) {
    target.mTitlebarLeftImg = null;
    target.mRlBack = null;
    target.mTitle = null;
    target.mTvRight = null;
    target.mRlTitle = null;
    target.mImgHeader = null;
    target.mTvName = null;
    target.mTvChoosePer = null;
    target.mMyCoin = null;
    target.mEtCoinNum = null;
    target.mLlDianbi = null;
    target.mEtContent = null;
    target.mBtnExceptional = null;
    target.mTvAmount = null;
    target.mTvGoTop = null;
    target.mLlGoTop = null;
  }
}
