/*
 * Shows toasts through one shared static Toast, cancelling the previous one first so a new message
 * replaces it instead of waiting behind it.
 */
package com.talvalor.office.utils;

import android.content.Context;
import android.widget.Toast;

import com.talvalor.office.R;
import com.talvalor.office.application.MyApplication;

/**
 * Toast 工具类，同一时间只显示一个 Toast
 */
public class ToastUtil {
    private static Toast toast;

    /**
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void showToast(Context context, String msg, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        // The static Toast is built with the application context so it does not keep an Activity
        // referenced.
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }

    /**
     * 用 Application 的 Context 显示短 Toast
     */
    public static void showToast(String msg) {
        showToast(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * 网络错误提示
     */
    public static void noNet() {
        // Reads the network-error text from resources and shows it as a short toast.
        showToast(MyApplication.getInstance().getString(R.string.net_error));
    }
}
