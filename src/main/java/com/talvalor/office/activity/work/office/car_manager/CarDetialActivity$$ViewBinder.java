/*
 * Binds each view field of CarDetialActivity to its layout view by id, and routes clicks on four
 * of those views to the activity's single onClick method. bind looks up every view with
 * findRequiredView and casts it to the field's type. For the clickable views, the same looked-up
 * view both fills the field and receives the listener. unbind sets the same 24 fields back to
 * null, so the activity no longer holds references to its views.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CarDetialActivity$$ViewBinder<T extends CarDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch variable reused for the four clickable views, so that one lookup serves both the
    // field assignment and the listener.
    View view;
    // The description names both the field and the method, so the error raised for a missing
    // rl_back identifies both bindings that depend on it.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward to the same onClick, which tells the views apart by their
        // ids.
        target.onClick(p0);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rv_car_info is the horizontal image strip that the activity fills after each successful
    // load.
    target.mRvCarInfo = finder.castView(finder.findRequiredView(source, R.id.rv_car_info, "field 'mRvCarInfo'"), R.id.rv_car_info, "field 'mRvCarInfo'");
    target.mTvRepair = finder.castView(finder.findRequiredView(source, R.id.tv_repair, "field 'mTvRepair'"), R.id.tv_repair, "field 'mTvRepair'");
    target.mTvNum = finder.castView(finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'"), R.id.tv_num, "field 'mTvNum'");
    target.mTvModel = finder.castView(finder.findRequiredView(source, R.id.tv_model, "field 'mTvModel'"), R.id.tv_model, "field 'mTvModel'");
    target.mTvType = finder.castView(finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'"), R.id.tv_type, "field 'mTvType'");
    target.mTvDate = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'"), R.id.tv_date, "field 'mTvDate'");
    target.mTvStartTime = finder.castView(finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"), R.id.tv_start_time, "field 'mTvStartTime'");
    target.mRlStartTime = finder.castView(finder.findRequiredView(source, R.id.rl_start_time, "field 'mRlStartTime'"), R.id.rl_start_time, "field 'mRlStartTime'");
    target.mTvEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
    target.mRlEndTime = finder.castView(finder.findRequiredView(source, R.id.rl_end_time, "field 'mRlEndTime'"), R.id.rl_end_time, "field 'mRlEndTime'");
    target.mTvDue = finder.castView(finder.findRequiredView(source, R.id.tv_due, "field 'mTvDue'"), R.id.tv_due, "field 'mTvDue'");
    target.mLlDue = finder.castView(finder.findRequiredView(source, R.id.ll_due, "field 'mLlDue'"), R.id.ll_due, "field 'mLlDue'");
    // The field mIvCar is bound to id im_04; the field and id names differ, so renaming either one
    // means updating both.
    target.mIvCar = finder.castView(finder.findRequiredView(source, R.id.im_04, "field 'mIvCar'"), R.id.im_04, "field 'mIvCar'");
    target.mTvUser = finder.castView(finder.findRequiredView(source, R.id.tv_user, "field 'mTvUser'"), R.id.tv_user, "field 'mTvUser'");
    view = finder.findRequiredView(source, R.id.rl_user, "field 'mRlUser' and method 'onClick'");
    target.mRlUser = finder.castView(view, R.id.rl_user, "field 'mRlUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvUse = finder.castView(finder.findRequiredView(source, R.id.tv_use, "field 'mTvUse'"), R.id.tv_use, "field 'mTvUse'");
    target.mRlUse = finder.castView(finder.findRequiredView(source, R.id.rl_use, "field 'mRlUse'"), R.id.rl_use, "field 'mRlUse'");
    // et_remark is stored in a field typed TextView in the activity, so the layout view only needs
    // to be a TextView or a subclass of it.
    target.mEtRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
    target.mTvReply = finder.castView(finder.findRequiredView(source, R.id.tv_reply, "field 'mTvReply'"), R.id.tv_reply, "field 'mTvReply'");
    view = finder.findRequiredView(source, R.id.rl_apply, "field 'mRlApply' and method 'onClick'");
    target.mRlApply = finder.castView(view, R.id.rl_apply, "field 'mRlApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, in the same order; the click listeners set in bind are
   * not removed from the views.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mRvCarInfo = null;
    target.mTvRepair = null;
    target.mTvNum = null;
    target.mTvModel = null;
    target.mTvType = null;
    target.mTvDate = null;
    target.mTvStartTime = null;
    target.mRlStartTime = null;
    target.mTvEndTime = null;
    target.mRlEndTime = null;
    target.mTvDue = null;
    target.mLlDue = null;
    target.mIvCar = null;
    target.mTvUser = null;
    target.mRlUser = null;
    target.mTvUse = null;
    target.mRlUse = null;
    target.mEtRemark = null;
    target.mTvReply = null;
    target.mRlApply = null;
  }
}
