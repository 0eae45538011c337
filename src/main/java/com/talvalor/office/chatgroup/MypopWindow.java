/*
 * A drop-down menu popup that inflates a caller-supplied layout and wires three rows in it. Each
 * row starts a different screen from the host activity and then closes the menu. The layout must
 * contain re_chatgroup, re_chat and re_saoyisao. showPopupWindow opens or closes the menu under an
 * anchor view.
 */
package com.talvalor.office.chatgroup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talvalor.office.R;
import com.talvalor.office.activity.message.SelectChatActivity;
import com.talvalor.office.activity.my.ScanActivity;
import com.talvalor.office.chat.activity.MychatGroupActivity;

public class MypopWindow extends PopupWindow {

	private View conentView;
	String TAG = MypopWindow.class.getName();
	Activity mActivity = null;

	/**
	 * Inflates with no parent view, so the root's layout_* attributes are ignored and the popup
	 * wraps its content.
	 */
	public MypopWindow(Activity act, int layoutID) {
		super(LayoutInflater.from(act).inflate(layoutID, null),
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Stored before initView because the row listeners start activities from it.
		mActivity = act;
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		conentView = getContentView();
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup gets the back key, and outside touches can close it.
		setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(0X00000000);
		// 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
		this.setBackgroundDrawable(dw);
		// 设置动画效果
		this.setAnimationStyle(R.style.AnimationPreview);
		RelativeLayout re_chatgroup = (RelativeLayout) conentView
				.findViewById(R.id.re_chatgroup);
		RelativeLayout re_chat = (RelativeLayout) conentView
				.findViewById(R.id.re_chat);
		RelativeLayout re_saoyisao = (RelativeLayout) conentView
				.findViewById(R.id.re_saoyisao);

		re_saoyisao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mActivity.startActivity(new Intent(mActivity,
						ScanActivity.class));
				// Dismissing after launch means the menu is gone when the user comes back.
				MypopWindow.this.dismiss();
			}
		});
		re_chatgroup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mActivity.startActivity(new Intent(mActivity,SelectChatActivity.class));

				MypopWindow.this.dismiss();

			}

		});
		re_chat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mActivity
						.startActivity(new Intent(mActivity,MychatGroupActivity.class));
				MypopWindow.this.dismiss();
			}
		});

	}

	public void showPopupWindow(View parent) {
		// Acts as a toggle. The first call drops the popup below parent with zero offsets, and a
		// second call while it is showing closes it.
		if (!this.isShowing()) {
			this.showAsDropDown(parent, 0, 0);
		} else {
			this.dismiss();
		}
	}


}
