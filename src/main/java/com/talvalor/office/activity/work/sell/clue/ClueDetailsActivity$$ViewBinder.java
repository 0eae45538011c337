/*
 * Connects the lead detail layout's views to the activity's fields and sends clicks from nine of
 * them to the activity's single onClick handler. bind looks up each view by resource id in the
 * source and casts it to the field's type. If a required view is missing from the layout, the
 * lookup throws. The result is stored directly on the target. unbind sets the same fields back to
 * null so the activity no longer holds the views. bind must run after the layout has been set on
 * the activity, because every lookup here is required.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.mGridView;

/**
 * The type parameter lets the same binder serve the detail activity and any subclass of it. The
 * fields are assigned directly from this class, so in the activity they must be at least
 * package-visible.
 */
public class ClueDetailsActivity$$ViewBinder<T extends com.talvalor.office.activity.work.sell.clue.ClueDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The view local is reused for each view that also gets a click listener. Those views are
    // needed twice: once to cast into the field and once to attach the listener.
    View view;
    // The quoted description is only used in the exception message when the id is not found in the
    // layout. It names the field and the method that depend on that view.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener ignores further clicks until the main thread has finished with the
    // current one. This keeps a double tap from opening two screens or sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in bind forwards to the same onClick, which tells the views apart by
        // their id.
        target.onClick(p0);
      }
    });
    // Views that have no click handler are found and cast in a single expression, since the found
    // view is not needed again.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onClick'");
    target.ivCall = finder.castView(view, R.id.iv_call, "field 'ivCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCompanyName = finder.castView(finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'"), R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.rl_compy_info, "field 'rlCompyInfo' and method 'onClick'");
    target.rlCompyInfo = finder.castView(view, R.id.rl_compy_info, "field 'rlCompyInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    target.tvFollowNum = finder.castView(finder.findRequiredView(source, R.id.tv_follow_num, "field 'tvFollowNum'"), R.id.tv_follow_num, "field 'tvFollowNum'");
    target.rlNRecord = finder.castView(finder.findRequiredView(source, R.id.rl_n_record, "field 'rlNRecord'"), R.id.rl_n_record, "field 'rlNRecord'");
    target.ivFollowAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_follow_avatar, "field 'ivFollowAvatar'"), R.id.iv_follow_avatar, "field 'ivFollowAvatar'");
    target.tvFollowName = finder.castView(finder.findRequiredView(source, R.id.tv_follow_name, "field 'tvFollowName'"), R.id.tv_follow_name, "field 'tvFollowName'");
    target.tvFollowContent = finder.castView(finder.findRequiredView(source, R.id.tv_follow_content, "field 'tvFollowContent'"), R.id.tv_follow_content, "field 'tvFollowContent'");
    target.tvState = finder.castView(finder.findRequiredView(source, R.id.tv_state, "field 'tvState'"), R.id.tv_state, "field 'tvState'");
    target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.llAddress = finder.castView(finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'"), R.id.ll_address, "field 'llAddress'");
    target.llImg = finder.castView(finder.findRequiredView(source, R.id.ll_img, "field 'llImg'"), R.id.ll_img, "field 'llImg'");
    // view_line is stored as a plain View, so it is assigned without a cast.
    target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rlYRecord = finder.castView(finder.findRequiredView(source, R.id.rl_y_record, "field 'rlYRecord'"), R.id.rl_y_record, "field 'rlYRecord'");
    view = finder.findRequiredView(source, R.id.ll_follow_record, "field 'llFollowRecord' and method 'onClick'");
    target.llFollowRecord = finder.castView(view, R.id.ll_follow_record, "field 'llFollowRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLog = finder.castView(finder.findRequiredView(source, R.id.iv_log, "field 'ivLog'"), R.id.iv_log, "field 'ivLog'");
    target.tvLogNum = finder.castView(finder.findRequiredView(source, R.id.tv_log_num, "field 'tvLogNum'"), R.id.tv_log_num, "field 'tvLogNum'");
    view = finder.findRequiredView(source, R.id.ll_log, "field 'llLog' and method 'onClick'");
    target.llLog = finder.castView(view, R.id.ll_log, "field 'llLog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gv = finder.castView(finder.findRequiredView(source, R.id.gv, "field 'gv'"), R.id.gv, "field 'gv'");
    view = finder.findRequiredView(source, R.id.tv_creat, "field 'tvCreat' and method 'onClick'");
    target.tvCreat = finder.castView(view, R.id.tv_creat, "field 'tvCreat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_dismiss, "field 'ivDismiss' and method 'onClick'");
    target.ivDismiss = finder.castView(view, R.id.iv_dismiss, "field 'ivDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRemind = finder.castView(finder.findRequiredView(source, R.id.ll_remind, "field 'llRemind'"), R.id.ll_remind, "field 'llRemind'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRemind = finder.castView(finder.findRequiredView(source, R.id.tv_remind, "field 'tvRemind'"), R.id.tv_remind, "field 'tvRemind'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    // This is the last lookup. A missing view earlier in bind throws before reaching here, so the
    // fields after that view are left unassigned.
    target.rvRecycler = finder.castView(finder.findRequiredView(source, R.id.rv_recycler, "field 'rvRecycler'"), R.id.rv_recycler, "field 'rvRecycler'");
  }

  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.rlRight = null;
    target.ivCall = null;
    target.tvCompanyName = null;
    target.rlCompyInfo = null;
    target.ivBack = null;
    target.tvFollowNum = null;
    target.rlNRecord = null;
    target.ivFollowAvatar = null;
    target.tvFollowName = null;
    target.tvFollowContent = null;
    target.tvState = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.llImg = null;
    target.viewLine = null;
    target.rlYRecord = null;
    target.llFollowRecord = null;
    target.ivLog = null;
    target.tvLogNum = null;
    target.llLog = null;
    target.gv = null;
    target.tvCreat = null;
    target.ivDismiss = null;
    target.llRemind = null;
    target.tvEdit = null;
    target.tvRemind = null;
    target.tvTime = null;
    target.tvRight = null;
    target.tvName = null;
    target.rvRecycler = null;
  }
}
