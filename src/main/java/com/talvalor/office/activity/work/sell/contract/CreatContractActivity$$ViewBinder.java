/*
 * Attaches the activity's layout views to the fields of CreatContractActivity and routes its
 * clickable rows to one handler. bind looks up each view by id in the source, casts it to the
 * field's type and assigns it. Twelve clickable views also get a DebouncingOnClickListener that
 * forwards to target.onClick(View), which then switches on the view id. bind needs the views to
 * exist already, so the activity calls it after setContentView. unbind sets the same 32 fields
 * back to null.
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
 * Binder used by ButterKnife.bind for CreatContractActivity or a subclass; T lets it write the
 * package-visible fields directly.
 */
public class CreatContractActivity$$ViewBinder<T extends com.talvalor.office.activity.work.sell.contract.CreatContractActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Runs each lookup in a fixed sequence and stops at the first failure. If an id is missing, or
     * its view is not of the field's type, ButterKnife throws and names the failing entry using
     * the description string.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds the view only while it needs both a field and a click listener; views that only
        // fill a field are looked up and cast inline.
        View view;
        // The description names both the field and the onClick method because this view serves
        // both, so an error message points at each.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                // Every clickable view calls the same target method, which tells them apart with
                // view.getId().
                target.onClick(v);

            }
        });
        // Display-only views (title, labels, values filled in from pickers) are bound without a
        // listener; the text is set later by the activity.
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvRight = finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        // The right-hand title button is the submit action; its click reaches the rl_right case of
        // the activity's onClick.
        view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
        target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);

            }
        });
        target.tvApproval = finder.castView((View) finder.findRequiredView(source, R.id.tv_approval, "field 'tvApproval'"), R.id.tv_approval, "field 'tvApproval'");
        view = finder.findRequiredView(source, R.id.ll_approval, "field 'llApproval' and method 'onClick'");
        target.llApproval = finder.castView(view, R.id.ll_approval, "field 'llApproval'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);

            }
        });
        target.tvState = finder.castView((View) finder.findRequiredView(source, R.id.tv_state, "field 'tvState'"), R.id.tv_state, "field 'tvState'");
        view = finder.findRequiredView(source, R.id.ll_state, "field 'llState' and method 'onClick'");
        target.llState = finder.castView(view, R.id.ll_state, "field 'llState'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);

            }
        });
        target.tvClient = finder.castView((View) finder.findRequiredView(source, R.id.tv_client, "field 'tvClient'"), R.id.tv_client, "field 'tvClient'");
        view = finder.findRequiredView(source, R.id.ll_client, "field 'llClient' and method 'onClick'");
        target.llClient = finder.castView(view, R.id.ll_client, "field 'llClient'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);

            }
        });
        // Editable fields are bound like any other view; the activity reads their text only when
        // the contract is submitted.
        target.etConName = finder.castView((View) finder.findRequiredView(source, R.id.et_con_name, "field 'etConName'"), R.id.et_con_name, "field 'etConName'");
        target.tvConCode = finder.castView((View) finder.findRequiredView(source, R.id.tv_con_code, "field 'tvConCode'"), R.id.tv_con_code, "field 'tvConCode'");
        target.tvJStand = finder.castView((View) finder.findRequiredView(source, R.id.tv_j_stand, "field 'tvJStand'"), R.id.tv_j_stand, "field 'tvJStand'");
        view = finder.findRequiredView(source, R.id.ll_j_stand, "field 'llJStand' and method 'onClick'");
        target.llJStand = finder.castView(view, R.id.ll_j_stand, "field 'llJStand'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);

            }
        });
        target.tvYStand = finder.castView((View) finder.findRequiredView(source, R.id.tv_y_stand, "field 'tvYStand'"), R.id.tv_y_stand, "field 'tvYStand'");
        view = finder.findRequiredView(source, R.id.ll_y_stand, "field 'llYStand' and method 'onClick'");
        target.llYStand = finder.castView(view, R.id.ll_y_stand, "field 'llYStand'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);

            }
        });
        target.tvQyrq = finder.castView((View) finder.findRequiredView(source, R.id.tv_qyrq, "field 'tvQyrq'"), R.id.tv_qyrq, "field 'tvQyrq'");
        view = finder.findRequiredView(source, R.id.ll_qyrq, "field 'llQyrq' and method 'onClick'");
        target.llQyrq = finder.castView(view, R.id.ll_qyrq, "field 'llQyrq'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);

            }
        });
        // The amount field is bound here; the activity adds its input filter only after binding,
        // in initView, because the field would still be null before this line runs.
        target.etHtje = finder.castView((View) finder.findRequiredView(source, R.id.et_htje, "field 'etHtje'"), R.id.et_htje, "field 'etHtje'");
        target.tvHtzq = finder.castView((View) finder.findRequiredView(source, R.id.tv_htzq, "field 'tvHtzq'"), R.id.tv_htzq, "field 'tvHtzq'");
        view = finder.findRequiredView(source, R.id.ll_htzq, "field 'llHtzq' and method 'onClick'");
        target.llHtzq = finder.castView(view, R.id.ll_htzq, "field 'llHtzq'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);

            }
        });
        // llTitle, llEndTime, rvRecycler and mlv are bound but receive no listener here; the
        // activity sets up the recycler and the list adapters itself.
        target.llTitle = finder.castView((View) finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
        target.tvStartTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'"), R.id.tv_start_time, "field 'tvStartTime'");
        view = finder.findRequiredView(source, R.id.rl_starttime, "field 'rlStarttime' and method 'onClick'");
        target.rlStarttime = finder.castView(view, R.id.rl_starttime, "field 'rlStarttime'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);

            }
        });
        target.llEndTime = finder.castView((View) finder.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime'"), R.id.ll_end_time, "field 'llEndTime'");
        target.tvEndTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'"), R.id.tv_end_time, "field 'tvEndTime'");
        view = finder.findRequiredView(source, R.id.rl_endtime, "field 'rlEndtime' and method 'onClick'");
        target.rlEndtime = finder.castView(view, R.id.rl_endtime, "field 'rlEndtime'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);

            }
        });
        target.etDesc = finder.castView((View) finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'"), R.id.et_desc, "field 'etDesc'");
        target.tvDgcp = finder.castView((View) finder.findRequiredView(source, R.id.tv_dgcp, "field 'tvDgcp'"), R.id.tv_dgcp, "field 'tvDgcp'");
        view = finder.findRequiredView(source, R.id.ll_dgcp, "field 'llDgcp' and method 'onClick'");
        target.llDgcp = finder.castView(view, R.id.ll_dgcp, "field 'llDgcp'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);

            }
        });
        target.rvRecycler = finder.castView((View) finder.findRequiredView(source, R.id.rv_recycler, "field 'rvRecycler'"), R.id.rv_recycler, "field 'rvRecycler'");
        // The last lookup; after this every field listed in unbind is non-null, or an exception
        // has already been thrown.
        target.mlv = finder.castView((View) finder.findRequiredView(source, R.id.mlv, "field 'mlv'"), R.id.mlv, "field 'mlv'");
    }

    /**
     * Releases the view references in the same order bind set them; listeners already attached
     * stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        // Any code that reads these fields after unbind sees null.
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
