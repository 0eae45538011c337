/*
 * Wires a BindActivity to its layout: bind looks up each required view by resource id in the given
 * source, stores it in a field of the target, and gives five of them click listeners that call the
 * target's onClick. unbind clears the same fourteen fields, so the target must call bind before
 * touching these fields and must not use them after unbind.
 */
package com.talvalor.office.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class BindActivity$$ViewBinder<T extends com.talvalor.office.activity.BindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed to the finder are used only in its error message when a view is
   * missing or has the wrong type, so each lookup either fails or yields a view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds a found view that needs both a field and a listener, so the lookup happens once for
    // both steps.
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener drops clicks that come too soon after the last one, so a fast double
    // tap on back runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners share this handler and pass the clicked view, so the handler can tell
        // the buttons apart by that view.
        target.onClick(p0);
      }
    });
    target.imgLogo = finder.castView(finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'"), R.id.img_logo, "field 'imgLogo'");
    target.imgUsername = finder.castView(finder.findRequiredView(source, R.id.img_username, "field 'imgUsername'"), R.id.img_username, "field 'imgUsername'");
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.img_cleanPhone, "field 'imgCleanPhone' and method 'onClick'");
    target.imgCleanPhone = finder.castView(view, R.id.img_cleanPhone, "field 'imgCleanPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPhone = finder.castView(finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'"), R.id.ll_phone, "field 'llPhone'");
    // No cast here, since the View from findRequiredView is assigned directly to the field.
    target.viewPhoneLine = finder.findRequiredView(source, R.id.view_phone_line, "field 'viewPhoneLine'");
    target.imgPwd = finder.castView(finder.findRequiredView(source, R.id.img_pwd, "field 'imgPwd'"), R.id.img_pwd, "field 'imgPwd'");
    target.etPwd = finder.castView(finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.img_cleanPwd, "field 'imgCleanPwd' and method 'onClick'");
    target.imgCleanPwd = finder.castView(view, R.id.img_cleanPwd, "field 'imgCleanPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_seePwd, "field 'imgSeePwd' and method 'onClick'");
    target.imgSeePwd = finder.castView(view, R.id.img_seePwd, "field 'imgSeePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPwd = finder.castView(finder.findRequiredView(source, R.id.ll_pwd, "field 'llPwd'"), R.id.ll_pwd, "field 'llPwd'");
    target.viewPwdLine = finder.findRequiredView(source, R.id.view_pwd_line, "field 'viewPwdLine'");
    // The login button is bound last, after both input fields are set on the target.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.imgLogo = null;
    target.imgUsername = null;
    target.etPhone = null;
    target.imgCleanPhone = null;
    target.llPhone = null;
    target.viewPhoneLine = null;
    target.imgPwd = null;
    target.etPwd = null;
    target.imgCleanPwd = null;
    target.imgSeePwd = null;
    target.llPwd = null;
    target.viewPwdLine = null;
    target.btnLogin = null;
  }
}
