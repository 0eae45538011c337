/*
 * Connects the purchase-detail screen's layout to its activity. bind looks up each required view
 * by id in the source, casts it to the field's type and stores it on the target. For the back
 * button, the agree, disagree and delete buttons and the change section, it also installs a
 * debounced click listener that forwards to the target's onClick. unbind clears every one of those
 * fields, so bind must run first and unbind only once the views are no longer used.
 */
package com.talvalor.office.activity.work.goods_use;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.view.mGridView;
import com.talvalor.office.view.mListView;

/**
 * The binder is generic over the activity type, so subclasses of the activity can reuse it. It
 * assigns the activity's fields directly, so each of them must be visible from this package.
 */
public class GoodsPurchaseDetialActivity$$ViewBinder<T extends GoodsPurchaseDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. After each findRequiredView it holds the view just
    // found, which is cast into a field and, for clickable views, also given a listener.
    View view;
    // The description string goes into the exception message if the id is not found. A missing
    // view therefore stops binding here, rather than leaving a null field behind.
    view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
    target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
    // The debouncing listener ignores repeat clicks until the main thread re-enables it after the
    // current one. A quick double tap therefore does not run onClick twice, for example finishing
    // or launching a screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All five listeners forward to the same onClick, which tells the views apart by their
          // id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
    target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.tv_warning, "field 'mTvWarning'");
    target.mTvWarning = finder.castView(view, R.id.tv_warning, "field 'mTvWarning'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon'");
    target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
    view = finder.findRequiredView(source, R.id.tv_apply_name, "field 'mTvApplyName'");
    target.mTvApplyName = finder.castView(view, R.id.tv_apply_name, "field 'mTvApplyName'");
    view = finder.findRequiredView(source, R.id.tv_apply_time, "field 'mTvApplyTime'");
    target.mTvApplyTime = finder.castView(view, R.id.tv_apply_time, "field 'mTvApplyTime'");
    view = finder.findRequiredView(source, R.id.tv_depart, "field 'mTvDepart'");
    target.mTvDepart = finder.castView(view, R.id.tv_depart, "field 'mTvDepart'");
    view = finder.findRequiredView(source, R.id.lv_detial, "field 'mLvDetial'");
    target.mLvDetial = finder.castView(view, R.id.lv_detial, "field 'mLvDetial'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.mTvRemark = finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
    view = finder.findRequiredView(source, R.id.tv_all_price, "field 'mTvAllPrice'");
    target.mTvAllPrice = finder.castView(view, R.id.tv_all_price, "field 'mTvAllPrice'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'mTvPayType'");
    target.mTvPayType = finder.castView(view, R.id.tv_pay_type, "field 'mTvPayType'");
    view = finder.findRequiredView(source, R.id.tv_request, "field 'mTvRequest'");
    target.mTvRequest = finder.castView(view, R.id.tv_request, "field 'mTvRequest'");
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'mGvPhoto'");
    target.mGvPhoto = finder.castView(view, R.id.gv_photo, "field 'mGvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_document_no, "field 'mTvDocumentNo'");
    target.mTvDocumentNo = finder.castView(view, R.id.tv_document_no, "field 'mTvDocumentNo'");
    view = finder.findRequiredView(source, R.id.tv_approval_result, "field 'mTvApprovalResult'");
    target.mTvApprovalResult = finder.castView(view, R.id.tv_approval_result, "field 'mTvApprovalResult'");
    view = finder.findRequiredView(source, R.id.rl_gogn, "field 'mRlGogn'");
    target.mRlGogn = finder.castView(view, R.id.rl_gogn, "field 'mRlGogn'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mLvList'");
    target.mLvList = finder.castView(view, R.id.lv_list, "field 'mLvList'");
    view = finder.findRequiredView(source, R.id.view_sc, "field 'mViewSc'");
    target.mViewSc = finder.castView(view, R.id.view_sc, "field 'mViewSc'");
    // These action buttons are bound whether or not they end up visible. The activity shows or
    // hides their sections only after its data has loaded.
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onClick'");
    target.mTvAgree = finder.castView(view, R.id.tv_agree, "field 'mTvAgree'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_disagree, "field 'mTvDisagree' and method 'onClick'");
    target.mTvDisagree = finder.castView(view, R.id.tv_disagree, "field 'mTvDisagree'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_approval, "field 'mLlApproval'");
    target.mLlApproval = finder.castView(view, R.id.ll_approval, "field 'mLlApproval'");
    // The change section is a LinearLayout rather than a button, but it gets the same forwarding
    // listener, so the whole row responds to clicks.
    view = finder.findRequiredView(source, R.id.ll_go_change, "field 'mLlGoChange' and method 'onClick'");
    target.mLlGoChange = finder.castView(view, R.id.ll_go_change, "field 'mLlGoChange'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_noData, "field 'mLlNoData'");
    target.mLlNoData = finder.castView(view, R.id.ll_noData, "field 'mLlNoData'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to the view tree. Any code that reads
    // these fields after unbind sees null.
    target.mTitlebarLeftLl = null;
    target.mTitlebarTitle = null;
    target.mTvWarning = null;
    target.mImgIcon = null;
    target.mTvApplyName = null;
    target.mTvApplyTime = null;
    target.mTvDepart = null;
    target.mLvDetial = null;
    target.mTvRemark = null;
    target.mTvAllPrice = null;
    target.mTvPayType = null;
    target.mTvRequest = null;
    target.mGvPhoto = null;
    target.mTvDocumentNo = null;
    target.mTvApprovalResult = null;
    target.mRlGogn = null;
    target.mLvList = null;
    target.mViewSc = null;
    target.mTvAgree = null;
    target.mTvDisagree = null;
    target.mTvDelete = null;
    target.mLlApproval = null;
    target.mLlGoChange = null;
    target.mLlNoData = null;
  }
}
