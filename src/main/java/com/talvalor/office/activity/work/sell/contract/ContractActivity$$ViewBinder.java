/*
 * Attaches the contract screen's back button, filter icon, add icon and view pager to fields on
 * the target. All three buttons send their clicks to the single target.onClick(View), which tells
 * them apart by the view's id. unbind clears all four fields.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ContractActivity$$ViewBinder<T extends ContractActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is reused per button, so one lookup serves both the field assignment and
        // the listener.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // DebouncingOnClickListener drops a click that arrives while ButterKnife's shared debounce
        // from an earlier click is still active.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so the target's switch can match its id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'onClick'");
        target.ivFilter = finder.castView(view, R.id.iv_filter, "field 'ivFilter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
        target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The pager only needs a field, so it is found and cast with no listener.
        target.vp = finder.castView(finder.findRequiredView(source, R.id.vp, "field 'vp'"), R.id.vp, "field 'vp'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the views when the target is unbound.
        target.rlBack = null;
        target.ivFilter = null;
        target.ivAdd = null;
        target.vp = null;
    }
}
