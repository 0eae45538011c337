/*
 * Connects each view field of TaskNewDetialActivity to its view in the inflated layout, sends
 * clicks on ten of those views to the activity's single onClick(View), and clears the same fields
 * again in unbind. bind looks up every id with findRequiredView, so a layout missing any listed id
 * makes ButterKnife throw instead of leaving a field null. castView then converts each found view
 * to the field's declared type, except for the fields declared as plain View, which are stored as
 * found. The description string passed with each lookup names the field, and the method where
 * there is one, so a failure message points at the member that could not be bound. unbind nulls
 * the fields in the same order that bind fills them.
 */
package com.talvalor.office.activity.work.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * T is bounded by the activity rather than fixed to it, so the binder also accepts a subclass. It
 * writes the activity's package-private fields directly, which only works because it sits in the
 * same package.
 */
public class TaskNewDetialActivity$$ViewBinder<T extends com.talvalor.office.activity.work.task.TaskNewDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each step reassigns it before attaching a
    // listener, so each listener goes onto the view found just before it.
    View view;
    // The description names both the field and onClick because this view supplies both, and the
    // text appears in the exception if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
    target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches the
    // activity once. doClick forwards the tapped view because the activity decides what to do by
    // switching on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title is display only, so there is no listener and the description names only the field.
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
    target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt' and method 'onClick'");
    target.mTitlebarRightTxt = finder.castView(view, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on, a view that is not a click target gets just a lookup and a cast.
    view = finder.findRequiredView(source, R.id.tv_complete_time, "field 'mTvCompleteTime'");
    target.mTvCompleteTime = finder.castView(view, R.id.tv_complete_time, "field 'mTvCompleteTime'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'mImgHead'");
    target.mImgHead = finder.castView(view, R.id.img_head, "field 'mImgHead'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_notice_title, "field 'mTvNoticeTitle'");
    target.mTvNoticeTitle = finder.castView(view, R.id.tv_notice_title, "field 'mTvNoticeTitle'");
    view = finder.findRequiredView(source, R.id.tv_complete_mem, "field 'mTvCompleteMem'");
    target.mTvCompleteMem = finder.castView(view, R.id.tv_complete_mem, "field 'mTvCompleteMem'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.multi_imageview, "field 'mMultiImageview'");
    target.mMultiImageview = finder.castView(view, R.id.multi_imageview, "field 'mMultiImageview'");
    view = finder.findRequiredView(source, R.id.gv_number, "field 'mGvNumber'");
    target.mGvNumber = finder.castView(view, R.id.gv_number, "field 'mGvNumber'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    // The member-count row is both a field and a click target, and its taps open the participant
    // list through the same onClick.
    view = finder.findRequiredView(source, R.id.ll_number, "field 'mLlNumber' and method 'onClick'");
    target.mLlNumber = finder.castView(view, R.id.ll_number, "field 'mLlNumber'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_comment, "field 'mRbComment'");
    target.mRbComment = finder.castView(view, R.id.rb_comment, "field 'mRbComment'");
    // The underline fields are declared as View, so no cast is needed and the found view is
    // assigned directly. The same holds for mLineTask, mLineLog, mLine01 and line.
    view = finder.findRequiredView(source, R.id.line_comment, "field 'mLineComment'");
    target.mLineComment = view;
    // The three tab rows (comment, sub-task, log) each get a listener, and the activity uses their
    // ids to pick which fragment to show.
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'mRlComment' and method 'onClick'");
    target.mRlComment = finder.castView(view, R.id.rl_comment, "field 'mRlComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_task, "field 'mRbTask'");
    target.mRbTask = finder.castView(view, R.id.rb_task, "field 'mRbTask'");
    view = finder.findRequiredView(source, R.id.line_task, "field 'mLineTask'");
    target.mLineTask = view;
    view = finder.findRequiredView(source, R.id.rl_task, "field 'mRlTask' and method 'onClick'");
    target.mRlTask = finder.castView(view, R.id.rl_task, "field 'mRlTask'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_log, "field 'mRbLog'");
    target.mRbLog = finder.castView(view, R.id.rb_log, "field 'mRbLog'");
    view = finder.findRequiredView(source, R.id.line_log, "field 'mLineLog'");
    target.mLineLog = view;
    view = finder.findRequiredView(source, R.id.rl_log, "field 'mRlLog' and method 'onClick'");
    target.mRlLog = finder.castView(view, R.id.rl_log, "field 'mRlLog'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_detail, "field 'mFlDetail'");
    target.mFlDetail = finder.castView(view, R.id.fl_detail, "field 'mFlDetail'");
    view = finder.findRequiredView(source, R.id.sv, "field 'mSv'");
    target.mSv = finder.castView(view, R.id.sv, "field 'mSv'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'mLlComment' and method 'onClick'");
    target.mLlComment = finder.castView(view, R.id.ll_comment, "field 'mLlComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_add_task, "field 'mLlAddTask' and method 'onClick'");
    target.mLlAddTask = finder.castView(view, R.id.ll_add_task, "field 'mLlAddTask'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_complete, "field 'mLlComplete' and method 'onClick'");
    target.mLlComplete = finder.castView(view, R.id.ll_complete, "field 'mLlComplete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_func, "field 'mLlFunc'");
    target.mLlFunc = finder.castView(view, R.id.ll_func, "field 'mLlFunc'");
    view = finder.findRequiredView(source, R.id.line01, "field 'mLine01'");
    target.mLine01 = view;
    view = finder.findRequiredView(source, R.id.btn_set_mode_voice, "field 'mBtnSetModeVoice'");
    target.mBtnSetModeVoice = finder.castView(view, R.id.btn_set_mode_voice, "field 'mBtnSetModeVoice'");
    view = finder.findRequiredView(source, R.id.btn_set_mode_keyboard, "field 'mBtnSetModeKeyboard'");
    target.mBtnSetModeKeyboard = finder.castView(view, R.id.btn_set_mode_keyboard, "field 'mBtnSetModeKeyboard'");
    view = finder.findRequiredView(source, R.id.btn_press_to_speak, "field 'mBtnPressToSpeak'");
    target.mBtnPressToSpeak = finder.castView(view, R.id.btn_press_to_speak, "field 'mBtnPressToSpeak'");
    view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'mEtSendmessage'");
    target.mEtSendmessage = finder.castView(view, R.id.et_sendmessage, "field 'mEtSendmessage'");
    view = finder.findRequiredView(source, R.id.edittext_layout, "field 'mEdittextLayout'");
    target.mEdittextLayout = finder.castView(view, R.id.edittext_layout, "field 'mEdittextLayout'");
    // This listener only lasts until the activity opens the comment bar, which calls
    // setOnClickListener on the same button and so replaces it, because a view keeps only its last
    // click listener. Until then a tap reaches onClick, which has no case for this id.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'mRlBottom'");
    target.mRlBottom = finder.castView(view, R.id.rl_bottom, "field 'mRlBottom'");
    view = finder.findRequiredView(source, R.id.ll_noData, "field 'mLlNoData'");
    target.mLlNoData = finder.castView(view, R.id.ll_noData, "field 'mLlNoData'");
    // The last lookup. The activity shows or hides this view together with mLlComplete.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  /**
   * Drops the activity's references to every bound view. The listeners attached in bind stay on
   * the views themselves, because nothing here removes them.
   */
  @Override
  public void unbind(T target) {
    target.mTitlebarLeftLl = null;
    target.mTitlebarTitle = null;
    target.mTitlebarRightTxt = null;
    target.mTvCompleteTime = null;
    target.mImgHead = null;
    target.mName = null;
    target.mTime = null;
    target.mTvNoticeTitle = null;
    target.mTvCompleteMem = null;
    target.mContent = null;
    target.mMultiImageview = null;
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
    target.mLlComplete = null;
    target.mLlFunc = null;
    target.mLine01 = null;
    target.mBtnSetModeVoice = null;
    target.mBtnSetModeKeyboard = null;
    target.mBtnPressToSpeak = null;
    target.mEtSendmessage = null;
    target.mEdittextLayout = null;
    target.mBtnSend = null;
    target.mRlBottom = null;
    target.mLlNoData = null;
    target.line = null;
  }
}
