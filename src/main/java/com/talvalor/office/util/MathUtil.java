/*
 * Screen size and number helpers: the pixel width and height of the activity's default display, dp
 * conversion and geographic distance forwarded to utils.MathUtil, and a random three-digit string.
 */
package com.talvalor.office.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Random;

/**
 * 屏幕尺寸
 */
public class MathUtil {

    //屏幕宽度（像素）
    public static int getPhonePX(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // A new DisplayMetrics is filled on each call, so the values follow the current rotation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    //屏幕高度（像素）
    public static int getPhonePXHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    //dp 转 px
    public static int dip2px(Context context, float dpValue) {
        return com.talvalor.office.utils.MathUtil.dip2px(context, dpValue);
    }

    //两个经纬度之间的距离（米）
    public static Double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        return com.talvalor.office.utils.MathUtil.getDistance(longitude1, latitude1, longitude2, latitude2);
    }

    //三位随机数（000-999）
    public static String getThreeNum() {
        // %03d pads with zeros, so 7 becomes "007" and 999 stays "999". Each call makes a new
        // Random.
        return String.format("%03d", new Random().nextInt(1000));
    }
}
