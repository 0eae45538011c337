/*
 * List row that holds caller content in a frame as wide as the row and places a fixed-width red
 * delete area just past its right edge. The row does not handle touches itself: SilderListView
 * passes events to onRequireTouchEvent. Once movement turns horizontal, that method scrolls the
 * whole view left with the finger and settles it open or closed on release. Both shrink and that
 * settle animate through a Scroller, which computeScroll steps frame by frame.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.talvalor.office.R;

/**
 * 可左滑露出“删除”的列表项：setContentView 放入条目内容，右侧是 id 为 holder 的删除区
 * （由 SilderListView 转交滑动事件）
 */
public class SliderView extends ViewGroup {
    //删除区宽度（dp）
    private static final int HOLDER_WIDTH_DP = 80;
    //滑动超过这个比例时松手即展开
    private static final float OPEN_RATIO = 0.5f;

    private FrameLayout mViewContent;
    private LinearLayout mHolder;
    private Scroller mScroller;
    private int mHolderWidth;
    /**
     * Previous event coordinates. Deltas are measured between consecutive events, not from the
     * down point.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Set once a move is judged horizontal and cleared only by the next down. Its value is
     * returned to the list on every event.
     */
    private boolean mHorizontal;

    public SliderView(Context context) {
        super(context);
        mScroller = new Scroller(context);
        // 80 dp in pixels, for example 240 px at density 3.
        mHolderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HOLDER_WIDTH_DP,
                context.getResources().getDisplayMetrics());

        mViewContent = new FrameLayout(context);

        mHolder = new LinearLayout(context);
        mHolder.setId(R.id.holder);
        mHolder.setGravity(Gravity.CENTER);
        mHolder.setBackgroundColor(Color.parseColor("#FF4A4A"));
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setTextColor(Color.WHITE);
        mHolder.addView(delete);
        //删除区放在前面：条目用 findViewById(R.id.holder) 找它时先找到这里的
        addView(mHolder, new LayoutParams(mHolderWidth, LayoutParams.MATCH_PARENT));
        addView(mViewContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 放入条目内容
     */
    public void setContentView(View view) {
        mViewContent.addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Content is measured at the full given width with unbounded height, and the row takes the
        // content's height. The delete area is stretched to match, and the parent's height spec is
        // not used.
        mViewContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mViewContent.getMeasuredHeight();
        mHolder.measure(MeasureSpec.makeMeasureSpec(mHolderWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        //内容占满整行，删除区排在右侧屏幕外
        mViewContent.layout(0, 0, width, height);
        mHolder.layout(width, 0, width + mHolderWidth, height);
    }

    /**
     * 处理列表转来的触摸事件；横向滑动时返回 true
     */
    public boolean onRequireTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press stops any settle animation where it is, so the drag continues from
                // that offset.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mLastX;
                // A move becomes horizontal once the x step beats the y step and exceeds 2 px.
                // Only the current event's steps are compared.
                if (!mHorizontal && Math.abs(deltaX) > Math.abs(y - mLastY) && Math.abs(deltaX) > 2) {
                    mHorizontal = true;
                }
                if (mHorizontal) {
                    // A finger moving right gives a positive deltaX and lowers the offset. Offset
                    // 100 with deltaX -30 gives 130, which is then clamped to 0..mHolderWidth.
                    int newScrollX = (int) (getScrollX() - deltaX);
                    scrollTo(Math.max(0, Math.min(mHolderWidth, newScrollX)), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The row settles open past half the width: with 240 px, 121 opens and 120 closes.
                // This also runs when no drag happened, which keeps a closed row at 0.
                smoothScrollTo(getScrollX() > mHolderWidth * OPEN_RATIO ? mHolderWidth : 0);
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
        return mHorizontal;
    }

    /**
     * 收起删除区
     */
    public void shrink() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        // The duration is 3 ms per pixel, so 240 px takes 720 ms; a zero distance gives a
        // zero-length animation.
        mScroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Redraws keep being posted until the Scroller reports that it has finished.
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
