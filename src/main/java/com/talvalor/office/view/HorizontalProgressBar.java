/*
 * Draws a horizontal progress bar: a rounded grey track, a rounded filled segment whose length is
 * progress out of 100, and the percentage text right-aligned in a strip kept free at the right
 * edge. The paints, the bar thickness, the rect and the progress value are protected so that a
 * subclass can restyle them and draw a different shape. A subclass can reuse drawPercent for the
 * text.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talvalor.office.R;
import com.talvalor.office.utils.DisplayUtil;

/**
 * 横向进度条：圆角灰色底条上从左画出进度，右侧显示百分比，进度范围 0~100。
 * 圆环进度条 RoundProgressBar 沿用它的画笔、粗细和进度，只换尺寸和画法
 */
public class HorizontalProgressBar extends View {

    protected static final int MAX = 100;

    protected Paint bgPaint;
    protected Paint progressPaint;
    protected Paint textPaint;
    protected RectF rect = new RectF();
    protected int barHeight;
    /**
     * Width kept at the right for the percentage text; the track ends this far before the right
     * padding.
     */
    private int textSpace;
    protected int progress;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        barHeight = DisplayUtil.dip2px(context, 8);
        textSpace = DisplayUtil.dip2px(context, 40);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(context.getResources().getColor(R.color.bg_color));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(context.getResources().getColor(R.color.tv_theme_color));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTextSize(DisplayUtil.dip2px(context, 12));
        textPaint.setColor(context.getResources().getColor(R.color.tv_color_01));
    }

    /**
     * 设置进度，超出 0~100 的值按边界处理
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > MAX) {
            progress = MAX;
        }
        this.progress = progress;
        // postInvalidate only requests a redraw, so setProgress may be called from a non-UI
        // thread.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec size whatever the mode; only the height falls back to a
        // 20dp default.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(DisplayUtil.dip2px(getContext(), 20), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight() - textSpace;
        float radius = barHeight / 2f;

        rect.set(left, centerY - radius, right, centerY + radius);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);

        // At 0 no filled segment is drawn, so no zero-width rounded rect is painted over the
        // track.
        if (progress > 0) {
            // For example, a 200px track at progress 30 fills 200 * 30 / 100 = 60px from the left.
            rect.set(left, centerY - radius, left + (right - left) * progress / MAX, centerY + radius);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }

        drawPercent(canvas, getWidth() - getPaddingRight(), centerY);
    }

    /**
     * 在 x 处画百分比，文字竖直居中于 centerY
     */
    protected void drawPercent(Canvas canvas, float x, float centerY) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their average centers the
        // glyphs; ascent -11 and descent 3 put the baseline at centerY + 4.
        float baseline = centerY - (fm.ascent + fm.descent) / 2;
        canvas.drawText(progress + "%", x, baseline, textPaint);
    }
}
