/*
 * A GridView measured to its full content height that supports drag reordering while edit mode is
 * on. A down event records the touched position. Once a move passes the touch slop, startDrag
 * snapshots that cell to a bitmap, hides the cell and cancels the grid's own press handling. Each
 * later move shifts the dragged item to the position under the finger through reorderItems, and
 * dispatchDraw paints the snapshot at the finger. Up, cancel or stopEditMode end the drag and lay
 * the grid out again. setAdapter and the move handler both cast the adapter to
 * BaseDynamicGridAdapter.
 */
package com.talvalor.office.view.dragView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ScrollView;

/**
 * 可拖动排序的网格（工作台的模块）：按全部条目的高度测量，放在 ScrollView 里整块显示。
 * startEditMode() 之后按住一个条目拖动，它跟着手指移动，经过别的条目时两者调换位置
 * （BaseDynamicGridAdapter.reorderItems），松手结束；stopEditMode() 后不能再拖动
 */
public class DynamicGridView extends GridView {

    private boolean isEditMode = false;
    private ScrollView mScrollView;
    /**
     * The number of pixels the finger must move before a press becomes a drag.
     */
    private int mTouchSlop;

    private int mDownX, mDownY;
    private int mLastX, mLastY;
    private int mDownPosition = INVALID_POSITION;
    /**
     * mDragPosition follows the dragged item's current adapter position as reorders move it, while
     * mDownPosition keeps the position where the press began until the drag ends.
     */
    private int mDragPosition = INVALID_POSITION;
    private boolean isDragging = false;
    private Bitmap mHoverBitmap;
    private int mHoverOffsetX, mHoverOffsetY;//手指在被拖条目里的位置
    private Paint mHoverPaint;

    public DynamicGridView(Context context) {
        super(context);
        init(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHoverPaint = new Paint();
        // An alpha of 200 out of 255 makes the floating snapshot slightly see-through.
        mHoverPaint.setAlpha(200);
    }

    /**
     * 列数取适配器的 getColumnCount()
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast means any other adapter type throws ClassCastException here.
        setNumColumns(((BaseDynamicGridAdapter) adapter).getColumnCount());
    }

    /**
     * 网格所在的 ScrollView：拖动时不让它抢走触摸事件
     */
    public void setScrollView(ScrollView scrollView) {
        this.mScrollView = scrollView;
    }

    public void startEditMode() {
        isEditMode = true;
    }

    public void stopEditMode() {
        isEditMode = false;
        stopDrag();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height of Integer.MAX_VALUE >> 2 fits the size bits of a MeasureSpec and lets
        // GridView measure every row, so it can be shown whole inside a ScrollView.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                // A press on empty space gives INVALID_POSITION, which prevents a drag from
                // starting.
                mDownPosition = pointToPosition(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && isEditMode && mDownPosition != INVALID_POSITION
                        && (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)) {
                    // If the pressed cell has no child view, startDrag leaves isDragging false,
                    // and this move falls through to the normal handling.
                    startDrag(ev);
                }
                if (isDragging) {
                    mLastX = x;
                    mLastY = y;
                    int target = pointToPosition(x, y);
                    // Each move onto another cell moves the dragged item there: dragging from 1
                    // onto 4 calls reorderItems(1, 4), and later moves continue from 4. Over a
                    // gap, pointToPosition gives INVALID_POSITION and nothing changes.
                    if (target != INVALID_POSITION && target != mDragPosition) {
                        ((BaseDynamicGridAdapter) getAdapter()).reorderItems(mDragPosition, target);
                        mDragPosition = target;
                    }
                    invalidate();
                    // Consuming the event keeps GridView from scrolling or pressing during the
                    // drag.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    stopDrag();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag(MotionEvent ev) {
        // Child indices count from the first visible position, so it is subtracted to find the
        // view under the press.
        View child = getChildAt(mDownPosition - getFirstVisiblePosition());
        if (child == null) {
            return;
        }
        isDragging = true;
        mDragPosition = mDownPosition;
        // The finger's offset inside the cell keeps the snapshot under the same point of the
        // finger rather than jumping to its corner.
        mHoverOffsetX = mDownX - child.getLeft();
        mHoverOffsetY = mDownY - child.getTop();
        mHoverBitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(mHoverBitmap));
        // The real cell stays hidden while its snapshot floats, and layoutChildren applies this
        // again after each reorder.
        child.setVisibility(INVISIBLE);

        if (mScrollView != null) {
            // Stops the enclosing ScrollView from taking over the drag's vertical moves.
            mScrollView.requestDisallowInterceptTouchEvent(true);
        }
        // 网格自己的点击和长按到此为止
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // A copied cancel event sent only to the superclass ends its pending press and long-press
        // handling; recycle releases the copy made by obtain.
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void stopDrag() {
        isDragging = false;
        mDragPosition = INVALID_POSITION;
        mDownPosition = INVALID_POSITION;
        mHoverBitmap = null;
        if (mScrollView != null) {
            mScrollView.requestDisallowInterceptTouchEvent(false);
        }
        // stopDrag has already cleared isDragging, so the layoutChildren pass that follows makes
        // every cell visible.
        requestLayout();
        invalidate();
    }

    /**
     * 重新排版后只隐藏正在拖动的那一格（复用的格子可能还带着隐藏状态）
     */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        for (int i = 0; i < getChildCount(); i++) {
            boolean dragged = isDragging && getFirstVisiblePosition() + i == mDragPosition;
            // With no drag in progress the condition is false for every child, so all of them are
            // shown.
            getChildAt(i).setVisibility(dragged ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isDragging && mHoverBitmap != null) {
            // The snapshot is drawn after the children so it floats above them, at the last finger
            // point minus the press offset.
            canvas.drawBitmap(mHoverBitmap, mLastX - mHoverOffsetX, mLastY - mHoverOffsetY, mHoverPaint);
        }
    }
}
