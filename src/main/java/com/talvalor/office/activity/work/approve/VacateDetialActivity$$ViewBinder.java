/*
 * Wires the views of a leave-request detail screen into the fields of VacateDetialActivity and
 * sends clicks on seven of them to that activity's onClick. bind resolves every field from one
 * source by resource id and must run before the activity touches any of these fields. unbind later
 * nulls the same fields, so the two methods must list the same set of views.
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

/**
 * The type bound on T lets this binder write straight to the activity's fields, so those fields
 * cannot be private.
 */
public class VacateDetialActivity$$ViewBinder<T extends VacateDetialActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One reusable local holds each clickable view so the same instance gets both the field
        // assignment and the listener.
        View view;
        // The description names both the field and the method so a failed lookup reports every
        // binding that depends on this id.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // DebouncingOnClickListener drops a second click that lands before the first one finishes,
        // so fast double taps reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven listeners call the same onClick, which must tell the source apart by
                // v, usually by comparing v.getId() against these ids.
                target.onClick(v);
            }
        });
        // castView checks the found view against the field's declared type, so changing a widget
        // type in the layout without changing the field fails here and not later at use.
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
        target.mRlRight = finder.castView(finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'"), R.id.rl_right, "field 'mRlRight'");
        target.mTvError = finder.castView(finder.findRequiredView(source, R.id.tv_error, "field 'mTvError'"), R.id.tv_error, "field 'mTvError'");
        view = finder.findRequiredView(source, R.id.tv_look_error_detial, "field 'mTvLookDetial' and method 'onClick'");
        target.mTvLookDetial = finder.castView(view, R.id.tv_look_error_detial, "field 'mTvLookDetial'");
        // Same pattern as the back button: one click handler shared through onClick with the view
        // as the only discriminator.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRlError = finder.castView(finder.findRequiredView(source, R.id.rl_error, "field 'mRlError'"), R.id.rl_error, "field 'mRlError'");
        target.mIvIcon = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'"), R.id.iv_icon, "field 'mIvIcon'");
        target.mTvApplyName = finder.castView(finder.findRequiredView(source, R.id.tv_apply_name, "field 'mTvApplyName'"), R.id.tv_apply_name, "field 'mTvApplyName'");
        target.mTvPosition = finder.castView(finder.findRequiredView(source, R.id.tv_position, "field 'mTvPosition'"), R.id.tv_position, "field 'mTvPosition'");
        target.mTvPositionName = finder.castView(finder.findRequiredView(source, R.id.tv_position_name, "field 'mTvPositionName'"), R.id.tv_position_name, "field 'mTvPositionName'");
        target.mTvApplyTime = finder.castView(finder.findRequiredView(source, R.id.tv_apply_time, "field 'mTvApplyTime'"), R.id.tv_apply_time, "field 'mTvApplyTime'");
        target.mTvApprovalResult = finder.castView(finder.findRequiredView(source, R.id.tv_approval_result, "field 'mTvApprovalResult'"), R.id.tv_approval_result, "field 'mTvApprovalResult'");
        target.mRlGogn = finder.castView(finder.findRequiredView(source, R.id.rl_gogn, "field 'mRlGogn'"), R.id.rl_gogn, "field 'mRlGogn'");
        target.mRvApprove = finder.castView(finder.findRequiredView(source, R.id.rv_approve, "field 'mRvApprove'"), R.id.rv_approve, "field 'mRvApprove'");
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
        target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Assigned without castView, so any view type with this id is accepted.
        target.mView = finder.findRequiredView(source, R.id.view, "field 'mView'");
        view = finder.findRequiredView(source, R.id.tv_change, "field 'mTvChange' and method 'onClick'");
        target.mTvChange = finder.castView(view, R.id.tv_change, "field 'mTvChange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlGoChange = finder.castView(finder.findRequiredView(source, R.id.ll_go_change, "field 'mLlGoChange'"), R.id.ll_go_change, "field 'mLlGoChange'");
        view = finder.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onClick'");
        target.mTvAgree = finder.castView(view, R.id.tv_agree, "field 'mTvAgree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_disagree, "field 'mTvDisagree' and method 'onClick'");
        target.mTvDisagree = finder.castView(view, R.id.tv_disagree, "field 'mTvDisagree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlApproval = finder.castView(finder.findRequiredView(source, R.id.ll_approval, "field 'mLlApproval'"), R.id.ll_approval, "field 'mLlApproval'");
        target.mTvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'"), R.id.tv_desc, "field 'mTvDesc'");
        target.mLlEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'"), R.id.ll_empty, "field 'mLlEmpty'");
        // The scroll container is bound after its children, but order does not matter here because
        // every lookup searches the whole source.
        target.mSc = finder.castView(finder.findRequiredView(source, R.id.sc, "field 'mSc'"), R.id.sc, "field 'mSc'");
        target.mRvPhoto = finder.castView(finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'"), R.id.rv_photo, "field 'mRvPhoto'");
        target.mLlContent = finder.castView(finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'"), R.id.ll_content, "field 'mLlContent'");
        view = finder.findRequiredView(source, R.id.look_car_detial, "field 'mLookCarDetial' and method 'onClick'");
        target.mLookCarDetial = finder.castView(view, R.id.look_car_detial, "field 'mLookCarDetial'");
        // The last clickable binding; adding a new clickable view means another block like this
        // and a matching case in onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mTvError = null;
        target.mTvLookDetial = null;
        target.mRlError = null;
        target.mIvIcon = null;
        target.mTvApplyName = null;
        target.mTvPosition = null;
        target.mTvPositionName = null;
        target.mTvApplyTime = null;
        target.mTvApprovalResult = null;
        target.mRlGogn = null;
        target.mRvApprove = null;
        target.mTvDelete = null;
        target.mView = null;
        target.mTvChange = null;
        target.mLlGoChange = null;
        target.mTvAgree = null;
        target.mTvDisagree = null;
        target.mLlApproval = null;
        target.mTvDesc = null;
        target.mLlEmpty = null;
        target.mSc = null;
        target.mRvPhoto = null;
        target.mLlContent = null;
        // This list must match every assignment in bind; a field added there but not here keeps
        // its view reference after unbind.
        target.mLookCarDetial = null;
    }
}
