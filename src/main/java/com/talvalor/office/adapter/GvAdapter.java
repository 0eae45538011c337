/*
 * Turns each string in the list into an image by looking up a drawable of that name in the app's
 * own package.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.talvalor.office.R;

import java.util.List;

/**
 * 表情网格：每格是一个表情图片，条目为图片资源名（如 "bq_1"、"delete_expression"）
 */
public class GvAdapter extends ArrayAdapter<String> {

    /**
     * textViewResourceId is only passed on to ArrayAdapter; getView inflates its own item layout
     * and never uses it.
     */
    public GvAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view already has the layout, so only the image is set again below.
            convertView = View.inflate(getContext(), R.layout.item_expression, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
        String filename = getItem(position);
        // 按资源名取 drawable，找不到时为 0，不显示图片
        int resId = getContext().getResources().getIdentifier(filename, "drawable", getContext().getPackageName());
        imageView.setImageResource(resId);
        return convertView;
    }
}
