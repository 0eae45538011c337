/*
 * Connects the activity's annotated view fields to the views of its content layout, and routes
 * taps on six of those views into the activity's single onClick method. bind looks up each view by
 * resource id in the given source, casts it to the field's type and stores it on the target;
 * unbind later clears all twelve of those fields. bind has to run after the layout has been set,
 * because every lookup here is required and fails when the view is absent.
 */
package com.talvalor.office.activity.work.goods_use;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.mGridView;
import com.talvalor.office.view.mListView;

/**
 * The type parameter lets this binder accept the activity or any subclass, since it only touches
 * fields the activity declares.
 */
public class CreateGoodsUseActivity$$ViewBinder<T extends CreateGoodsUseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is not found, so a layout missing
    // one of these views fails at bind time rather than later through a null field. The view is
    // kept in a local so that its listener can be attached after the cast.
    view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
    target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled on the main thread, so a quick double tap reaches onClick once; onClick then tells
    // the six views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
    target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt' and method 'onClick'");
    target.mTitlebarRightTxt = finder.castView(view, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    view = finder.findRequiredView(source, R.id.rl_select_way, "field 'mRlSelectWay' and method 'onClick'");
    target.mRlSelectWay = finder.castView(view, R.id.rl_select_way, "field 'mRlSelectWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_goods_name, "field 'mEtGoodsName'");
    target.mEtGoodsName = finder.castView(view, R.id.et_goods_name, "field 'mEtGoodsName'");
    view = finder.findRequiredView(source, R.id.lv_goods_use, "field 'mLvGoodsUse'");
    target.mLvGoodsUse = finder.castView(view, R.id.lv_goods_use, "field 'mLvGoodsUse'");
    view = finder.findRequiredView(source, R.id.ll_add_goods, "field 'mTvAddGoods' and method 'onClick'");
    target.mTvAddGoods = finder.castView(view, R.id.ll_add_goods, "field 'mTvAddGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_goods_remark, "field 'mEtGoodsRemark'");
    target.mEtGoodsRemark = finder.castView(view, R.id.et_goods_remark, "field 'mEtGoodsRemark'");
    view = finder.findRequiredView(source, R.id.ll_photo, "field 'mLlPhoto' and method 'onClick'");
    target.mLlPhoto = finder.castView(view, R.id.ll_photo, "field 'mLlPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'mGvPhoto'");
    target.mGvPhoto = finder.castView(view, R.id.gv_photo, "field 'mGvPhoto'");
    // The commit button is the last view wired; its tap leads to the activity's validation and
    // confirmation steps.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind are not removed here and still
   * refer to the target.
   */
  @Override
  public void unbind(T target) {
    target.mTitlebarLeftLl = null;
    target.mTitlebarTitle = null;
    target.mTitlebarRightTxt = null;
    target.mTvApprovalFlow = null;
    target.mRlSelectWay = null;
    target.mEtGoodsName = null;
    target.mLvGoodsUse = null;
    target.mTvAddGoods = null;
    target.mEtGoodsRemark = null;
    target.mLlPhoto = null;
    target.mGvPhoto = null;
    target.mTvCommit = null;
  }
}
