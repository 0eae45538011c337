/*
 * Connects GoodsPurchaseParticularsActivity's annotated fields to the views of its inflated layout
 * and routes clicks on three of them to the activity's onClick. bind looks each view up by id
 * through the ButterKnife Finder, which fails with the quoted description when a required view is
 * absent. It casts the view into the matching field, and for the back, right and commit views it
 * installs a DebouncingOnClickListener. unbind clears the same six fields so the activity no
 * longer holds those views.
 */
package com.talvalor.office.activity.work.office.apply;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class GoodsPurchaseParticularsActivity$$ViewBinder<T extends GoodsPurchaseParticularsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // doClick hands the clicked view to the one shared onClick, and the activity tells the
        // three sources apart by view id. The debouncing base class suppresses rapid repeat clicks
        // before they reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lv_goods_purchase, "field 'mLvGoodsPurchase'");
        target.mLvGoodsPurchase = finder.castView(view, R.id.lv_goods_purchase, "field 'mLvGoodsPurchase'");
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
        target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mLvGoodsPurchase = null;
        target.mTvCommit = null;
    }
}
