/*
 * Attaches SettingActivity's back button, title and the llPersonInfo, llOutTeam and llOutLogin
 * rows to the activity's fields. Each of the four tappable views gets its own debounced listener,
 * and every one calls the activity's single onClick, which switches on the view id. The title is
 * bound without a listener. unbind nulls all five fields.
 */
package com.talvalor.office.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view found here is reused for both the field cast and the listener. Its description
        // string names the field and the method, so an error for a missing view points at both.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title is a required lookup but gets no click handling.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ll_person_info, "field 'llPersonInfo' and method 'onClick'");
        target.llPersonInfo = finder.castView(view, R.id.ll_person_info, "field 'llPersonInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_out_team, "field 'llOutTeam' and method 'onClick'");
        target.llOutTeam = finder.castView(view, R.id.ll_out_team, "field 'llOutTeam'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_out_login, "field 'llOutLogin' and method 'onClick'");
        target.llOutLogin = finder.castView(view, R.id.ll_out_login, "field 'llOutLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the same five fields that bind set.
     */
    @Override public void unbind(T target) {
        target.rlBack = null;
        target.tvTitle = null;
        target.llPersonInfo = null;
        target.llOutTeam = null;
        target.llOutLogin = null;
    }
}
