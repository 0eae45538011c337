/*
 * A ListView whose rows are SliderView items. On each ACTION_DOWN it finds the row under the
 * finger, shrinks the previously focused row if a different one was pressed, and remembers the new
 * one. Every event of the gesture is offered to that row's onRequireTouchEvent first. While the
 * row reports a horizontal drag, the list itself receives only a cancel, so it neither scrolls nor
 * clicks.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 条目为 SliderView 的列表：把横向滑动交给按下的条目，同一时间只展开一个条目
 */
public class SilderListView extends ListView {
    private SliderView mFocusedItemView;

    public SilderListView(Context context) {
        super(context);
    }

    public SilderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SilderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            // pointToPosition gives an adapter position, and subtracting the first visible
            // position turns it into a child index: position 7 with first visible 5 is child 2.
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            SliderView touched = child instanceof SliderView ? (SliderView) child : null;
            if (mFocusedItemView != null && mFocusedItemView != touched) {
                mFocusedItemView.shrink();
            }
            mFocusedItemView = touched;
        }
        if (mFocusedItemView != null && mFocusedItemView.onRequireTouchEvent(event)) {
            //横向滑动条目时列表不滚动、不响应点击
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
