/*
 * Spins a view once around its vertical axis, from 0 to 360 degrees over 500 ms, with a property
 * animator on rotationY.
 */
package com.talvalor.office.view.colleagueView;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 同事圈点赞时的动画
 */
public class AnimUtils {

    /**
     * 绕 Y 轴翻转一圈
     */
    public static void rotateyAnimRun(View view) {
        ObjectAnimator.ofFloat(view, "rotationY", 0.0F, 360.0F)
                .setDuration(500)
                .start();
    }
}
