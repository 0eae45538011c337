/*
 * Thin wrappers over android.util.Log: e logs errors under a fixed tag, and show logs info under a
 * tag the caller supplies.
 */
package com.talvalor.office.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LoggerUtil {
    private static final String TAG = "office";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void show(String tag, String msg) {
        Log.i(tag, msg);
    }
}
