/*
 * Connects the layout views of NewCustomerDetailsActivity to its six fields and sends back-button
 * clicks to its onClick. The activity runs bind when it binds itself, and unbind later clears the
 * same six fields.
 */
package com.talvalor.office.activity.work.sell.data;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class NewCustomerDetailsActivity$$ViewBinder<T extends NewCustomerDetailsActivity> implements ButterKnife.ViewBinder<T> {

	
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// The back-button lookup is kept in a variable so one result serves both the field cast
		// and the click listener.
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
		
		// findRequiredView throws an exception naming the field if the id is not in the layout.
		// castView throws if the view has another type. Either way a layout mismatch fails at bind
		// time instead of leaving a null field.
		target.tvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
		target.llTitle = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
		target.tvDesc = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
		target.llEmpty = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
		target.lv = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
	}

	@Override
	public void unbind(T target) {
		// Nulling each field releases the views, so the activity must not use them after
		// unbinding.
		target.rlBack = null;
		target.tvTitle = null;
		target.llTitle = null;
		target.tvDesc = null;
		target.llEmpty = null;
		target.lv = null;
		
	}
}
