/*
 * Connects the views of the entertainment request layout to the matching fields of
 * CreateEntertainActivity by resource id, and routes clicks on three of them to the activity's
 * single onClick handler. The activity calls bind through ButterKnife.bind(this) right after
 * setContentView, so every id must already exist in the inflated layout. Lookups run in a fixed
 * sequence and stop at the first missing or wrongly typed view. unbind releases the same fields so
 * the activity no longer refers to the views.
 */
package com.talvalor.office.activity.work.office.apply;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * T is bounded by CreateEntertainActivity so the binder can assign the activity's package-private
 * fields directly; it works only because both classes share a package.
 */
public class CreateEntertainActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.CreateEntertainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of statements finds a view and then
        // stores it in a field.
        View view;
        // findRequiredView throws if rl_back is absent from the layout. The description string
        // only names the field and method in that error message.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        // castView converts the view to the field's declared type, here RelativeLayout, and
        // reports the same description if the layout uses a different widget type.
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            // The debouncing listener ignores a second tap that arrives right after the first, so
            // a quick double tap on back does not open two confirmation dialogs.
            @Override
            public void doClick(View p0) {
                // All three listeners call the same onClick. The activity tells them apart by view
                // id, so changing an id here also changes which branch of its switch runs.
                target.onClick(p0);
            }
        });
        // The title only gets a field and no listener. The activity changes its text between new
        // and edit modes.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rl_right is bound without a listener. The activity only makes it visible.
        view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'");
        target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
        target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each form entry binds an EditText together with its surrounding LinearLayout row. The
        // activity reads text only from the EditTexts.
        view = finder.findRequiredView(source, R.id.et_entertain_company, "field 'mEtEntertainCompany'");
        target.mEtEntertainCompany = finder.castView(view, R.id.et_entertain_company, "field 'mEtEntertainCompany'");
        view = finder.findRequiredView(source, R.id.ll_entertain_company, "field 'mLlEntertainCompany'");
        target.mLlEntertainCompany = finder.castView(view, R.id.ll_entertain_company, "field 'mLlEntertainCompany'");
        view = finder.findRequiredView(source, R.id.et_entertain_name, "field 'mEtEntertainName'");
        target.mEtEntertainName = finder.castView(view, R.id.et_entertain_name, "field 'mEtEntertainName'");
        view = finder.findRequiredView(source, R.id.ll_entertain_name, "field 'mLlEntertainName'");
        target.mLlEntertainName = finder.castView(view, R.id.ll_entertain_name, "field 'mLlEntertainName'");
        view = finder.findRequiredView(source, R.id.et_entertain_duty, "field 'mEtEntertainDuty'");
        target.mEtEntertainDuty = finder.castView(view, R.id.et_entertain_duty, "field 'mEtEntertainDuty'");
        view = finder.findRequiredView(source, R.id.ll_entertain_duty, "field 'mLlEntertainDuty'");
        target.mLlEntertainDuty = finder.castView(view, R.id.ll_entertain_duty, "field 'mLlEntertainDuty'");
        view = finder.findRequiredView(source, R.id.et_entertain_phone, "field 'mEtEntertainPhone'");
        target.mEtEntertainPhone = finder.castView(view, R.id.et_entertain_phone, "field 'mEtEntertainPhone'");
        view = finder.findRequiredView(source, R.id.ll_entertain_phone, "field 'mLlEntertainPhone'");
        target.mLlEntertainPhone = finder.castView(view, R.id.ll_entertain_phone, "field 'mLlEntertainPhone'");
        view = finder.findRequiredView(source, R.id.et_request_salary, "field 'mEtRequestSalary'");
        target.mEtRequestSalary = finder.castView(view, R.id.et_request_salary, "field 'mEtRequestSalary'");
        view = finder.findRequiredView(source, R.id.ll_request_salary, "field 'mLlRequestSalary'");
        target.mLlRequestSalary = finder.castView(view, R.id.ll_request_salary, "field 'mLlRequestSalary'");
        // The remark box is the only input bound without a row container.
        view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
        target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    }

    @Override
    public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mTvApprovalFlow = null;
        target.mLlSelectWay = null;
        target.mEtEntertainCompany = null;
        target.mLlEntertainCompany = null;
        target.mEtEntertainName = null;
        target.mLlEntertainName = null;
        target.mEtEntertainDuty = null;
        target.mLlEntertainDuty = null;
        target.mEtEntertainPhone = null;
        target.mLlEntertainPhone = null;
        target.mEtRequestSalary = null;
        target.mLlRequestSalary = null;
        target.mEtRemark = null;
    }
}
