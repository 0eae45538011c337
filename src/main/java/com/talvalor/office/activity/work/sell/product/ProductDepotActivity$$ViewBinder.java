/*
 * Connects the activity's header views to its fields and sends header clicks to the activity's own
 * handler. bind looks up each view by id in the inflated source, casts it to the field's type and
 * stores it on the target. Three of the views also get a click listener that forwards to
 * target.onClick. bind has to run after the layout is set and before the fields are used. unbind
 * clears the same five fields.
 */
package com.talvalor.office.activity.work.sell.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ProductDepotActivity$$ViewBinder<T extends ProductDepotActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only serves in the error that findRequiredView reports when no
        // view with this id is in the layout.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on back or add
        // reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
        target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_deflt, "field 'tvDeflt' and method 'onClick'");
        target.tvDeflt = finder.castView(view, R.id.tv_deflt, "field 'tvDeflt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ivRight is bound as a field only and gets no click listener of its own.
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners set in bind stay
        // attached to the views.
        target.rlBack = null;
        target.tvTitle = null;
        target.rlRight = null;
        target.tvDeflt = null;
        target.ivRight = null;
    }
}
