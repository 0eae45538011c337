/*
 * Draws a fixed row of three dots centred horizontally, filling the dot whose index equals j with
 * the title_bg colour and the others light grey. Until setActivity supplies the screen density,
 * density is 0, so the view measures 0 high and its dots have no size.
 */
package com.talvalor.office.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talvalor.office.R;

/**
 * 引导页的页码指示点：当前页的点为主题色，其余为灰色
 */
public class ViewPagerIndicatorView extends View {

    private static final int COUNT = 3;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density;
    private int j;

    public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        density = activity.getResources().getDisplayMetrics().density;
    }

    /**
     * Only stores the index, and the dots change on the next draw; values outside 0 to 2 leave
     * every dot grey.
     */
    public void setJ(int j) {
        this.j = j;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (24 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 4 * density;
        float gap = 16 * density;
        // left is the first dot's centre: with density 2 and width 200 the gap is 32, so the
        // centres fall at 68, 100 and 132.
        float left = (getWidth() - gap * (COUNT - 1)) / 2f;
        for (int i = 0; i < COUNT; i++) {
            mPaint.setColor(i == j ? getResources().getColor(R.color.title_bg) : Color.LTGRAY);
            canvas.drawCircle(left + gap * i, getHeight() / 2f, radius, mPaint);
        }
    }
}
