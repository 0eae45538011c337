package com.talvalor.office.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新布局: ultra-ptr's PtrFrameLayout, taking the PtrHandler of this package.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * ultra-ptr moves the header with a Runnable that posts itself again until its Scroller is
     * done. Posting it for the next animation frame, not at once, moves the header frame by frame
     * (the same on screen), and lets it finish on a looper whose clock only moves between frames
     * (Robolectric's), where an immediate re-post would never let time pass.
     */
    @Override
    public boolean post(Runnable action) {
        postOnAnimation(action);
        // postOnAnimation returns nothing, so success is always reported.
        return true;
    }

    /**
     * Callers get this layout rather than the library's frame type; this layout is passed in place
     * of the frame argument.
     */
    public void setPtrHandler(final PtrHandler handler) {
        setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                return handler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }
}
