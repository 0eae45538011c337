/*
 * Binds EnterpriseAttestationActivity's annotated view fields to views in the inflated layout and
 * wires the four clickable ones to the activity's onClick, for use by ButterKnife.bind. bind looks
 * up each id with findRequiredView, which fails with the quoted field description if the id is
 * absent, and then casts the view to the field's type. unbind nulls the same twelve fields so the
 * activity stops holding the views.
 */
package com.talvalor.office.activity.my.manager.certification;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The generic bound lets the binder also serve subclasses of the activity, since it only touches
 * fields and onClick declared there.
 */
public class EnterpriseAttestationActivity$$ViewBinder<T extends EnterpriseAttestationActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The found view is kept in a local because it is used twice, as the field value and as
        // the click target; the description names both uses for the failure message.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // DebouncingOnClickListener filters repeat clicks that arrive in quick succession, so a
        // fast double tap on back or submit reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Fields without a click handler are looked up and cast in one expression, with no local
        // kept.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvState = finder.castView(finder.findRequiredView(source, R.id.tv_state, "field 'tvState'"), R.id.tv_state, "field 'tvState'");
        target.llForm = finder.castView(finder.findRequiredView(source, R.id.ll_form, "field 'llForm'"), R.id.ll_form, "field 'llForm'");
        target.etCompName = finder.castView(finder.findRequiredView(source, R.id.et_comp_name, "field 'etCompName'"), R.id.et_comp_name, "field 'etCompName'");
        target.etLicenseNumber = finder.castView(finder.findRequiredView(source, R.id.et_license_number, "field 'etLicenseNumber'"), R.id.et_license_number, "field 'etLicenseNumber'");
        target.etLegalPerson = finder.castView(finder.findRequiredView(source, R.id.et_legal_person, "field 'etLegalPerson'"), R.id.et_legal_person, "field 'etLegalPerson'");
        // rl_scale and iv_licence follow the same field-plus-listener pattern as rl_back, each
        // routing to the shared onClick, which switches on the view id.
        view = finder.findRequiredView(source, R.id.rl_scale, "field 'rlScale' and method 'onClick'");
        target.rlScale = finder.castView(view, R.id.rl_scale, "field 'rlScale'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvScale = finder.castView(finder.findRequiredView(source, R.id.tv_scale, "field 'tvScale'"), R.id.tv_scale, "field 'tvScale'");
        target.etAddress = finder.castView(finder.findRequiredView(source, R.id.et_address, "field 'etAddress'"), R.id.et_address, "field 'etAddress'");
        view = finder.findRequiredView(source, R.id.iv_licence, "field 'ivLicence' and method 'onClick'");
        target.ivLicence = finder.castView(view, R.id.iv_licence, "field 'ivLicence'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
        target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.rlBack = null;
        target.tvTitle = null;
        target.tvState = null;
        target.llForm = null;
        target.etCompName = null;
        target.etLicenseNumber = null;
        target.etLegalPerson = null;
        target.rlScale = null;
        target.tvScale = null;
        target.etAddress = null;
        target.ivLicence = null;
        target.btSubmit = null;
    }
}
