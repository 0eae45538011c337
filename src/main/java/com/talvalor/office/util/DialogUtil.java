/*
 * Shows a shared two-button dialog and lets callers close it later; dialog2 builds a new dialog
 * into the static dialog2 field, and cancleDialog2 cancels whichever dialog was stored last.
 */
package com.talvalor.office.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;

public class DialogUtil {
	private static Dialog loadingDialog;
	private static Dialog shareDialog; 	//分享的dialog
	private static Dialog dialogSelecPic;
	private static Dialog showDialog;			//显示
	private static ImageView ivPic;
	private static Dialog dialogSignIn;
	private static Dialog dialog2;
	private static Dialog versionDialog;
	private static Dialog dptDelDialog;
	/**
	 * 共用对话框(两个button)--可设置按钮的监听事件
	 * @param context
	 * @param title
	 * @param content
	 * @param btnleft
	 * @param btnright
	 * @param listener
	 */
	public static void dialog2(Context context,String title, String content,
			String btnleft, String btnright,
			View.OnClickListener listener) {
		// Each call overwrites the static reference, so an earlier dialog still on screen can no
		// longer be cancelled through cancleDialog2.
		dialog2 = new Dialog(context, R.style.myDialog);
		dialog2.setContentView(R.layout.dialog_common2);
		TextView dialog_title = (TextView) dialog2.findViewById(R.id.dialog_title);
		// An empty or null title hides the title view instead of showing a blank line.
		if (TextUtils.isEmpty(title)) {
			dialog_title.setVisibility(View.GONE);
		} else {
			dialog_title.setVisibility(View.VISIBLE);
			dialog_title.setText(title);
		}
		TextView dialog_content = (TextView) dialog2
				.findViewById(R.id.dialog_content);
		Button btn_left = (Button) dialog2.findViewById(R.id.dialog_btn_left);
		Button btn_right = (Button) dialog2.findViewById(R.id.dialog_btn_right);
		// Both buttons share one listener, which must tell them apart by view id, dialog_btn_left
		// or dialog_btn_right.
		btn_left.setOnClickListener(listener);
		btn_right.setOnClickListener(listener);
		dialog_content.setText(content);
		btn_left.setText(btnleft);
		btn_right.setText(btnright);
		// Touching outside the dialog cancels it.
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.show();
	}
	
	/**
	 * 取消两个button的dialog
	 */
	public static void cancleDialog2() {
		if (dialog2 != null)
			dialog2.cancel();
	}
}
