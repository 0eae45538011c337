/*
 * Puts the views of ContactInfoDetailsActivity's layout into its sixteen annotated fields and
 * sends clicks on seven of them to its single onClick(View), so that method must switch on the
 * view id. The activity runs bind through ButterKnife.bind(this) once setContentView has inflated
 * the layout. unbind later clears every field, so the activity no longer holds the views.
 */
package com.talvalor.office.activity.contact;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ContactInfoDetailsActivity$$ViewBinder<T extends ContactInfoDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception carrying this description when the id is not in source,
    // so every id used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    // castView converts the found view to the field's widget type; a widget of another type fails
    // here, and the error names the field.
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // The debouncing listener drops a click that arrives before the previously accepted click has
    // been handled, so a fast double tap triggers the action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_edit, "field 'rlEdit' and method 'onClick'");
    target.rlEdit = finder.castView(view, R.id.rl_edit, "field 'rlEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one expression; the local view variable is
    // reused only where a listener must also be attached.
    target.ivAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    target.ivSex = finder.castView(finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'"), R.id.iv_sex, "field 'ivSex'");
    target.tvDepart = finder.castView(finder.findRequiredView(source, R.id.tv_depart, "field 'tvDepart'"), R.id.tv_depart, "field 'tvDepart'");
    view = finder.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onClick'");
    target.llChat = finder.castView(view, R.id.ll_chat, "field 'llChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onClick'");
    target.llCall = finder.castView(view, R.id.ll_call, "field 'llCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gift, "field 'llGift' and method 'onClick'");
    target.llGift = finder.castView(view, R.id.ll_gift, "field 'llGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reward, "field 'llReward' and method 'onClick'");
    target.llReward = finder.castView(view, R.id.ll_reward, "field 'llReward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvQq = finder.castView(finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'"), R.id.tv_qq, "field 'tvQq'");
    target.tvWx = finder.castView(finder.findRequiredView(source, R.id.tv_wx, "field 'tvWx'"), R.id.tv_wx, "field 'tvWx'");
    target.tvEmail = finder.castView(finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'"), R.id.tv_email, "field 'tvEmail'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.llContract = finder.castView(finder.findRequiredView(source, R.id.ll_contract, "field 'llContract'"), R.id.ll_contract, "field 'llContract'");
    // tvCall is routed to the same onClick, where it shares the dial case with llCall.
    view = finder.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onClick'");
    target.tvCall = finder.castView(view, R.id.tv_call, "field 'tvCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners attached in bind stay on the views.
    target.rlBack = null;
    target.rlEdit = null;
    target.ivAvatar = null;
    target.tvPhone = null;
    target.ivSex = null;
    target.tvDepart = null;
    target.llChat = null;
    target.llCall = null;
    target.llGift = null;
    target.llReward = null;
    target.tvQq = null;
    target.tvWx = null;
    target.tvEmail = null;
    target.tvName = null;
    target.llContract = null;
    target.tvCall = null;
  }
}
