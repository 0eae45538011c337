/*
 * Attaches the representative picker screen's layout views to the activity's fields and wires its
 * back button. bind looks up each id in the source through the finder and casts it to the field's
 * type. It routes the back view's clicks to target.onClick through a debouncing listener. unbind
 * clears the same fields.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ConRepresentativeActivity$$ViewBinder<T extends ConRepresentativeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The found view is kept in a local because it both fills rlBack and receives the click
        // listener; the description string only labels the failure raised when the id is missing
        // from the layout.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.lv = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
        target.llEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets the activity drop its references to the views after
        // unbind.
        target.rlBack = null;
        target.tvTitle = null;
        target.lv = null;
        target.llEmpty = null;
    }
}
