/*
 * Connects ContractDetailsActivity's view fields to the views in its inflated layout and sends
 * clicks back to it, in the shape ButterKnife calls when the activity binds itself. bind looks up
 * each id in source through the Finder, casts the view to the field's declared type and stores it
 * on the target. Five of those views (back, delete, change, agree, disagree) also get a listener
 * that forwards to target.onClick, so one switch on view id handles every tap. unbind then clears
 * each field again, so the activity no longer holds view references once it is torn down.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The generic bound lets this binder serve ContractDetailsActivity or any subclass of it, because
 * every field and the onClick handler are reached only through target.
 */
public class ContractDetailsActivity$$ViewBinder<T extends ContractDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is a scratch slot reused for each view that needs both a field and a listener, so each
    // view is looked up once and the listener lands on the same instance that was stored.
    View view;
    // The description string appears only in the error ButterKnife raises when the id is missing.
    // A layout lacking any of these ids therefore makes bind fail outright rather than leave a
    // null field behind.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    // DebouncingOnClickListener drops a rapid repeat tap. doClick forwards to the activity's
    // single onClick, which chooses the action from v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // For fields with no click handler, the lookup and the cast are done inline. castView fails if
    // the view found is not of the field's type, for example if tv_title were turned into an
    // ImageView in the layout.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvDep = finder.castView(finder.findRequiredView(source, R.id.tv_dep, "field 'tvDep'"), R.id.tv_dep, "field 'tvDep'");
    target.tvDepart = finder.castView(finder.findRequiredView(source, R.id.tv_depart, "field 'tvDepart'"), R.id.tv_depart, "field 'tvDepart'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvState = finder.castView(finder.findRequiredView(source, R.id.tv_state, "field 'tvState'"), R.id.tv_state, "field 'tvState'");
    target.tvCustomer = finder.castView(finder.findRequiredView(source, R.id.tv_customer, "field 'tvCustomer'"), R.id.tv_customer, "field 'tvCustomer'");
    target.tvHtmc = finder.castView(finder.findRequiredView(source, R.id.tv_htmc, "field 'tvHtmc'"), R.id.tv_htmc, "field 'tvHtmc'");
    target.tvHtbh = finder.castView(finder.findRequiredView(source, R.id.tv_htbh, "field 'tvHtbh'"), R.id.tv_htbh, "field 'tvHtbh'");
    target.tvJfdb = finder.castView(finder.findRequiredView(source, R.id.tv_jfdb, "field 'tvJfdb'"), R.id.tv_jfdb, "field 'tvJfdb'");
    target.tvYfdb = finder.castView(finder.findRequiredView(source, R.id.tv_yfdb, "field 'tvYfdb'"), R.id.tv_yfdb, "field 'tvYfdb'");
    target.tvQyrq = finder.castView(finder.findRequiredView(source, R.id.tv_qyrq, "field 'tvQyrq'"), R.id.tv_qyrq, "field 'tvQyrq'");
    target.tvHtje = finder.castView(finder.findRequiredView(source, R.id.tv_htje, "field 'tvHtje'"), R.id.tv_htje, "field 'tvHtje'");
    target.tvHtzq = finder.castView(finder.findRequiredView(source, R.id.tv_htzq, "field 'tvHtzq'"), R.id.tv_htzq, "field 'tvHtzq'");
    target.tvSxrq = finder.castView(finder.findRequiredView(source, R.id.tv_sxrq, "field 'tvSxrq'"), R.id.tv_sxrq, "field 'tvSxrq'");
    target.tvDqrq = finder.castView(finder.findRequiredView(source, R.id.tv_dqrq, "field 'tvDqrq'"), R.id.tv_dqrq, "field 'tvDqrq'");
    target.tvHtms = finder.castView(finder.findRequiredView(source, R.id.tv_htms, "field 'tvHtms'"), R.id.tv_htms, "field 'tvHtms'");
    target.tvDgcp = finder.castView(finder.findRequiredView(source, R.id.tv_dgcp, "field 'tvDgcp'"), R.id.tv_dgcp, "field 'tvDgcp'");
    target.rvRecycler = finder.castView(finder.findRequiredView(source, R.id.rv_recycler, "field 'rvRecycler'"), R.id.rv_recycler, "field 'rvRecycler'");
    target.tvApprovalResult = finder.castView(finder.findRequiredView(source, R.id.tv_approval_result, "field 'tvApprovalResult'"), R.id.tv_approval_result, "field 'tvApprovalResult'");
    target.rlGogn = finder.castView(finder.findRequiredView(source, R.id.rl_gogn, "field 'rlGogn'"), R.id.rl_gogn, "field 'rlGogn'");
    target.rvApprove = finder.castView(finder.findRequiredView(source, R.id.rv_approve, "field 'rvApprove'"), R.id.rv_approve, "field 'rvApprove'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // target.view is declared as a plain View, so it is stored straight from findRequiredView
    // without a castView step.
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onClick'");
    target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llGoChange = finder.castView(finder.findRequiredView(source, R.id.ll_go_change, "field 'llGoChange'"), R.id.ll_go_change, "field 'llGoChange'");
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onClick'");
    target.tvAgree = finder.castView(view, R.id.tv_agree, "field 'tvAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onClick'");
    target.tvDisagree = finder.castView(view, R.id.tv_disagree, "field 'tvDisagree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llApproval = finder.castView(finder.findRequiredView(source, R.id.ll_approval, "field 'llApproval'"), R.id.ll_approval, "field 'llApproval'");
    target.sc = finder.castView(finder.findRequiredView(source, R.id.sc, "field 'sc'"), R.id.sc, "field 'sc'");
    target.tvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
    target.llEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
    // Every one of the 35 fields must resolve before bind returns, so a single missing or mistyped
    // view stops the whole binding.
    target.orderProductDetail = finder.castView(finder.findRequiredView(source, R.id.order_product_detail, "field 'orderProductDetail'"), R.id.order_product_detail, "field 'orderProductDetail'");
  }

  /**
   * Clears exactly the 35 fields that bind assigned. Any field added to bind needs a matching line
   * here, or the activity keeps a reference to that view after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvDep = null;
    target.tvDepart = null;
    target.tvTime = null;
    target.tvState = null;
    target.tvCustomer = null;
    target.tvHtmc = null;
    target.tvHtbh = null;
    target.tvJfdb = null;
    target.tvYfdb = null;
    target.tvQyrq = null;
    target.tvHtje = null;
    target.tvHtzq = null;
    target.tvSxrq = null;
    target.tvDqrq = null;
    target.tvHtms = null;
    target.tvDgcp = null;
    target.rvRecycler = null;
    target.tvApprovalResult = null;
    target.rlGogn = null;
    target.rvApprove = null;
    target.tvDelete = null;
    target.view = null;
    target.tvChange = null;
    target.llGoChange = null;
    target.tvAgree = null;
    target.tvDisagree = null;
    target.llApproval = null;
    target.sc = null;
    target.tvDesc = null;
    target.llEmpty = null;
    target.orderProductDetail = null;
  }
}
