/*
 * RecyclerView that lets a row be dragged left to reveal a delete button laid out past its right
 * edge. onInterceptTouchEvent records, on a press, the row under the finger and the width of its
 * delete view. Once movement is mainly horizontal and beyond touch slop, the list takes the
 * gesture and scrolls that row by the finger's movement, clamped to the button width. On release
 * it animates the row open or shut. A tap without a drag deletes the row, collapses it, or reports
 * an item click, and pressing another row closes the open one.
 */
package com.talvalor.office.view.SlideView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.talvalor.office.R;

/**
 * 条目可左滑删除的 RecyclerView。
 * 条目布局的根是横向的 LinearLayout：内容占满一屏，删除按钮（id 为 item_delete）排在右边屏幕外，
 * 左滑时整条目跟着手指滚动露出删除按钮，松手时滑过一半就停在打开状态，否则收回。
 * 点条目回调 onItemClick，打开状态下点删除按钮回调 onDeleteClick
 */
public class ItemRemoveRecyclerView extends RecyclerView {

    private int deleteId = R.id.item_delete;
    private OnItemClickListener mListener;
    private Scroller mScroller;
    private int mTouchSlop;

    private View mItemLayout;//当前按住的条目
    private View mOpenItem;//已经打开的条目
    /**
     * The shared Scroller animates one row at a time, and computeScroll applies its offset to this
     * row.
     */
    private View mScrollItem;//正在自动滚动的条目
    /**
     * Width of the pressed row's delete view. It is 0 when no row is under the finger or the view
     * is not found, and isHorizontalDrag then never allows a drag.
     */
    private int mDeleteWidth;
    /**
     * Adapter position of the pressed row, passed to the listener; getChildAdapterPosition returns
     * NO_POSITION for a row whose position is not known.
     */
    private int mPosition;
    private int mDownX, mDownY, mLastX;
    private boolean isDragging;

    public ItemRemoveRecyclerView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 子类的条目布局里删除按钮用别的 id 时设置
     */
    protected void setDeleteId(int deleteId) {
        this.deleteId = deleteId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalDrag(x, y)) {
                    isDragging = true;
                    mLastX = x;
                    // Stops ancestors from taking over the gesture once the row owns it. Returning
                    // true sends the rest of the gesture to onTouchEvent, and children receive
                    // ACTION_CANCEL.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // This path covers moves that reach the list directly, when no child consumed the
                // down and interception was not consulted for the move.
                if (!isDragging && isHorizontalDrag(x, y)) {
                    isDragging = true;
                    mLastX = x;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // 列表自己已经收到 DOWN，这里让它结束竖直滚动
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (isDragging) {
                    // Moving the finger left raises scrollX: with scrollX 30, mLastX 200 and x 180
                    // the result is 50. Clamping to 0..mDeleteWidth keeps the row from sliding
                    // right or past the button.
                    int scrollX = mItemLayout.getScrollX() + mLastX - x;
                    scrollX = Math.max(0, Math.min(mDeleteWidth, scrollX));
                    mItemLayout.scrollTo(scrollX, 0);
                    mLastX = x;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    // 滑过删除按钮一半的宽度就打开
                    if (mItemLayout.getScrollX() >= mDeleteWidth / 2) {
                        smoothScrollItem(mItemLayout, mDeleteWidth);
                        mOpenItem = mItemLayout;
                    } else {
                        smoothScrollItem(mItemLayout, 0);
                        mOpenItem = null;
                    }
                    return true;
                }
                // A tap is an UP that stays within touch slop of the down on both axes; a cancel
                // never counts as one.
                if (e.getAction() == MotionEvent.ACTION_UP && mItemLayout != null
                        && Math.abs(x - mDownX) < mTouchSlop && Math.abs(y - mDownY) < mTouchSlop) {
                    onTap(x);
                }
                break;
        }
        // super still receives the event, so the list finishes its own click and scroll handling.
        return super.onTouchEvent(e);
    }

    private void onDown(int x, int y) {
        mDownX = x;
        mDownY = y;
        mLastX = x;
        isDragging = false;
        mItemLayout = findChildViewUnder(x, y);
        // 按到别的条目时，先把已经打开的收回
        if (mOpenItem != null && mOpenItem != mItemLayout) {
            mOpenItem.scrollTo(0, 0);
            mOpenItem = null;
        }
        mDeleteWidth = 0;
        if (mItemLayout != null) {
            mPosition = getChildAdapterPosition(mItemLayout);
            View delete = mItemLayout.findViewById(deleteId);
            if (delete != null) {
                mDeleteWidth = delete.getWidth();
            }
        }
    }

    private boolean isHorizontalDrag(int x, int y) {
        int dx = Math.abs(x - mDownX);
        int dy = Math.abs(y - mDownY);
        // A drag needs a pressed row with a delete view, sideways travel beyond slop, and more
        // horizontal than vertical travel, all measured from the down point.
        return mItemLayout != null && mDeleteWidth > 0 && dx > mTouchSlop && dx > dy;
    }

    private void onTap(int x) {
        if (mItemLayout.getScrollX() > 0) {
            // 打开状态：点在删除按钮上就删除，点在别处就收回
            if (x > mItemLayout.getRight() - mDeleteWidth) {
                mItemLayout.scrollTo(0, 0);
                mOpenItem = null;
                if (mListener != null) {
                    mListener.onDeleteClick(mPosition);
                }
            } else {
                smoothScrollItem(mItemLayout, 0);
                mOpenItem = null;
            }
        } else if (mListener != null) {
            mListener.onItemClick(mItemLayout, mPosition);
        }
    }

    private void smoothScrollItem(View item, int toX) {
        mScrollItem = item;
        int startX = item.getScrollX();
        // Animates from the current offset over 200 ms; invalidate leads to computeScroll, which
        // steps the animation.
        mScroller.startScroll(startX, 0, toX - startX, 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // super.computeScroll keeps RecyclerView's own scrolling working. mScrollItem stays set
        // after the animation ends, but computeScrollOffset then returns false.
        if (mScrollItem != null && mScroller.computeScrollOffset()) {
            mScrollItem.scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }
}
