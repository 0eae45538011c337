/*
 * Connects a CreateCarActivity's view fields to the views in a layout and sends clicks from six of
 * those views to the activity's single onClick method. bind looks up each view by resource id
 * through the Finder, casts it to the field's type and stores it on the target. The six clickable
 * views are the type selector, date selector, left title-bar area, right title-bar text, trademark
 * row and state row, and each gets its own debouncing listener. unbind sets all fourteen fields
 * back to null. bind must run before the activity reads any of these fields, and after unbind they
 * are all null again.
 */
package com.talvalor.office.activity.work.car_manager;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.mGridView;

/**
 * The bound T extends CreateCarActivity, so a subclass of the activity reuses these same bindings.
 */
public class CreateCarActivity$$ViewBinder<T extends CreateCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call attaches to the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.et_num, "field 'mEtNum'");
    target.mEtNum = finder.castView(view, R.id.et_num, "field 'mEtNum'");
    view = finder.findRequiredView(source, R.id.rl_select_type, "field 'mRlSelectType' and method 'onClick'");
    target.mRlSelectType = finder.castView(view, R.id.rl_select_type, "field 'mRlSelectType'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the shared onClick has to tell the six views
        // apart by their ids.
        target.onClick(p0);
      }
    });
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
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'mGvPhoto'");
    target.mGvPhoto = finder.castView(view, R.id.gv_photo, "field 'mGvPhoto'");
    view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'titlebarLeftLl' and method 'onClick'");
    target.titlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'titlebarLeftLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.tv_car_trademark, "field 'mTv_car_trademark'");
    target.mTv_car_trademark = finder.castView(view, R.id.tv_car_trademark, "field 'mTv_car_trademark'");
    view = finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'titlebarRightTxt' and method 'onClick'");
    target.titlebarRightTxt = finder.castView(view, R.id.titlebar_right_Txt, "field 'titlebarRightTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_trademark, "field 'llTrademark' and method 'onClick'");
    target.llTrademark = finder.castView(view, R.id.ll_trademark, "field 'llTrademark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_type, "field 'mTvCarType'");
    target.mTvCarType = finder.castView(view, R.id.tv_car_type, "field 'mTvCarType'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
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

  @Override
  public void unbind(T target) {
    target.mEtNum = null;
    target.mRlSelectType = null;
    target.mRlSelectData = null;
    target.mEtRemark = null;
    target.mGvPhoto = null;
    target.titlebarLeftLl = null;
    target.titlebarTitle = null;
    target.mTv_car_trademark = null;
    target.titlebarRightTxt = null;
    target.llTrademark = null;
    target.mTvCarType = null;
    target.mTvTime = null;
    target.mTvCarState = null;
    target.mLlState = null;
  }
}
