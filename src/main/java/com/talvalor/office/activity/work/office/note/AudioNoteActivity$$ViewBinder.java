/*
 * Wires the note-list screen's views into its activity. bind looks up the back area, the create
 * icon and the title text by id and stores them in the activity's fields. Taps on the first two go
 * to the activity's single onClick. unbind clears the fields again. Each description string names
 * the field and method in the error findRequiredView raises when an id is absent.
 */
package com.talvalor.office.activity.work.office.note;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class AudioNoteActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.note.AudioNoteActivity>
        implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The same view fills rlBack and gets the listener, so taps on the back area reach
        // onClick.
        view = (View)finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = (RelativeLayout)finder.castView(view, R.id.rl_back, "field 'rlBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view1)
            {
                target.onClick(view1);
            }

        });
        view = (View)finder.findRequiredView(source, R.id.iv_creat, "field 'ivCreat' and method 'onClick'");
        target.ivCreat = (ImageView)finder.castView(view, R.id.iv_creat, "field 'ivCreat'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view1)
            {
                target.onClick(view1);
            }

        });
        // The title only gets a field; it has no click handler.
        target.tvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target)
    {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.rlBack = null;
        target.ivCreat = null;
        target.tvTitle = null;
    }
}
