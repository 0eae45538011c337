/*
 * Connects the flow-name screen's views to its fields and sends clicks on the back and right areas
 * to the activity's onClick. Every lookup is required, so bind expects a layout containing all
 * seven ids, and unbind clears the same seven fields.
 */
package com.talvalor.office.activity.my.manager;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CreateFlowNameActivity$$ViewBinder<T extends CreateFlowNameActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// Kept in a local so one lookup serves both the field assignment and the click listener.
		View rl_back = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
		target.mRlBack = finder.castView(rl_back, R.id.rl_back, "field 'mRlBack'");
		// The debouncing listener ignores rapid repeat taps, so a double tap on back calls finish
		// only once.
		rl_back.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View paramAnonymousView) {
				target.onClick(paramAnonymousView);
			}
		});
		target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title,
				"field 'mTvTitle'");
		target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right,
				"field 'mTvRight'");
		View rl_right = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
		target.mRlRight = finder.castView(rl_right, R.id.rl_right, "field 'mRlRight'");
		rl_right.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View paramAnonymousView) {
				target.onClick(paramAnonymousView);
			}
		});
		target.mTvNoticeContent = finder.castView(finder.findRequiredView(source, R.id.tv_notice_content, "field 'mTvNoticeContent'"), R.id.tv_notice_content,
				"field 'mTvNoticeContent'");
		target.mEtName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'mEtName'"), R.id.et_name, "field 'mEtName'");
		target.mLlName = finder.castView(finder.findRequiredView(source, R.id.ll_name, "field 'mLlName'"), R.id.ll_name, "field 'mLlName'");
	}

	/**
	 * Only the fields are cleared. Listeners stay attached to the views.
	 */
	public void unbind(T target) {
		target.mRlBack = null;
		target.mTvTitle = null;
		target.mTvRight = null;
		target.mRlRight = null;
		target.mTvNoticeContent = null;
		target.mEtName = null;
		target.mLlName = null;
	}

}
