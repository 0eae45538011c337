/*
 * Binds the detail screen's layout views to fields of the car-borrow detail activity and wires
 * that activity's click handler. bind takes a Finder and a source view or activity, looks up each
 * id, casts the view to the field's declared type and assigns it to the target. Six of the views
 * also get a debouncing listener that forwards the click to target.onClick, where the view id
 * picks the action. unbind nulls the same fields, so unbind must follow bind and the target must
 * not touch its views afterwards.
 */
package com.talvalor.office.activity.work.car_manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

// Generated code from Butter Knife. Do not modify!
public class CarApplayDetialActivity$$ViewBinder<T extends com.talvalor.office.activity.work.car_manager.CarApplayDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs each lookup in layout order, and every one is required, so the first id missing from the
   * inflated layout stops binding. Fields after that point stay unassigned. The quoted description
   * names the field, and the method where one exists, for that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title bar's left container is both a field and a click source, so the same lookup feeds
    // the cast and the listener below.
    view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
    // castView converts the found View to the target field's type; a layout view of a different
    // class fails here rather than later at use.
    target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // Butter Knife's debouncing listener drops a click that arrives while an earlier click is
        // still being handled. A quick double tap on the back area therefore reaches onClick once.
        @Override public void doClick(
          View p0
        ) {
          // All six listeners forward to the same onClick(View); the activity tells them apart by
          // view.getId().
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
    target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.tv_warning, "field 'mTvWarning'");
    target.mTvWarning = finder.castView(view, R.id.tv_warning, "field 'mTvWarning'");
    view = finder.findRequiredView(source, R.id.ly_cancle, "field 'mLyCancle'");
    target.mLyCancle = finder.castView(view, R.id.ly_cancle, "field 'mLyCancle'");
    view = finder.findRequiredView(source, R.id.rl_warning, "field 'mRlWarning'");
    target.mRlWarning = finder.castView(view, R.id.rl_warning, "field 'mRlWarning'");
    view = finder.findRequiredView(source, R.id.tv_warning_01, "field 'mTvWarning01'");
    target.mTvWarning01 = finder.castView(view, R.id.tv_warning_01, "field 'mTvWarning01'");
    view = finder.findRequiredView(source, R.id.ly_check_detail, "field 'mLyCheckDetail'");
    target.mLyCheckDetail = finder.castView(view, R.id.ly_check_detail, "field 'mLyCheckDetail'");
    view = finder.findRequiredView(source, R.id.rl_warning01, "field 'mRlWarning01'");
    target.mRlWarning01 = finder.castView(view, R.id.rl_warning01, "field 'mRlWarning01'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'mImgHead'");
    target.mImgHead = finder.castView(view, R.id.img_head, "field 'mImgHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    // The "seek detail" text is the second click source; its handler opens the car's own detail
    // screen.
    view = finder.findRequiredView(source, R.id.tv_seek_detial, "field 'mTvSeekDetial' and method 'onClick'");
    target.mTvSeekDetial = finder.castView(view, R.id.tv_seek_detial, "field 'mTvSeekDetial'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_borrow_time, "field 'mTvBorrowTime'");
    target.mTvBorrowTime = finder.castView(view, R.id.tv_borrow_time, "field 'mTvBorrowTime'");
    view = finder.findRequiredView(source, R.id.img_01, "field 'mImg01'");
    target.mImg01 = finder.castView(view, R.id.img_01, "field 'mImg01'");
    view = finder.findRequiredView(source, R.id.tv_01, "field 'mTv01'");
    target.mTv01 = finder.castView(view, R.id.tv_01, "field 'mTv01'");
    view = finder.findRequiredView(source, R.id.rl_01, "field 'mRl01'");
    target.mRl01 = finder.castView(view, R.id.rl_01, "field 'mRl01'");
    view = finder.findRequiredView(source, R.id.img_02, "field 'mImg02'");
    target.mImg02 = finder.castView(view, R.id.img_02, "field 'mImg02'");
    view = finder.findRequiredView(source, R.id.tv_02, "field 'mTv02'");
    target.mTv02 = finder.castView(view, R.id.tv_02, "field 'mTv02'");
    view = finder.findRequiredView(source, R.id.rl_02, "field 'mRl02'");
    target.mRl02 = finder.castView(view, R.id.rl_02, "field 'mRl02'");
    view = finder.findRequiredView(source, R.id.img_03, "field 'mImg03'");
    target.mImg03 = finder.castView(view, R.id.img_03, "field 'mImg03'");
    view = finder.findRequiredView(source, R.id.tv_03, "field 'mTv03'");
    target.mTv03 = finder.castView(view, R.id.tv_03, "field 'mTv03'");
    view = finder.findRequiredView(source, R.id.rl_03, "field 'mRl03'");
    target.mRl03 = finder.castView(view, R.id.rl_03, "field 'mRl03'");
    view = finder.findRequiredView(source, R.id.ll_photo, "field 'mLlPhoto'");
    target.mLlPhoto = finder.castView(view, R.id.ll_photo, "field 'mLlPhoto'");
    view = finder.findRequiredView(source, R.id.tv_comeby, "field 'mTvComeby'");
    target.mTvComeby = finder.castView(view, R.id.tv_comeby, "field 'mTvComeby'");
    view = finder.findRequiredView(source, R.id.ll_time02, "field 'mLlTime02'");
    target.mLlTime02 = finder.castView(view, R.id.ll_time02, "field 'mLlTime02'");
    view = finder.findRequiredView(source, R.id.tv_use, "field 'mTvUse'");
    target.mTvUse = finder.castView(view, R.id.tv_use, "field 'mTvUse'");
    view = finder.findRequiredView(source, R.id.ll_use, "field 'mLlUse'");
    target.mLlUse = finder.castView(view, R.id.ll_use, "field 'mLlUse'");
    // mView02 is declared as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.view_02, "field 'mView02'");
    target.mView02 = view;
    view = finder.findRequiredView(source, R.id.tv_document_id, "field 'mTvDocumentId'");
    target.mTvDocumentId = finder.castView(view, R.id.tv_document_id, "field 'mTvDocumentId'");
    view = finder.findRequiredView(source, R.id.ly_01, "field 'mLy01'");
    target.mLy01 = finder.castView(view, R.id.ly_01, "field 'mLy01'");
    view = finder.findRequiredView(source, R.id.tv_applyPerson, "field 'mTvApplyPerson'");
    target.mTvApplyPerson = finder.castView(view, R.id.tv_applyPerson, "field 'mTvApplyPerson'");
    // The trace list view is cast to the activity's RecyclerView field; the activity later
    // attaches a layout manager and adapter to it after data loads.
    view = finder.findRequiredView(source, R.id.rvTrace, "field 'mRvTrace'");
    target.mRvTrace = finder.castView(view, R.id.rvTrace, "field 'mRvTrace'");
    view = finder.findRequiredView(source, R.id.view_sc, "field 'mViewSc'");
    target.mViewSc = finder.castView(view, R.id.view_sc, "field 'mViewSc'");
    // Agree and disagree are Buttons in the approval bar, and each forwards to onClick, which
    // opens the approval-opinion screen with a different flag.
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onClick'");
    target.mTvAgree = finder.castView(view, R.id.tv_agree, "field 'mTvAgree'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_disagree, "field 'mTvDisagree' and method 'onClick'");
    target.mTvDisagree = finder.castView(view, R.id.tv_disagree, "field 'mTvDisagree'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This field keeps its layout-id style name (ll_approval) instead of the m-prefixed style, so
    // the target must declare it under exactly that name.
    view = finder.findRequiredView(source, R.id.ll_approval, "field 'll_approval'");
    target.ll_approval = finder.castView(view, R.id.ll_approval, "field 'll_approval'");
    // Change and delete sit in the go-change bar; both route through onClick like the other click
    // sources.
    view = finder.findRequiredView(source, R.id.tv_change, "field 'mTvChange' and method 'onClick'");
    target.mTvChange = finder.castView(view, R.id.tv_change, "field 'mTvChange'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_go_change, "field 'mLlGoChange'");
    target.mLlGoChange = finder.castView(view, R.id.ll_go_change, "field 'mLlGoChange'");
    // The no-data container is bound last; the activity shows it when the detail request returns a
    // non-200 code.
    view = finder.findRequiredView(source, R.id.ll_noData, "field 'mLlNoData'");
    target.mLlNoData = finder.castView(view, R.id.ll_noData, "field 'mLlNoData'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the activity keeps no view
   * references after unbind.
   */
  @Override public void unbind(T target) {
    target.mTitlebarLeftLl = null;
    target.mTitlebarTitle = null;
    target.mTvWarning = null;
    target.mLyCancle = null;
    target.mRlWarning = null;
    target.mTvWarning01 = null;
    target.mLyCheckDetail = null;
    target.mRlWarning01 = null;
    target.mImgHead = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvType = null;
    target.mTvSeekDetial = null;
    target.mTvBorrowTime = null;
    target.mImg01 = null;
    target.mTv01 = null;
    target.mRl01 = null;
    target.mImg02 = null;
    target.mTv02 = null;
    target.mRl02 = null;
    target.mImg03 = null;
    target.mTv03 = null;
    target.mRl03 = null;
    target.mLlPhoto = null;
    target.mTvComeby = null;
    target.mLlTime02 = null;
    target.mTvUse = null;
    target.mLlUse = null;
    target.mView02 = null;
    target.mTvDocumentId = null;
    target.mLy01 = null;
    target.mTvApplyPerson = null;
    target.mRvTrace = null;
    target.mViewSc = null;
    target.mTvAgree = null;
    target.mTvDisagree = null;
    target.ll_approval = null;
    target.mTvChange = null;
    target.mTvDelete = null;
    target.mLlGoChange = null;
    target.mLlNoData = null;
  }
}
