/*
 * Builds a one-column option picker as a Dialog whose vertical LinearLayout holds the caller's
 * inflated header, a one-pixel divider and a NumberPicker wheel. Builder gathers the layout, its
 * CustomListener, the divider color and the placement, and build() constructs everything at once.
 * setPicker fills the wheel with the CardBean texts, and show() and dismiss() toggle the dialog.
 * returnData() reports the wheel's index to the listener and closes the dialog.
 */
package com.talvalor.office.view.wheel.urgencyWheel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.talvalor.office.beans.CardBean;

import java.util.List;

/**
 * 单列选项选择器：上面是调用方的自定义布局（标题、取消、完成），下面是滚轮。
 * returnData() 把滚轮当前位置回调给 OnOptionsSelectListener 并关闭选择器。
 */
public class OptionsPickerView {

    private final Dialog dialog;
    private final NumberPicker wheel;
    private final OnOptionsSelectListener listener;

    private OptionsPickerView(Builder builder) {
        this.listener = builder.listener;

        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        // setLayoutRes must be called before build(), since layoutRes is 0 and customListener is
        // null otherwise. The view is inflated with root as its parent so its layout params apply,
        // then attached by hand.
        View custom = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
        root.addView(custom);
        // The caller binds its buttons here, before dialog and wheel are assigned, so its
        // listeners should only act on later clicks, for example by calling returnData().
        builder.customListener.customLayout(custom);

        View divider = new View(builder.context);
        divider.setBackgroundColor(builder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        wheel = new NumberPicker(builder.context);
        // Keeps focus off the wheel's inner text field, so values are picked by scrolling and no
        // keyboard opens.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Without wrapping, scrolling stops at the first and last option.
        wheel.setWrapSelectorWheel(false);
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (builder.isDialog) {
            window.setGravity(Gravity.CENTER);
        } else {
            // 不是对话框样式时，从底部弹出、占满宽度
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 设置选项（一级）
     */
    public void setPicker(List<CardBean> options1Items) {
        String[] texts = new String[options1Items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = options1Items.get(i).getPickerViewText();
        }
        // Clearing the displayed values before the range changes keeps the old array from meeting
        // the new range. For example, going from 5 texts to 3, the max drops to 2 while no array
        // is set, and then the 3 texts are set.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // options1Items must not be empty, or the max would be -1, which NumberPicker rejects.
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        // Each call resets the selection to the first option.
        wheel.setValue(0);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 把当前选中的位置交给回调（只有一列，后两级为 0）
     */
    public void returnData() {
        // Because min is 0, getValue() is the index into the list last passed to setPicker.
        listener.onOptionsSelect(wheel.getValue(), 0, 0, null);
        dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    /**
     * Collects settings for the private constructor. The divider color has a fixed default, and
     * isDialog defaults to false, which gives the full-width bottom placement.
     */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private int dividerColor = 0xFFD5D5D5;
        private boolean isDialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
