/*
 * A HorizontalScrollView that passes every change in its scroll position, with the new and old
 * offsets, to one optional listener.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 能通知滚动位置的横向 ScrollView：每次滚动都把新旧偏移交给 ScrollViewListener，
 * 表头和表体各用一个，互相 scrollTo 保持左右同步
 */
public class ObservableScrollView extends HorizontalScrollView {

    private ScrollViewListener scrollViewListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // This runs after super, so by the time the listener is called the view already
            // reports x as its scroll position.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
