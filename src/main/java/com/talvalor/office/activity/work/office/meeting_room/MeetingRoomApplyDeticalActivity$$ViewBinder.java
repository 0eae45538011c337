/*
 * Connects MeetingRoomApplyDeticalActivity's layout to its sixteen view fields: bind finds each
 * required view by id, casts it to the field's type and stores it on the target, and unbind clears
 * the same fields. Only the back container and the cancel text get a debounced listener that
 * forwards to the target's onClick, whose switch tells them apart by view id. rl_right and
 * tv_right are bound here but get no listener.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.mGridView;

public class MeetingRoomApplyDeticalActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.meeting_room.MeetingRoomApplyDeticalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing rl_back view reports which
    // binding failed.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The listener reaches target through the final parameter; taps that arrive before the
    // debounce re-enables clicks are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    target.mRlRight = finder.castView(finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'"), R.id.rl_right, "field 'mRlRight'");
    target.mImgHead = finder.castView(finder.findRequiredView(source, R.id.img_head, "field 'mImgHead'"), R.id.img_head, "field 'mImgHead'");
    target.mTvPerson = finder.castView(finder.findRequiredView(source, R.id.tv_person, "field 'mTvPerson'"), R.id.tv_person, "field 'mTvPerson'");
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mTvSTime = finder.castView(finder.findRequiredView(source, R.id.tv_sTime, "field 'mTvSTime'"), R.id.tv_sTime, "field 'mTvSTime'");
    target.mTvETime = finder.castView(finder.findRequiredView(source, R.id.tv_eTime, "field 'mTvETime'"), R.id.tv_eTime, "field 'mTvETime'");
    target.mTvTheme = finder.castView(finder.findRequiredView(source, R.id.tv_theme, "field 'mTvTheme'"), R.id.tv_theme, "field 'mTvTheme'");
    target.mTvNote = finder.castView(finder.findRequiredView(source, R.id.tv_note, "field 'mTvNote'"), R.id.tv_note, "field 'mTvNote'");
    // mGV is cast to the layout's mGridView type, so a view of another class under id GV fails the
    // cast here.
    target.mGV = finder.castView(finder.findRequiredView(source, R.id.GV, "field 'mGV'"), R.id.GV, "field 'mGV'");
    target.mViewSc = finder.castView(finder.findRequiredView(source, R.id.view_sc, "field 'mViewSc'"), R.id.view_sc, "field 'mViewSc'");
    // view is reassigned to the cancel text so the same local can carry its listener; the activity
    // later shows or hides it, but it is always bound.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'"), R.id.tv_desc, "field 'mTvDesc'");
    target.mLlEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'"), R.id.ll_empty, "field 'mLlEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Clears each field set in bind so the activity keeps no view references once unbound.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mImgHead = null;
    target.mTvPerson = null;
    target.mTvName = null;
    target.mTvSTime = null;
    target.mTvETime = null;
    target.mTvTheme = null;
    target.mTvNote = null;
    target.mGV = null;
    target.mViewSc = null;
    target.mTvCancel = null;
    target.mTvDesc = null;
    target.mLlEmpty = null;
  }
}
