/*
 * Connects a CarDetialActivity to the views of its layout through ButterKnife. bind looks up 23
 * view ids in the given source, casts each view and stores it in a matching field of the target.
 * Four of those views get click listeners, and each listener forwards the clicked view to the
 * target's single onClick method. unbind later sets the same 23 fields back to null. bind must run
 * before the target reads any of these fields.
 */
package com.talvalor.office.activity.work.car_manager;

import android.view.View;

import butterknife.ButterKnife;

import com.talvalor.office.R;

public class CarDetialActivity$$ViewBinder<T extends com.talvalor.office.activity.work.car_manager.CarDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The view lookup and the casts both go through finder, so the same code works for any source
   * that finder can search. Views are bound one after another in the order shown.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field and method
    // in its error. Any fields bound before that failure stay set, and later fields stay unset.
    view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
    target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
    // The ButterKnife debouncing listener drops rapid repeated clicks before calling doClick. p0
    // is the clicked view. It is the only thing that tells target.onClick which of the four
    // listening views was clicked.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
    target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    // The right title-bar text is the second of the four views that route clicks to
    // target.onClick.
    view = finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt' and method 'onClick'");
    target.mTitlebarRightTxt = finder.castView(view, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here to the user row, views are only stored in fields and get no listeners.
    view = finder.findRequiredView(source, R.id.rv_car_info, "field 'mRvCarInfo'");
    target.mRvCarInfo = finder.castView(view, R.id.rv_car_info, "field 'mRvCarInfo'");
    view = finder.findRequiredView(source, R.id.tv_repair, "field 'mTvRepair'");
    target.mTvRepair = finder.castView(view, R.id.tv_repair, "field 'mTvRepair'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.tv_num, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.tv_model, "field 'mTvModel'");
    target.mTvModel = finder.castView(view, R.id.tv_model, "field 'mTvModel'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_due, "field 'mTvDue'");
    target.mTvDue = finder.castView(view, R.id.tv_due, "field 'mTvDue'");
    view = finder.findRequiredView(source, R.id.ll_due, "field 'mLlDue'");
    target.mLlDue = finder.castView(view, R.id.ll_due, "field 'mLlDue'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'mTvUser'");
    target.mTvUser = finder.castView(view, R.id.tv_user, "field 'mTvUser'");
    view = finder.findRequiredView(source, R.id.tv_use, "field 'mTvUse'");
    target.mTvUse = finder.castView(view, R.id.tv_use, "field 'mTvUse'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'mTvReply'");
    target.mTvReply = finder.castView(view, R.id.tv_reply, "field 'mTvReply'");
    view = finder.findRequiredView(source, R.id.rl_start_time, "field 'mRlStartTime'");
    target.mRlStartTime = finder.castView(view, R.id.rl_start_time, "field 'mRlStartTime'");
    view = finder.findRequiredView(source, R.id.rl_end_time, "field 'mRlEndTime'");
    target.mRlEndTime = finder.castView(view, R.id.rl_end_time, "field 'mRlEndTime'");
    // The user row is the third view that forwards its clicks to onClick, through its own
    // debouncing listener.
    view = finder.findRequiredView(source, R.id.rl_user, "field 'mRlUser' and method 'onClick'");
    target.mRlUser = finder.castView(view, R.id.rl_user, "field 'mRlUser'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_use, "field 'mRlUse'");
    target.mRlUse = finder.castView(view, R.id.rl_use, "field 'mRlUse'");
    // The apply row is the fourth and last view wired to onClick.
    view = finder.findRequiredView(source, R.id.rl_apply, "field 'mRlApply' and method 'onClick'");
    target.mRlApply = finder.castView(view, R.id.rl_apply, "field 'mRlApply'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The id im_04 is stored in the field mIvCar. The id name and the field name differ, so search
    // for the id when changing the layout.
    view = finder.findRequiredView(source, R.id.im_04, "field 'mIvCar'");
    target.mIvCar = finder.castView(view, R.id.im_04, "field 'mIvCar'");
  }

  /**
   * Clears the same 23 fields that bind set. Only the fields are cleared, and the click listeners
   * set in bind remain on their views.
   */
  @Override public void unbind(T target) {
    target.mTitlebarLeftLl = null;
    target.mTitlebarTitle = null;
    target.mTitlebarRightTxt = null;
    target.mRvCarInfo = null;
    target.mTvRepair = null;
    target.mTvNum = null;
    target.mTvModel = null;
    target.mTvType = null;
    target.mTvDate = null;
    target.mEtRemark = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvDue = null;
    target.mLlDue = null;
    target.mTvUser = null;
    target.mTvUse = null;
    target.mTvReply = null;
    target.mRlStartTime = null;
    target.mRlEndTime = null;
    target.mRlUser = null;
    target.mRlUse = null;
    target.mRlApply = null;
    target.mIvCar = null;
  }
}
