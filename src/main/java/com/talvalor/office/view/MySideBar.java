/*
 * Exposes the colleagueGroup MySideBar under this package with no behavior added; each constructor
 * passes its arguments to the matching superclass constructor.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 右侧字母索引条（与 utils.colleagueGroup.MySideBar 相同）
 */
public class MySideBar extends com.talvalor.office.utils.colleagueGroup.MySideBar {

    public MySideBar(Context context) {
        super(context);
    }

    public MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
