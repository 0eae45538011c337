/*
 * Connects SendGiftActivity's layout views to its annotated fields and to its click handler. bind
 * looks up 23 ids through the supplied Finder in source, casts each view to the field's widget
 * type and assigns it to target. For six of those views it also installs a listener that forwards
 * clicks to target.onClick. unbind nulls the same 23 fields. bind has to run before the activity
 * touches any bound field, which is why the activity calls ButterKnife.bind right after
 * setContentView.
 */
package com.talvalor.office.activity.work.function;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * T is bounded by SendGiftActivity so the binder can write the activity's package-private view
 * fields directly and call its onClick.
 */
public class SendGiftActivity$$ViewBinder<T extends com.talvalor.office.activity.work.function.SendGiftActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // A view that carries both a field and a click handler is found once into view, then cast for
    // the field and given the listener. The description string is what ButterKnife reports if the
    // id is absent or the cast fails.
    View view = (View)finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = ((RelativeLayout)finder.castView(view, R.id.rl_back, "field 'mRlBack'"));
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession and passes the
    // rest to doClick. Every listener here calls the same target.onClick, which tells the six
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // Field-only bindings find and cast in one expression and keep no reference to the view.
    target.mTvTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'"));
    target.mTvRight = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'"));
    // view is reused for each clickable view. Reassigning the variable does not touch the listener
    // already installed on the previous view.
    view = (View)finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = ((RelativeLayout)finder.castView(view, R.id.rl_right, "field 'mRlRight'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.mTvCoinBalance = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_coin_balance, "field 'mTvCoinBalance'"), R.id.tv_coin_balance, "field 'mTvCoinBalance'"));
    view = (View)finder.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'onClick'");
    target.mTvRecharge = ((TextView)finder.castView(view, R.id.tv_recharge, "field 'mTvRecharge'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // mLlGallery is bound here but stays empty; the activity adds its gift gallery to it only
    // after the gift list request succeeds.
    target.mLlGallery = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_gallery, "field 'mLlGallery'"), R.id.ll_gallery, "field 'mLlGallery'"));
    target.mIvSendGiftPerson = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_send_gift_person, "field 'mIvSendGiftPerson'"), R.id.iv_send_gift_person, "field 'mIvSendGiftPerson'"));
    view = (View)finder.findRequiredView(source, R.id.rl_send_gift_person, "field 'mRlSendGiftPerson' and method 'onClick'");
    target.mRlSendGiftPerson = ((RelativeLayout)finder.castView(view, R.id.rl_send_gift_person, "field 'mRlSendGiftPerson'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.mTvEmptyGift = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_empty_gift, "field 'mTvEmptyGift'"), R.id.tv_empty_gift, "field 'mTvEmptyGift'"));
    target.mTvGiftMoney = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_gift_money, "field 'mTvGiftMoney'"), R.id.tv_gift_money, "field 'mTvGiftMoney'"));
    target.mTvAllMoney = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_all_money, "field 'mTvAllMoney'"), R.id.tv_all_money, "field 'mTvAllMoney'"));
    target.mLlMoney = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_money, "field 'mLlMoney'"), R.id.ll_money, "field 'mLlMoney'"));
    view = (View)finder.findRequiredView(source, R.id.tv_send_gift, "field 'mTvSendGift' and method 'onClick'");
    target.mTvSendGift = ((TextView)finder.castView(view, R.id.tv_send_gift, "field 'mTvSendGift'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_gift_bottom, "field 'mLlGiftBottom' and method 'onClick'");
    target.mLlGiftBottom = ((LinearLayout)finder.castView(view, R.id.ll_gift_bottom, "field 'mLlGiftBottom'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.mImgGiftBlanket = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_gift_blanket, "field 'mImgGiftBlanket'"), R.id.img_gift_blanket, "field 'mImgGiftBlanket'"));
    target.mTvGiftNum = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_gift_num, "field 'mTvGiftNum'"), R.id.tv_gift_num, "field 'mTvGiftNum'"));
    target.mRlGiftBottom = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_gift_bottom, "field 'mRlGiftBottom'"), R.id.rl_gift_bottom, "field 'mRlGiftBottom'"));
    target.mEtGreeting = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_greeting, "field 'mEtGreeting'"), R.id.et_greeting, "field 'mEtGreeting'"));
    target.mRlGreeting = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_greeting, "field 'mRlGreeting'"), R.id.rl_greeting, "field 'mRlGreeting'"));
    // rl is the container the activity adds its temporary fly-in image to, and the cast requires
    // it to be a RelativeLayout.
    target.rl = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl, "field 'rl'"), R.id.rl, "field 'rl'"));
    target.mIvGift = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_gift, "field 'mIvGift'"), R.id.iv_gift, "field 'mIvGift'"));
    target.mTvName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'"));
  }

  /**
   * Clears each field that bind set, so the activity no longer holds the views; any code that
   * reads these fields afterwards sees null.
   */
  @Override
  public void unbind(T target)
  {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvCoinBalance = null;
    target.mTvRecharge = null;
    target.mLlGallery = null;
    target.mIvSendGiftPerson = null;
    target.mRlSendGiftPerson = null;
    target.mTvEmptyGift = null;
    target.mTvGiftMoney = null;
    target.mTvAllMoney = null;
    target.mLlMoney = null;
    target.mTvSendGift = null;
    target.mLlGiftBottom = null;
    target.mImgGiftBlanket = null;
    target.mTvGiftNum = null;
    target.mRlGiftBottom = null;
    target.mEtGreeting = null;
    target.mRlGreeting = null;
    target.rl = null;
    target.mIvGift = null;
    target.mTvName = null;
  }
}
