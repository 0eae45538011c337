/*
 * Connects MyGroupActivity's view fields to the views in its inflated layout and wires two click
 * handlers. bind looks up each id through the Finder with findRequiredView, which fails if the
 * view is absent, then casts it to the field's type and stores it on the target. The back button
 * and the company row also get listeners that forward to target.onClick. unbind clears the same
 * ten fields, so the activity stops holding the views.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.LoadMore.ScrollViewFinal;
import com.talvalor.office.view.mListView;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;

public class MyGroupActivity$$ViewBinder<T extends com.talvalor.office.activity.work.colleague_group.MyGroupActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string appears in the error raised when the view is missing or has the
        // wrong type. The raw view is kept in view so its click listener can be attached after the
        // cast.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // DebouncingOnClickListener ignores rapid repeat clicks. This prevents one tap burst from
        // running onClick twice, for example launching two GroupApplyActivity screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // Views that have no click binding take the one-line form: look up, cast and assign.
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
        target.mRlRight = finder.castView(finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'"), R.id.rl_right, "field 'mRlRight'");
        target.mQuery = finder.castView(finder.findRequiredView(source, R.id.query, "field 'mQuery'"), R.id.query, "field 'mQuery'");
        target.mSearchClear = finder.castView(finder.findRequiredView(source, R.id.search_clear, "field 'mSearchClear'"), R.id.search_clear, "field 'mSearchClear'");
        // The same two-step form as rl_back, because this view also needs a listener that routes
        // to the shared onClick switch.
        view = finder.findRequiredView(source, R.id.ll_company, "field 'mLlCompany' and method 'onClick'");
        target.mLlCompany = finder.castView(view, R.id.ll_company, "field 'mLlCompany'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        target.mLvGroup = finder.castView(finder.findRequiredView(source, R.id.lv_group, "field 'mLvGroup'"), R.id.lv_group, "field 'mLvGroup'");
        target.mSc = finder.castView(finder.findRequiredView(source, R.id.sc, "field 'mSc'"), R.id.sc, "field 'mSc'");
        target.mPtr = finder.castView(finder.findRequiredView(source, R.id.ptr, "field 'mPtr'"), R.id.ptr, "field 'mPtr'");
    }

    /**
     * Only the field references are cleared here. The listeners attached in bind stay on the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mQuery = null;
        target.mSearchClear = null;
        target.mLlCompany = null;
        target.mLvGroup = null;
        target.mSc = null;
        target.mPtr = null;
    }
}
