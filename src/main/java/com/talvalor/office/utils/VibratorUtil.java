/*
 * Vibrates the device once for a given number of milliseconds.
 */
package com.talvalor.office.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 震动工具类
 */
public class VibratorUtil {

    /**
     * @param milliseconds 震动时长（毫秒）
     */
    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        // The platform requires the VIBRATE permission for this call.
        vib.vibrate(milliseconds);
    }
}
