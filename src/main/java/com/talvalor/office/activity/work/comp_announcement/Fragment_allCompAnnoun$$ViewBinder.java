/*
 * Connects the announcement tab fragment to its layout. bind looks up each required view by id,
 * casts it and stores it in the matching field of the target. It also sends clicks on the two tab
 * headers to the target's onClick. unbind clears the same fields. findRequiredView fails during
 * bind if the layout lacks any of these ids, so the layout and the fields must be kept in step.
 */
package com.talvalor.office.activity.work.comp_announcement;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class Fragment_allCompAnnoun$$ViewBinder<T extends com.talvalor.office.activity.work.comp_announcement.Fragment_allCompAnnoun> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_look, "field 'mTvLook'");
    target.mTvLook = finder.castView(view, R.id.tv_look, "field 'mTvLook'");
    view = finder.findRequiredView(source, R.id.ll_look, "field 'mLlLook' and method 'onClick'");
    target.mLlLook = finder.castView(view, R.id.ll_look, "field 'mLlLook'");
    // DebouncingOnClickListener suppresses repeated clicks fired in quick succession, so a double
    // tap on a header does not switch pages twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unLook, "field 'mTvUnLook'");
    target.mTvUnLook = finder.castView(view, R.id.tv_unLook, "field 'mTvUnLook'");
    view = finder.findRequiredView(source, R.id.item_tv_num, "field 'mItemTvNum'");
    target.mItemTvNum = finder.castView(view, R.id.item_tv_num, "field 'mItemTvNum'");
    view = finder.findRequiredView(source, R.id.ly_unLook, "field 'mLyUnLook' and method 'onClick'");
    target.mLyUnLook = finder.castView(view, R.id.ly_unLook, "field 'mLyUnLook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_leader, "field 'mLyLeader'");
    target.mLyLeader = finder.castView(view, R.id.ly_leader, "field 'mLyLeader'");
    view = finder.findRequiredView(source, R.id.vp, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.vp, "field 'mVp'");
    view = finder.findRequiredView(source, R.id.line01, "field 'mLine01'");
    // The divider lines are plain View fields, so they are stored without a cast.
    target.mLine01 = view;
    view = finder.findRequiredView(source, R.id.line02, "field 'mLine02'");
    target.mLine02 = view;
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView. Nulling these fields drops
   * the fragment's references to the destroyed view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mTvLook = null;
    target.mLlLook = null;
    target.mTvUnLook = null;
    target.mItemTvNum = null;
    target.mLyUnLook = null;
    target.mLyLeader = null;
    target.mVp = null;
    target.mLine01 = null;
    target.mLine02 = null;
  }
}
