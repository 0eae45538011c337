/*
 * Picker entry pairing a number with the text shown on the wheel.
 */
package com.talvalor.office.beans;

/**
 * 选项选择器里的一项：序号和显示的文字
 */
public class CardBean {
    private int id;
    private String name;

    public CardBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * 选择器滚轮上显示的文字
     */
    public String getPickerViewText() {
        return name;
    }
}
