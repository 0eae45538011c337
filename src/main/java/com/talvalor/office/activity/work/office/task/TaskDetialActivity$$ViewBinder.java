/*
 * Binds the task-detail screen's views into the fields of the target activity and connects its
 * clickable views to that activity's onClick. The bind method looks up every view by resource id
 * in the given source and casts it to the field's declared type. Nine of the views also get a
 * debounced click listener that forwards to target.onClick, so the activity's single switch
 * handles all taps. The unbind method nulls the same 40 fields, which lets the views be released
 * while the activity object is still referenced.
 */
package com.talvalor.office.activity.work.office.task;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.MultiImageView;

/**
 * The type parameter is bounded by the activity, so the binder accepts the activity itself or any
 * subclass, and it writes the subclass's inherited package-visible fields directly.
 */
public class TaskDetialActivity$$ViewBinder<T extends TaskDetialActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Fills each bound field on target from source. Every lookup is required, so a layout missing
     * any one of these ids makes binding fail at once rather than leaving a field null for later
     * code to trip over.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds the looked-up view only long enough to attach a click listener to it. It is
        // reassigned for each clickable view, so every listener captures target, never this
        // variable.
        View view;
        // findRequiredView throws when the id is absent; the descriptive string names the field
        // and method so the error tells which binding broke.
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        // castView checks the found view against the field type and reports the same field
        // description if the layout declares a different widget class.
        target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap on
        // back or edit starts the action only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All clickable views share the activity's onClick, which branches on the view id.
                // A new clickable id therefore needs both a listener here and a case there.
                target.onClick(p0);
            }
        });
        // Views without a click handler use this single-expression form: look up, then cast, with
        // no listener attached.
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
        // These header text views receive the detail fields that the activity fills in after its
        // network load finishes.
        target.mTvCompleteTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_complete_time, "field 'mTvCompleteTime'"), R.id.tv_complete_time, "field 'mTvCompleteTime'");
        target.mName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'");
        target.mTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'mTime'"), R.id.time, "field 'mTime'");
        target.mTvNoticeTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_notice_title, "field 'mTvNoticeTitle'"), R.id.tv_notice_title, "field 'mTvNoticeTitle'");
        target.mTvCompleteMem = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_complete_mem, "field 'mTvCompleteMem'"), R.id.tv_complete_mem, "field 'mTvCompleteMem'");
        target.mContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
        // The grid that shows the member avatars. Its adapter is attached by the activity
        // afterwards, not here.
        target.mGvNumber = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_number, "field 'mGvNumber'"), R.id.gv_number, "field 'mGvNumber'");
        target.mTvNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'"), R.id.tv_number, "field 'mTvNumber'");
        // The member-count row is clickable and, through onClick, opens the participant list.
        view = (View) finder.findRequiredView(source, R.id.ll_number, "field 'mLlNumber' and method 'onClick'");
        target.mLlNumber = (LinearLayout) finder.castView(view, R.id.ll_number, "field 'mLlNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRbComment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rb_comment, "field 'mRbComment'"), R.id.rb_comment, "field 'mRbComment'");
        // The field is typed as plain View, so no cast is needed and the found view is stored as
        // is.
        target.mLineComment = (View) finder.findRequiredView(source, R.id.line_comment, "field 'mLineComment'");
        // The three tab headers (comment, task and log) each pair a label, an underline view and a
        // clickable container. Only the container gets a listener.
        view = (View) finder.findRequiredView(source, R.id.rl_comment, "field 'mRlComment' and method 'onClick'");
        target.mRlComment = (RelativeLayout) finder.castView(view, R.id.rl_comment, "field 'mRlComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRbTask = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rb_task, "field 'mRbTask'"), R.id.rb_task, "field 'mRbTask'");
        target.mLineTask = (View) finder.findRequiredView(source, R.id.line_task, "field 'mLineTask'");
        view = (View) finder.findRequiredView(source, R.id.rl_task, "field 'mRlTask' and method 'onClick'");
        target.mRlTask = (RelativeLayout) finder.castView(view, R.id.rl_task, "field 'mRlTask'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRbLog = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rb_log, "field 'mRbLog'"), R.id.rb_log, "field 'mRbLog'");
        target.mLineLog = (View) finder.findRequiredView(source, R.id.line_log, "field 'mLineLog'");
        view = (View) finder.findRequiredView(source, R.id.rl_log, "field 'mRlLog' and method 'onClick'");
        target.mRlLog = (RelativeLayout) finder.castView(view, R.id.rl_log, "field 'mRlLog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The container that the activity's fragment transactions replace when a tab is selected.
        target.mFlDetail = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_detail, "field 'mFlDetail'"), R.id.fl_detail, "field 'mFlDetail'");
        // The activity later puts a touch listener on this scroll view to close the comment input
        // bar.
        target.mSv = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv, "field 'mSv'"), R.id.sv, "field 'mSv'");
        // Tapping this row opens the bottom comment bar for a general comment on the task.
        view = (View) finder.findRequiredView(source, R.id.ll_comment, "field 'mLlComment' and method 'onClick'");
        target.mLlComment = (LinearLayout) finder.castView(view, R.id.ll_comment, "field 'mLlComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The add-subtask and complete rows are shown or hidden by the activity according to the
        // task's status and the user's role.
        view = (View) finder.findRequiredView(source, R.id.ll_add_task, "field 'mLlAddTask' and method 'onClick'");
        target.mLlAddTask = (LinearLayout) finder.castView(view, R.id.ll_add_task, "field 'mLlAddTask'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLine = (View) finder.findRequiredView(source, R.id.line, "field 'mLine'");
        view = (View) finder.findRequiredView(source, R.id.ll_complete, "field 'mLlComplete' and method 'onClick'");
        target.mLlComplete = (LinearLayout) finder.castView(view, R.id.ll_complete, "field 'mLlComplete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The function bar that holds the comment, add and complete rows. The activity hides it
        // when the detail request reports a non-success code.
        target.mLlFunc = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_func, "field 'mLlFunc'"), R.id.ll_func, "field 'mLlFunc'");
        target.mLine01 = (View) finder.findRequiredView(source, R.id.line01, "field 'mLine01'");
        target.mBtnSetModeVoice = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_set_mode_voice, "field 'mBtnSetModeVoice'"), R.id.btn_set_mode_voice, "field 'mBtnSetModeVoice'");
        target.mBtnSetModeKeyboard = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_set_mode_keyboard, "field 'mBtnSetModeKeyboard'"), R.id.btn_set_mode_keyboard, "field 'mBtnSetModeKeyboard'");
        // The field is typed LinearLayout, so the layout must declare this id as that class or the
        // cast fails.
        target.mBtnPressToSpeak = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.btn_press_to_speak, "field 'mBtnPressToSpeak'"), R.id.btn_press_to_speak, "field 'mBtnPressToSpeak'");
        // The comment text box. The activity reads it on send and clears it whenever the bar is
        // hidden.
        target.mEtSendmessage = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_sendmessage, "field 'mEtSendmessage'"), R.id.et_sendmessage, "field 'mEtSendmessage'");
        target.mFontSize12spayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.font_size_12spayout, "field 'mFontSize12spayout'"), R.id.font_size_12spayout, "field 'mFontSize12spayout'");
        target.mBtnSend = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'"), R.id.btn_send, "field 'mBtnSend'");
        // The bottom input bar that holds the text box and send button; hidden and shown as a
        // whole.
        target.mRlBottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_bottom, "field 'mRlBottom'"), R.id.rl_bottom, "field 'mRlBottom'");
        // The empty-state view, shown in place of the scroll view and function bar when loading
        // fails.
        target.mLlNoData = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_noData, "field 'mLlNoData'"), R.id.ll_noData, "field 'mLlNoData'");
        target.mImgHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_head, "field 'mImgHead'"), R.id.img_head, "field 'mImgHead'");
        // MultiImageView is an app view. The activity gives it image URLs and an item click
        // handler once the detail arrives.
        target.mMultiImageview = (MultiImageView) finder.castView((View) finder.findRequiredView(source, R.id.multi_imageview, "field 'mMultiImageview'"), R.id.multi_imageview, "field 'mMultiImageview'");
    }

    /**
     * Nulls every field set in bind. Click listeners stay attached to the views themselves, so
     * only the activity's references are dropped.
     */
    @Override
    public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mTvCompleteTime = null;
        target.mName = null;
        target.mTime = null;
        target.mTvNoticeTitle = null;
        target.mTvCompleteMem = null;
        target.mContent = null;
        target.mGvNumber = null;
        target.mTvNumber = null;
        target.mLlNumber = null;
        target.mRbComment = null;
        target.mLineComment = null;
        target.mRlComment = null;
        target.mRbTask = null;
        target.mLineTask = null;
        target.mRlTask = null;
        target.mRbLog = null;
        target.mLineLog = null;
        target.mRlLog = null;
        target.mFlDetail = null;
        target.mSv = null;
        target.mLlComment = null;
        target.mLlAddTask = null;
        target.mLine = null;
        target.mLlComplete = null;
        target.mLlFunc = null;
        target.mLine01 = null;
        target.mBtnSetModeVoice = null;
        target.mBtnSetModeKeyboard = null;
        target.mBtnPressToSpeak = null;
        target.mEtSendmessage = null;
        target.mFontSize12spayout = null;
        target.mBtnSend = null;
        target.mRlBottom = null;
        target.mLlNoData = null;
        target.mImgHead = null;
        target.mMultiImageview = null;
    }
}
