/*
 * Wires a JoinCompanyActivity's views to its fields and click handling. bind looks up six views by
 * resource id in the given source and casts each into the matching field on the target. Four of
 * them also get a debouncing click listener that forwards to the target's single onClick method.
 * unbind nulls the same six fields, so the fields are usable only between a bind and the next
 * unbind.
 */
package com.talvalor.office.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class JoinCompanyActivity$$ViewBinder<T extends JoinCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required: if the id is missing, binding fails with an error that quotes this
    // description of the field and method.
    view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The debouncing listener ignores clicks that arrive while an earlier one is still being
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_scan, "field 'rlScan' and method 'onClick'");
    target.rlScan = (RelativeLayout) finder.castView(view, R.id.rl_scan, "field 'rlScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text field is bound without a listener. Only the four clickable views route to onClick,
    // which receives the tapped view to tell them apart.
    view = (View) finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = (EditText) finder.castView(view, R.id.et, "field 'et'");
    view = (View) finder.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = (LinearLayout) finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_team_name, "field 'tvTeamName'");
    target.tvTeamName = (TextView) finder.castView(view, R.id.tv_team_name, "field 'tvTeamName'");
    view = (View) finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = (Button) finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind set. The listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.rlScan = null;
    target.et = null;
    target.llSearch = null;
    target.tvTeamName = null;
    target.btSubmit = null;
  }
}
