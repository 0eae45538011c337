/*
 * Lets the content child be dragged left with ViewDragHelper to uncover the button child pinned to
 * the right edge. Touch events pass through the helper, which captures only the content child and
 * keeps its left edge between minus the button width and 0. On release the helper settles the
 * content open or closed, and computeScroll advances that settle animation frame by frame.
 */
package com.talvalor.office.utils.colleagueGroup;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 列表项左滑显示删除：第一个子 View 是藏在右侧的按钮，第二个子 View 是内容，
 * 内容左滑超过按钮宽度一半时停在打开位置，否则回到关闭位置
 */
public class SwipeListLayout extends FrameLayout {
    private View hiddenView;
    private View itemView;
    private int hiddenViewWidth;
    private ViewDragHelper mDragHelper;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the content view can be dragged, and dragging on the button itself is not
                // captured.
                return child == itemView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets the helper start a horizontal drag even when the content
                // child consumes touches itself.
                return hiddenViewWidth;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // With a 200 px button, a left of -250 clamps to -200 and a left of 30 clamps to
                // 0, so the content never moves right of its resting position.
                return Math.max(-hiddenViewWidth, Math.min(0, left));
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Velocity is ignored: with a 200 px button, releasing at -101 opens to -200, and
                // releasing at -100 closes to 0.
                int finalLeft = itemView.getLeft() < -hiddenViewWidth / 2 ? -hiddenViewWidth : 0;
                mDragHelper.settleCapturedViewAt(finalLeft, 0);
                invalidate();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order matters: index 0 must be the hidden button and index 1 the content.
        hiddenView = getChildAt(0);
        itemView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The content's offset is read before super.onLayout resets it and re-applied afterwards,
        // so a relayout does not close an open item.
        int itemLeft = itemView.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        hiddenViewWidth = hiddenView.getMeasuredWidth();
        // The button is placed against the right edge no matter what layout gravity it declares.
        hiddenView.layout(getWidth() - hiddenViewWidth, 0, getWidth(), hiddenView.getMeasuredHeight());
        itemView.offsetLeftAndRight(itemLeft);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Every event is claimed so the helper keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            // Keeps redrawing each frame until the settle animation finishes.
            invalidate();
        }
    }
}
