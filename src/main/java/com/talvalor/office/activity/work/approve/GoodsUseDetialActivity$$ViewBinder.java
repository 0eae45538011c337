/*
 * Attaches the views of the goods-use detail screen to fields on the activity and routes taps to
 * its single onClick handler. bind looks up each view by resource id in the source through the
 * ButterKnife Finder, casts it to the field's declared type and stores it on the target. Five
 * views (back, delete, go-change, agree, disagree) also get a debouncing listener that forwards
 * the tapped view to target.onClick. unbind clears the same thirty-five fields. bind needs the
 * layout already inflated in source, because every lookup is required.
 */
package com.talvalor.office.activity.work.approve;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.mListView;

/**
 * Generic over T so one binder serves GoodsUseDetialActivity and any subclass; it writes the
 * fields directly, so they must stay non-private on the activity.
 */
public class GoodsUseDetialActivity$$ViewBinder<T extends GoodsUseDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused holder for the views that need both a field and a listener, so the found view can be
    // cast for the field and then given its click listener.
    View view;
    // findRequiredView fails with this description when rl_back is missing from the layout, so
    // removing that id breaks binding when the screen opens rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing wrapper filters rapid repeat taps, so a quick double tap on back does not
    // call onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no listener are looked up and cast in one expression; the description text is
    // only used in the error raised when the id is missing or the view's type does not match the
    // field.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    target.mRlRight = finder.castView(finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'"), R.id.rl_right, "field 'mRlRight'");
    target.mTvError = finder.castView(finder.findRequiredView(source, R.id.tv_error, "field 'mTvError'"), R.id.tv_error, "field 'mTvError'");
    target.mTvLookErrorDetial = finder.castView(finder.findRequiredView(source, R.id.tv_look_error_detial, "field 'mTvLookErrorDetial'"), R.id.tv_look_error_detial, "field 'mTvLookErrorDetial'");
    target.mRlError = finder.castView(finder.findRequiredView(source, R.id.rl_error, "field 'mRlError'"), R.id.rl_error, "field 'mRlError'");
    target.mIvIcon = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'"), R.id.iv_icon, "field 'mIvIcon'");
    target.mTvApplyName = finder.castView(finder.findRequiredView(source, R.id.tv_apply_name, "field 'mTvApplyName'"), R.id.tv_apply_name, "field 'mTvApplyName'");
    target.mTvPosition = finder.castView(finder.findRequiredView(source, R.id.tv_position, "field 'mTvPosition'"), R.id.tv_position, "field 'mTvPosition'");
    target.mTvPositionName = finder.castView(finder.findRequiredView(source, R.id.tv_position_name, "field 'mTvPositionName'"), R.id.tv_position_name, "field 'mTvPositionName'");
    target.mTvApplyTime = finder.castView(finder.findRequiredView(source, R.id.tv_apply_time, "field 'mTvApplyTime'"), R.id.tv_apply_time, "field 'mTvApplyTime'");
    target.mTvDocumentNo = finder.castView(finder.findRequiredView(source, R.id.tv_document_no, "field 'mTvDocumentNo'"), R.id.tv_document_no, "field 'mTvDocumentNo'");
    target.mTvRequest = finder.castView(finder.findRequiredView(source, R.id.tv_request, "field 'mTvRequest'"), R.id.tv_request, "field 'mTvRequest'");
    target.mTvDepart = finder.castView(finder.findRequiredView(source, R.id.tv_depart, "field 'mTvDepart'"), R.id.tv_depart, "field 'mTvDepart'");
    // mLvDetial is cast to the app's mListView type, so the view with id lv_detial in the layout
    // must be that class or a subclass.
    target.mLvDetial = finder.castView(finder.findRequiredView(source, R.id.lv_detial, "field 'mLvDetial'"), R.id.lv_detial, "field 'mLvDetial'");
    target.mTvAllPrice = finder.castView(finder.findRequiredView(source, R.id.tv_all_price, "field 'mTvAllPrice'"), R.id.tv_all_price, "field 'mTvAllPrice'");
    target.mLlAllPrice = finder.castView(finder.findRequiredView(source, R.id.ll_all_price, "field 'mLlAllPrice'"), R.id.ll_all_price, "field 'mLlAllPrice'");
    target.mTvPayType = finder.castView(finder.findRequiredView(source, R.id.tv_pay_type, "field 'mTvPayType'"), R.id.tv_pay_type, "field 'mTvPayType'");
    target.mLlPayType = finder.castView(finder.findRequiredView(source, R.id.ll_pay_type, "field 'mLlPayType'"), R.id.ll_pay_type, "field 'mLlPayType'");
    target.mTvRemark = finder.castView(finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'"), R.id.tv_remark, "field 'mTvRemark'");
    target.mRvPhoto = finder.castView(finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'"), R.id.rv_photo, "field 'mRvPhoto'");
    target.mTvApprovalResult = finder.castView(finder.findRequiredView(source, R.id.tv_approval_result, "field 'mTvApprovalResult'"), R.id.tv_approval_result, "field 'mTvApprovalResult'");
    target.mRlGogn = finder.castView(finder.findRequiredView(source, R.id.rl_gogn, "field 'mRlGogn'"), R.id.rl_gogn, "field 'mRlGogn'");
    target.mRvApprove = finder.castView(finder.findRequiredView(source, R.id.rv_approve, "field 'mRvApprove'"), R.id.rv_approve, "field 'mRvApprove'");
    target.mViewSc = finder.castView(finder.findRequiredView(source, R.id.view_sc, "field 'mViewSc'"), R.id.view_sc, "field 'mViewSc'");
    // tv_delete shares onClick with the other tappable views; the activity tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mView is declared as plain View, so the found view is stored without a cast.
    target.mView = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mTvChange = finder.castView(finder.findRequiredView(source, R.id.tv_change, "field 'mTvChange'"), R.id.tv_change, "field 'mTvChange'");
    view = finder.findRequiredView(source, R.id.ll_go_change, "field 'mLlGoChange' and method 'onClick'");
    target.mLlGoChange = finder.castView(view, R.id.ll_go_change, "field 'mLlGoChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onClick'");
    target.mTvAgree = finder.castView(view, R.id.tv_agree, "field 'mTvAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_disagree, "field 'mTvDisagree' and method 'onClick'");
    target.mTvDisagree = finder.castView(view, R.id.tv_disagree, "field 'mTvDisagree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlApproval = finder.castView(finder.findRequiredView(source, R.id.ll_approval, "field 'mLlApproval'"), R.id.ll_approval, "field 'mLlApproval'");
    target.mTvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'"), R.id.tv_desc, "field 'mTvDesc'");
    // ll_empty is bound last; the activity shows it in place of the scroll view and approval bar
    // when loading fails.
    target.mLlEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'"), R.id.ll_empty, "field 'mLlEmpty'");
  }

  /**
   * Nulls every field bound above, in the same order; after this the activity must not touch its
   * view fields, since each would throw NullPointerException on use.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvError = null;
    target.mTvLookErrorDetial = null;
    target.mRlError = null;
    target.mIvIcon = null;
    target.mTvApplyName = null;
    target.mTvPosition = null;
    target.mTvPositionName = null;
    target.mTvApplyTime = null;
    target.mTvDocumentNo = null;
    target.mTvRequest = null;
    target.mTvDepart = null;
    target.mLvDetial = null;
    target.mTvAllPrice = null;
    target.mLlAllPrice = null;
    target.mTvPayType = null;
    target.mLlPayType = null;
    target.mTvRemark = null;
    target.mRvPhoto = null;
    target.mTvApprovalResult = null;
    target.mRlGogn = null;
    target.mRvApprove = null;
    target.mViewSc = null;
    target.mTvDelete = null;
    target.mView = null;
    target.mTvChange = null;
    target.mLlGoChange = null;
    target.mTvAgree = null;
    target.mTvDisagree = null;
    target.mLlApproval = null;
    target.mTvDesc = null;
    target.mLlEmpty = null;
  }
}
