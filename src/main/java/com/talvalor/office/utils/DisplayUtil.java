/*
 * Converts density-independent pixels to whole pixels using the display density.
 */
package com.talvalor.office.utils;

import android.content.Context;

/**
 * 尺寸换算工具类
 */
public class DisplayUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dipValue * scale + 0.5f);
    }
}
