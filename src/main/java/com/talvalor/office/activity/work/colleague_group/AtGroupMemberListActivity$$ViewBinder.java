/*
 * Binds AtGroupMemberListActivity's view fields from a layout source and wires up its click
 * handling. bind looks up each view by id with findRequiredView, casts it to the field's type and
 * stores it on the target. For the back row, the right-hand action row and the member row, it also
 * installs a debouncing listener that forwards to target.onClick. unbind clears the same fourteen
 * fields, so the activity no longer holds the views.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class AtGroupMemberListActivity$$ViewBinder<T extends com.talvalor.office.activity.work.colleague_group.AtGroupMemberListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so every listed
        // id must exist in the source layout.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // DebouncingOnClickListener ignores further clicks until a re-enable message posted to the
        // view has run. A fast double tap therefore reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handling are found and cast in a single expression, and the cast
        // type is inferred from the target field.
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mQuery = finder.castView(finder.findRequiredView(source, R.id.query, "field 'mQuery'"), R.id.query, "field 'mQuery'");
        target.mSearchClear = finder.castView(finder.findRequiredView(source, R.id.search_clear, "field 'mSearchClear'"), R.id.search_clear, "field 'mSearchClear'");
        target.mTvTitleName = finder.castView(finder.findRequiredView(source, R.id.tv_title_name, "field 'mTvTitleName'"), R.id.tv_title_name, "field 'mTvTitleName'");
        target.mIvNumberImg = finder.castView(finder.findRequiredView(source, R.id.iv_number_img, "field 'mIvNumberImg'"), R.id.iv_number_img, "field 'mIvNumberImg'");
        target.mTvMemberName = finder.castView(finder.findRequiredView(source, R.id.tv_member_name, "field 'mTvMemberName'"), R.id.tv_member_name, "field 'mTvMemberName'");
        view = finder.findRequiredView(source, R.id.ll_member, "field 'mLlMember' and method 'onClick'");
        target.mLlMember = finder.castView(view, R.id.ll_member, "field 'mLlMember'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLvGroup = finder.castView(finder.findRequiredView(source, R.id.lv_group, "field 'mLvGroup'"), R.id.lv_group, "field 'mLvGroup'");
        target.mTvLetter = finder.castView(finder.findRequiredView(source, R.id.tvLetter, "field 'mTvLetter'"), R.id.tvLetter, "field 'mTvLetter'");
        target.mMyView = finder.castView(finder.findRequiredView(source, R.id.myView, "field 'mMyView'"), R.id.myView, "field 'mMyView'");
        target.mLlParent = finder.castView(finder.findRequiredView(source, R.id.llParent, "field 'mLlParent'"), R.id.llParent, "field 'mLlParent'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the listeners attached in bind stay on the views.
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mQuery = null;
        target.mSearchClear = null;
        target.mTvTitleName = null;
        target.mIvNumberImg = null;
        target.mTvMemberName = null;
        target.mLlMember = null;
        target.mLvGroup = null;
        target.mTvLetter = null;
        target.mMyView = null;
        target.mLlParent = null;
    }
}
