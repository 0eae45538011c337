/*
 * Connects a GoodsPurchaseDetialActivity to the views of its inflated layout, and later
 * disconnects it. bind looks up each resource id in the source through the finder, casts the match
 * to the field's declared type and stores it on the target. The back button, delete text, modify
 * row, agree text and disagree text also get a click listener that forwards to the target's single
 * onClick, which switches on the view id. unbind sets every field that bind filled back to null,
 * so the two methods must list the same fields.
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
 * T is bounded by the activity so that bind and unbind can write its package-private view fields
 * directly and call its onClick.
 */
public class GoodsPurchaseDetialActivity$$ViewBinder<T extends GoodsPurchaseDetialActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each id that needs both a field and a click listener, so the listener
        // is attached to the same object that was stored in the field.
        View view;
        // findRequiredView fails when the id is absent from source; the quoted text names the
        // field and the method, so such a failure points to them.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        // castView checks the found view against the field's type, RelativeLayout here, and the
        // description names the field if that check fails.
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view; onClick reads its id to pick the action.
                target.onClick(p0);
            }
        });
        // Views that need no listener are looked up and cast in one expression; the id is passed
        // to both calls because each reports it on failure.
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
        // lv_detial resolves to the project's mListView type, which later receives the purchase
        // line adapter in setData.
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
        // tv_delete follows the same pattern as rl_back: it is stored first, then wired to
        // onClick, which opens the delete confirmation.
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
        target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mView is declared as a plain View, so the found view is assigned without a cast.
        target.mView = finder.findRequiredView(source, R.id.view, "field 'mView'");
        target.mTvChange = finder.castView(finder.findRequiredView(source, R.id.tv_change, "field 'mTvChange'"), R.id.tv_change, "field 'mTvChange'");
        // The whole ll_go_change row is clickable; onClick opens the modify screen with the loaded
        // result.
        view = finder.findRequiredView(source, R.id.ll_go_change, "field 'mLlGoChange' and method 'onClick'");
        target.mLlGoChange = finder.castView(view, R.id.ll_go_change, "field 'mLlGoChange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The agree and disagree texts both reach the same onClick, which tells them apart by id
        // and passes a different flag to the opinion screen.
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
        // setData shows or hides ll_approval according to the approval status.
        target.mLlApproval = finder.castView(finder.findRequiredView(source, R.id.ll_approval, "field 'mLlApproval'"), R.id.ll_approval, "field 'mLlApproval'");
        target.mTvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'"), R.id.tv_desc, "field 'mTvDesc'");
        target.mLlEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'"), R.id.ll_empty, "field 'mLlEmpty'");
    }

    /**
     * unbind only drops the target's references to the views; the click listeners stay on the
     * views and still hold the target.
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
