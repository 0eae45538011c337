/*
 * Attaches the purchase-request screen's views to the fields of a CreateGoodsPurchaseActivity and
 * routes their clicks back to it. bind looks up each view by resource id in the given source and
 * casts it into the matching target field. For seven of the views it also installs a debouncing
 * listener that forwards the click to target.onClick, which branches on the view id. unbind clears
 * the same fifteen fields, so it belongs after bind, and the target must not touch those views
 * once it has run.
 */
package com.talvalor.office.activity.work.goods_use;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Typed on the activity so the binder can write its package-visible annotated fields directly;
 * each field's declared view type must match the view found in the layout for the cast to succeed.
 */
public class CreateGoodsPurchaseActivity$$ViewBinder<T extends com.talvalor.office.activity.work.goods_use.CreateGoodsPurchaseActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup uses findRequiredView, which throws if the id is absent from the inflated
	 * layout; the quoted text only names the field and method in that error. One local view
	 * variable is reused for every lookup, so each listener is attached before the next lookup
	 * overwrites it.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl' and method 'onClick'");
		target.mTitlebarLeftLl = finder.castView(view, R.id.titlebar_left_ll, "field 'mTitlebarLeftLl'");
		// DebouncingOnClickListener drops a repeat click that arrives before the previous one has
		// been dispatched, so a quick double tap does not, for instance, launch the same screen
		// twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		// Display-only views such as the title, approval flow text and price fields get no
		// listener; their content is set by the activity.
		view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle'");
		target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
		view = finder.findRequiredView(source, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt' and method 'onClick'");
		target.mTitlebarRightTxt = finder.castView(view, R.id.titlebar_right_Txt, "field 'mTitlebarRightTxt'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
		target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
		view = finder.findRequiredView(source, R.id.rl_select_way, "field 'mRlSelectWay' and method 'onClick'");
		target.mRlSelectWay = finder.castView(view, R.id.rl_select_way, "field 'mRlSelectWay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.et_goods_name, "field 'mEtGoodsName'");
		target.mEtGoodsName = finder.castView(view, R.id.et_goods_name, "field 'mEtGoodsName'");
		view = finder.findRequiredView(source, R.id.tv_purchase, "field 'mTvPurchase'");
		target.mTvPurchase = finder.castView(view, R.id.tv_purchase, "field 'mTvPurchase'");
		view = finder.findRequiredView(source, R.id.tv_all_price, "field 'mTvAllPrice'");
		target.mTvAllPrice = finder.castView(view, R.id.tv_all_price, "field 'mTvAllPrice'");
		view = finder.findRequiredView(source, R.id.rl_purchase, "field 'mRlPurchase' and method 'onClick'");
		target.mRlPurchase = finder.castView(view, R.id.rl_purchase, "field 'mRlPurchase'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'mTvPayType'");
		target.mTvPayType = finder.castView(view, R.id.tv_pay_type, "field 'mTvPayType'");
		view = finder.findRequiredView(source, R.id.rl_pay_type, "field 'mRlPayType' and method 'onClick'");
		target.mRlPayType = finder.castView(view, R.id.rl_pay_type, "field 'mRlPayType'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.et_goods_remark, "field 'mEtGoodsRemark'");
		target.mEtGoodsRemark = finder.castView(view, R.id.et_goods_remark, "field 'mEtGoodsRemark'");
		view = finder.findRequiredView(source, R.id.ll_photo, "field 'mLlPhoto' and method 'onClick'");
		target.mLlPhoto = finder.castView(view, R.id.ll_photo, "field 'mLlPhoto'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.gv_photo, "field 'mGvPhoto'");
		target.mGvPhoto = finder.castView(view, R.id.gv_photo, "field 'mGvPhoto'");
		view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
		target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Sets every field bound above back to null so the activity no longer holds its views;
	 * listeners set on the views themselves are left in place.
	 */
	@Override
	public void unbind(T target) {
		target.mTitlebarLeftLl = null;
		target.mTitlebarTitle = null;
		target.mTitlebarRightTxt = null;
		target.mTvApprovalFlow = null;
		target.mRlSelectWay = null;
		target.mEtGoodsName = null;
		target.mTvPurchase = null;
		target.mTvAllPrice = null;
		target.mRlPurchase = null;
		target.mTvPayType = null;
		target.mRlPayType = null;
		target.mEtGoodsRemark = null;
		target.mLlPhoto = null;
		target.mGvPhoto = null;
		target.mTvCommit = null;
	}
}
