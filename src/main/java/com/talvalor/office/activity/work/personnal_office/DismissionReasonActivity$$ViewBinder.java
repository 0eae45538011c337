/*
 * Binds the views of DismissionReasonActivity. bind looks up four required views by id and assigns
 * them to the target's fields, and it routes clicks on the left and right title bar texts to
 * target.onClick. unbind clears the same four fields.
 */
package com.talvalor.office.activity.work.personnal_office;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class DismissionReasonActivity$$ViewBinder<T extends DismissionReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_left_Txt, "field 'mTitlebarLeftTxt' and method 'onClick'");
    target.mTitlebarLeftTxt = finder.castView(view, R.id.titlebar_left_Txt, "field 'mTitlebarLeftTxt'");
    // DebouncingOnClickListener drops clicks that arrive right after another one and forwards the
    // rest to target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
    target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt' and method 'onClick'");
    target.mTitlebarRightTxt = finder.castView(view, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_reason, "field 'mRvReason'");
    target.mRvReason = finder.castView(view, R.id.rv_reason, "field 'mRvReason'");
  }

  @Override public void unbind(T target) {
    target.mTitlebarLeftTxt = null;
    target.mTitlebarTitle = null;
    target.mTitlebarRightTxt = null;
    target.mRvReason = null;
  }
}
