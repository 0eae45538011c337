/*
 * Subclass of SilderListView that adds nothing. Its three constructors pass straight through, so
 * it forwards horizontal swipes to SliderView rows exactly as the parent list does.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 条目为 SliderView 的列表（与 SilderListView 相同）
 */
public class SilderListView02 extends SilderListView {

    public SilderListView02(Context context) {
        super(context);
    }

    public SilderListView02(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SilderListView02(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
