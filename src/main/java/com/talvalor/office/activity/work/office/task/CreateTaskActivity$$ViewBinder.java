/*
 * Connects a CreateTaskActivity to its layout. bind looks up thirteen views by resource id in the
 * given source and casts each into the matching field of the target. Five of those views get click
 * listeners, and all five call the target's single onClick method. unbind clears the same thirteen
 * fields so the target no longer holds the views, but the listeners set in bind stay on the views.
 */
package com.talvalor.office.activity.work.office.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CreateTaskActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.task.CreateTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One holder is reused for each view that needs both a field and a listener, so the lookup is
    // done once and the same instance gets both.
    View view;
    // findRequiredView fails with an error naming the quoted field and method if the id is absent
    // from the source. A missing view therefore shows up at bind time instead of as a null field
    // later.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, then passes the
    // view to target.onClick, which picks its action by the view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // Views without click handling are found and cast in one expression. castView reports the
    // quoted field if the view's type does not fit the field.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.mEtTaskName = finder.castView(finder.findRequiredView(source, R.id.et_task_name, "field 'mEtTaskName'"), R.id.et_task_name, "field 'mEtTaskName'");
    target.mTvUrgency = finder.castView(finder.findRequiredView(source, R.id.tv_urgency, "field 'mTvUrgency'"), R.id.tv_urgency, "field 'mTvUrgency'");
    view = finder.findRequiredView(source, R.id.rl_urgency, "field 'mRlUrgency' and method 'onClick'");
    target.mRlUrgency = finder.castView(view, R.id.rl_urgency, "field 'mRlUrgency'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.mEtRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
    target.mRvPhoto = finder.castView(finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'"), R.id.rv_photo, "field 'mRvPhoto'");
    target.mTvDoingMan = finder.castView(finder.findRequiredView(source, R.id.tv_doing_man, "field 'mTvDoingMan'"), R.id.tv_doing_man, "field 'mTvDoingMan'");
    view = finder.findRequiredView(source, R.id.ll_member, "field 'mLlMember' and method 'onClick'");
    target.mLlMember = finder.castView(view, R.id.ll_member, "field 'mLlMember'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.mTvEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'mRlTime' and method 'onClick'");
    target.mRlTime = finder.castView(view, R.id.rl_time, "field 'mRlTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Nulls every field assigned in bind, in the same order. The click listeners attached in bind
   * are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mEtTaskName = null;
    target.mTvUrgency = null;
    target.mRlUrgency = null;
    target.mEtRemark = null;
    target.mRvPhoto = null;
    target.mTvDoingMan = null;
    target.mLlMember = null;
    target.mTvEndTime = null;
    target.mRlTime = null;
  }
}
