/*
 * Attaches ManagerActivity's back button, title and its llOrganization, llAuthority, llAttendance
 * and llAttestation rows to the activity's fields. Each of the five tappable views gets its own
 * DebouncingOnClickListener. Every one of them forwards the clicked view to the single onClick,
 * which switches on the view id. The title is the only view bound without a listener. unbind sets
 * all six fields back to null.
 */
package com.talvalor.office.activity.my.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ManagerActivity$$ViewBinder<T extends ManagerActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each tappable view is found once, and that reference both fills the field and receives
        // the listener. The text passed names the field and the method, so an error for a missing
        // view points at both.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title lookup is required like the others, so bind fails if tv_title is absent from
        // the layout, even though nothing listens to it.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ll_organization, "field 'llOrganization' and method 'onClick'");
        target.llOrganization = finder.castView(view, R.id.ll_organization, "field 'llOrganization'");
        // The same pattern repeats for each row. A missing id makes findRequiredView fail at that
        // row, before any later views are bound.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_authority, "field 'llAuthority' and method 'onClick'");
        target.llAuthority = finder.castView(view, R.id.ll_authority, "field 'llAuthority'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_attendance, "field 'llAttendance' and method 'onClick'");
        target.llAttendance = finder.castView(view, R.id.ll_attendance, "field 'llAttendance'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_attestation, "field 'llAttestation' and method 'onClick'");
        target.llAttestation = finder.castView(view, R.id.ll_attestation, "field 'llAttestation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls all six fields that bind set, leaving the activity without view references.
     */
    @Override public void unbind(T target) {
        target.rlBack = null;
        target.tvTitle = null;
        target.llOrganization = null;
        target.llAuthority = null;
        target.llAttendance = null;
        target.llAttestation = null;
    }
}
