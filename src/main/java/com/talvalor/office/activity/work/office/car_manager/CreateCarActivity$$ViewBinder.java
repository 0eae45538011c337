/*
 * Connects each view field of a CreateCarActivity to the view with the matching id in a given
 * source, and sends clicks on six of those views to the activity's onClick. bind looks up each
 * required view by id, casts it to the field's type and stores it on the target. For the six
 * clickable containers it also attaches a debouncing listener that forwards the clicked view to
 * target.onClick. unbind sets all seventeen fields back to null, so the activity stops holding
 * references to the views.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CreateCarActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.car_manager.CreateCarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups follows the order of the fields. If an id is missing from the source,
   * findRequiredView fails, and the description string (naming the field, plus the method for
   * clickable views) says which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for each clickable view, so one found instance is both cast into
    // the field and given the listener.
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap on back or submit calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All six clickable views share this single target method, which tells them apart by view
        // id.
        target.onClick(p0);
      }
    });
    // Views that take no click handler are found and cast in one expression, since nothing else
    // needs the found view.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCarTrademark = finder.castView(finder.findRequiredView(source, R.id.tv_car_trademark, "field 'mTvCarTrademark'"), R.id.tv_car_trademark, "field 'mTvCarTrademark'");
    view = finder.findRequiredView(source, R.id.ll_trademark, "field 'mLlTrademark' and method 'onClick'");
    target.mLlTrademark = finder.castView(view, R.id.ll_trademark, "field 'mLlTrademark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCarState = finder.castView(finder.findRequiredView(source, R.id.tv_car_state, "field 'mTvCarState'"), R.id.tv_car_state, "field 'mTvCarState'");
    view = finder.findRequiredView(source, R.id.ll_state, "field 'mLlState' and method 'onClick'");
    target.mLlState = finder.castView(view, R.id.ll_state, "field 'mLlState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtNum = finder.castView(finder.findRequiredView(source, R.id.et_num, "field 'mEtNum'"), R.id.et_num, "field 'mEtNum'");
    target.mTvCarType = finder.castView(finder.findRequiredView(source, R.id.tv_car_type, "field 'mTvCarType'"), R.id.tv_car_type, "field 'mTvCarType'");
    view = finder.findRequiredView(source, R.id.ll_select_type, "field 'mLlSelectType' and method 'onClick'");
    target.mLlSelectType = finder.castView(view, R.id.ll_select_type, "field 'mLlSelectType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.ll_select_data, "field 'mLlSelectData' and method 'onClick'");
    target.mLlSelectData = finder.castView(view, R.id.ll_select_data, "field 'mLlSelectData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
    target.mTvUploaddingPhoto = finder.castView(finder.findRequiredView(source, R.id.tv_uploadding_photo, "field 'mTvUploaddingPhoto'"), R.id.tv_uploadding_photo, "field 'mTvUploaddingPhoto'");
    target.mTvUploaddingPhotoDesc = finder.castView(finder.findRequiredView(source, R.id.tv_uploadding_photo_desc, "field 'mTvUploaddingPhotoDesc'"), R.id.tv_uploadding_photo_desc, "field 'mTvUploaddingPhotoDesc'");
    // The RecyclerView is bound like the other views, and the activity later gives it its layout
    // manager and adapter.
    target.mRvRecycler = finder.castView(finder.findRequiredView(source, R.id.rv_recycler, "field 'mRvRecycler'"), R.id.rv_recycler, "field 'mRvRecycler'");
  }

  /**
   * Only the fields are cleared here. The click listeners stay attached to the views, but the
   * views are no longer reachable through the target.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvCarTrademark = null;
    target.mLlTrademark = null;
    target.mTvCarState = null;
    target.mLlState = null;
    target.mEtNum = null;
    target.mTvCarType = null;
    target.mLlSelectType = null;
    target.mTvTime = null;
    target.mLlSelectData = null;
    target.mEtRemark = null;
    target.mTvUploaddingPhoto = null;
    target.mTvUploaddingPhotoDesc = null;
    target.mRvRecycler = null;
  }
}
