/*
 * Returns the screen width in pixels taken from the context's display metrics.
 */
package com.talvalor.office.utils;

import android.content.Context;

/**
 * 设备信息工具类
 */
public class DeviceUtil {

    /**
     * 屏幕宽度（像素）
     */
    public static int getdeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
