/*
 * Shows each string in tv_name of item_group_select_range through ArrayAdapter and reports row
 * taps to an OnRangeClickListener by position.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.talvalor.office.R;

import java.util.List;

/**
 * 客户状态弹窗列表，点击一行回调该行的位置
 */
public class CustomerTypeAdapter extends ArrayAdapter<String> {

    private OnRangeClickListener mOnRangeClickListener;

    public CustomerTypeAdapter(List<String> datas, Context context) {
        // ArrayAdapter inflates the layout and fills tv_name with each string, so only the click
        // handling is added on top.
        super(context, R.layout.item_group_select_range, R.id.tv_name, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Set on every call, because a recycled view could otherwise report the position it showed
        // before. The null check happens at tap time, so the listener may be set after the rows
        // appear.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRangeClickListener != null) {
                    mOnRangeClickListener.rangeClickListener(position);
                }
            }
        });
        return view;
    }

    public void setOnRangeClickListener(OnRangeClickListener listener) {
        this.mOnRangeClickListener = listener;
    }

    public interface OnRangeClickListener {
        void rangeClickListener(int position);
    }
}
