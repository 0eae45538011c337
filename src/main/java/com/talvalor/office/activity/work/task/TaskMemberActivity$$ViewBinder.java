/*
 * Binds the views of TaskMemberActivity's layout into the activity's fields and attaches click
 * listeners to the left and right title-bar texts, which both call the activity's onClick. unbind
 * clears the same seven fields so the activity stops holding them.
 */
package com.talvalor.office.activity.work.task;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;

/**
 * The type bound lets this binder also serve subclasses of TaskMemberActivity. It assigns the
 * fields directly, so they cannot be private.
 */
public class TaskMemberActivity$$ViewBinder<T extends TaskMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Each view is cast into its field and, for the
    // two title-bar texts, given a listener before the next lookup overwrites the variable.
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
    target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    // The description names both the field and the method, so the error raised for a missing view
    // says which binding failed.
    view = finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt' and method 'onClick'");
    target.mTitlebarRightTxt = finder.castView(view, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt'");
    // The debouncing listener drops rapid repeat clicks, then forwards the click to onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_number_img, "field 'mIvNumberImg'");
    target.mIvNumberImg = finder.castView(view, R.id.iv_number_img, "field 'mIvNumberImg'");
    view = finder.findRequiredView(source, R.id.tv_member_name, "field 'mTvMemberName'");
    target.mTvMemberName = finder.castView(view, R.id.tv_member_name, "field 'mTvMemberName'");
    view = finder.findRequiredView(source, R.id.rl_member, "field 'mRlMember'");
    target.mRlMember = finder.castView(view, R.id.rl_member, "field 'mRlMember'");
    view = finder.findRequiredView(source, R.id.lv_member, "field 'mLvMember'");
    target.mLvMember = finder.castView(view, R.id.lv_member, "field 'mLvMember'");
    view = finder.findRequiredView(source, R.id.titlebar_left_Txt, "field 'mTitlebarLeftTxt' and method 'onClick'");
    target.mTitlebarLeftTxt = finder.castView(view, R.id.titlebar_left_Txt, "field 'mTitlebarLeftTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // All seven fields are nulled, but the listeners set in bind are not removed from their views.
    target.mTitlebarTitle = null;
    target.mTitlebarRightTxt = null;
    target.mIvNumberImg = null;
    target.mTvMemberName = null;
    target.mRlMember = null;
    target.mLvMember = null;
    target.mTitlebarLeftTxt = null;
  }
}
