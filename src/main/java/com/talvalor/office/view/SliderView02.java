/*
 * Row identical to SliderView; it offers only the one-argument constructor.
 */
package com.talvalor.office.view;

import android.content.Context;

/**
 * 可左滑露出“删除”的列表项（与 SliderView 相同）
 */
public class SliderView02 extends SliderView {

    public SliderView02(Context context) {
        super(context);
    }
}
