/*
 * Connects the note-editing activity's layout to its fields and click handling. bind finds each
 * required view by id in source and casts it into the matching target field. For the four
 * clickable containers (back, tag, audio, right) it also attaches a listener that forwards to
 * target.onClick. unbind clears the same eight fields. bind must run before the activity reads any
 * of these fields, because they stay unset until then.
 */
package com.talvalor.office.activity.work.office.note;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class EditAudioNoteActivity$$ViewBinder<T extends EditAudioNoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each clickable container, because the same found view needs both a cast
    // field and a click listener.
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener ignores a second click that arrives while the first is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that are only displayed get a field but no listener.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.ivTag = finder.castView(finder.findRequiredView(source, R.id.iv_tag, "field 'ivTag'"), R.id.iv_tag, "field 'ivTag'");
    view = finder.findRequiredView(source, R.id.rl_tag, "field 'rlTag' and method 'onClick'");
    target.rlTag = finder.castView(view, R.id.rl_tag, "field 'rlTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_audio, "field 'rlAudio' and method 'onClick'");
    target.rlAudio = finder.castView(view, R.id.rl_audio, "field 'rlAudio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling drops the activity's references to the views; code that runs after unbinding sees
    // null in every one of these fields.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.ivTag = null;
    target.rlTag = null;
    target.rlAudio = null;
    target.tvRight = null;
    target.rlRight = null;
  }
}
