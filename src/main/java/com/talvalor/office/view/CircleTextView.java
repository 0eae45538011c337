/*
 * Draws a filled circle in the theme color behind centered white text, sized to fit the view's
 * shorter side.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.talvalor.office.R;

/**
 * 圆形背景的文字：通讯录按字母定位时在屏幕中间显示当前字母
 */
public class CircleTextView extends TextView {

    private Paint mPaint;

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(R.color.tv_theme_color));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The diameter is the smaller side, so a view of 80 by 60 gets a radius of 30, centered in
        // the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        // The circle is drawn before the text, so the text appears on top of it.
        super.onDraw(canvas);
    }
}
