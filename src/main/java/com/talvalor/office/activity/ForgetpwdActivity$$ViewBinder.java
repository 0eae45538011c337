/*
 * Copies the password reset screen's views into ForgetpwdActivity's fields and routes four of its
 * clicks to the activity. bind finds each required id, casts it to the field's type, and fails
 * with the field name if the layout lacks it. The back area, the get-code text, the show-password
 * image and the OK button all receive a DebouncingOnClickListener that forwards to the single
 * target.onClick(View). That method therefore has to tell the clicks apart, for example by view
 * id. unbind clears every field that bind set.
 */
package com.talvalor.office.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Generic over subclasses so that a subclass of ForgetpwdActivity can reuse the same binding.
 */
public class ForgetpwdActivity$$ViewBinder<T extends ForgetpwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error for a missing id points at
    // both users of this view.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'");
    target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
    view = finder.findRequiredView(source, R.id.view_phone_line, "field 'viewPhoneLine'");
    // The divider lines are plain View fields, so the found view is stored directly without
    // castView.
    target.viewPhoneLine = view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // The get-code text and the fields around it all pass through the same onClick as the back
    // button and the OK button.
    view = finder.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_getCode, "field 'tvGetCode'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_code, "field 'llCode'");
    target.llCode = finder.castView(view, R.id.ll_code, "field 'llCode'");
    view = finder.findRequiredView(source, R.id.view_code_line, "field 'viewCodeLine'");
    target.viewCodeLine = view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    // The show-password image gets the same forwarding listener, so toggling visibility is handled
    // inside the activity's onClick.
    view = finder.findRequiredView(source, R.id.img_seePwd, "field 'imgSeePwd' and method 'onClick'");
    target.imgSeePwd = finder.castView(view, R.id.img_seePwd, "field 'imgSeePwd'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pwd, "field 'llPwd'");
    target.llPwd = finder.castView(view, R.id.ll_pwd, "field 'llPwd'");
    view = finder.findRequiredView(source, R.id.view_pwd_line, "field 'viewPwdLine'");
    target.viewPwdLine = view;
    // The OK button is the last view bound; all four click targets share one handler on the
    // activity.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all fourteen fields but leaves the click listeners on the views, which still refer to
   * target.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.llPhone = null;
    target.viewPhoneLine = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.llCode = null;
    target.viewCodeLine = null;
    target.etPwd = null;
    target.imgSeePwd = null;
    target.llPwd = null;
    target.viewPwdLine = null;
    target.btnOk = null;
  }
}
