/*
 * ButterKnife view binder for SendSignRecordActivity. bind looks up each view by id in source and
 * casts it into the matching field of target. For rl_back, ll_date and tv_commit it also attaches
 * a DebouncingOnClickListener that forwards to target.onClick, where the activity switches on the
 * view id. unbind nulls the same six fields so the activity drops its view references; the
 * listeners stay on the views.
 */
package com.talvalor.office.activity.sign;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class SendSignRecordActivity$$ViewBinder<T extends SendSignRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method for that error message, so a renamed layout id fails here at bind time
    // rather than later as a null field.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener drops a click that arrives right after one it already handled, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_title and et_email only receive fields; they get no listener.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'mEtEmail'");
    target.mEtEmail = finder.castView(view, R.id.et_email, "field 'mEtEmail'");
    view = finder.findRequiredView(source, R.id.ll_date, "field 'mLlDate' and method 'onClick'");
    target.mLlDate = finder.castView(view, R.id.ll_date, "field 'mLlDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields set in bind. After this the activity must not touch them, because
   * any later access dereferences null.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mEtEmail = null;
    target.mLlDate = null;
    target.mTvDate = null;
    target.mTvCommit = null;
  }
}
