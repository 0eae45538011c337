/*
 * Binds the activity's views to its fields for ButterKnife. bind looks up each required view by
 * resource id in the source, casts it to the field's type and stores it on the target. It also
 * attaches click listeners to the back and right containers, which forward to target.onClick.
 * unbind clears the same eight fields, so it belongs after bind once the views are no longer
 * needed.
 */
package com.talvalor.office.activity.my.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CompAnnounPermissionActivity$$ViewBinder<T extends CompAnnounPermissionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If no view with this id exists, the description string names the field and method in the
        // failure raised by findRequiredView.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // The debouncing listener suppresses rapid repeat clicks, so onClick is not run several
        // times for one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mIvRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'"), R.id.iv_right, "field 'mIvRight'");
        // Both containers share one onClick handler, which must tell them apart by the view it
        // receives.
        view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvNoticeTitle = finder.castView(finder.findRequiredView(source, R.id.tv_notice_title, "field 'mTvNoticeTitle'"), R.id.tv_notice_title, "field 'mTvNoticeTitle'");
        target.mTvNoticeContent = finder.castView(finder.findRequiredView(source, R.id.tv_notice_content, "field 'mTvNoticeContent'"), R.id.tv_notice_content, "field 'mTvNoticeContent'");
        target.mTvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'"), R.id.tv_desc, "field 'mTvDesc'");
        target.mLlEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'"), R.id.ll_empty, "field 'mLlEmpty'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the target's references to the views, so they are not held
        // after unbinding.
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mIvRight = null;
        target.mRlRight = null;
        target.mTvNoticeTitle = null;
        target.mTvNoticeContent = null;
        target.mTvDesc = null;
        target.mLlEmpty = null;
    }
}
