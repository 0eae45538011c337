/*
 * Connects CreatCompanyActivity's back row, team name field and complete button to its layout, and
 * sends clicks on the back row and the button to the activity's single onClick method, which tells
 * them apart by view id. Each view is required, so a layout missing one of these ids makes bind
 * throw.
 */
package com.talvalor.office.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CreatCompanyActivity$$ViewBinder<T extends CreatCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The debouncing listener drops repeated taps that come in quick succession, so one fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etTeamName = finder.castView(finder.findRequiredView(source, R.id.et_team_name, "field 'etTeamName'"), R.id.et_team_name, "field 'etTeamName'");
    view = finder.findRequiredView(source, R.id.bt_complete, "field 'btComplete' and method 'onClick'");
    target.btComplete = finder.castView(view, R.id.bt_complete, "field 'btComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the three fields that bind set; any view added to bind needs a matching line here.
    target.llBack = null;
    target.etTeamName = null;
    target.btComplete = null;
  }
}
