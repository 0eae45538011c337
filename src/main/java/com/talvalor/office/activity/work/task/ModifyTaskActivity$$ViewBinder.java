/*
 * Connects the views of ModifyTaskActivity's layout to its fields and sends taps on six of them to
 * its single onClick handler. bind looks up each view by id, casts it to the field's type and
 * stores it on the target. Each view that also has click handling gets a listener that passes the
 * tapped view to target.onClick. unbind sets the same fourteen field references back to null.
 */
package com.talvalor.office.activity.work.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.mGridView;

/**
 * Generic over T, so the binder also serves subclasses of the activity. The fields it writes must
 * not be private, or these direct assignments would not compile.
 */
public class ModifyTaskActivity$$ViewBinder<T extends ModifyTaskActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in layout order, and each lookup reuses the local view variable. A click
   * listener is attached right after the cast, while view still refers to that same view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // missing from the layout. castView does the same when the view's class does not match the
    // field type, so a layout change shows up when bind runs rather than later.
    view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
    target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
    // DebouncingOnClickListener suppresses rapid repeat taps across bound views before it calls
    // doClick. Every listener here passes the tapped view to the same onClick, which tells the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Views bound without a click handler are only stored on the target.
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
    target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt' and method 'onClick'");
    target.mTitlebarRightTxt = finder.castView(view, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_task_name, "field 'mEtTaskName'");
    target.mEtTaskName = finder.castView(view, R.id.et_task_name, "field 'mEtTaskName'");
    view = finder.findRequiredView(source, R.id.rl_urgency, "field 'mRlUrgency' and method 'onClick'");
    target.mRlUrgency = finder.castView(view, R.id.rl_urgency, "field 'mRlUrgency'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_task_describe, "field 'mEtTaskDescribe'");
    target.mEtTaskDescribe = finder.castView(view, R.id.et_task_describe, "field 'mEtTaskDescribe'");
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'mGvPhoto'");
    target.mGvPhoto = finder.castView(view, R.id.gv_photo, "field 'mGvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_doing_man, "field 'mTvDoingMan'");
    target.mTvDoingMan = finder.castView(view, R.id.tv_doing_man, "field 'mTvDoingMan'");
    view = finder.findRequiredView(source, R.id.ll_member, "field 'mLlMember' and method 'onClick'");
    target.mLlMember = finder.castView(view, R.id.ll_member, "field 'mLlMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_urgency, "field 'mTvUrgency'");
    target.mTvUrgency = finder.castView(view, R.id.tv_urgency, "field 'mTvUrgency'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'mRlTime' and method 'onClick'");
    target.mRlTime = finder.castView(view, R.id.rl_time, "field 'mRlTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_open, "field 'mImgOpen'");
    target.mImgOpen = finder.castView(view, R.id.img_open, "field 'mImgOpen'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mTitlebarLeftLl = null;
    target.mTitlebarTitle = null;
    target.mTitlebarRightTxt = null;
    target.mEtTaskName = null;
    target.mRlUrgency = null;
    target.mEtTaskDescribe = null;
    target.mGvPhoto = null;
    target.mTvDoingMan = null;
    target.mLlMember = null;
    target.mTvEndTime = null;
    target.mTvUrgency = null;
    target.mRlTime = null;
    target.mImgOpen = null;
    target.mTvDelete = null;
  }
}
