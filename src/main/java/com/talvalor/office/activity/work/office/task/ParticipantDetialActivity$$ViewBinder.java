/*
 * Connects each view field of a ParticipantDetialActivity to the view with the matching resource
 * id, looking each one up through the Finder in the given source. It also sends clicks on the
 * back, unLook and look views to the activity's onClick. The activity calls bind from onCreate
 * after setContentView, so every field is set before initView reads it. unbind clears the same
 * twelve fields that bind assigned.
 */
package com.talvalor.office.activity.work.office.task;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ParticipantDetialActivity$$ViewBinder<T extends ParticipantDetialActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required: the description string names the field, and the method where there
     * is one, in the error raised if the id is missing from the layout or the view has the wrong
     * type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for the three views that need both a field and a click listener, so the listener
        // can be attached after the cast.
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // The debouncing wrapper keeps a quick double tap from calling onClick twice; every
        // wrapped view calls the same onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
        target.mRlRight = finder.castView(finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'"), R.id.rl_right, "field 'mRlRight'");
        target.mTvUnLook = finder.castView(finder.findRequiredView(source, R.id.tv_unLook, "field 'mTvUnLook'"), R.id.tv_unLook, "field 'mTvUnLook'");
        // mLine02 is declared as a plain View, so no cast is needed and the found view is assigned
        // directly.
        target.mLine02 = finder.findRequiredView(source, R.id.line02, "field 'mLine02'");
        view = finder.findRequiredView(source, R.id.ly_unLook, "field 'mLyUnLook' and method 'onClick'");
        target.mLyUnLook = finder.castView(view, R.id.ly_unLook, "field 'mLyUnLook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        target.mTvLook = finder.castView(finder.findRequiredView(source, R.id.tv_look, "field 'mTvLook'"), R.id.tv_look, "field 'mTvLook'");
        // Like mLine02, this underline is a plain View; the activity recolors it to mark which tab
        // is selected.
        target.mLine01 = finder.findRequiredView(source, R.id.line01, "field 'mLine01'");
        view = finder.findRequiredView(source, R.id.ll_look, "field 'mLlLook' and method 'onClick'");
        target.mLlLook = finder.castView(view, R.id.ll_look, "field 'mLlLook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        target.mLyLeader = finder.castView(finder.findRequiredView(source, R.id.ly_leader, "field 'mLyLeader'"), R.id.ly_leader, "field 'mLyLeader'");
        target.mVp = finder.castView(finder.findRequiredView(source, R.id.vp, "field 'mVp'"), R.id.vp, "field 'mVp'");
    }

    /**
     * Nulls every field so the activity no longer holds references to its views. The click
     * listeners set in bind are not removed here.
     */
    @Override public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mTvUnLook = null;
        target.mLine02 = null;
        target.mLyUnLook = null;
        target.mTvLook = null;
        target.mLine01 = null;
        target.mLlLook = null;
        target.mLyLeader = null;
        target.mVp = null;
    }
}
