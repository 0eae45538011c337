/*
 * Looks up each view of the meeting-room detail screen by resource id, stores it in the matching
 * field of the target activity, and attaches the target's one onClick handler to the back,
 * right-hand and booking views. bind needs the layout to be set already, or the lookups fail;
 * unbind nulls the same ten fields afterwards.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class MeetingRoomDeticalActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.meeting_room.MeetingRoomDeticalActivity>
        implements ButterKnife.ViewBinder<T> {


    /**
     * Every lookup here is required: findRequiredView fails, naming the quoted field, if the id is
     * not in the source, and castView casts the view to the field's declared type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for all lookups, so each setOnClickListener must come straight after
        // its own lookup or the listener lands on the wrong view.
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a
        // quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the anonymous listener can capture it; the clicked view is
                // passed on, and onClick tells the three sources apart by its id.
                target.onClick(p0);
            }
        });


        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
        target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_pos, "field 'mTvPos'");
        target.mTvPos = finder.castView(view, R.id.tv_pos, "field 'mTvPos'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
        target.mTvNum = finder.castView(view, R.id.tv_num, "field 'mTvNum'");
        view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
        target.mLv = finder.castView(view, R.id.lv, "field 'mLv'");
        view = finder.findRequiredView(source, R.id.tv_book, "field 'mTvBook' and method 'onClick'");
        target.mTvBook = finder.castView(view, R.id.tv_book, "field 'mTvBook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    /**
     * Clears exactly the fields bind set; the click listeners are left attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mIvPhoto = null;
        target.mTvName = null;
        target.mTvPos = null;
        target.mTvNum = null;
        target.mLv = null;
        target.mTvBook = null;

    }
}
