/*
 * Connects the layout's views to the fields of AddDepartmentActivity and sends the clicks of four
 * container rows into its onClick handler. bind looks up each view by resource ID through the
 * Finder, casts it to the field's type and stores it on the target, and unbind clears every field
 * that bind set. bind must run after the content view exists, because each lookup is required and
 * the Finder raises an error that names the field when a view is absent.
 */
package com.talvalor.office.activity.my.manager.organization;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Generic over subclasses of the activity, so one binder serves the activity and any class that
 * extends it.
 */
public class AddDepartmentActivity$$ViewBinder<T extends AddDepartmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error message when the ID is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // Each clickable container gets a debouncing listener, which drops a second click that arrives
    // before the first has been handled, then passes the clicked view to onClick so that method
    // can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_depart, "field 'tvDepart'");
    target.tvDepart = finder.castView(view, R.id.tv_depart, "field 'tvDepart'");
    view = finder.findRequiredView(source, R.id.tv_depart_name, "field 'tvDepartName'");
    target.tvDepartName = finder.castView(view, R.id.tv_depart_name, "field 'tvDepartName'");
    view = finder.findRequiredView(source, R.id.rl_depart, "field 'rlDepart' and method 'onClick'");
    target.rlDepart = finder.castView(view, R.id.rl_depart, "field 'rlDepart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view is cast to whatever type the field declares, so a layout view of another type fails
    // at this cast.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.iv_on, "field 'ivOn'");
    target.ivOn = finder.castView(view, R.id.iv_on, "field 'ivOn'");
    view = finder.findRequiredView(source, R.id.iv_off, "field 'ivOff'");
    target.ivOff = finder.castView(view, R.id.iv_off, "field 'ivOff'");
    view = finder.findRequiredView(source, R.id.rl_leader, "field 'rlLeader' and method 'onClick'");
    target.rlLeader = finder.castView(view, R.id.rl_leader, "field 'rlLeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_depart_hint, "field 'tvDepartHint'");
    target.tvDepartHint = finder.castView(view, R.id.tv_depart_hint, "field 'tvDepartHint'");
    view = finder.findRequiredView(source, R.id.iv_lef, "field 'ivLef'");
    target.ivLef = finder.castView(view, R.id.iv_lef, "field 'ivLef'");
  }

  @Override
  public void unbind(T target) {
    // Setting each field to null releases the references to the views, so the target must not
    // touch them after this.
    target.tvLeft = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.tvDepart = null;
    target.tvDepartName = null;
    target.rlDepart = null;
    target.etName = null;
    target.ivOn = null;
    target.ivOff = null;
    target.rlLeader = null;
    target.tvDepartHint = null;
    target.ivLef = null;
  }
}
