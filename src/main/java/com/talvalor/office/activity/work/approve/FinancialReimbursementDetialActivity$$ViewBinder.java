/*
 * Looks up the views of the reimbursement detail screen by resource ID, stores them in the
 * activity's fields and routes clicks to its single onClick method. bind must run once the
 * activity's layout is in place, before those fields are read. For each field, bind finds the view
 * through the supplied finder and casts it to the field's type. Six views (rl_back,
 * tv_look_error_detial, tv_delete, tv_change, tv_agree and tv_disagree) also get a debouncing
 * listener that forwards to target.onClick. unbind later nulls all forty fields that bind
 * assigned.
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
 * T is bounded by the activity class, so the same binder serves that activity and any subclass, as
 * long as the fields and onClick stay visible to this package.
 */
public class FinancialReimbursementDetialActivity$$ViewBinder<T extends FinancialReimbursementDetialActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// A single local is reused for each view that needs both a field and a listener, so the
		// listener attaches to the exact view stored in the field.
		View view;
		// findRequiredView throws instead of returning null when the ID is absent from the layout.
		// The description string names both the field and the method, so a missing rl_back says
		// which binding failed.
		view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
		// castView converts the found view to the field's declared type. A mismatch between layout
		// and field type fails here, with the field name in the message.
		target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
		// ButterKnife's debouncing listener drops a click that arrives while another debounced
		// click is still being handled. This guards against double taps triggering onClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				// Every listener in this binder calls the same onClick, so the activity must tell
				// the six views apart by the clicked view's ID.
				target.onClick(view);
			}
		});
		// Views without a click binding use the one-line find-then-cast form. The description
		// mentions only the field because no method is wired to it.
		target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
		target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
		target.mRlRight = finder.castView(finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'"), R.id.rl_right, "field 'mRlRight'");
		target.mTvError = finder.castView(finder.findRequiredView(source, R.id.tv_error, "field 'mTvError'"), R.id.tv_error, "field 'mTvError'");
		// tv_look_error_detial is bound the same way as rl_back. Its clicks reach onClick
		// alongside those from the error banner's other views.
		view = finder.findRequiredView(source, R.id.tv_look_error_detial, "field 'mTvLookErrorDetial' and method 'onClick'");
		target.mTvLookErrorDetial = finder.castView(view, R.id.tv_look_error_detial, "field 'mTvLookErrorDetial'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		target.mRlError = finder.castView(finder.findRequiredView(source, R.id.rl_error, "field 'mRlError'"), R.id.rl_error, "field 'mRlError'");
		target.mIvIcon = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'"), R.id.iv_icon, "field 'mIvIcon'");
		target.mTvApplyName = finder.castView(finder.findRequiredView(source, R.id.tv_apply_name, "field 'mTvApplyName'"), R.id.tv_apply_name, "field 'mTvApplyName'");
		target.mTvPosition = finder.castView(finder.findRequiredView(source, R.id.tv_position, "field 'mTvPosition'"), R.id.tv_position, "field 'mTvPosition'");
		target.mTvPositionName = finder.castView(finder.findRequiredView(source, R.id.tv_position_name, "field 'mTvPositionName'"), R.id.tv_position_name, "field 'mTvPositionName'");
		target.mTvApplyTime = finder.castView(finder.findRequiredView(source, R.id.tv_apply_time, "field 'mTvApplyTime'"), R.id.tv_apply_time, "field 'mTvApplyTime'");
		target.mTvDocumentNo = finder.castView(finder.findRequiredView(source, R.id.tv_document_no, "field 'mTvDocumentNo'"), R.id.tv_document_no, "field 'mTvDocumentNo'");
		target.mTvReimbursement = finder.castView(finder.findRequiredView(source, R.id.tv_reimbursement, "field 'mTvReimbursement'"), R.id.tv_reimbursement, "field 'mTvReimbursement'");
		target.mTvReimbursementType = finder.castView(finder.findRequiredView(source, R.id.tv_reimbursement_type, "field 'mTvReimbursementType'"), R.id.tv_reimbursement_type, "field 'mTvReimbursementType'");
		target.mTvRequest = finder.castView(finder.findRequiredView(source, R.id.tv_request, "field 'mTvRequest'"), R.id.tv_request, "field 'mTvRequest'");
		target.mTvDepart = finder.castView(finder.findRequiredView(source, R.id.tv_depart, "field 'mTvDepart'"), R.id.tv_depart, "field 'mTvDepart'");
		target.mTvBusinessPlace = finder.castView(finder.findRequiredView(source, R.id.tv_business_place, "field 'mTvBusinessPlace'"), R.id.tv_business_place, "field 'mTvBusinessPlace'");
		target.mTvStartTime = finder.castView(finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"), R.id.tv_start_time, "field 'mTvStartTime'");
		target.mTvEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
		target.mLlBusiness = finder.castView(finder.findRequiredView(source, R.id.ll_business, "field 'mLlBusiness'"), R.id.ll_business, "field 'mLlBusiness'");
		// No castView call here, which means mLine1 is declared as a plain View and needs no
		// conversion.
		target.mLine1 = finder.findRequiredView(source, R.id.line1, "field 'mLine1'");
		target.mLvDetial = finder.castView(finder.findRequiredView(source, R.id.lv_detial, "field 'mLvDetial'"), R.id.lv_detial, "field 'mLvDetial'");
		target.mTvAllPrice = finder.castView(finder.findRequiredView(source, R.id.tv_all_price, "field 'mTvAllPrice'"), R.id.tv_all_price, "field 'mTvAllPrice'");
		target.mLlAllPrice = finder.castView(finder.findRequiredView(source, R.id.ll_all_price, "field 'mLlAllPrice'"), R.id.ll_all_price, "field 'mLlAllPrice'");
		target.mTvRemark = finder.castView(finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'"), R.id.tv_remark, "field 'mTvRemark'");
		target.mRvPhoto = finder.castView(finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'"), R.id.rv_photo, "field 'mRvPhoto'");
		target.mTvApprovalResult = finder.castView(finder.findRequiredView(source, R.id.tv_approval_result, "field 'mTvApprovalResult'"), R.id.tv_approval_result, "field 'mTvApprovalResult'");
		target.mRlGogn = finder.castView(finder.findRequiredView(source, R.id.rl_gogn, "field 'mRlGogn'"), R.id.rl_gogn, "field 'mRlGogn'");
		target.mRvApprove = finder.castView(finder.findRequiredView(source, R.id.rv_approve, "field 'mRvApprove'"), R.id.rv_approve, "field 'mRvApprove'");
		target.mSc = finder.castView(finder.findRequiredView(source, R.id.sc, "field 'mSc'"), R.id.sc, "field 'mSc'");
		// The delete, change, agree and disagree views all share the onClick entry point. Adding a
		// new handled view means adding both a listener here and a case in onClick.
		view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
		target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		// Like mLine1, mView takes the found View directly, with no cast.
		target.mView = finder.findRequiredView(source, R.id.view, "field 'mView'");
		view = finder.findRequiredView(source, R.id.tv_change, "field 'mTvChange' and method 'onClick'");
		target.mTvChange = finder.castView(view, R.id.tv_change, "field 'mTvChange'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		target.mLlGoChange = finder.castView(finder.findRequiredView(source, R.id.ll_go_change, "field 'mLlGoChange'"), R.id.ll_go_change, "field 'mLlGoChange'");
		// tv_agree and tv_disagree are wired one after the other. Each gets its own listener
		// instance, but both run the same handler.
		view = finder.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onClick'");
		target.mTvAgree = finder.castView(view, R.id.tv_agree, "field 'mTvAgree'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_disagree, "field 'mTvDisagree' and method 'onClick'");
		target.mTvDisagree = finder.castView(view, R.id.tv_disagree, "field 'mTvDisagree'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		target.mLlApproval = finder.castView(finder.findRequiredView(source, R.id.ll_approval, "field 'mLlApproval'"), R.id.ll_approval, "field 'mLlApproval'");
		target.mTvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'"), R.id.tv_desc, "field 'mTvDesc'");
		// mLlEmpty is the last lookup. If any earlier required view is missing, bind stops there
		// with an exception, and the fields after that point are never assigned.
		target.mLlEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'"), R.id.ll_empty, "field 'mLlEmpty'");
    }

    /**
     * unbind drops the activity's references to its views so they are not held after teardown. It
     * leaves the click listeners on the views themselves, and a later bind call would assign all
     * fields again.
     */
    @Override
    public void unbind(T target) {
		// Fields are cleared in the same order bind assigned them, which makes it easy to check
		// that every bound field has a matching null here.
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
		target.mTvReimbursement = null;
		target.mTvReimbursementType = null;
		target.mTvRequest = null;
		target.mTvDepart = null;
		target.mTvBusinessPlace = null;
		target.mTvStartTime = null;
		target.mTvEndTime = null;
		target.mLlBusiness = null;
		target.mLine1 = null;
		target.mLvDetial = null;
		target.mTvAllPrice = null;
		target.mLlAllPrice = null;
		target.mTvRemark = null;
		target.mRvPhoto = null;
		target.mTvApprovalResult = null;
		target.mRlGogn = null;
		target.mRvApprove = null;
		target.mSc = null;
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
