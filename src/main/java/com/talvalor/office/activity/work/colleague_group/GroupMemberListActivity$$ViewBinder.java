/*
 * Connects a GroupMemberListActivity to its inflated layout. bind looks up each view by id through
 * the finder and casts it into the matching field of the target. It also wires the back area and
 * the right-hand header area to the target's onClick through debounced listeners. unbind clears
 * the same fields so the activity stops holding those views. bind has to run after the layout is
 * set, because every lookup here is a required one.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class GroupMemberListActivity$$ViewBinder<T extends GroupMemberListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so ButterKnife fails with an error naming the quoted field if the
    // id is missing from the layout. The quoted text only feeds that message.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.query, "field 'mQuery'");
    target.mQuery = finder.castView(view, R.id.query, "field 'mQuery'");
    view = finder.findRequiredView(source, R.id.search_clear, "field 'mSearchClear'");
    target.mSearchClear = finder.castView(view, R.id.search_clear, "field 'mSearchClear'");
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'mTvTitleName'");
    target.mTvTitleName = finder.castView(view, R.id.tv_title_name, "field 'mTvTitleName'");
    view = finder.findRequiredView(source, R.id.iv_number_img, "field 'mIvNumberImg'");
    target.mIvNumberImg = finder.castView(view, R.id.iv_number_img, "field 'mIvNumberImg'");
    view = finder.findRequiredView(source, R.id.tv_member_name, "field 'mTvMemberName'");
    target.mTvMemberName = finder.castView(view, R.id.tv_member_name, "field 'mTvMemberName'");
    view = finder.findRequiredView(source, R.id.ll_member, "field 'mLlMember'");
    target.mLlMember = finder.castView(view, R.id.ll_member, "field 'mLlMember'");
    view = finder.findRequiredView(source, R.id.lv_group, "field 'mLvGroup'");
    target.mLvGroup = finder.castView(view, R.id.lv_group, "field 'mLvGroup'");
    view = finder.findRequiredView(source, R.id.tvLetter, "field 'mTvLetter'");
    target.mTvLetter = finder.castView(view, R.id.tvLetter, "field 'mTvLetter'");
    view = finder.findRequiredView(source, R.id.myView, "field 'mMyView'");
    target.mMyView = finder.castView(view, R.id.myView, "field 'mMyView'");
    view = finder.findRequiredView(source, R.id.llParent, "field 'mLlParent'");
    target.mLlParent = finder.castView(view, R.id.llParent, "field 'mLlParent'");
  }

  /**
   * Nulls exactly the fourteen fields that bind sets; the listeners attached to the views are not
   * removed here.
   */
  @Override public void unbind(T target) {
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
