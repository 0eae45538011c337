/*
 * Attaches ScanActivity's back button, title, scan button, llLoginPc layout, login button and
 * cancel view to the activity's fields. The back, scan, login and cancel views each get a
 * debounced click listener that forwards the tapped view to one shared onClick, which must tell
 * them apart by id. The title and llLoginPc are bound as fields only, without listeners. unbind
 * nulls all six fields again.
 */
package com.talvalor.office.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ScanActivity$$ViewBinder<T extends ScanActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each clickable view is looked up once, and that reference both fills the field and
        // receives the listener. The description text names both uses, so an error for a missing
        // view points at the field and the method.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Required lookups make bind fail at the first id missing from the layout, so the layout
        // must contain every id used here.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.bt_scan, "field 'btScan' and method 'onClick'");
        target.btScan = finder.castView(view, R.id.bt_scan, "field 'btScan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llLoginPc = finder.castView(finder.findRequiredView(source, R.id.ll_login_pc, "field 'llLoginPc'"), R.id.ll_login_pc, "field 'llLoginPc'");
        view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
        target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every field that bind assigned, so the activity keeps no view references after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.rlBack = null;
        target.tvTitle = null;
        target.btScan = null;
        target.llLoginPc = null;
        target.btLogin = null;
        target.tvCancel = null;
    }
}
