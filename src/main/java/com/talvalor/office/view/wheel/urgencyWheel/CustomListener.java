/*
 * Hands the caller the inflated custom header of OptionsPickerView to bind.
 */
package com.talvalor.office.view.wheel.urgencyWheel;

import android.view.View;

/**
 * 选项选择器的自定义头部：布局加载后交给调用方绑定按钮
 */
public interface CustomListener {
    void customLayout(View v);
}
