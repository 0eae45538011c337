/*
 * Binds a client-entry screen's views to the fields of a CreatClientActivity instance and wires
 * its clickable views to that activity's onClick. bind resolves each id inside the source through
 * the ButterKnife Finder, casts the view to the field's declared type and assigns it. It routes
 * nine views (back, right, follow state, sex, VIP, client type, city, source and location) through
 * debouncing listeners to one shared handler. unbind later nulls every field that bind set, so the
 * two calls are meant to run in that order.
 */
package com.talvalor.office.activity.work.sell.client;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The type bound on T lets this class assign the activity's view fields directly, so those fields
 * cannot be private.
 */
public class CreatClientActivity$$ViewBinder<T extends CreatClientActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused so that the same instance stored in the field is the one that
    // receives the listener.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener drops further clicks until its pending reset runs, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same onClick and pass the tapped view as p0, which is the
        // only thing that tells the handler which control fired.
        target.onClick(p0);
      }
    });
    // Fields bound only for reading or writing, with no click handling, are found and cast in one
    // expression.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // etName has no listener; only the row views and icons beside the text fields react to taps.
    target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    target.tvFollowState = finder.castView(finder.findRequiredView(source, R.id.tv_follow_state, "field 'tvFollowState'"), R.id.tv_follow_state, "field 'tvFollowState'");
    view = finder.findRequiredView(source, R.id.ll_follow_state, "field 'llFollowState' and method 'onClick'");
    target.llFollowState = finder.castView(view, R.id.ll_follow_state, "field 'llFollowState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivSex both holds a field and takes clicks, so a tap on the sex icon reaches onClick like the
    // row views do.
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex' and method 'onClick'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etZw = finder.castView(finder.findRequiredView(source, R.id.et_zw, "field 'etZw'"), R.id.et_zw, "field 'etZw'");
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    target.etZj = finder.castView(finder.findRequiredView(source, R.id.et_zj, "field 'etZj'"), R.id.et_zj, "field 'etZj'");
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip' and method 'onClick'");
    target.ivVip = finder.castView(view, R.id.iv_vip, "field 'ivVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvClinetType and llClientType differ in spelling, so an id lookup for one will not match the
    // other's name.
    target.tvClinetType = finder.castView(finder.findRequiredView(source, R.id.tv_clinet_type, "field 'tvClinetType'"), R.id.tv_clinet_type, "field 'tvClinetType'");
    view = finder.findRequiredView(source, R.id.ll_client_type, "field 'llClientType' and method 'onClick'");
    target.llClientType = finder.castView(view, R.id.ll_client_type, "field 'llClientType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etEmail = finder.castView(finder.findRequiredView(source, R.id.et_email, "field 'etEmail'"), R.id.et_email, "field 'etEmail'");
    target.etQq = finder.castView(finder.findRequiredView(source, R.id.et_qq, "field 'etQq'"), R.id.et_qq, "field 'etQq'");
    target.etWx = finder.castView(finder.findRequiredView(source, R.id.et_wx, "field 'etWx'"), R.id.et_wx, "field 'etWx'");
    target.etCompanyName = finder.castView(finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'"), R.id.et_company_name, "field 'etCompanyName'");
    target.tvCity = finder.castView(finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'"), R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onClick'");
    target.llCity = finder.castView(view, R.id.ll_city, "field 'llCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddress = finder.castView(finder.findRequiredView(source, R.id.et_address, "field 'etAddress'"), R.id.et_address, "field 'etAddress'");
    target.etWz = finder.castView(finder.findRequiredView(source, R.id.et_wz, "field 'etWz'"), R.id.et_wz, "field 'etWz'");
    target.tvKhFrom = finder.castView(finder.findRequiredView(source, R.id.tv_kh_from, "field 'tvKhFrom'"), R.id.tv_kh_from, "field 'tvKhFrom'");
    view = finder.findRequiredView(source, R.id.ll_kh_from, "field 'llKhFrom' and method 'onClick'");
    target.llKhFrom = finder.castView(view, R.id.ll_kh_from, "field 'llKhFrom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDesc = finder.castView(finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'"), R.id.et_desc, "field 'etDesc'");
    // ivLocation is bound last; its click also goes to the shared onClick.
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClick'");
    target.ivLocation = finder.castView(view, R.id.iv_location, "field 'ivLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.etName = null;
    target.tvFollowState = null;
    target.llFollowState = null;
    target.ivSex = null;
    target.etZw = null;
    target.etPhone = null;
    target.etZj = null;
    target.ivVip = null;
    target.tvClinetType = null;
    target.llClientType = null;
    target.etEmail = null;
    target.etQq = null;
    target.etWx = null;
    target.etCompanyName = null;
    target.tvCity = null;
    target.llCity = null;
    target.etAddress = null;
    target.etWz = null;
    target.tvKhFrom = null;
    target.llKhFrom = null;
    target.etDesc = null;
    target.ivLocation = null;
  }
}
