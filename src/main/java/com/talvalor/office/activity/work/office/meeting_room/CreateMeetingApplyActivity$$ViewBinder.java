/*
 * Copies each view of the booking form layout into the matching package-private field of the
 * activity and attaches click forwarding, so the activity can use its fields right after
 * ButterKnife.bind(this). bind walks eighteen ids once, in a fixed order, looking each one up in
 * source and casting it to the field's type. Five of the views also get a listener that hands
 * every click to target.onClick, which picks the action by the clicked view's id. unbind clears
 * the same eighteen fields so the activity no longer holds the views.
 */
package com.talvalor.office.activity.work.office.meeting_room;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.mGridView;

/**
 * T is bounded to the activity so the code can write its fields directly; this works because both
 * classes sit in the same package and the fields have no access modifier.
 */
public class CreateMeetingApplyActivity$$ViewBinder<T extends CreateMeetingApplyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each clickable id so the same reference receives both the field
        // assignment and the listener.
        View view;
        // findRequiredView fails with an error naming this description when the id is absent from
        // the layout, so a renamed id in the XML surfaces at bind time rather than as a later null
        // field.
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been dispatched, so a quick double tap calls onClick once; p0 is the clicked view whose
        // id onClick switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are looked up and cast in one expression; castView reports
        // the field name if the view is not of the field's type.
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
        view = (View) finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvMeetRoom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_meet_room, "field 'mTvMeetRoom'"), R.id.tv_meet_room, "field 'mTvMeetRoom'");
        target.mLlMeetRoom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_meet_room, "field 'mLlMeetRoom'"), R.id.ll_meet_room, "field 'mLlMeetRoom'");
        target.mTvData = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_data, "field 'mTvData'"), R.id.tv_data, "field 'mTvData'");
        view = (View) finder.findRequiredView(source, R.id.ll_data, "field 'mLlData' and method 'onClick'");
        target.mLlData = (LinearLayout) finder.castView(view, R.id.ll_data, "field 'mLlData'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvSDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sDate, "field 'mTvSDate'"), R.id.tv_sDate, "field 'mTvSDate'");
        target.mTvStartTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"), R.id.tv_start_time, "field 'mTvStartTime'");
        view = (View) finder.findRequiredView(source, R.id.ll_sDate, "field 'mLlSDate' and method 'onClick'");
        target.mLlSDate = (LinearLayout) finder.castView(view, R.id.ll_sDate, "field 'mLlSDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvEDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_eDate, "field 'mTvEDate'"), R.id.tv_eDate, "field 'mTvEDate'");
        target.mTvEndTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
        view = (View) finder.findRequiredView(source, R.id.ll_eDate, "field 'mLlEDate' and method 'onClick'");
        target.mLlEDate = (LinearLayout) finder.castView(view, R.id.ll_eDate, "field 'mLlEDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlTime = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime'"), R.id.ll_time, "field 'mLlTime'");
        target.mEtTheme = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_theme, "field 'mEtTheme'"), R.id.et_theme, "field 'mEtTheme'");
        target.mEtRemark = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
        // mGvMember uses the project's own grid type, so the layout must declare that class under
        // gv_member for the cast to pass.
        target.mGvMember = (mGridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_member, "field 'mGvMember'"), R.id.gv_member, "field 'mGvMember'");
    }

    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order bind set them; reading any of them after unbind
        // yields null.
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mTvMeetRoom = null;
        target.mLlMeetRoom = null;
        target.mTvData = null;
        target.mLlData = null;
        target.mTvSDate = null;
        target.mTvStartTime = null;
        target.mLlSDate = null;
        target.mTvEDate = null;
        target.mTvEndTime = null;
        target.mLlEDate = null;
        target.mLlTime = null;
        target.mEtTheme = null;
        target.mEtRemark = null;
        target.mGvMember = null;
    }
}
