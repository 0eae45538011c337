/*
 * Connects CompanyInfoActivity's view fields to views in its layout by id, and sends clicks on the
 * back and right-hand containers to the activity's onClick. bind looks up each required view
 * through the ButterKnife Finder, casts it to the field's declared type and assigns it straight to
 * the target's field. unbind clears the same thirteen fields so the activity stops holding the
 * views. bind must run after the layout has been set, because findRequiredView fails when an id
 * cannot be found in the source.
 */
package com.talvalor.office.activity.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Auto-generated file. Do not modify!
 */
public class CompanyInfoActivity$$ViewBinder<T extends com.talvalor.office.activity.my.CompanyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing-view error tells the
    // maintainer which bindings depend on this id.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // pending. A quick double tap therefore does not finish the screen twice or open the editor
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The title and right-hand label are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // This id is routed to the same target.onClick as the back container, and the activity tells
    // the two apart by view id.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_company_id, "field 'tvCompanyId'");
    target.tvCompanyId = finder.castView(view, R.id.tv_company_id, "field 'tvCompanyId'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'");
    target.tvContact = finder.castView(view, R.id.tv_contact, "field 'tvContact'");
    view = finder.findRequiredView(source, R.id.tv_contact_phone, "field 'tvContactPhone'");
    target.tvContactPhone = finder.castView(view, R.id.tv_contact_phone, "field 'tvContactPhone'");
    view = finder.findRequiredView(source, R.id.tv_sshy, "field 'tvSshy'");
    target.tvSshy = finder.castView(view, R.id.tv_sshy, "field 'tvSshy'");
    view = finder.findRequiredView(source, R.id.tv_gszj, "field 'tvGszj'");
    target.tvGszj = finder.castView(view, R.id.tv_gszj, "field 'tvGszj'");
    view = finder.findRequiredView(source, R.id.tv_gsxz, "field 'tvGsxz'");
    target.tvGsxz = finder.castView(view, R.id.tv_gsxz, "field 'tvGsxz'");
    view = finder.findRequiredView(source, R.id.tv_ygsl, "field 'tvYgsl'");
    target.tvYgsl = finder.castView(view, R.id.tv_ygsl, "field 'tvYgsl'");
    view = finder.findRequiredView(source, R.id.tv_gsdz, "field 'tvGsdz'");
    target.tvGsdz = finder.castView(view, R.id.tv_gsdz, "field 'tvGsdz'");
  }

  @Override
  public void unbind(T target) {
    // The two click listeners set in bind stay attached to their views, and only the activity's
    // references are cleared.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.tvCompanyName = null;
    target.tvCompanyId = null;
    target.tvContact = null;
    target.tvContactPhone = null;
    target.tvSshy = null;
    target.tvGszj = null;
    target.tvGsxz = null;
    target.tvYgsl = null;
    target.tvGsdz = null;
  }
}
