/*
 * Connects the fifteen bound views of TotalTrailDetailsActivity to its fields, including two
 * ObservableScrollView panes and an mListView, and sends back-button clicks to its onClick. unbind
 * clears the same fifteen fields.
 */
package com.talvalor.office.activity.work.sell.data;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.ObservableScrollView;
import com.talvalor.office.view.mListView;

public class TotalTrailDetailsActivity$$ViewBinder<T extends TotalTrailDetailsActivity> implements ButterKnife.ViewBinder<T> {

	
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// Holds the back-button lookup so one result serves both the field cast and the click
		// listener.
		View view;
		//-找指定组件
		view = (View)finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
		//-转换组件
		target.rlBack = (RelativeLayout)finder.castView(view, R.id.rl_back, "field 'rlBack'");
		//事件绑定
		view.setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public void doClick(android.view.View v) {
				//调用原函数
				target.onClick();
			}
		});
		
		// Each lookup throws an exception naming the field if the id is missing from the layout or
		// the view has another type. A layout mismatch therefore shows up at bind time instead of
		// as a null field later.
		target.tvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
		target.tvName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
		target.tvPhone = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
		target.tvQq = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'"), R.id.tv_qq, "field 'tvQq'");
		target.tvWx = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_wx, "field 'tvWx'"), R.id.tv_wx, "field 'tvWx'");
		target.tvSmbf = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_smbf, "field 'tvSmbf'"), R.id.tv_smbf, "field 'tvSmbf'");
		target.tvEmail = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'"), R.id.tv_email, "field 'tvEmail'");
		target.tvMsg = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'"), R.id.tv_msg, "field 'tvMsg'");
		target.llTitle = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
		// Both scroll panes must be bound before the activity registers its scroll listeners,
		// because each listener scrolls the other pane.
		target.titlescroll = (ObservableScrollView)finder.castView((View)finder.findRequiredView(source, R.id.titlescroll, "field 'titlescroll'"), R.id.titlescroll, "field 'titlescroll'");
		target.lv = (mListView)finder.castView((View)finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
		target.contentscroll = (ObservableScrollView)finder.castView((View)finder.findRequiredView(source, R.id.contentscroll, "field 'contentscroll'"), R.id.contentscroll, "field 'contentscroll'");
		target.tvDesc = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
		target.llEmpty = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
	}

	@Override
	public void unbind(T target) {
		// Clearing all fifteen fields releases the views, so the activity must not use them after
		// unbinding.
		target.rlBack = null;
		target.tvTitle = null;
		target.tvName = null;
		target.tvPhone = null;
		target.tvQq = null;
		target.tvWx = null;
		target.tvSmbf = null;
		target.tvEmail = null;
		target.tvMsg = null;
		target.llTitle = null;
		target.titlescroll = null;
		target.lv = null;
		target.contentscroll = null;
		target.tvDesc = null;
		target.llEmpty = null;
	}
}
