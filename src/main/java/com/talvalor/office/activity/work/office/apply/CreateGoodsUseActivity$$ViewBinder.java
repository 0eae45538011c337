/*
 * Binds CreateGoodsUseActivity's views for ButterKnife. bind looks up twelve views by id from
 * source through finder and casts each into the matching field of target. Five of them also get a
 * debouncing click listener that forwards the click to target.onClick, which then switches on the
 * view id. Every lookup is required, so bind must run after the layout that holds these ids is
 * set; unbind clears the same twelve fields.
 */
package com.talvalor.office.activity.work.office.apply;

import android.view.View;

import com.talvalor.office.R;

public class CreateGoodsUseActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.CreateGoodsUseActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for each clickable element because the found view is needed twice,
   * once for the field cast and once for its listener; plain fields are found and cast in one
   * expression.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // castView checks the found view against the field's type; the id and description are passed
    // again only for its error message.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mTvApprovalFlow = finder.castView(finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'"), R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mEtGoodsName = finder.castView(finder.findRequiredView(source, R.id.et_goods_name, "field 'mEtGoodsName'"), R.id.et_goods_name, "field 'mEtGoodsName'");
    target.mLvGoodsUse = finder.castView(finder.findRequiredView(source, R.id.lv_goods_use, "field 'mLvGoodsUse'"), R.id.lv_goods_use, "field 'mLvGoodsUse'");
    view = finder.findRequiredView(source, R.id.ll_add_goods, "field 'mLlAddGoods' and method 'onClick'");
    target.mLlAddGoods = finder.castView(view, R.id.ll_add_goods, "field 'mLlAddGoods'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mEtGoodsRemark = finder.castView(finder.findRequiredView(source, R.id.et_goods_remark, "field 'mEtGoodsRemark'"), R.id.et_goods_remark, "field 'mEtGoodsRemark'");
    target.mRvPhoto = finder.castView(finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'"), R.id.rv_photo, "field 'mRvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views and keep referring to
   * target.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mEtGoodsName = null;
    target.mLvGoodsUse = null;
    target.mLlAddGoods = null;
    target.mEtGoodsRemark = null;
    target.mRvPhoto = null;
    target.mTvCommit = null;
  }
}
