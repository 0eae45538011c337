/*
 * Connects each view of the approver screen's layout to its matching field on the activity, and
 * sends clicks on the back area, the right area and the add-flow row to the activity's onClick.
 * bind must run after the layout is set, because every lookup is required and ButterKnife throws
 * when an id is absent. unbind clears the same ten fields so the activity stops holding the views.
 */
package com.talvalor.office.activity.my.manager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.SlideView.FlowItemRemoveRecyclerView;

public class CreateApprovalPersonalActivity$$ViewBinder<T extends CreateApprovalPersonalActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		target.mTvLeft = finder.castView(finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft'"), R.id.tv_left,
				"field 'mTvLeft'");
		// The view is kept in a local so that the same instance is cast into the field and also
		// given the click listener. The description string names both uses so a missing-view error
		// can report them.
		View rl_back = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
		target.mRlBack = finder.castView(rl_back, R.id.rl_back, "field 'mRlBack'");
		// DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
		// tap does not open two screens or finish twice.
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
		target.mRv = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRv'"), R.id.rv, "field 'mRv'");
		View ll_add_flow = finder.findRequiredView(source, R.id.ll_add_flow, "field 'mLlAddFlow' and method 'onClick'");
		target.mLlAddFlow = finder.castView(ll_add_flow, R.id.ll_add_flow, "field 'mLlAddFlow'");
		ll_add_flow.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View paramAnonymousView) {
				target.onClick(paramAnonymousView);
			}
		});
		target.mTvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'"), R.id.tv_desc, "field 'mTvDesc'");
		target.mLlEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'"), R.id.ll_empty, "field 'mLlEmpty'");
	}

	/**
	 * Only the fields are nulled. The click listeners attached in bind stay on the views.
	 */
	public void unbind(T target) {
		target.mTvLeft = null;
		target.mRlBack = null;
		target.mTvTitle = null;
		target.mTvRight = null;
		target.mRlRight = null;
		target.mTvNoticeContent = null;
		target.mRv = null;
		target.mLlAddFlow = null;
		target.mTvDesc = null;
		target.mLlEmpty = null;
	}

}
