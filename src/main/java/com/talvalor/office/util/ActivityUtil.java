/*
 * Static helpers for starting an activity by class, finishing one, and showing a submit
 * confirmation dialog whose positive button calls back into a listener.
 */
package com.talvalor.office.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 页面跳转
 */
public class ActivityUtil {

    public static void startActivity(Context context, Class<?> cls) {
        // The Intent carries no flags, so context is expected to be an Activity.
        context.startActivity(new Intent(context, cls));
    }

    public static void finish(Activity activity) {
        activity.finish();
    }

    //提交前的确认框，点确定时回调
    public static void dialog(Context context, final onConfirmListener listener) {
        // The cancel button has no listener and only closes the dialog; only the confirm button
        // reaches the listener.
        new AlertDialog.Builder(context)
                .setMessage("确定提交吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // listener must be non-null. It receives the dialog itself, which closes
                        // after the click whether or not the listener dismisses it.
                        listener.confirmListener((Dialog) dialog);
                    }
                })
                .show();
    }

    public interface onConfirmListener {
        void confirmListener(Dialog dialog);
    }
}
