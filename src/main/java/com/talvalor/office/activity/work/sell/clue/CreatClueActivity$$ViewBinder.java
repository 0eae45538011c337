/*
 * Connects a screen's layout to the fields and click handling of a CreatClueActivity through
 * ButterKnife's Finder. bind looks up each required view by resource id, casts it into the
 * matching field on the target, and for six of those views installs a debounced listener that
 * forwards every click to the target's single onClick method. unbind later sets all 21 fields back
 * to null. bind must run before the activity reads any of these fields, and the fields stay null
 * after unbind.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The type bound T extends CreatClueActivity lets the binder write the activity's fields directly
 * and call its onClick.
 */
public class CreatClueActivity$$ViewBinder<T extends CreatClueActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This variable is reused only where a view needs both a field and a listener, so the same
    // lookup serves both without a second search.
    View view;
    // findRequiredView fails at bind time rather than leaving rlBack null if the layout lacks
    // rl_back.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on back reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no click handler are looked up and cast in one expression, because the looked-up
    // view isn't needed again.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    // All six clickable views share target.onClick, which must tell them apart by the clicked
    // view, such as by its id.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    // ivSex is an image that handles clicks itself, while its neighbouring EditText fields only
    // get field bindings.
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex' and method 'onClick'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    target.etZj = finder.castView(finder.findRequiredView(source, R.id.et_zj, "field 'etZj'"), R.id.et_zj, "field 'etZj'");
    target.etEmail = finder.castView(finder.findRequiredView(source, R.id.et_email, "field 'etEmail'"), R.id.et_email, "field 'etEmail'");
    target.etQq = finder.castView(finder.findRequiredView(source, R.id.et_qq, "field 'etQq'"), R.id.et_qq, "field 'etQq'");
    target.etWx = finder.castView(finder.findRequiredView(source, R.id.et_wx, "field 'etWx'"), R.id.et_wx, "field 'etWx'");
    target.etCompanyName = finder.castView(finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'"), R.id.et_company_name, "field 'etCompanyName'");
    target.etZw = finder.castView(finder.findRequiredView(source, R.id.et_zw, "field 'etZw'"), R.id.et_zw, "field 'etZw'");
    target.etWz = finder.castView(finder.findRequiredView(source, R.id.et_wz, "field 'etWz'"), R.id.et_wz, "field 'etWz'");
    target.tvCity = finder.castView(finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'"), R.id.tv_city, "field 'tvCity'");
    // The click goes to the whole llCity row rather than to tvCity inside it, so a tap anywhere on
    // the row is handled.
    view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onClick'");
    target.llCity = finder.castView(view, R.id.ll_city, "field 'llCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etAddress = finder.castView(finder.findRequiredView(source, R.id.et_address, "field 'etAddress'"), R.id.et_address, "field 'etAddress'");
    target.tvXsFrom = finder.castView(finder.findRequiredView(source, R.id.tv_xs_from, "field 'tvXsFrom'"), R.id.tv_xs_from, "field 'tvXsFrom'");
    // llXsFrom and tvXsFrom follow the same row-and-label pattern as the city row above.
    view = finder.findRequiredView(source, R.id.ll_xs_from, "field 'llXsFrom' and method 'onClick'");
    target.llXsFrom = finder.castView(view, R.id.ll_xs_from, "field 'llXsFrom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etDesc = finder.castView(finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'"), R.id.et_desc, "field 'etDesc'");
    // ivLocation is the last listener that bind installs.
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClick'");
    target.ivLocation = finder.castView(view, R.id.iv_location, "field 'ivLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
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
    target.ivSex = null;
    target.etPhone = null;
    target.etZj = null;
    target.etEmail = null;
    target.etQq = null;
    target.etWx = null;
    target.etCompanyName = null;
    target.etZw = null;
    target.etWz = null;
    target.tvCity = null;
    target.llCity = null;
    target.etAddress = null;
    target.tvXsFrom = null;
    target.llXsFrom = null;
    target.etDesc = null;
    target.ivLocation = null;
  }
}
