/*
 * Connects the car-editing screen's views to its fields and routes its clicks. bind looks up each
 * required view in source by resource id, casts it and stores it on the target. The six containers
 * that act as buttons (back, submit, trademark, state, type and date) also get a debouncing
 * listener that passes the tapped view to the target's single onClick, which switches on the view
 * id. unbind clears the same seventeen fields, so bind must run before any field is read.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * T is bound to the activity, so the package-private view fields can be assigned directly from
 * this class in the same package.
 */
public class ModifierCarActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.car_manager.ModifierCarActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error that includes the description string when an id is
     * absent from the layout, so a layout missing any of these ids makes bind fail instead of
     * leaving a field null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for the clickable containers, because the same looked-up view is both
        // stored in the field and given the listener.
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
            // DebouncingOnClickListener ignores a click that arrives while the previous click is
            // still being released on the main thread, so a quick double tap does not open a
            // picker twice or submit twice.
            @Override
            public void doClick(
                View p0
            ) {
                // All six listeners call the same target.onClick, which chooses the action from
                // p0's id.
                target.onClick(p0);
            }
        });
        // Views that are only displayed or edited get no listener; castView converts the found
        // view to the field's type and reports the description if it is of another class.
        target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
            @Override
            public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        target.mTvCarTrademark = finder.castView((View) finder.findRequiredView(source, R.id.tv_car_trademark, "field 'mTvCarTrademark'"), R.id.tv_car_trademark, "field 'mTvCarTrademark'");
        view = finder.findRequiredView(source, R.id.ll_trademark, "field 'mLlTrademark' and method 'onClick'");
        target.mLlTrademark = finder.castView(view, R.id.ll_trademark, "field 'mLlTrademark'");
        ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
            @Override
            public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        target.mTvCarState = finder.castView((View) finder.findRequiredView(source, R.id.tv_car_state, "field 'mTvCarState'"), R.id.tv_car_state, "field 'mTvCarState'");
        view = finder.findRequiredView(source, R.id.ll_state, "field 'mLlState' and method 'onClick'");
        target.mLlState = finder.castView(view, R.id.ll_state, "field 'mLlState'");
        ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
            @Override
            public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        target.mEtNum = finder.castView((View) finder.findRequiredView(source, R.id.et_num, "field 'mEtNum'"), R.id.et_num, "field 'mEtNum'");
        target.mTvCarType = finder.castView((View) finder.findRequiredView(source, R.id.tv_car_type, "field 'mTvCarType'"), R.id.tv_car_type, "field 'mTvCarType'");
        view = finder.findRequiredView(source, R.id.ll_select_type, "field 'mLlSelectType' and method 'onClick'");
        target.mLlSelectType = finder.castView(view, R.id.ll_select_type, "field 'mLlSelectType'");
        ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
            @Override
            public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        target.mTvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.ll_select_data, "field 'mLlSelectData' and method 'onClick'");
        target.mLlSelectData = finder.castView(view, R.id.ll_select_data, "field 'mLlSelectData'");
        ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
            @Override
            public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        target.mEtRemark = finder.castView((View) finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
        target.mTvUploaddingPhoto = finder.castView((View) finder.findRequiredView(source, R.id.tv_uploadding_photo, "field 'mTvUploaddingPhoto'"), R.id.tv_uploadding_photo, "field 'mTvUploaddingPhoto'");
        target.mTvUploaddingPhotoDesc = finder.castView((View) finder.findRequiredView(source, R.id.tv_uploadding_photo_desc, "field 'mTvUploaddingPhotoDesc'"), R.id.tv_uploadding_photo_desc, "field 'mTvUploaddingPhotoDesc'");
        // Only the view reference is set here; the activity attaches the layout manager and
        // adapter later in initView.
        target.mRvRecycler = finder.castView((View) finder.findRequiredView(source, R.id.rv_recycler, "field 'mRvRecycler'"), R.id.rv_recycler, "field 'mRvRecycler'");
    }

    /**
     * Clears every field set in bind so the target holds no view references afterwards; the click
     * listeners remain attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mTvCarTrademark = null;
        target.mLlTrademark = null;
        target.mTvCarState = null;
        target.mLlState = null;
        target.mEtNum = null;
        target.mTvCarType = null;
        target.mLlSelectType = null;
        target.mTvTime = null;
        target.mLlSelectData = null;
        target.mEtRemark = null;
        target.mTvUploaddingPhoto = null;
        target.mTvUploaddingPhotoDesc = null;
        target.mRvRecycler = null;
    }
}
