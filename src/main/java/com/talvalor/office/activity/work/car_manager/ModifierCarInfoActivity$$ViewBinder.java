/*
 * Wires the car-edit screen's layout views into the matching fields of ModifierCarInfoActivity and
 * sends clicks on six of them to its one onClick method, which switches on the view id. bind looks
 * up each id under the given source, casts the view to the field's type and stores it; unbind
 * clears the same fourteen fields. bind must run after the layout is set, because every lookup is
 * required and the description string names the field and method in the error raised when an id is
 * missing.
 */
package com.talvalor.office.activity.work.car_manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ModifierCarInfoActivity$$ViewBinder<T extends ModifierCarInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused so a listener can be attached right after its field is set; only ids
   * that also have an onClick binding get one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
    target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap on the back area
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
    target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    // The right title-bar text acts as the submit button; onClick dispatches its id to commit.
    view = finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt' and method 'onClick'");
    target.mTitlebarRightTxt = finder.castView(view, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_trademark, "field 'mTvCarTrademark'");
    target.mTvCarTrademark = finder.castView(view, R.id.tv_car_trademark, "field 'mTvCarTrademark'");
    view = finder.findRequiredView(source, R.id.ll_trademark, "field 'mLlTrademark' and method 'onClick'");
    target.mLlTrademark = finder.castView(view, R.id.ll_trademark, "field 'mLlTrademark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_num, "field 'mEtNum'");
    target.mEtNum = finder.castView(view, R.id.et_num, "field 'mEtNum'");
    view = finder.findRequiredView(source, R.id.tv_car_type, "field 'mTvCarType'");
    target.mTvCarType = finder.castView(view, R.id.tv_car_type, "field 'mTvCarType'");
    view = finder.findRequiredView(source, R.id.rl_select_type, "field 'mRlSelectType' and method 'onClick'");
    target.mRlSelectType = finder.castView(view, R.id.rl_select_type, "field 'mRlSelectType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.rl_select_data, "field 'mRlSelectData' and method 'onClick'");
    target.mRlSelectData = finder.castView(view, R.id.rl_select_data, "field 'mRlSelectData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    // gv_photo is cast to the app's own mGridView type, so binding fails if the layout declares
    // another view class for that id.
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'mGvPhoto'");
    target.mGvPhoto = finder.castView(view, R.id.gv_photo, "field 'mGvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_car_state, "field 'mTvCarState'");
    target.mTvCarState = finder.castView(view, R.id.tv_car_state, "field 'mTvCarState'");
    view = finder.findRequiredView(source, R.id.ll_state, "field 'mLlState' and method 'onClick'");
    target.mLlState = finder.castView(view, R.id.ll_state, "field 'mLlState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTitlebarLeftLl = null;
    target.mTitlebarTitle = null;
    target.mTitlebarRightTxt = null;
    target.mTvCarTrademark = null;
    target.mLlTrademark = null;
    target.mEtNum = null;
    target.mTvCarType = null;
    target.mRlSelectType = null;
    target.mTvTime = null;
    target.mRlSelectData = null;
    target.mEtRemark = null;
    target.mGvPhoto = null;
    target.mTvCarState = null;
    target.mLlState = null;
  }
}
