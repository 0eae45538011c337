/*
 * A generic text-only row adapter. The varargs ids fix how many TextViews a row has and in what
 * order. A row is inflated once and its TextViews are cached as an array in its tag. Each bind
 * fills them from the strings that getTexts returns for the current item.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 只显示文字的列表：每行用 layout 布局，按 ids 顺序找到各个 TextView，
 * 子类在 getTexts 中给出一条数据对应的文字（与 ids 一一对应）
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {

    private Context mcontext;
    private List<T> mdatas;
    private int mlayout;
    private int[] mids;

    protected TextRowAdapter(Context context, List<T> datas, int layout, int... ids) {
        this.mcontext = context;
        this.mdatas = datas;
        this.mlayout = layout;
        // Varargs keep the order of the call. If no ids are passed, rows are inflated but no text
        // is ever set.
        this.mids = ids;
    }

    /**
     * 一条数据在各个 TextView 上显示的文字
     */
    protected abstract String[] getTexts(T bean);

    @Override
    public int getCount() {
        return mdatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mdatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView[] holder = null;
        if (convertView == null) {
            holder = new TextView[mids.length];
            convertView = LayoutInflater.from(mcontext).inflate(mlayout, parent, false);
            for (int i = 0; i < mids.length; i++) {
                holder[i] = (TextView) convertView.findViewById(mids[i]);
            }
            // Storing the array as the tag lets recycled rows skip findViewById, but a recycled
            // row must come from this same layout.
            convertView.setTag(holder);
        } else {
            holder = (TextView[]) convertView.getTag();
        }
        String[] texts = getTexts(mdatas.get(position));
        // Matching is by index. With ids {A, B} and getTexts returning {"x", "y"}, view A shows
        // "x" and view B shows "y".
        for (int i = 0; i < holder.length; i++) {
            holder[i].setText(texts[i]);
        }
        return convertView;
    }
}
