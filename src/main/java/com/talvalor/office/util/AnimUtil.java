/*
 * Builds a fresh, unstarted view animation on each call, each running 1000 ms with a decelerate
 * interpolator so motion slows toward the end; the caller applies and starts it.
 */
package com.talvalor.office.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimUtil {

	/**
	 * 淡入淡出动画
	 * 
	 */
	public static Animation getAlphaAnimation() {
		Animation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
		alphaAnimation.setInterpolator(new DecelerateInterpolator());
		alphaAnimation.setDuration(1000);
		return alphaAnimation;

	}

	/**
	 * 缩放动画
	 * 
	 */
	public static Animation getScaleAnimation() {
		// Grows from half size to 1.2 times size on both axes, pivoting on the view's own centre
		// (0.5 of its width and height).
		Animation scaleAnimation = new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setInterpolator(new DecelerateInterpolator());
		scaleAnimation.setDuration(1000);
		return scaleAnimation;
	}

	/**
	 * 旋转动画
	 * 
	 */
	public static Animation getRotateAnimation() {
		// One full turn, 0 to 360 degrees, around the view's centre.
		RotateAnimation rotateAnimation = new RotateAnimation(0f, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new DecelerateInterpolator());
		rotateAnimation.setDuration(1000);
		return rotateAnimation;
	}

	/**
	 * 飞入飞出动画
	 * 
	 */
	public static Animation getTranslateAnimation() {
		// Moves vertically only: starts three view heights below its resting place (3f relative to
		// self) and ends there, with x staying at 0.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 3f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		translateAnimation.setInterpolator(new DecelerateInterpolator());
		translateAnimation.setDuration(1000);
		return translateAnimation;

	}
}
