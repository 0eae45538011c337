/*
 * Binds the purchase-request screen's views to its fields and wires the click targets. bind looks
 * up each view by its resource id in the source and casts it to the field's type. It stores the
 * view on the activity and, for six of the views, attaches a listener that forwards the click to
 * the activity's single onClick. unbind only nulls those same sixteen fields after the screen is
 * torn down. The listeners already set on the views are left in place.
 */
package com.talvalor.office.activity.work.office.apply;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CreateGoodsPurchaseActivity$$ViewBinder<T extends CreateGoodsPurchaseActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once, right after the layout is inflated. Every lookup uses findRequiredView, so a
     * layout that lacks any of these ids makes binding fail here rather than leaving a null field.
     * The quoted text is the description used in that failure's message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view is kept in the shared local so the same instance gets both the field assignment
        // and the click listener.
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick. Each
        // listener delegates to onClick, which switches on the view id, so the same forwarding
        // body serves every clickable view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Views with no click handler are found and cast in one expression and never touch the
        // shared local.
        target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
        view = (View) finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mTvApprovalFlow = finder.castView((View) finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'"), R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        view = (View) finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
        target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mEtReimbursementReason = finder.castView((View) finder.findRequiredView(source, R.id.et_reimbursement_reason, "field 'mEtReimbursementReason'"), R.id.et_reimbursement_reason, "field 'mEtReimbursementReason'");
        target.mTvPurchase = finder.castView((View) finder.findRequiredView(source, R.id.tv_purchase, "field 'mTvPurchase'"), R.id.tv_purchase, "field 'mTvPurchase'");
        view = (View) finder.findRequiredView(source, R.id.ll_purchase, "field 'mLlPurchase' and method 'onClick'");
        target.mLlPurchase = finder.castView(view, R.id.ll_purchase, "field 'mLlPurchase'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mTvAllCharge = finder.castView((View) finder.findRequiredView(source, R.id.tv_all_charge, "field 'mTvAllCharge'"), R.id.tv_all_charge, "field 'mTvAllCharge'");
        target.mLlAllCharge = finder.castView((View) finder.findRequiredView(source, R.id.ll_all_charge, "field 'mLlAllCharge'"), R.id.ll_all_charge, "field 'mLlAllCharge'");
        target.mTvPayType = finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_type, "field 'mTvPayType'"), R.id.tv_pay_type, "field 'mTvPayType'");
        view = (View) finder.findRequiredView(source, R.id.ll_pay_type, "field 'mLlPayType' and method 'onClick'");
        target.mLlPayType = finder.castView(view, R.id.ll_pay_type, "field 'mLlPayType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mEtGoodsRemark = finder.castView((View) finder.findRequiredView(source, R.id.et_goods_remark, "field 'mEtGoodsRemark'"), R.id.et_goods_remark, "field 'mEtGoodsRemark'");
        target.mRvPhoto = finder.castView((View) finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'"), R.id.rv_photo, "field 'mRvPhoto'");
        // The commit button is bound last. Its click reaches onClick and from there submit, so
        // debouncing here also limits repeated submissions from fast taps.
        view = (View) finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
        target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * The order matches bind. Only field references are cleared, so any code that touches these
     * fields after unbind sees null.
     */
    @Override
    public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mTvApprovalFlow = null;
        target.mLlSelectWay = null;
        target.mEtReimbursementReason = null;
        target.mTvPurchase = null;
        target.mLlPurchase = null;
        target.mTvAllCharge = null;
        target.mLlAllCharge = null;
        target.mTvPayType = null;
        target.mLlPayType = null;
        target.mEtGoodsRemark = null;
        target.mRvPhoto = null;
        target.mTvCommit = null;
    }
}
