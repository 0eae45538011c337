/*
 * Unit helpers: dp-to-pixel rounding, screen width in pixels, and the great-circle distance in
 * metres between two longitude and latitude points on a sphere of the stated radius.
 */
package com.talvalor.office.utils;

import android.content.Context;

/**
 * 尺寸与距离计算工具类
 */
public class MathUtil {
    /**
     * 地球半径（米）
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, so 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getPhonePX(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 两个经纬度之间的距离（米）
     *
     * @param longitude1 经度1
     * @param latitude1  纬度1
     * @param longitude2 经度2
     * @param latitude2  纬度2
     */
    public static Double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double radLat1 = Math.toRadians(latitude1);
        double radLat2 = Math.toRadians(latitude2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(longitude1) - Math.toRadians(longitude2);
        // The haversine formula for the central angle in radians. Two points on the same meridian
        // one degree of latitude apart give s of about 0.0174533.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // Arc length is angle times radius: 0.0174533 × 6378137 is about 111,319 metres for one
        // degree of latitude.
        return s * EARTH_RADIUS;
    }
}
