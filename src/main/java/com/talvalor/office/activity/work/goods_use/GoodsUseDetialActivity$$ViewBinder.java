/*
 * Connects the detail screen's fields to the views of its inflated layout and later detaches them.
 * bind looks up each required view by resource id, casts it to the field's declared type and
 * stores it on the target. For the back bar, agree, disagree, delete and change controls, bind
 * also installs a debouncing listener that forwards the click to target.onClick, which branches on
 * the view id. unbind nulls every field that bind set, so the target stops holding references to
 * the views.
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
 * The type bound T lets bind and unbind write the activity's package-private fields directly, with
 * no reflection.
 */
public class GoodsUseDetialActivity$$ViewBinder<T extends com.talvalor.office.activity.work.goods_use.GoodsUseDetialActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The listeners do not read it; they receive the
        // clicked view as p0, so reassigning it after setOnClickListener has no effect on them.
        View view;
        // A required lookup throws instead of returning null when the id is absent, and the
        // message string names the field and the click method. A layout without this id therefore
        // fails at bind time, not later with a null field.
        view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
        // castView checks the found view against the field's type, so a layout that uses a
        // different widget class for this id fails here with the field named.
        target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
        // A DebouncingOnClickListener ignores further debounced clicks until the main thread posts
        // its reset, so a fast double tap runs onClick once instead of finishing or opening a
        // screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The activity's onClick switches on p0.getId(), so passing the clicked view
                // through is what selects the back-bar branch.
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
        view = finder.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onClick'");
        target.mTvAgree = finder.castView(view, R.id.tv_agree, "field 'mTvAgree'");
        // Agree button; onClick starts the opinion screen with flag "1" and request code 200.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_disagree, "field 'mTvDisagree' and method 'onClick'");
        target.mTvDisagree = finder.castView(view, R.id.tv_disagree, "field 'mTvDisagree'");
        // Disagree button; same path as agree, but with flag "0".
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
        target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
        // Delete button; onClick calls delete, which sends nothing while the target's type is
        // null.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_approval, "field 'mLlApproval'");
        target.mLlApproval = finder.castView(view, R.id.ll_approval, "field 'mLlApproval'");
        // This id is both a plain field and a click source, so it needs the lookup description
        // that names both.
        view = finder.findRequiredView(source, R.id.ll_go_change, "field 'mLlGoChange' and method 'onClick'");
        target.mLlGoChange = finder.castView(view, R.id.ll_go_change, "field 'mLlGoChange'");
        // Change row; onClick opens the edit screen with the cached result JSON and request code
        // 300.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The empty-state row is shown when the detail request returns a code other than "200".
        view = finder.findRequiredView(source, R.id.ll_noData, "field 'mLlNoData'");
        target.mLlNoData = finder.castView(view, R.id.ll_noData, "field 'mLlNoData'");
        view = finder.findRequiredView(source, R.id.ll_all_price, "field 'mLlAllPrice'");
        target.mLlAllPrice = finder.castView(view, R.id.ll_all_price, "field 'mLlAllPrice'");
        view = finder.findRequiredView(source, R.id.ll_pay_type, "field 'mLlPayType'");
        target.mLlPayType = finder.castView(view, R.id.ll_pay_type, "field 'mLlPayType'");
    }

    @Override
    public void unbind(T target) {
        target.mTitlebarLeftLl = null;
        target.mTitlebarTitle = null;
        target.mTvWarning = null;
        target.mImgIcon = null;
        target.mTvApplyName = null;
        target.mTvApplyTime = null;
        target.mTvDepart = null;
        target.mLvDetial = null;
        target.mTvRemark = null;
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
        target.mLlAllPrice = null;
        target.mLlPayType = null;
    }
}
