/*
 * A subclass that only forwards each constructor to the ruled EditText in com.talvalor.office.view
 * and adds no behaviour of its own.
 */
package com.talvalor.office.view.mEditText;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带横线的输入框（与 view.TextViewContent 相同）
 */
public class TextViewContent extends com.talvalor.office.view.TextViewContent {

    public TextViewContent(Context context) {
        super(context);
    }

    public TextViewContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
