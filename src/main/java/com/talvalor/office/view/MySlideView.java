/*
 * Draws a vertical column of index letters from a static list on ContactClientFragment and reports
 * which letter the finger is on. The list is read afresh in measure, draw and touch, so the size
 * and the letters follow whatever that list holds at the time. A touch maps its y position to a
 * letter cell. Landing on a new cell during down or move highlights that letter and calls the
 * listener with isShow false. Lifting the finger, or a cancel, clears the highlight and calls the
 * listener with isShow true.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvalor.office.R;
import com.talvalor.office.fragment.ContactClientFragment;
import com.talvalor.office.utils.DisplayUtil;

import java.util.List;

/**
 * 通讯录右侧的字母条：字母取自 ContactClientFragment.pinyinList（数据加载后调用 invalidate 重画），
 * 手指按下或滑过某个字母时通知 showTextView(字母, false)，抬起时通知 showTextView(字母, true)
 */
public class MySlideView extends View {

    private Paint mPaint;
    private int letterHeight;
    /**
     * The value -1 means no letter is held, so no letter is drawn in the theme color.
     */
    private int choose = -1;//当前按住的字母位置
    private onTouchListener listener;

    public MySlideView(Context context) {
        this(context, null);
    }

    public MySlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(DisplayUtil.dip2px(context, 12));
        letterHeight = DisplayUtil.dip2px(context, 18);
    }

    public void setListener(onTouchListener listener) {
        this.listener = listener;
    }

    private List<String> getLetters() {
        return ContactClientFragment.pinyinList;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(DisplayUtil.dip2px(getContext(), 30), widthMeasureSpec);
        // The preferred height is one 18dp cell per letter plus padding; 26 letters ask for 468dp.
        int height = resolveSize(getLetters().size() * letterHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<String> letters = getLetters();
        float x = getWidth() / 2f;
        for (int i = 0; i < letters.size(); i++) {
            if (i == choose) {
                mPaint.setColor(getResources().getColor(R.color.tv_theme_color));
            } else {
                mPaint.setColor(getResources().getColor(R.color.tv_color_01));
            }
            // 文字基线放在每格的中间偏下
            float y = getPaddingTop() + letterHeight * i + (letterHeight + mPaint.getTextSize()) / 2;
            // Each letter is centered horizontally on the view's midline.
            canvas.drawText(letters.get(i), x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<String> letters = getLetters();
        // With no letters there is no cell to map to, so the event gets the default handling.
        if (letters.size() == 0) {
            return super.onTouchEvent(event);
        }
        // For example, with 54px cells and no top padding, y = 120 falls in cell 2; a touch above
        // or below the column is clamped to the first or last letter.
        int index = (int) ((event.getY() - getPaddingTop()) / letterHeight);
        index = Math.max(0, Math.min(letters.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Moving inside the same cell sends no repeat callback and no redraw.
                if (index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.showTextView(letters.get(index), false);
                    }
                    invalidate();
                }
                // Returning true for the down event keeps the move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (listener != null) {
                    // The letter reported on release is the one under the finger at that point,
                    // not necessarily the last highlighted one.
                    listener.showTextView(letters.get(index), true);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 字母选中回调：isShow 为 true 表示手指已抬起
     */
    public interface onTouchListener {
        void showTextView(String tag, boolean isShow);
    }
}
