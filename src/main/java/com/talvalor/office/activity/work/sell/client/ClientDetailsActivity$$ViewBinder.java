/*
 * Connects ClientDetailsActivity's view fields to the views of its layout and sends clicks to its
 * onClick. bind finds each id in source through the Finder, casts the view to the field's declared
 * type and assigns it. Nine of the views also get a debouncing listener that passes the clicked
 * view to target.onClick, which must tell them apart by id. unbind sets all twenty-four fields
 * back to null and leaves the listeners on the views.
 */
package com.talvalor.office.activity.work.sell.client;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
public class ClientDetailsActivity$$ViewBinder<T extends ClientDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This variable is reused for every clickable lookup. It must be reassigned just before each
    // listener is attached, or a listener would go on the previous view.
    View view;
    // findRequiredView throws with the quoted description when the layout lacks the id, so the
    // field is never left null by a missing view.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // Debouncing drops a click that arrives before the previous one has been dispatched, so a
    // double tap on back runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // rl_right is looked up and given its listener before tv_right is bound. Each lookup is
    // independent, so this order has no effect on the result.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvCompanyName = finder.castView(finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'"), R.id.tv_company_name, "field 'tvCompanyName'");
    // ivCall forwards clicks to the same onClick as the other eight clickable views; only the view
    // id tells them apart.
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onClick'");
    target.ivCall = finder.castView(view, R.id.iv_call, "field 'ivCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // rlCompyInfo is clickable, while the name and company-name text views above it are bound
    // without listeners.
    view = finder.findRequiredView(source, R.id.rl_compy_info, "field 'rlCompyInfo' and method 'onClick'");
    target.rlCompyInfo = finder.castView(view, R.id.rl_compy_info, "field 'rlCompyInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The follow-record views are plain bindings with no listeners: the count, both record
    // layouts, and the avatar, name, content, state and time views. Only llFollowRecord below
    // forwards clicks.
    target.tvFollowNum = finder.castView(finder.findRequiredView(source, R.id.tv_follow_num, "field 'tvFollowNum'"), R.id.tv_follow_num, "field 'tvFollowNum'");
    target.rlNRecord = finder.castView(finder.findRequiredView(source, R.id.rl_n_record, "field 'rlNRecord'"), R.id.rl_n_record, "field 'rlNRecord'");
    target.rlYRecord = finder.castView(finder.findRequiredView(source, R.id.rl_y_record, "field 'rlYRecord'"), R.id.rl_y_record, "field 'rlYRecord'");
    target.ivFollowAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_follow_avatar, "field 'ivFollowAvatar'"), R.id.iv_follow_avatar, "field 'ivFollowAvatar'");
    target.tvFollowName = finder.castView(finder.findRequiredView(source, R.id.tv_follow_name, "field 'tvFollowName'"), R.id.tv_follow_name, "field 'tvFollowName'");
    target.tvFollowContent = finder.castView(finder.findRequiredView(source, R.id.tv_follow_content, "field 'tvFollowContent'"), R.id.tv_follow_content, "field 'tvFollowContent'");
    target.tvState = finder.castView(finder.findRequiredView(source, R.id.tv_state, "field 'tvState'"), R.id.tv_state, "field 'tvState'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ll_follow_record, "field 'llFollowRecord' and method 'onClick'");
    target.llFollowRecord = finder.castView(view, R.id.ll_follow_record, "field 'llFollowRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The log and contract count views are bound without listeners, while their rows, llLog and
    // llContract, forward clicks.
    target.tvLogNum = finder.castView(finder.findRequiredView(source, R.id.tv_log_num, "field 'tvLogNum'"), R.id.tv_log_num, "field 'tvLogNum'");
    view = finder.findRequiredView(source, R.id.ll_log, "field 'llLog' and method 'onClick'");
    target.llLog = finder.castView(view, R.id.ll_log, "field 'llLog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvContractNum = finder.castView(finder.findRequiredView(source, R.id.tv_contract_num, "field 'tvContractNum'"), R.id.tv_contract_num, "field 'tvContractNum'");
    view = finder.findRequiredView(source, R.id.ll_contract, "field 'llContract' and method 'onClick'");
    target.llContract = finder.castView(view, R.id.ll_contract, "field 'llContract'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tvFzr is bound for display only; tvAddFzr, bound next, is the clickable one.
    target.tvFzr = finder.castView(finder.findRequiredView(source, R.id.tv_fzr, "field 'tvFzr'"), R.id.tv_fzr, "field 'tvFzr'");
    view = finder.findRequiredView(source, R.id.tv_add_fzr, "field 'tvAddFzr' and method 'onClick'");
    target.tvAddFzr = finder.castView(view, R.id.tv_add_fzr, "field 'tvAddFzr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tvCreat is the last view bound. By the end of bind all nine listeners are attached.
    view = finder.findRequiredView(source, R.id.tv_creat, "field 'tvCreat' and method 'onClick'");
    target.tvCreat = finder.castView(view, R.id.tv_creat, "field 'tvCreat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the field references are cleared. Code that reads any of these fields after unbind gets
   * null.
   */
  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.rlRight = null;
    target.tvRight = null;
    target.tvName = null;
    target.tvCompanyName = null;
    target.ivCall = null;
    target.rlCompyInfo = null;
    target.tvFollowNum = null;
    target.rlNRecord = null;
    target.rlYRecord = null;
    target.ivFollowAvatar = null;
    target.tvFollowName = null;
    target.tvFollowContent = null;
    target.tvState = null;
    target.tvTime = null;
    target.llFollowRecord = null;
    target.tvLogNum = null;
    target.llLog = null;
    target.tvContractNum = null;
    target.llContract = null;
    target.tvFzr = null;
    target.tvAddFzr = null;
    target.tvCreat = null;
  }
}
