/*
 * Connects InfoFeedbackActivity's view fields to an inflated layout and routes clicks back to the
 * activity. bind looks up each id in source, casts the found view to the field's type and stores
 * it on target. The back and right containers also get a listener that calls target.onClick.
 * unbind clears only the field references.
 */
package com.talvalor.office.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class InfoFeedbackActivity$$ViewBinder<T extends InfoFeedbackActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description string names the field and the method in the error Butter Knife raises
		// when this required id is absent.
		view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
		target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
		// DebouncingOnClickListener filters rapid repeat clicks before forwarding to onClick.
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
		target.etFeedback = finder.castView(finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'"), R.id.et_feedback, "field 'etFeedback'");
		target.tvNum = finder.castView(finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'"), R.id.tv_num, "field 'tvNum'");
		target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
	}

	@Override public void unbind(T target) {
		// Listeners attached in bind stay on their views; only these references are dropped.
		target.rlBack = null;
		target.tvTitle = null;
		target.tvRight = null;
		target.rlRight = null;
		target.etFeedback = null;
		target.tvNum = null;
		target.etPhone = null;
	}
}
