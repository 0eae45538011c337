package com.talvalor.office;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.ll = finder.castView(finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
        view = finder.findRequiredView(source, R.id.rl_msg, "field 'rlMsg' and method 'onClick'");
        target.rlMsg = finder.castView(view, R.id.rl_msg, "field 'rlMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_contact, "field 'rlContact' and method 'onClick'");
        target.rlContact = finder.castView(view, R.id.rl_contact, "field 'rlContact'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_work, "field 'rlWork' and method 'onClick'");
        target.rlWork = finder.castView(view, R.id.rl_work, "field 'rlWork'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_my, "field 'rlMy' and method 'onClick'");
        target.rlMy = finder.castView(view, R.id.rl_my, "field 'rlMy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMsg = finder.castView(finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'"), R.id.tv_msg, "field 'tvMsg'");
        target.tvContact = finder.castView(finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'"), R.id.tv_contact, "field 'tvContact'");
        target.tvWork = finder.castView(finder.findRequiredView(source, R.id.tv_work, "field 'tvWork'"), R.id.tv_work, "field 'tvWork'");
        target.tvMy = finder.castView(finder.findRequiredView(source, R.id.tv_my, "field 'tvMy'"), R.id.tv_my, "field 'tvMy'");
        target.unreadMsgNumber = finder.castView(finder.findRequiredView(source, R.id.unread_msg_number, "field 'unreadMsgNumber'"), R.id.unread_msg_number, "field 'unreadMsgNumber'");
    }

    @Override public void unbind(T target) {
        target.ll = null;
        target.rlMsg = null;
        target.rlContact = null;
        target.rlWork = null;
        target.rlMy = null;
        target.tvMsg = null;
        target.tvContact = null;
        target.tvWork = null;
        target.tvMy = null;
        target.unreadMsgNumber = null;
    }
}
