/*
 * Connects MyCoinActivity's eight view fields to an inflated layout and sends clicks on five of
 * them back to the activity's onClick. bind finds each id in source, casts the view to the field's
 * type and stores it on target. The back and right containers and the three text actions each get
 * a listener that forwards to target.onClick, where the view id picks the action. unbind only
 * clears the fields.
 */
package com.talvalor.office.activity.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class MyCoinActivity$$ViewBinder<T extends MyCoinActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description names the field and the method in Butter Knife's error when this id is
		// missing from source.
		view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
		target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
		target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
		view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
		target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The coin count field gets no listener; it only displays the value the activity loads.
		target.tvCoinCount = finder.castView(finder.findRequiredView(source, R.id.tv_coin_count, "field 'tvCoinCount'"), R.id.tv_coin_count, "field 'tvCoinCount'");
		view = finder.findRequiredView(source, R.id.tv_ckmx, "field 'tvCkmx' and method 'onClick'");
		target.tvCkmx = finder.castView(view, R.id.tv_ckmx, "field 'tvCkmx'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_dhwp, "field 'tvDhwp' and method 'onClick'");
		target.tvDhwp = finder.castView(view, R.id.tv_dhwp, "field 'tvDhwp'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_yqhy, "field 'tvYqhy' and method 'onClick'");
		target.tvYqhy = finder.castView(view, R.id.tv_yqhy, "field 'tvYqhy'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override public void unbind(T target) {
		// Click listeners attached in bind remain on the views; only these references are set to
		// null.
		target.rlBack = null;
		target.tvTitle = null;
		target.tvRight = null;
		target.rlRight = null;
		target.tvCoinCount = null;
		target.tvCkmx = null;
		target.tvDhwp = null;
		target.tvYqhy = null;
	}
}
