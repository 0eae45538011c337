/*
 * A GridLayoutManager with auto-measure turned on, so a wrap_content RecyclerView gets the height
 * of all its rows.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 按全部条目测量高度的 GridLayoutManager：RecyclerView 的高度为 wrap_content（如放在 ScrollView 里）时，
 * 把所有行都量进去，图片网格整块显示
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        // With auto-measure on, the RecyclerView measures by laying out its children rather than
        // using a fixed size.
        setAutoMeasureEnabled(true);
    }
}
