/*
 * Binds the schedule-creation screen's views into the activity's fields and routes seven clickable
 * views to its single onClick handler. bind looks up each view by id in the given source, casts it
 * to the field's type and stores it on the target. Clickable views get a ButterKnife
 * DebouncingOnClickListener that forwards to target.onClick, so the activity tells the clicks
 * apart by view id. unbind clears every field bound here, and the target must not use these views
 * again until the next bind.
 */
package com.talvalor.office.activity.work.office.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CreatScheduleActivity$$ViewBinder<T extends CreatScheduleActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable view, because the same instance is both stored in the field
        // and given the click listener.
        View view;
        // findRequiredView fails with the quoted description if the layout has no view with this
        // id, so a missing or renamed id fails at bind time rather than later as a null field.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        // castView casts to the field's declared type (here RelativeLayout) and reports the same
        // field description if the layout's view has a different class.
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // The debouncing listener drops rapid repeat taps, so one tap on back or add does not open
        // two dialogs or send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views are cast and stored without a listener; only the rl_ and ll_
        // containers take clicks.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
        target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two EditText fields, etTitle and etSchedulecontent, are read as the form's title and
        // content when the form is submitted.
        target.etTitle = finder.castView(finder.findRequiredView(source, R.id.et_title, "field 'etTitle'"), R.id.et_title, "field 'etTitle'");
        target.tvStartTime = finder.castView(finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'"), R.id.tv_start_time, "field 'tvStartTime'");
        view = finder.findRequiredView(source, R.id.ll_starttime, "field 'llStarttime' and method 'onClick'");
        target.llStarttime = finder.castView(view, R.id.ll_starttime, "field 'llStarttime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'"), R.id.tv_end_time, "field 'tvEndTime'");
        view = finder.findRequiredView(source, R.id.ll_endtime, "field 'llEndtime' and method 'onClick'");
        target.llEndtime = finder.castView(view, R.id.ll_endtime, "field 'llEndtime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAboutMan = finder.castView(finder.findRequiredView(source, R.id.tv_about_man, "field 'tvAboutMan'"), R.id.tv_about_man, "field 'tvAboutMan'");
        view = finder.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onClick'");
        target.llAbout = finder.castView(view, R.id.ll_about, "field 'llAbout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNotice = finder.castView(finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'"), R.id.tv_notice, "field 'tvNotice'");
        view = finder.findRequiredView(source, R.id.ll_remind, "field 'llRemind' and method 'onClick'");
        target.llRemind = finder.castView(view, R.id.ll_remind, "field 'llRemind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvLocation = finder.castView(finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'"), R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onClick'");
        target.llLocation = finder.castView(view, R.id.ll_location, "field 'llLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etSchedulecontent = finder.castView(finder.findRequiredView(source, R.id.et_schedulecontent, "field 'etSchedulecontent'"), R.id.et_schedulecontent, "field 'etSchedulecontent'");
    }

    /**
     * Nulls exactly the sixteen fields bound above so the target holds no view references after
     * unbinding; the click listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.rlBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rlRight = null;
        target.etTitle = null;
        target.tvStartTime = null;
        target.llStarttime = null;
        target.tvEndTime = null;
        target.llEndtime = null;
        target.tvAboutMan = null;
        target.llAbout = null;
        target.tvNotice = null;
        target.llRemind = null;
        target.tvLocation = null;
        target.llLocation = null;
        target.etSchedulecontent = null;
    }
}
