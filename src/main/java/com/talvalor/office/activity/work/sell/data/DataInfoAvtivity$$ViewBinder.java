/*
 * Looks up each view that DataInfoAvtivity declares with a bind annotation, casts it to the
 * field's widget type and stores it on the activity. It then attaches a click listener to the
 * fourteen containers whose taps the activity handles in its single onClick method. bind has to
 * run before the activity touches any of these fields, which is why onCreate calls
 * ButterKnife.bind right after setContentView and before initView. A missing or mistyped view
 * stops binding with an error that names the field. unbind clears the same fields again.
 */
package com.talvalor.office.activity.work.sell.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.HorizontalProgressBar;
import com.talvalor.office.view.RoundProgressBar;

/**
 * Generic over T, so one binder serves DataInfoAvtivity and any subclass of it; every field it
 * writes is package-visible on the activity, which lets this class in the same package assign them
 * directly.
 */
public class DataInfoAvtivity$$ViewBinder<T extends com.talvalor.office.activity.work.sell.data.DataInfoAvtivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id. The description string only
    // feeds that error message, and it names both the field and onClick because this view is
    // needed for both.
    view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    // castView fails with the field description when the layout holds a different widget class, so
    // changing a widget type in the layout means changing the field type in the activity too.
    target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener ignores a second tap that arrives before it re-enables itself, so
    // a fast double tap does not run onClick twice. Every listener forwards the clicked view, so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields with no click handling are found and cast in one expression. initView gives tvTitle
    // its fixed heading text.
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // tvDate and ivDate are the text and arrow of the time tab. The activity recolours them and
    // swaps the arrow drawable when the time popup opens or closes, and tvDate shows the picked
    // period.
    target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
    target.ivDate = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_date, "field 'ivDate'"), R.id.iv_date, "field 'ivDate'");
    // A tap on rl_date toggles the time popup in onClick: the first tap opens it and the next one
    // closes it.
    view = (View) finder.findRequiredView(source, R.id.rl_date, "field 'rlDate' and method 'onClick'");
    target.rlDate = (RelativeLayout) finder.castView(view, R.id.rl_date, "field 'rlDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // After a pick in the scope popup, tvType shows the chosen department or staff name, or the
    // no-filter entry.
    target.tvType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
    target.ivType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_type, "field 'ivType'"), R.id.iv_type, "field 'ivType'");
    // A tap on rl_type toggles the department and staff popup in the same way as rl_date.
    view = (View) finder.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'onClick'");
    target.rlType = (RelativeLayout) finder.castView(view, R.id.rl_type, "field 'rlType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llTab is the anchor below which showPop drops the popup.
    target.llTab = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_tab, "field 'llTab'"), R.id.ll_tab, "field 'llTab'");
    // rpb receives the completion percentage that getData derives from totalMoney and totalPrice.
    target.rpb = (RoundProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.rpb, "field 'rpb'"), R.id.rpb, "field 'rpb'");
    // Whenever a time entry is picked, tvTarge is rewritten to the chosen period name plus a fixed
    // suffix.
    target.tvTarge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_targe, "field 'tvTarge'"), R.id.tv_targe, "field 'tvTarge'");
    // tvTarget receives totalMoney and tvComplate receives totalPrice, each divided by ten
    // thousand and rounded to two decimals unless the value is the exact string "0".
    target.tvTarget = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_target, "field 'tvTarget'"), R.id.tv_target, "field 'tvTarget'");
    target.tvComplat = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_complat, "field 'tvComplat'"), R.id.tv_complat, "field 'tvComplat'");
    target.tvComplate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_complate, "field 'tvComplate'"), R.id.tv_complate, "field 'tvComplate'");
    // Tapping llSellComplate opens SalesStatementActivity with the current filter extras.
    view = (View) finder.findRequiredView(source, R.id.ll_sell_complate, "field 'llSellComplate' and method 'onClick'");
    target.llSellComplate = (LinearLayout) finder.castView(view, R.id.ll_sell_complate, "field 'llSellComplate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each of the next nine blocks binds an icon, a label, a value text and a clickable row, in
    // that order. The activity's code fills only the value text, in getData, and routes only the
    // row, in onClick, to a detail screen.
    target.ivHtzje = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_htzje, "field 'ivHtzje'"), R.id.iv_htzje, "field 'ivHtzje'");
    target.tvHtzje = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_htzje, "field 'tvHtzje'"), R.id.tv_htzje, "field 'tvHtzje'");
    // tvHtzjeCount shows H_totalPrice scaled by ten thousand.
    target.tvHtzjeCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_htzje_count, "field 'tvHtzjeCount'"), R.id.tv_htzje_count, "field 'tvHtzjeCount'");
    // rl_htzje opens ContractReportActivity.
    view = (View) finder.findRequiredView(source, R.id.rl_htzje, "field 'rlHtzje' and method 'onClick'");
    target.rlHtzje = (RelativeLayout) finder.castView(view, R.id.rl_htzje, "field 'rlHtzje'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivYjcj = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_yjcj, "field 'ivYjcj'"), R.id.iv_yjcj, "field 'ivYjcj'");
    target.tvYjcj = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_yjcj, "field 'tvYjcj'"), R.id.tv_yjcj, "field 'tvYjcj'");
    // tvYjcjCount shows H_yuprice scaled by ten thousand.
    target.tvYjcjCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_yjcj_count, "field 'tvYjcjCount'"), R.id.tv_yjcj_count, "field 'tvYjcjCount'");
    // rl_yjcj opens PlanStatisticActivity.
    view = (View) finder.findRequiredView(source, R.id.rl_yjcj, "field 'rlYjcj' and method 'onClick'");
    target.rlYjcj = (RelativeLayout) finder.castView(view, R.id.rl_yjcj, "field 'rlYjcj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivHtzds = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_htzds, "field 'ivHtzds'"), R.id.iv_htzds, "field 'ivHtzds'");
    target.tvHtzds = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_htzds, "field 'tvHtzds'"), R.id.tv_htzds, "field 'tvHtzds'");
    // tvHtzdsCount receives H_count unchanged.
    target.tvHtzdsCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_htzds_count, "field 'tvHtzdsCount'"), R.id.tv_htzds_count, "field 'tvHtzdsCount'");
    // rl_htzds opens the same ContractReportActivity as rl_htzje, with identical extras.
    view = (View) finder.findRequiredView(source, R.id.rl_htzds, "field 'rlHtzds' and method 'onClick'");
    target.rlHtzds = (RelativeLayout) finder.castView(view, R.id.rl_htzds, "field 'rlHtzds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivYcj = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ycj, "field 'ivYcj'"), R.id.iv_ycj, "field 'ivYcj'");
    target.tvYcj = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ycj, "field 'tvYcj'"), R.id.tv_ycj, "field 'tvYcj'");
    // tvYcjCount shows H_yiprice scaled by ten thousand.
    target.tvYcjCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ycj_count, "field 'tvYcjCount'"), R.id.tv_ycj_count, "field 'tvYcjCount'");
    // rl_ycj opens the same PlanStatisticActivity as rl_yjcj.
    view = (View) finder.findRequiredView(source, R.id.rl_ycj, "field 'rlYcj' and method 'onClick'");
    target.rlYcj = (RelativeLayout) finder.castView(view, R.id.rl_ycj, "field 'rlYcj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivZgjs = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_zgjs, "field 'ivZgjs'"), R.id.iv_zgjs, "field 'ivZgjs'");
    target.tvZgjs = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_zgjs, "field 'tvZgjs'"), R.id.tv_zgjs, "field 'tvZgjs'");
    // tvZgjsCount receives K_gencount unchanged, and rl_zgjs opens TotalTrailActivity.
    target.tvZgjsCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_zgjs_count, "field 'tvZgjsCount'"), R.id.tv_zgjs_count, "field 'tvZgjsCount'");
    view = (View) finder.findRequiredView(source, R.id.rl_zgjs, "field 'rlZgjs' and method 'onClick'");
    target.rlZgjs = (RelativeLayout) finder.castView(view, R.id.rl_zgjs, "field 'rlZgjs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivXzxss = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_xzxss, "field 'ivXzxss'"), R.id.iv_xzxss, "field 'ivXzxss'");
    target.tvXzxss = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_xzxss, "field 'tvXzxss'"), R.id.tv_xzxss, "field 'tvXzxss'");
    // tvXzxssCount receives X_xiancount, and rl_xzxss opens NewCluesActivity.
    target.tvXzxssCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_xzxss_count, "field 'tvXzxssCount'"), R.id.tv_xzxss_count, "field 'tvXzxssCount'");
    view = (View) finder.findRequiredView(source, R.id.rl_xzxss, "field 'rlXzxss' and method 'onClick'");
    target.rlXzxss = (RelativeLayout) finder.castView(view, R.id.rl_xzxss, "field 'rlXzxss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivXzht = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_xzht, "field 'ivXzht'"), R.id.iv_xzht, "field 'ivXzht'");
    target.tvXzht = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_xzht, "field 'tvXzht'"), R.id.tv_xzht, "field 'tvXzht'");
    // tvXzhtCount receives H_xincount, and rl_xzht opens NewContractActivity.
    target.tvXzhtCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_xzht_count, "field 'tvXzhtCount'"), R.id.tv_xzht_count, "field 'tvXzhtCount'");
    view = (View) finder.findRequiredView(source, R.id.rl_xzht, "field 'rlXzht' and method 'onClick'");
    target.rlXzht = (RelativeLayout) finder.castView(view, R.id.rl_xzht, "field 'rlXzht'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSmbf = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_smbf, "field 'ivSmbf'"), R.id.iv_smbf, "field 'ivSmbf'");
    target.tvSmbf = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_smbf, "field 'tvSmbf'"), R.id.tv_smbf, "field 'tvSmbf'");
    // tvSmbfCount receives K_shangcount, and rl_smbf opens HomeVisitsActivity.
    target.tvSmbfCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_smbf_count, "field 'tvSmbfCount'"), R.id.tv_smbf_count, "field 'tvSmbfCount'");
    view = (View) finder.findRequiredView(source, R.id.rl_smbf, "field 'rlSmbf' and method 'onClick'");
    target.rlSmbf = (RelativeLayout) finder.castView(view, R.id.rl_smbf, "field 'rlSmbf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivXzkh = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_xzkh, "field 'ivXzkh'"), R.id.iv_xzkh, "field 'ivXzkh'");
    target.tvXzkh = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_xzkh, "field 'tvXzkh'"), R.id.tv_xzkh, "field 'tvXzkh'");
    // tvXzkhCount receives K_xincount, and rl_xzkh opens NewCustomerActivity.
    target.tvXzkhCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_xzkh_count, "field 'tvXzkhCount'"), R.id.tv_xzkh_count, "field 'tvXzkhCount'");
    view = (View) finder.findRequiredView(source, R.id.rl_xzkh, "field 'rlXzkh' and method 'onClick'");
    target.rlXzkh = (RelativeLayout) finder.castView(view, R.id.rl_xzkh, "field 'rlXzkh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivX = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_x, "field 'ivX'"), R.id.iv_x, "field 'ivX'");
    target.tvXx = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_xx, "field 'tvXx'"), R.id.tv_xx, "field 'tvXx'");
    target.tvX = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_x, "field 'tvX'"), R.id.tv_x, "field 'tvX'");
    // tvYzxsCount receives X_zhuancount and tvXszsCount receives X_xiansumcount. The same two
    // numbers drive hpb.
    target.tvYzxs = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_yzxs, "field 'tvYzxs'"), R.id.tv_yzxs, "field 'tvYzxs'");
    target.tvYzxsCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_yzxs_count, "field 'tvYzxsCount'"), R.id.tv_yzxs_count, "field 'tvYzxsCount'");
    // rlYzxs and rlXszs are bound without a listener, so tapping them alone starts nothing. The
    // clickable container for this block is llXszhl.
    target.rlYzxs = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_yzxs, "field 'rlYzxs'"), R.id.rl_yzxs, "field 'rlYzxs'");
    target.tvXszs = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_xszs, "field 'tvXszs'"), R.id.tv_xszs, "field 'tvXszs'");
    target.tvXszsCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_xszs_count, "field 'tvXszsCount'"), R.id.tv_xszs_count, "field 'tvXszsCount'");
    target.rlXszs = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_xszs, "field 'rlXszs'"), R.id.rl_xszs, "field 'rlXszs'");
    target.llXszh = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_xszh, "field 'llXszh'"), R.id.ll_xszh, "field 'llXszh'");
    // hpb shows X_zhuancount as a percentage of X_xiansumcount.
    target.hpb = (HorizontalProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.hpb, "field 'hpb'"), R.id.hpb, "field 'hpb'");
    // tvYxly, tvGtqt and tvQdht receive K_yixiangcount, K_goutongcount and K_qiandingcount. tvYd
    // receives the sum of K_qiandingcount and K_yingdancount.
    target.llYxly = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_yxly, "field 'llYxly'"), R.id.ll_yxly, "field 'llYxly'");
    // viewYxly is declared as plain View, so the lookup result is assigned without castView, and
    // any widget type in the layout is accepted for it. The same holds for viewGtqt, viewQdht and
    // viewYd.
    target.viewYxly = (View) finder.findRequiredView(source, R.id.view_yxly, "field 'viewYxly'");
    target.tvYxly = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_yxly, "field 'tvYxly'"), R.id.tv_yxly, "field 'tvYxly'");
    target.llGtqt = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_gtqt, "field 'llGtqt'"), R.id.ll_gtqt, "field 'llGtqt'");
    target.viewGtqt = (View) finder.findRequiredView(source, R.id.view_gtqt, "field 'viewGtqt'");
    target.tvGtqt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_gtqt, "field 'tvGtqt'"), R.id.tv_gtqt, "field 'tvGtqt'");
    target.llQdht = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_qdht, "field 'llQdht'"), R.id.ll_qdht, "field 'llQdht'");
    target.viewQdht = (View) finder.findRequiredView(source, R.id.view_qdht, "field 'viewQdht'");
    target.tvQdht = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_qdht, "field 'tvQdht'"), R.id.tv_qdht, "field 'tvQdht'");
    target.llYd = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_yd, "field 'llYd'"), R.id.ll_yd, "field 'llYd'");
    target.viewYd = (View) finder.findRequiredView(source, R.id.view_yd, "field 'viewYd'");
    target.tvYd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_yd, "field 'tvYd'"), R.id.tv_yd, "field 'tvYd'");
    // llXszhl is the last listener set and opens CluesIntoActivity.
    view = (View) finder.findRequiredView(source, R.id.ll_xszhl, "field 'llXszhl' and method 'onClick'");
    target.llXszhl = (LinearLayout) finder.castView(view, R.id.ll_xszhl, "field 'llXszhl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Sets each field that bind assigned back to null so the activity drops its references to the
   * views. The click listeners stay attached to the views themselves and are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.ivDate = null;
    target.rlDate = null;
    target.tvType = null;
    target.ivType = null;
    target.rlType = null;
    target.llTab = null;
    target.rpb = null;
    target.tvTarge = null;
    target.tvTarget = null;
    target.tvComplat = null;
    target.tvComplate = null;
    target.llSellComplate = null;
    target.ivHtzje = null;
    target.tvHtzje = null;
    target.tvHtzjeCount = null;
    target.rlHtzje = null;
    target.ivYjcj = null;
    target.tvYjcj = null;
    target.tvYjcjCount = null;
    target.rlYjcj = null;
    target.ivHtzds = null;
    target.tvHtzds = null;
    target.tvHtzdsCount = null;
    target.rlHtzds = null;
    target.ivYcj = null;
    target.tvYcj = null;
    target.tvYcjCount = null;
    target.rlYcj = null;
    target.ivZgjs = null;
    target.tvZgjs = null;
    target.tvZgjsCount = null;
    target.rlZgjs = null;
    target.ivXzxss = null;
    target.tvXzxss = null;
    target.tvXzxssCount = null;
    target.rlXzxss = null;
    target.ivXzht = null;
    target.tvXzht = null;
    target.tvXzhtCount = null;
    target.rlXzht = null;
    target.ivSmbf = null;
    target.tvSmbf = null;
    target.tvSmbfCount = null;
    target.rlSmbf = null;
    target.ivXzkh = null;
    target.tvXzkh = null;
    target.tvXzkhCount = null;
    target.rlXzkh = null;
    target.ivX = null;
    target.tvXx = null;
    target.tvX = null;
    target.tvYzxs = null;
    target.tvYzxsCount = null;
    target.rlYzxs = null;
    target.tvXszs = null;
    target.tvXszsCount = null;
    target.rlXszs = null;
    target.llXszh = null;
    target.hpb = null;
    target.llYxly = null;
    target.viewYxly = null;
    target.tvYxly = null;
    target.llGtqt = null;
    target.viewGtqt = null;
    target.tvGtqt = null;
    target.llQdht = null;
    target.viewQdht = null;
    target.tvQdht = null;
    target.llYd = null;
    target.viewYd = null;
    target.tvYd = null;
    target.llXszhl = null;
  }
}
