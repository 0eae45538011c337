/*
 * Binds CoinShopActivity's views through ButterKnife. bind() casts the back area, title, empty
 * view and list into the activity's fields and gives only the back area a debounced click
 * listener. unbind() clears those fields.
 */
package com.talvalor.office.activity.work.function;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CoinShopActivity$$ViewBinder<T extends CoinShopActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If rl_back is missing from the layout, findRequiredView fails with this description.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // The activity's handler takes no argument because the back area is its only click
                // target.
                target.onClick();
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The empty view and the list are bound without listeners; the activity sets the list's
        // item click itself.
        target.llEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
        target.lv = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
    }

    /**
     * Only the fields are cleared; the listener stays on its view.
     */
    @Override public void unbind(T target) {
        target.rlBack = null;
        target.tvTitle = null;
        target.llEmpty = null;
        target.lv = null;
    }
}
