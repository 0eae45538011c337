/*
 * Builds and shows dialogs styled with R.style.myDialog: a waiting dialog with an optional
 * message, and an alert with an optional title and message and a row of equal-width buttons.
 * Button clicks report their index and the caller's tag through DialogCallBack. Cancelling by the
 * back key or an outside touch also reports through the same callback. Both methods return the
 * dialog already shown, so callers can dismiss it later.
 */
package com.talvalor.office.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;

/**
 * 对话框工具类：等待框和带按钮的提示框
 */
public class DialogMaker {

    /**
     * 提示框按钮点击和取消的回调
     */
    public interface DialogCallBack {
        /**
         * @param dialog   对话框
         * @param whichBtn 点击的按钮下标，与传入的按钮名数组对应
         * @param tag      显示时传入的 tag
         */
        void onButtonClicked(Dialog dialog, int whichBtn, Object tag);

        /**
         * 返回键或点击外部取消对话框
         */
        void onCancelDialog(Dialog dialog, Object tag);
    }

    /**
     * 带按钮的提示框
     *
     * @param title                  标题，为空不显示
     * @param msg                    内容，为空不显示
     * @param btnNames               按钮名，从左到右
     * @param callBack               回调
     * @param isCanCancelabel        是否可以取消
     * @param isDismissAfterClickBtn 点击按钮后是否关闭
     * @param tag                    回调时带回
     */
    public static Dialog showCommonAlertDialog(Context context, String title, String msg, String[] btnNames,
                                               final DialogCallBack callBack, boolean isCanCancelabel,
                                               final boolean isDismissAfterClickBtn, final Object tag) {
        // Final so the click and cancel listeners can pass this same dialog to the callback.
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(R.layout.dialog_maker_alert);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_alert_title);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_alert_msg);
        LinearLayout llBtns = (LinearLayout) dialog.findViewById(R.id.ll_alert_btns);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(msg);
        }
        // btnNames must not be null; an empty array gives an alert with no buttons.
        for (int i = 0; i < btnNames.length; i++) {
            final int which = i;
            TextView btn = new TextView(context);
            btn.setText(btnNames[i]);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(16);
            // 最后一个按钮为确认按钮，用主题色
            btn.setTextColor(context.getResources().getColor(
                    i == btnNames.length - 1 ? R.color.tv_theme_color : R.color.tv_color_01));
            // callBack is called here and in onCancel without a null check, so it must be non-null
            // once buttons or cancelling are used.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before any dismiss, so it can still read the dialog's
                    // views.
                    callBack.onButtonClicked(dialog, which, tag);
                    if (isDismissAfterClickBtn) {
                        dialog.dismiss();
                    }
                }
            });
            // Width 0 with weight 1 shares the row equally, so three buttons take a third each.
            llBtns.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // With isCanCancelabel false neither the back key nor an outside touch cancels, so
        // onCancelDialog is never called.
        dialog.setCancelable(isCanCancelabel);
        dialog.setCanceledOnTouchOutside(isCanCancelabel);
        // A cancel listener fires for back-key and outside-touch cancels, not for the dismiss
        // after a button click.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                callBack.onCancelDialog(dialog, tag);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 等待框
     *
     * @param msg             提示文字，为空只显示进度圈
     * @param isCanCancelabel 是否可以取消
     */
    public static Dialog showCommenWaitDialog(Context context, String msg, boolean isCanCancelabel) {
        // A separate dialog is made on each call, so a previous wait dialog must be dismissed by
        // its caller.
        Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(R.layout.dialog_maker_wait);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_wait_msg);
        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(msg);
        }
        dialog.setCancelable(isCanCancelabel);
        // Outside touches never close the wait dialog; isCanCancelabel only controls the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
