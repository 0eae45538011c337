/*
 * Looks up the login screen's views, stores them in fields of a LoginActivity (or subclass), and
 * sends clicks on nine of them to the activity's single onClick method. bind resolves each view by
 * resource id through the Finder, casts it to the field's type and assigns it; clickable views
 * also get a DebouncingOnClickListener. unbind nulls all eighteen fields that bind set. bind must
 * run before any of these fields are read.
 */
package com.talvalor.office.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails instead of returning null when the id is absent from source,
   * and its description string names what needed the view so the error points at the right field
   * or method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each castView and setOnClickListener uses the view
    // found just before it, so the find, cast and listen steps for one id must stay together.
    View view;
    view = finder.findRequiredView(source, R.id.img_username, "field 'imgUsername'");
    // castView casts to the declared type of imgUsername; if the layout holds a different widget
    // type under that id, the failure names the field.
    target.imgUsername = finder.castView(view, R.id.img_username, "field 'imgUsername'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    // The description mentions both the field and onClick because this view is stored and also
    // wired for clicks.
    view = finder.findRequiredView(source, R.id.img_cleanPhone, "field 'imgCleanPhone' and method 'onClick'");
    target.imgCleanPhone = finder.castView(view, R.id.img_cleanPhone, "field 'imgCleanPhone'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        // All nine listeners call the same onClick, so the activity must tell sources apart from
        // the clicked view, for example by its id.
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'");
    target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
    view = finder.findRequiredView(source, R.id.view_phone_line, "field 'viewPhoneLine'");
    // viewPhoneLine is a plain View, so the found view is assigned without a cast.
    target.viewPhoneLine = view;
    view = finder.findRequiredView(source, R.id.img_pwd, "field 'imgPwd'");
    target.imgPwd = finder.castView(view, R.id.img_pwd, "field 'imgPwd'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.img_cleanPwd, "field 'imgCleanPwd' and method 'onClick'");
    target.imgCleanPwd = finder.castView(view, R.id.img_cleanPwd, "field 'imgCleanPwd'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.img_seePwd, "field 'imgSeePwd' and method 'onClick'");
    target.imgSeePwd = finder.castView(view, R.id.img_seePwd, "field 'imgSeePwd'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pwd, "field 'llPwd'");
    target.llPwd = finder.castView(view, R.id.ll_pwd, "field 'llPwd'");
    view = finder.findRequiredView(source, R.id.view_pwd_line, "field 'viewPwdLine'");
    // viewPwdLine is also a plain View and skips castView.
    target.viewPwdLine = view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgetPwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forgetPwd, "field 'tvForgetPwd'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClick'");
    target.ivQq = finder.castView(view, R.id.iv_qq, "field 'ivQq'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'onClick'");
    target.ivWx = finder.castView(view, R.id.iv_wx, "field 'ivWx'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wb, "field 'ivWb' and method 'onClick'");
    target.ivWb = finder.castView(view, R.id.iv_wb, "field 'ivWb'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // ll is bound last and has no click handler.
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on their views and still hold target
   * until those views are released.
   */
  @Override public void unbind(T target) {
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
    target.tvRegister = null;
    target.tvForgetPwd = null;
    target.ivQq = null;
    target.ivWx = null;
    target.ivWb = null;
    target.ll = null;
  }
}
