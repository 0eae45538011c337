/*
 * Connects the activity's view fields to its inflated layout and routes clicks on four of those
 * views to the activity's onClick method. bind looks up each view by id inside the given source,
 * casts it to the field's type and stores it on the target; unbind clears the same eleven fields
 * afterwards. The description string passed with each lookup names the field (and the method,
 * where one is wired) so that a missing or mistyped view can be identified.
 */
package com.talvalor.office.activity.work.task;

import android.view.View;

import com.talvalor.office.R;

public class ParticipantDetialActivity$$ViewBinder<T extends com.talvalor.office.activity.work.task.ParticipantDetialActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed sequence and each view is required, so a layout that lacks any of these
   * ids makes the lookup fail instead of leaving a null field. For a clickable view, the listener
   * goes onto the same View object just stored in the field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
    target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
    // The debouncing listener drops a click that arrives too soon after the previous one, then
    // forwards the view to target.onClick, which tells the views apart by id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
    target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt' and method 'onClick'");
    target.mTitlebarRightTxt = finder.castView(view, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_look, "field 'mTvLook'");
    target.mTvLook = finder.castView(view, R.id.tv_look, "field 'mTvLook'");
    view = finder.findRequiredView(source, R.id.line01, "field 'mLine01'");
    // The divider fields are typed as plain View, so the found view is stored directly without a
    // cast.
    target.mLine01 = view;
    view = finder.findRequiredView(source, R.id.ll_look, "field 'mLlLook' and method 'onClick'");
    target.mLlLook = finder.castView(view, R.id.ll_look, "field 'mLlLook'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_unLook, "field 'mTvUnLook'");
    target.mTvUnLook = finder.castView(view, R.id.tv_unLook, "field 'mTvUnLook'");
    view = finder.findRequiredView(source, R.id.line02, "field 'mLine02'");
    target.mLine02 = view;
    view = finder.findRequiredView(source, R.id.ly_unLook, "field 'mLyUnLook' and method 'onClick'");
    target.mLyUnLook = finder.castView(view, R.id.ly_unLook, "field 'mLyUnLook'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ly_leader, "field 'mLyLeader'");
    target.mLyLeader = finder.castView(view, R.id.ly_leader, "field 'mLyLeader'");
    view = finder.findRequiredView(source, R.id.vp, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.vp, "field 'mVp'");
  }

  /**
   * Sets every field assigned in bind back to null, so the target no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mTitlebarLeftLl = null;
    target.mTitlebarTitle = null;
    target.mTitlebarRightTxt = null;
    target.mTvLook = null;
    target.mLine01 = null;
    target.mLlLook = null;
    target.mTvUnLook = null;
    target.mLine02 = null;
    target.mLyUnLook = null;
    target.mLyLeader = null;
    target.mVp = null;
  }
}
