/*
 * Draws a vertical strip of 27 index labels, A to Z followed by "#", in equal-height slots, and
 * reports the label under the finger. Touch handling maps the finger's y position to a slot, then
 * highlights it and notifies the listener only when the slot changes. The highlight is cleared
 * when the finger lifts or the gesture is cancelled.
 */
package com.talvalor.office.utils.colleagueGroup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条，按下或滑动到某个字母时回调
 */
public class MySideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * This is the index in LETTERS of the highlighted label, or -1 when no label is highlighted.
     */
    private int choose = -1;
    private Paint paint = new Paint();

    public MySideBar(Context context) {
        super(context);
    }

    public MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: with a height of 540 each of the 27 slots is 20 px, and any leftover
        // pixels stay empty at the bottom.
        int singleHeight = height / LETTERS.length;
        paint.setAntiAlias(true);
        // Setting the size in scaled pixels makes the labels follow the user's font-size setting.
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            float x = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The bottom of slot i is used as the text baseline, so with slots of 20 px, label 0
            // is drawn at y 20.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With a height of 540, y 45 gives 45 / 540 * 27 = 2.25, truncated to 2, which is "C".
        // Points below the view give 27 or more, which the range check below ignores.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
            default:
                // Moving within the same slot does not fire the listener again.
                if (c != choose && c >= 0 && c < LETTERS.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Every event is consumed, so the listener fires for the initial press as well as for
        // moves.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
