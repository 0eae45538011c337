/*
 * Looks up views in a meeting-room form layout, stores them in fields of a
 * CreateMeetingRoomActivity (or subclass) and routes four of their clicks to one handler. bind
 * finds each view by resource id in source, casts it to its field's declared type and assigns it.
 * The back, right, photo and cancel views also get a debounced listener that forwards to the
 * target's onClick. unbind clears the same sixteen fields, so bind must run only once the layout
 * holding these ids is in place.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CreateMeetingRoomActivity$$ViewBinder<T extends CreateMeetingRoomActivity> implements ButterKnife.ViewBinder<T> {


  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a listener, so the listener attaches to the
    // same instance stored in the field.
    View view;
    // Fails with an exception naming this description if rl_back is absent, rather than leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call this same method, so onClick must tell the views apart by
        // v.getId().
        target.onClick(v);
      }
    });
    // castView throws with this description if the found view is not assignable to the field's
    // type.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtRoomName = finder.castView(finder.findRequiredView(source, R.id.et_room_name, "field 'mEtRoomName'"), R.id.et_room_name, "field 'mEtRoomName'");
    target.mLlRoomName = finder.castView(finder.findRequiredView(source, R.id.ll_room_name, "field 'mLlRoomName'"), R.id.ll_room_name, "field 'mLlRoomName'");
    target.mEtOrientation = finder.castView(finder.findRequiredView(source, R.id.et_orientation, "field 'mEtOrientation'"), R.id.et_orientation, "field 'mEtOrientation'");
    target.mLlOrientation = finder.castView(finder.findRequiredView(source, R.id.ll_orientation, "field 'mLlOrientation'"), R.id.ll_orientation, "field 'mLlOrientation'");
    target.mEtNumber = finder.castView(finder.findRequiredView(source, R.id.et_number, "field 'mEtNumber'"), R.id.et_number, "field 'mEtNumber'");
    target.mLlNumber = finder.castView(finder.findRequiredView(source, R.id.ll_number, "field 'mLlNumber'"), R.id.ll_number, "field 'mLlNumber'");
    // The photo view is stored and made clickable, like rl_back.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onClick'");
    target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTv = finder.castView(finder.findRequiredView(source, R.id.tv, "field 'mTv'"), R.id.tv, "field 'mTv'");
    target.mRlPhoto = finder.castView(finder.findRequiredView(source, R.id.rl_photo, "field 'mRlPhoto'"), R.id.rl_photo, "field 'mRlPhoto'");
    target.mImgOld = finder.castView(finder.findRequiredView(source, R.id.img_old, "field 'mImgOld'"), R.id.img_old, "field 'mImgOld'");
    target.mLlOldPhoto = finder.castView(finder.findRequiredView(source, R.id.ll_old_photo, "field 'mLlOldPhoto'"), R.id.ll_old_photo, "field 'mLlOldPhoto'");
    // The cancel view is the last of the four wired to onClick.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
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
    target.mEtRoomName = null;
    target.mLlRoomName = null;
    target.mEtOrientation = null;
    target.mLlOrientation = null;
    target.mEtNumber = null;
    target.mLlNumber = null;
    target.mIvPhoto = null;
    target.mTv = null;
    target.mRlPhoto = null;
    target.mImgOld = null;
    target.mLlOldPhoto = null;
    target.mTvCancel = null;
  }
}
