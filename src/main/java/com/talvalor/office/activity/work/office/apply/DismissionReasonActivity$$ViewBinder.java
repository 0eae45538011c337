/*
 * Binds the views of the resignation reason list to DismissionReasonActivity and releases them.
 * bind finds and casts six views and routes clicks on the back and done areas to the target's
 * onClick. unbind nulls the same fields.
 */
package com.talvalor.office.activity.work.office.apply;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Writes directly to the package-visible fields of DismissionReasonActivity or a subclass.
 */
public class DismissionReasonActivity$$ViewBinder<T extends DismissionReasonActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with the quoted field description.
        target.mTvLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft'"), R.id.tv_left, "field 'mTvLeft'");
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // Both clickable views forward to one onClick, which switches on the view id. The
        // debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
        view = (View) finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRvReason = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_reason, "field 'mRvReason'"), R.id.rv_reason, "field 'mRvReason'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind.
        target.mTvLeft = null;
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mRvReason = null;
    }
}
