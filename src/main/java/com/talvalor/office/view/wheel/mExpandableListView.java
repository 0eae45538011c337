/*
 * Measures the ExpandableListView with an AT_MOST height limit of Integer.MAX_VALUE >> 2, so it
 * takes the full height of all its rows instead of scrolling. This suits a parent such as
 * ScrollView that does the scrolling.
 */
package com.talvalor.office.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 不滚动的 ExpandableListView：按全部条目的高度测量，放在 ScrollView 里时整块显示
 */
public class mExpandableListView extends ExpandableListView {

    public mExpandableListView(Context context) {
        super(context);
    }

    public mExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public mExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度给到最大，让 ExpandableListView 把所有条目都量进去
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 keeps the size inside the 30 bits a MeasureSpec holds, because its top
        // two bits carry the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
