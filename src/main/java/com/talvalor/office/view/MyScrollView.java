/*
 * A ScrollView that, when pulled down while already scrolled to the top, drags its first child by
 * a third of the finger movement and a separate image by a tenth, giving a slowed, springy header.
 * Touch state (start and last y, the pull flags and the bounds saved when a pull begins) lives in
 * fields shared across successive MotionEvents. On release after a net downward pull it calls the
 * header refresh listener and animates both views back to the saved bounds. If the image ends
 * above its resting top, both are snapped to fixed positions instead. setImageView and the
 * listener must be set before touches arrive, since the handlers read both.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.talvalor.office.util.MathUtil;

/**
 * 带头像滚动的效果封装
 */
public class MyScrollView extends ScrollView {
    private View inner;
    private Rect normal = new Rect();
    private ImageView bkg;
    private Rect bkgImg = new Rect();
    private int top, bottom, initTop, initbottom, initInnerTop, initInnerBottom;
    private boolean isCount = false, isMoveing = false;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private float y2, y1, y;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 滚动控件(最好为特殊图片或头像大小以控制滚动效果)
    public void setImageView(ImageView imageView) {
        bkg = imageView;

        // Resting top of the image, from MathUtil.dip2px with minus fifty; ACTION_MOVE and
        // ACTION_UP compare the image's live top against it.
        initTop = MathUtil.dip2px(getContext(), -50.0F);
        initInnerTop = 0;
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is dragged; with no child, inner stays null and onTouchEvent skips
        // all pull handling.
        if (getChildCount() > 0) {
            inner = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (inner != null) {
            commOnTouchEvent(ev);
        }
        // The parent's result is always returned, so normal scrolling keeps running alongside the
        // pull effect.
        return super.onTouchEvent(ev);
    }

    public void commOnTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                y1 = ev.getY();
                top = bkg.getTop();
                bottom = bkg.getBottom();
                break;
            case MotionEvent.ACTION_UP:
                y2 = ev.getY();

                // y2 - y1 > 0 means the finger ended lower than where it went down, e.g. down at
                // 200 and up at 260.
                if (isMoveing && (y2 - y1 > 0)) {
                    mOnHeaderRefreshListener.onHeaderRefresh(this);
                    animation();
                } else if (isMoveing && bkg.getTop() < initTop) {
                    // Snap back using current heights: with initTop -150 and a 300 px image, the
                    // image is laid out from -150 to 150 and the child from 0 to its height.
                    initbottom = initTop + bkg.getHeight();
                    initInnerBottom = initInnerTop + inner.getHeight();
                    bkg.layout(bkg.getLeft(), initTop, bkg.getRight(), initbottom);
                    inner.layout(inner.getLeft(), initInnerTop, inner.getRight(), initInnerBottom);

                }
                // Clearing both flags makes the next gesture start with a zero step and re-check
                // the scroll position.
                isCount = false;
                isMoveing = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float preY = y;
                float nowY = ev.getY();
                // Step since the previous move event; e.g. y 100 to nowY 130 gives 30, moving the
                // child 10 px (30/3) and the image 3 px (30/10). Integer division drops small
                // steps, so a 2 px step moves the image 0.
                int deltaY = (int) (nowY - preY);
                if (!isCount) {
                    // The first move after a reset counts as zero, so a stale y (0 after
                    // animation) cannot cause a jump.
                    deltaY = 0;
                }
                // Moving up while the image is already above its resting top is ignored, and
                // counting restarts from this point.
                if (deltaY < 0 && bkg.getTop() < initTop) {
                    y = nowY;
                    isCount = false;
                    break;
                } else {
                    // 滚动时到了最顶部也就是getScrollY()= 0移动inner
                    isNeedMove();

                    if (isMoveing) {
                        // Bounds are saved only on the first move of a pull; animation() returns
                        // to them and then clears them.
                        if (normal.isEmpty()) {
                            normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
                            bkgImg.set(bkg.getLeft(), bkg.getTop(), bkg.getRight(), bkg.getBottom());
                        }
                        inner.layout(inner.getLeft(), inner.getTop() + deltaY / 3,
                                inner.getRight(), inner.getBottom() + deltaY / 3);
                        //inner滚动，top bottom减慢几倍，使之有回弹效果
                        top += deltaY / 10;
                        bottom += deltaY / 10;
                        bkg.layout(bkg.getLeft(), bkg.getTop() + deltaY / 10, bkg.getRight(), bkg.getBottom() + deltaY / 10);
                    }
                    isCount = true;
                    y = nowY;
                }
                break;
        }
    }

    // 回弹动画
    public void animation() {
        // The image is laid out at its saved bounds and animated from its current offset to zero,
        // so it visibly slides back over 200 ms.
        TranslateAnimation taa = new TranslateAnimation(0, 0, bkg.getTop() - bkgImg.top, 0);
        taa.setDuration(200);
        bkg.startAnimation(taa);
        bkg.layout(bkgImg.left, bkgImg.top, bkgImg.right, bkgImg.bottom);

        TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(), normal.top);
        ta.setDuration(200);
        inner.startAnimation(ta);
        inner.layout(normal.left, normal.top, normal.right, normal.bottom);

        // Emptying the saved bounds lets the next pull capture fresh ones and makes
        // isNeedAnimation return false.
        normal.setEmpty();
        bkgImg.setEmpty();

        isCount = false;
        y = 0;
    }

    public boolean isNeedAnimation() {
        // True from the first dragged move of a pull until animation() runs.
        return !normal.isEmpty();
    }

    /**
     * 滚动时到了最顶部也就是getScrollY()= 0移动inner
     */
    public void isNeedMove() {
        int scrollY = getScrollY();
        if (scrollY == 0) {
            // Only ever sets the flag; ACTION_UP is what clears it.
            isMoveing = true;
        }
    }

    public interface OnHeaderRefreshListener {
        public void onHeaderRefresh(MyScrollView view);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        mOnHeaderRefreshListener = headerRefreshListener;
    }

}
