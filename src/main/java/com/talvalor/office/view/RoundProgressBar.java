/*
 * Keeps the parent's paints and progress value but draws a ring instead: a full background circle
 * and a clockwise arc that starts at the top and is sized by progress, with the percentage
 * centered in the ring.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.talvalor.office.utils.DisplayUtil;

/**
 * 圆环进度条：灰色底环上从顶部顺时针画出进度弧，中间显示百分比，进度范围 0~100
 */
public class RoundProgressBar extends HorizontalProgressBar {

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 环宽即横条的粗细
        bgPaint.setStyle(Paint.Style.STROKE);
        // Switching the parent's fill paints to strokes turns the track into a ring as thick as
        // the bar.
        bgPaint.setStrokeWidth(barHeight);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(barHeight);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DisplayUtil.dip2px(context, 18));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is a 100dp square, resolved separately against each spec.
        int size = DisplayUtil.dip2px(getContext(), 100);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 不画横条，所以不调 super.onDraw（View 本身的 onDraw 什么也不画）
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Taking half the stroke width off the radius keeps the whole ring inside the view's
        // bounds.
        float radius = Math.min(centerX, centerY) - barHeight / 2f;

        canvas.drawCircle(centerX, centerY, radius, bgPaint);

        rect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Angle -90 is twelve o'clock; progress 25 sweeps 360 * 25 / 100 = 90 degrees, to three
        // o'clock.
        canvas.drawArc(rect, -90, 360f * progress / MAX, false, progressPaint);

        // The parent's right alignment was changed to center in the constructor, so the text is
        // centered on the ring's middle.
        drawPercent(canvas, centerX, centerY);
    }
}
