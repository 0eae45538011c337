/*
 * Binds CoinPayActivity's views through ButterKnife. bind() looks up each view by id, casts it
 * into the matching activity field, and gives the back area, the right title area and the pay
 * button debounced click listeners that all forward to the activity's onClick(View). unbind()
 * clears the fields again.
 */
package com.talvalor.office.activity.work.function;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CoinPayActivity$$ViewBinder<T extends CoinPayActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that quotes this description when the id is missing
        // from the layout.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // The clicked view is passed through, so onClick tells the three targets apart by
                // id.
                target.onClick(p0);
            }
        });
        // Views without click handling are only cast into their fields.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
        target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rgMoney = finder.castView(finder.findRequiredView(source, R.id.rg_money, "field 'rgMoney'"), R.id.rg_money, "field 'rgMoney'");
        view = finder.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onClick'");
        target.btPay = finder.castView(view, R.id.bt_pay, "field 'btPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners set in bind() stay on the views.
     */
    @Override public void unbind(T target) {
        target.rlBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rlRight = null;
        target.rgMoney = null;
        target.btPay = null;
    }
}
