/*
 * Connects the edit screen's layout to its activity. bind finds each required view in the source
 * by resource id, casts it to the type of the matching activity field and stores it there. Six of
 * the views also get a click listener, and every one of them forwards to the activity's single
 * onClick. unbind later clears the same seventeen fields. Because every lookup is required, bind
 * can only run once the layout holding all these ids is in place.
 */
package com.talvalor.office.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The activity's fields are assigned directly, so they must be visible from this package and typed
 * to match the views the casts return.
 */
public class EditComyInfoActivity$$ViewBinder<T extends EditComyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for each lookup. So each listener has to be attached before the
    // next findRequiredView replaces the view it refers to.
    View view;
    // findRequiredView fails when the id is missing from the source, rather than returning null.
    // The description string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    // castView checks the found view against the field's type, such as RelativeLayout or TextView.
    // A layout change that alters a widget's class fails here, at bind time.
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener drops repeat clicks that come in before it re-enables itself. This
    // keeps double taps from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity gets the clicked view v, so one onClick can tell the six clickable views
        // apart.
        target.onClick(v);
      }
    });
    // Title and right-side text are bound for reading or writing only, with no listener.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_comy_name, "field 'etComyName'");
    target.etComyName = finder.castView(view, R.id.et_comy_name, "field 'etComyName'");
    view = finder.findRequiredView(source, R.id.et_contact, "field 'etContact'");
    target.etContact = finder.castView(view, R.id.et_contact, "field 'etContact'");
    view = finder.findRequiredView(source, R.id.et_contact_phone, "field 'etContactPhone'");
    target.etContactPhone = finder.castView(view, R.id.et_contact_phone, "field 'etContactPhone'");
    view = finder.findRequiredView(source, R.id.tv_sshy, "field 'tvSshy'");
    target.tvSshy = finder.castView(view, R.id.tv_sshy, "field 'tvSshy'");
    view = finder.findRequiredView(source, R.id.ll_sshy, "field 'llSshy' and method 'onClick'");
    target.llSshy = finder.castView(view, R.id.ll_sshy, "field 'llSshy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_gszj, "field 'etGszj'");
    target.etGszj = finder.castView(view, R.id.et_gszj, "field 'etGszj'");
    view = finder.findRequiredView(source, R.id.tv_gsxz, "field 'tvGsxz'");
    target.tvGsxz = finder.castView(view, R.id.tv_gsxz, "field 'tvGsxz'");
    view = finder.findRequiredView(source, R.id.ll_gsxz, "field 'llGsxz' and method 'onClick'");
    target.llGsxz = finder.castView(view, R.id.ll_gsxz, "field 'llGsxz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ygsl, "field 'tvYgsl'");
    target.tvYgsl = finder.castView(view, R.id.tv_ygsl, "field 'tvYgsl'");
    view = finder.findRequiredView(source, R.id.ll_ygsl, "field 'llYgsl' and method 'onClick'");
    target.llYgsl = finder.castView(view, R.id.ll_ygsl, "field 'llYgsl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.tv_comy_id, "field 'tvComyId'");
    target.tvComyId = finder.castView(view, R.id.tv_comy_id, "field 'tvComyId'");
    // The last binding with a click listener. Its handler also goes through the shared onClick.
    view = finder.findRequiredView(source, R.id.tv_dissolve, "field 'tvDissolve' and method 'onClick'");
    target.tvDissolve = finder.castView(view, R.id.tv_dissolve, "field 'tvDissolve'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling each of the seventeen fields stops the activity from keeping views after unbinding.
    // It covers the same fields bind filled, so the two lists must change together.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.etComyName = null;
    target.etContact = null;
    target.etContactPhone = null;
    target.tvSshy = null;
    target.llSshy = null;
    target.etGszj = null;
    target.tvGsxz = null;
    target.llGsxz = null;
    target.tvYgsl = null;
    target.llYgsl = null;
    target.etAddress = null;
    target.tvComyId = null;
    target.tvDissolve = null;
  }
}
