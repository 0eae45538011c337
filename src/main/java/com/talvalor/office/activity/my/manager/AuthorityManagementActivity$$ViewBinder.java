/*
 * Binds the authority-settings screen's header views and four settings rows into the target
 * activity's fields by resource id. The back bar and the four rows also get a click listener that
 * forwards to the activity's single onClick(View). bind runs after the layout exists, because each
 * lookup searches the source's views. unbind clears every field that bind set.
 */
package com.talvalor.office.activity.my.manager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The bound on T lets this class write the activity's package-private fields directly, with no
 * reflection.
 */
public class AuthorityManagementActivity$$ViewBinder<T extends com.talvalor.office.activity.my.manager.AuthorityManagementActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in a local so the same instance can be cast into the field and then
    // given the click listener.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession and passes
    // the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Title, right-hand text and right-hand container are bound without listeners, so clicks on
    // rl_right do nothing on this screen.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    target.mRlRight = finder.castView(finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'"), R.id.rl_right, "field 'mRlRight'");
    view = finder.findRequiredView(source, R.id.ll_admin_setting, "field 'mLlAdminSetting' and method 'onClick'");
    target.mLlAdminSetting = finder.castView(view, R.id.ll_admin_setting, "field 'mLlAdminSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_flow_setting, "field 'mLlFlowSetting' and method 'onClick'");
    target.mLlFlowSetting = finder.castView(view, R.id.ll_flow_setting, "field 'mLlFlowSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_attendance_setting, "field 'mLlAttendanceSetting' and method 'onClick'");
    target.mLlAttendanceSetting = finder.castView(view, R.id.ll_attendance_setting, "field 'mLlAttendanceSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The id ll_annuncement_setting fills the field mLlAnnunciateSetting, so a rename on either
    // side has to be matched here.
    view = finder.findRequiredView(source, R.id.ll_annuncement_setting, "field 'mLlAnnunciateSetting' and method 'onClick'");
    target.mLlAnnunciateSetting = finder.castView(view, R.id.ll_annuncement_setting, "field 'mLlAnnunciateSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled; the listeners stay attached to the views.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mLlAdminSetting = null;
    target.mLlFlowSetting = null;
    target.mLlAttendanceSetting = null;
    target.mLlAnnunciateSetting = null;
  }
}
