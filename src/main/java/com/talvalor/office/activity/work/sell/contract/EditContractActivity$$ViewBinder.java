/*
 * Connects the activity's layout to its fields. bind looks up each required view in the source,
 * casts it to the field's declared type and stores it on the target. For the twelve clickable
 * containers it also installs a listener that forwards to target.onClick, where the activity tells
 * the views apart by id. unbind later clears the same thirty-two fields. bind has to run after the
 * layout is in place, since every lookup is required and fails when an id is absent.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.mListView;

/**
 * T is bounded by EditContractActivity, so the binder writes the activity's fields directly. Those
 * fields therefore cannot be private, and both classes must stay in one package.
 */
public class EditContractActivity$$ViewBinder<T extends EditContractActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds a view between its lookup and its listener setup and is reused for every clickable
    // view. Views that only need a field are looked up and cast inline instead.
    View view;
    // The description string goes into the error ButterKnife raises when R.id.rl_back is missing
    // from the layout. It names both the field and the click method that depend on this view.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    // castView checks the found view against the field type. A layout where this id is not a
    // RelativeLayout fails here at bind time rather than at first use.
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // ButterKnife's debouncing listener drops a second click that arrives before its posted
    // re-enable runs, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can capture it. Every clickable view routes to
        // this same method, which switches on getId.
        target.onClick(v);
      }
    });
    // Display-only text views get a field but no listener. Tapping the surrounding container,
    // bound just below, is what opens the matching picker.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvApproval = finder.castView(finder.findRequiredView(source, R.id.tv_approval, "field 'tvApproval'"), R.id.tv_approval, "field 'tvApproval'");
    view = finder.findRequiredView(source, R.id.ll_approval, "field 'llApproval' and method 'onClick'");
    target.llApproval = finder.castView(view, R.id.ll_approval, "field 'llApproval'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvState = finder.castView(finder.findRequiredView(source, R.id.tv_state, "field 'tvState'"), R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.ll_state, "field 'llState' and method 'onClick'");
    target.llState = finder.castView(view, R.id.ll_state, "field 'llState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvClient = finder.castView(finder.findRequiredView(source, R.id.tv_client, "field 'tvClient'"), R.id.tv_client, "field 'tvClient'");
    view = finder.findRequiredView(source, R.id.ll_client, "field 'llClient' and method 'onClick'");
    target.llClient = finder.castView(view, R.id.ll_client, "field 'llClient'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // etConName, etHtje and etDesc are edited by typing, so they have no click handler. The
    // activity reads their text back when it submits.
    target.etConName = finder.castView(finder.findRequiredView(source, R.id.et_con_name, "field 'etConName'"), R.id.et_con_name, "field 'etConName'");
    target.tvConCode = finder.castView(finder.findRequiredView(source, R.id.tv_con_code, "field 'tvConCode'"), R.id.tv_con_code, "field 'tvConCode'");
    target.tvJStand = finder.castView(finder.findRequiredView(source, R.id.tv_j_stand, "field 'tvJStand'"), R.id.tv_j_stand, "field 'tvJStand'");
    view = finder.findRequiredView(source, R.id.ll_j_stand, "field 'llJStand' and method 'onClick'");
    target.llJStand = finder.castView(view, R.id.ll_j_stand, "field 'llJStand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvYStand = finder.castView(finder.findRequiredView(source, R.id.tv_y_stand, "field 'tvYStand'"), R.id.tv_y_stand, "field 'tvYStand'");
    view = finder.findRequiredView(source, R.id.ll_y_stand, "field 'llYStand' and method 'onClick'");
    target.llYStand = finder.castView(view, R.id.ll_y_stand, "field 'llYStand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvQyrq = finder.castView(finder.findRequiredView(source, R.id.tv_qyrq, "field 'tvQyrq'"), R.id.tv_qyrq, "field 'tvQyrq'");
    view = finder.findRequiredView(source, R.id.ll_qyrq, "field 'llQyrq' and method 'onClick'");
    target.llQyrq = finder.castView(view, R.id.ll_qyrq, "field 'llQyrq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etHtje = finder.castView(finder.findRequiredView(source, R.id.et_htje, "field 'etHtje'"), R.id.et_htje, "field 'etHtje'");
    target.tvHtzq = finder.castView(finder.findRequiredView(source, R.id.tv_htzq, "field 'tvHtzq'"), R.id.tv_htzq, "field 'tvHtzq'");
    view = finder.findRequiredView(source, R.id.ll_htzq, "field 'llHtzq' and method 'onClick'");
    target.llHtzq = finder.castView(view, R.id.ll_htzq, "field 'llHtzq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    target.tvStartTime = finder.castView(finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'"), R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.rl_starttime, "field 'rlStarttime' and method 'onClick'");
    target.rlStarttime = finder.castView(view, R.id.rl_starttime, "field 'rlStarttime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llEndTime = finder.castView(finder.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime'"), R.id.ll_end_time, "field 'llEndTime'");
    target.tvEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'"), R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.rl_endtime, "field 'rlEndtime' and method 'onClick'");
    target.rlEndtime = finder.castView(view, R.id.rl_endtime, "field 'rlEndtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etDesc = finder.castView(finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'"), R.id.et_desc, "field 'etDesc'");
    target.tvDgcp = finder.castView(finder.findRequiredView(source, R.id.tv_dgcp, "field 'tvDgcp'"), R.id.tv_dgcp, "field 'tvDgcp'");
    view = finder.findRequiredView(source, R.id.ll_dgcp, "field 'llDgcp' and method 'onClick'");
    target.llDgcp = finder.castView(view, R.id.ll_dgcp, "field 'llDgcp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last two are plain fields: rvRecycler holds the image grid, and mlv is the custom
    // mListView that lists the chosen products.
    target.rvRecycler = finder.castView(finder.findRequiredView(source, R.id.rv_recycler, "field 'rvRecycler'"), R.id.rv_recycler, "field 'rvRecycler'");
    target.mlv = finder.castView(finder.findRequiredView(source, R.id.mlv, "field 'mlv'"), R.id.mlv, "field 'mlv'");
  }

  /**
   * Clears every field that bind set, so the target no longer references the views. The click
   * listeners installed in bind are not removed by this method.
   */
  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.tvApproval = null;
    target.llApproval = null;
    target.tvState = null;
    target.llState = null;
    target.tvClient = null;
    target.llClient = null;
    target.etConName = null;
    target.tvConCode = null;
    target.tvJStand = null;
    target.llJStand = null;
    target.tvYStand = null;
    target.llYStand = null;
    target.tvQyrq = null;
    target.llQyrq = null;
    target.etHtje = null;
    target.tvHtzq = null;
    target.llHtzq = null;
    target.llTitle = null;
    target.tvStartTime = null;
    target.rlStarttime = null;
    target.llEndTime = null;
    target.tvEndTime = null;
    target.rlEndtime = null;
    target.etDesc = null;
    target.tvDgcp = null;
    target.llDgcp = null;
    target.rvRecycler = null;
    target.mlv = null;
  }
}
