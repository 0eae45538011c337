/*
 * Looks up twenty views by resource id in a source and stores them in fields of the target,
 * attaching click listeners to six of them that all forward to the target's single onClick. The
 * source must already hold every id, because each lookup is required and fails otherwise. unbind
 * then nulls the same twenty fields, so the target stops holding the views.
 */
package com.talvalor.office.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class RegisterActivity01$$ViewBinder<T extends RegisterActivity01> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each id names the field and method it serves, so a failed lookup or
   * cast reports which member could not be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused so the same found instance is both stored in the field and given
    // the listener, without a second lookup.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // A debouncing listener drops a repeat click that arrives before it re-enables itself, which
    // keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Each of the six listeners passes the clicked view to the same onClick, so that method
        // must tell the cases apart by the view's id.
        target.onClick(p0);
      }
    });
    // Fields with no click handler are found and cast in one expression; castView fails with the
    // field description if the view has the wrong type.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_join_team, "field 'tvJoinTeam' and method 'onClick'");
    target.tvJoinTeam = finder.castView(view, R.id.tv_join_team, "field 'tvJoinTeam'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    target.llPhone = finder.castView(finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'"), R.id.ll_phone, "field 'llPhone'");
    // The divider fields are stored as plain View, so no cast is needed and any view type with
    // this id is accepted.
    target.viewPhoneLine = finder.findRequiredView(source, R.id.view_phone_line, "field 'viewPhoneLine'");
    target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_getCode, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.llCode = finder.castView(finder.findRequiredView(source, R.id.ll_code, "field 'llCode'"), R.id.ll_code, "field 'llCode'");
    target.viewCodeLine = finder.findRequiredView(source, R.id.view_code_line, "field 'viewCodeLine'");
    target.etPwd = finder.castView(finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.img_seePwd, "field 'imgSeePwd' and method 'onClick'");
    target.imgSeePwd = finder.castView(view, R.id.img_seePwd, "field 'imgSeePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.llPwd = finder.castView(finder.findRequiredView(source, R.id.ll_pwd, "field 'llPwd'"), R.id.ll_pwd, "field 'llPwd'");
    target.viewPwdLine = finder.findRequiredView(source, R.id.view_pwd_line, "field 'viewPwdLine'");
    target.etCompyName = finder.castView(finder.findRequiredView(source, R.id.et_compy_name, "field 'etCompyName'"), R.id.et_compy_name, "field 'etCompyName'");
    target.llCompy = finder.castView(finder.findRequiredView(source, R.id.ll_compy, "field 'llCompy'"), R.id.ll_compy, "field 'llCompy'");
    target.viewCompyLine = finder.findRequiredView(source, R.id.view_compy_line, "field 'viewCompyLine'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onClick'");
    target.llCall = finder.castView(view, R.id.ll_call, "field 'llCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The scroll container is bound last; binding order does not matter here, since each lookup is
    // independent of the others.
    target.scrollview = finder.castView(finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Clears every field set in bind; listeners stay attached to the views themselves, but the
   * target no longer references them.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvJoinTeam = null;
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
    target.etCompyName = null;
    target.llCompy = null;
    target.viewCompyLine = null;
    target.btnOk = null;
    target.llCall = null;
    target.scrollview = null;
  }
}
