/*
 * Wires MeetingSelectMemberActivity's view fields to views in its layout and sends clicks on four
 * of them to the activity's onClick. bind looks up each required view by id in the given source
 * and casts it into the matching field. For the back, submit, search-clear and select-all views it
 * also attaches a debouncing click listener. unbind nulls the same nine fields. bind has to run
 * after the layout is set and before any field is read.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class MeetingSelectMemberActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.meeting_room.MeetingSelectMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the description string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // initEdittext runs after bind and sets its own click listener on this view, which replaces
    // the one attached here.
    view = finder.findRequiredView(source, R.id.search_clear, "field 'mSearchClear' and method 'onClick'");
    target.mSearchClear = finder.castView(view, R.id.search_clear, "field 'mSearchClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCb = finder.castView(finder.findRequiredView(source, R.id.cb, "field 'mCb'"), R.id.cb, "field 'mCb'");
    view = finder.findRequiredView(source, R.id.ll_allPerson, "field 'mLlAllPerson' and method 'onClick'");
    target.mLlAllPerson = finder.castView(view, R.id.ll_allPerson, "field 'mLlAllPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLv = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'mLv'"), R.id.lv, "field 'mLv'");
  }

  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mQuery = null;
    target.mSearchClear = null;
    target.mCb = null;
    target.mLlAllPerson = null;
    target.mLv = null;
  }
}
