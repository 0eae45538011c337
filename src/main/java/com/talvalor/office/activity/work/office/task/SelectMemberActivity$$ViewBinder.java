/*
 * Binds the member-selection screen's views into the activity's fields and sends clicks from four
 * of them to its single onClick handler. bind looks up each required view by resource id in the
 * given source, casts it to the field's widget type and stores it on the target. Views that also
 * have a click handler get a debouncing listener that passes the tapped view to target.onClick.
 * unbind nulls every field that bind set, and bind must run before any of those fields is read.
 */
package com.talvalor.office.activity.work.office.task;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class SelectMemberActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.task.SelectMemberActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup fails with an error if the id is absent from the source, and the quoted text
     * names the field and, where present, the method. The cast step checks that the view has the
     * expected widget type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a click listener, so the listener goes
        // on the same instance that was stored.
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // The debouncing listener drops taps that arrive before the previous click has been
        // handled, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views are looked up and cast in one expression because no listener needs
        // the reference.
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mQuery = (AutoCompleteTextView) finder.castView((View) finder.findRequiredView(source, R.id.query, "field 'mQuery'"), R.id.query, "field 'mQuery'");
        view = finder.findRequiredView(source, R.id.search_clear, "field 'mSearchClear' and method 'onClick'");
        target.mSearchClear = (ImageButton) finder.castView(view, R.id.search_clear, "field 'mSearchClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The select-all checkbox gets no listener of its own. The activity sets its checked
        // state, and taps are handled through the ll_allPerson view bound next.
        target.cb = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb, "field 'cb'"), R.id.cb, "field 'cb'");
        view = finder.findRequiredView(source, R.id.ll_allPerson, "field 'mLlAllPerson' and method 'onClick'");
        target.mLlAllPerson = (LinearLayout) finder.castView(view, R.id.ll_allPerson, "field 'mLlAllPerson'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv, "field 'mLv'"), R.id.lv, "field 'mLv'");
    }

    /**
     * Only the fields are cleared. The click listeners set on the views stay in place and still
     * hold the target.
     */
    @Override
    public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mQuery = null;
        target.mSearchClear = null;
        target.cb = null;
        target.mLlAllPerson = null;
        target.mLv = null;
    }
}
