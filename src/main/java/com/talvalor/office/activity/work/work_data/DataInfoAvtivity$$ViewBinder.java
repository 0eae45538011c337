/*
 * Wires the views of DataInfoAvtivity's layout into the activity's fields and sends clicks on
 * fourteen of them to its single onClick(View) method. bind looks up each view by resource id and
 * casts it to the field's declared type. For each clickable row it also attaches a debouncing
 * listener that forwards the clicked view, and the activity tells the rows apart by view id.
 * unbind nulls every field that bind set. The ids and click targets here match the activity's
 * @Bind and @OnClick annotations, so the two must change together.
 */
package com.talvalor.office.activity.work.work_data;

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
 * T is bounded by DataInfoAvtivity so any instance of it or a subclass can be passed. Fields are
 * assigned directly rather than through setters, which is why the activity must keep them
 * non-private.
 */
public class DataInfoAvtivity$$ViewBinder<T extends DataInfoAvtivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per ButterKnife.bind call. source is the object the views are searched in, so the
   * layout must already be set. Lookups run in order and stop at the first missing or wrongly
   * typed view, because findRequiredView and castView throw with the description string naming the
   * failed field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener receives the clicked view as p0 instead
    // of capturing this local, so reassigning it between registrations does not change what a
    // click reports.
    View view;
    // Every clickable row, this back row included, calls the same target.onClick. The method must
    // therefore switch on the view id to decide what a click means.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // the main thread has handled the first. A quick double tap on a row is therefore handled
    // once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The time selector's label and arrow icon. Only the enclosing row rlBy gets a listener; the
    // activity recolours these two views when its popup opens or closes.
    view = finder.findRequiredView(source, R.id.tv_yue, "field 'tvYue'");
    target.tvYue = finder.castView(view, R.id.tv_yue, "field 'tvYue'");
    view = finder.findRequiredView(source, R.id.iv_yue, "field 'ivYue'");
    target.ivYue = finder.castView(view, R.id.iv_yue, "field 'ivYue'");
    view = finder.findRequiredView(source, R.id.rl_by, "field 'rlBy' and method 'onClick'");
    target.rlBy = finder.castView(view, R.id.rl_by, "field 'rlBy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_scope, "field 'tvScope'");
    target.tvScope = finder.castView(view, R.id.tv_scope, "field 'tvScope'");
    view = finder.findRequiredView(source, R.id.iv_scope, "field 'ivScope'");
    target.ivScope = finder.castView(view, R.id.iv_scope, "field 'ivScope'");
    view = finder.findRequiredView(source, R.id.rl_scope, "field 'rlScope' and method 'onClick'");
    target.rlScope = finder.castView(view, R.id.rl_scope, "field 'rlScope'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_target, "field 'tvTarget'");
    target.tvTarget = finder.castView(view, R.id.tv_target, "field 'tvTarget'");
    view = finder.findRequiredView(source, R.id.tv_complate, "field 'tvComplate'");
    target.tvComplate = finder.castView(view, R.id.tv_complate, "field 'tvComplate'");
    view = finder.findRequiredView(source, R.id.ll_sell_complate, "field 'llSellComplate' and method 'onClick'");
    target.llSellComplate = finder.castView(view, R.id.ll_sell_complate, "field 'llSellComplate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each counter pairs a TextView that shows the figure with the RelativeLayout row that
    // receives clicks. Only the row is given a listener.
    view = finder.findRequiredView(source, R.id.tv_htzje_count, "field 'tvHtzjeCount'");
    target.tvHtzjeCount = finder.castView(view, R.id.tv_htzje_count, "field 'tvHtzjeCount'");
    view = finder.findRequiredView(source, R.id.rl_htzje, "field 'rlHtzje' and method 'onClick'");
    target.rlHtzje = finder.castView(view, R.id.rl_htzje, "field 'rlHtzje'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yjcj_count, "field 'tvYjcjCount'");
    target.tvYjcjCount = finder.castView(view, R.id.tv_yjcj_count, "field 'tvYjcjCount'");
    view = finder.findRequiredView(source, R.id.rl_yjcj, "field 'rlYjcj' and method 'onClick'");
    target.rlYjcj = finder.castView(view, R.id.rl_yjcj, "field 'rlYjcj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_htzds_count, "field 'tvHtzdsCount'");
    target.tvHtzdsCount = finder.castView(view, R.id.tv_htzds_count, "field 'tvHtzdsCount'");
    view = finder.findRequiredView(source, R.id.rl_htzds, "field 'rlHtzds' and method 'onClick'");
    target.rlHtzds = finder.castView(view, R.id.rl_htzds, "field 'rlHtzds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ycj_count, "field 'tvYcjCount'");
    target.tvYcjCount = finder.castView(view, R.id.tv_ycj_count, "field 'tvYcjCount'");
    view = finder.findRequiredView(source, R.id.rl_ycj, "field 'rlYcj' and method 'onClick'");
    target.rlYcj = finder.castView(view, R.id.rl_ycj, "field 'rlYcj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zgjs_count, "field 'tvZgjsCount'");
    target.tvZgjsCount = finder.castView(view, R.id.tv_zgjs_count, "field 'tvZgjsCount'");
    view = finder.findRequiredView(source, R.id.rl_zgjs, "field 'rlZgjs' and method 'onClick'");
    target.rlZgjs = finder.castView(view, R.id.rl_zgjs, "field 'rlZgjs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xzxss_count, "field 'tvXzxssCount'");
    target.tvXzxssCount = finder.castView(view, R.id.tv_xzxss_count, "field 'tvXzxssCount'");
    view = finder.findRequiredView(source, R.id.rl_xzxss, "field 'rlXzxss' and method 'onClick'");
    target.rlXzxss = finder.castView(view, R.id.rl_xzxss, "field 'rlXzxss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xzht_count, "field 'tvXzhtCount'");
    target.tvXzhtCount = finder.castView(view, R.id.tv_xzht_count, "field 'tvXzhtCount'");
    view = finder.findRequiredView(source, R.id.rl_xzht, "field 'rlXzht' and method 'onClick'");
    target.rlXzht = finder.castView(view, R.id.rl_xzht, "field 'rlXzht'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_smbf_count, "field 'tvSmbfCount'");
    target.tvSmbfCount = finder.castView(view, R.id.tv_smbf_count, "field 'tvSmbfCount'");
    view = finder.findRequiredView(source, R.id.rl_smbf, "field 'rlSmbf' and method 'onClick'");
    target.rlSmbf = finder.castView(view, R.id.rl_smbf, "field 'rlSmbf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xzkh_count, "field 'tvXzkhCount'");
    target.tvXzkhCount = finder.castView(view, R.id.tv_xzkh_count, "field 'tvXzkhCount'");
    view = finder.findRequiredView(source, R.id.rl_xzkh, "field 'rlXzkh' and method 'onClick'");
    target.rlXzkh = finder.castView(view, R.id.rl_xzkh, "field 'rlXzkh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yzxs_count, "field 'tvYzxsCount'");
    target.tvYzxsCount = finder.castView(view, R.id.tv_yzxs_count, "field 'tvYzxsCount'");
    // rlYzxs and rlXszs are bound as fields only, with no listener, matching their absence from
    // the activity's @OnClick list.
    view = finder.findRequiredView(source, R.id.rl_yzxs, "field 'rlYzxs'");
    target.rlYzxs = finder.castView(view, R.id.rl_yzxs, "field 'rlYzxs'");
    view = finder.findRequiredView(source, R.id.tv_xszs_count, "field 'tvXszsCount'");
    target.tvXszsCount = finder.castView(view, R.id.tv_xszs_count, "field 'tvXszsCount'");
    view = finder.findRequiredView(source, R.id.rl_xszs, "field 'rlXszs'");
    target.rlXszs = finder.castView(view, R.id.rl_xszs, "field 'rlXszs'");
    view = finder.findRequiredView(source, R.id.ll_xszh, "field 'llXszh' and method 'onClick'");
    target.llXszh = finder.castView(view, R.id.ll_xszh, "field 'llXszh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These labels receive text from the activity's data request but take no clicks.
    view = finder.findRequiredView(source, R.id.tv_yxly, "field 'tvYxly'");
    target.tvYxly = finder.castView(view, R.id.tv_yxly, "field 'tvYxly'");
    view = finder.findRequiredView(source, R.id.tv_gtqt, "field 'tvGtqt'");
    target.tvGtqt = finder.castView(view, R.id.tv_gtqt, "field 'tvGtqt'");
    view = finder.findRequiredView(source, R.id.tv_qdht, "field 'tvQdht'");
    target.tvQdht = finder.castView(view, R.id.tv_qdht, "field 'tvQdht'");
    view = finder.findRequiredView(source, R.id.tv_yd, "field 'tvYd'");
    target.tvYd = finder.castView(view, R.id.tv_yd, "field 'tvYd'");
    // rpb and hpb are the app's own progress views; castView checks them against the field types
    // just as it does for platform widgets.
    view = finder.findRequiredView(source, R.id.rpb, "field 'rpb'");
    target.rpb = finder.castView(view, R.id.rpb, "field 'rpb'");
    view = finder.findRequiredView(source, R.id.tv_targe, "field 'tvTarge'");
    target.tvTarge = finder.castView(view, R.id.tv_targe, "field 'tvTarge'");
    view = finder.findRequiredView(source, R.id.hpb, "field 'hpb'");
    target.hpb = finder.castView(view, R.id.hpb, "field 'hpb'");
  }

  /**
   * Clears every field assigned in bind so the activity no longer holds view references through
   * them; no lookups happen here.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.tvYue = null;
    target.ivYue = null;
    target.rlBy = null;
    target.tvScope = null;
    target.ivScope = null;
    target.rlScope = null;
    target.tvTarget = null;
    target.tvComplate = null;
    target.llSellComplate = null;
    target.tvHtzjeCount = null;
    target.rlHtzje = null;
    target.tvYjcjCount = null;
    target.rlYjcj = null;
    target.tvHtzdsCount = null;
    target.rlHtzds = null;
    target.tvYcjCount = null;
    target.rlYcj = null;
    target.tvZgjsCount = null;
    target.rlZgjs = null;
    target.tvXzxssCount = null;
    target.rlXzxss = null;
    target.tvXzhtCount = null;
    target.rlXzht = null;
    target.tvSmbfCount = null;
    target.rlSmbf = null;
    target.tvXzkhCount = null;
    target.rlXzkh = null;
    target.tvYzxsCount = null;
    target.rlYzxs = null;
    target.tvXszsCount = null;
    target.rlXszs = null;
    target.llXszh = null;
    target.tvYxly = null;
    target.tvGtqt = null;
    target.tvQdht = null;
    target.tvYd = null;
    target.rpb = null;
    target.tvTarge = null;
    target.hpb = null;
  }
}
