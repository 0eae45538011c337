/*
 * ButterKnife view binder for SignOutActivity. bind fills thirteen fields from views found by id
 * in source. Seven of them also get a DebouncingOnClickListener that forwards to target.onClick,
 * where the activity switches on the view id: rl_back, rl_right, rl_custom, the three photo slots
 * and bt_sign. The other six (tv_title, tv_right, tv_time, tv_address, tv_custom, et_reason) are
 * found and cast in a single expression because they need no listener. unbind nulls the same
 * thirteen fields and leaves the listeners on the views.
 */
package com.talvalor.office.activity.sign;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class SignOutActivity$$ViewBinder<T extends SignOutActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both field and method. findRequiredView puts it into the exception
        // thrown when the id is missing, so a layout mismatch fails at bind time.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // Debouncing drops a click that follows one just handled, so a fast double tap on back
        // calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Single-expression form: with no listener to attach, the found View need not be kept in
        // view.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
        target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.rl_custom, "field 'rlCustom' and method 'onClick'");
        target.rlCustom = finder.castView(view, R.id.rl_custom, "field 'rlCustom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCustom = finder.castView(finder.findRequiredView(source, R.id.tv_custom, "field 'tvCustom'"), R.id.tv_custom, "field 'tvCustom'");
        target.etReason = finder.castView(finder.findRequiredView(source, R.id.et_reason, "field 'etReason'"), R.id.et_reason, "field 'etReason'");
        // All three photo slots forward to the same onClick, where they share one case that opens
        // the picker.
        view = finder.findRequiredView(source, R.id.iv_photo1, "field 'ivPhoto1' and method 'onClick'");
        target.ivPhoto1 = finder.castView(view, R.id.iv_photo1, "field 'ivPhoto1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_photo2, "field 'ivPhoto2' and method 'onClick'");
        target.ivPhoto2 = finder.castView(view, R.id.iv_photo2, "field 'ivPhoto2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_photo3, "field 'ivPhoto3' and method 'onClick'");
        target.ivPhoto3 = finder.castView(view, R.id.iv_photo3, "field 'ivPhoto3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A tap on bt_sign reaches submit only through this listener and onClick.
        view = finder.findRequiredView(source, R.id.bt_sign, "field 'btSign' and method 'onClick'");
        target.btSign = finder.castView(view, R.id.bt_sign, "field 'btSign'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls fields in the same order as bind. After unbind, the activity must not touch these
     * fields, since any access would dereference null.
     */
    @Override public void unbind(T target) {
        target.rlBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rlRight = null;
        target.tvTime = null;
        target.tvAddress = null;
        target.rlCustom = null;
        target.tvCustom = null;
        target.etReason = null;
        target.ivPhoto1 = null;
        target.ivPhoto2 = null;
        target.ivPhoto3 = null;
        target.btSign = null;
    }
}
