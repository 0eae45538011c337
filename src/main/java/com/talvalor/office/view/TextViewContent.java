/*
 * An EditText that rules a line under every text row and keeps ruling rows down to the bottom
 * padding where there is no text. The lines are drawn before the superclass draws the text, so the
 * text sits on top of them.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.talvalor.office.R;

/**
 * 带横线的输入框（记事本、工作汇报的内容）：每一行文字下面画一条线，空白处也按行高画满
 */
public class TextViewContent extends EditText {

    private Paint linePaint;

    public TextViewContent(Context context) {
        super(context);
        init();
    }

    public TextViewContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.tv_line));
        linePaint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineHeight = getLineHeight();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        // 行数取文字行数和控件高度能放下的行数中较大的一个
        int count = Math.max(getLineCount(), (getHeight() - getPaddingTop() - getPaddingBottom()) / lineHeight);
        // getLineBounds returns the first row's baseline, and each line sits one descent below a
        // baseline, one line height apart. For example, with 300 pixels inside the padding and a
        // line height of 40, 7 lines are drawn even when the text has only 2 rows.
        int baseline = getLineBounds(0, null);
        for (int i = 0; i < count; i++) {
            float y = baseline + i * lineHeight + getPaint().descent();
            canvas.drawLine(left, y, right, y, linePaint);
        }
        super.onDraw(canvas);
    }
}
