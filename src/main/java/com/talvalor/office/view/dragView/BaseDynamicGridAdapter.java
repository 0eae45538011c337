/*
 * An abstract BaseAdapter that copies the given items into its own list, so reordering and removal
 * change only that list, and that reports a column count fixed at construction. Every mutator
 * changes the list and then calls notifyDataSetChanged, so the grid redraws in the new order.
 * Subclasses supply getView.
 */
package com.talvalor.office.view.dragView;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * DynamicGridView 的适配器基类：自己保存一份条目列表（mItems），网格拖动时在这里调换顺序；
 * 列数由构造时给出，DynamicGridView 据此设置网格的列数
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    private Context mContext;
    private int mColumnCount;
    protected List<Object> mItems = new ArrayList<Object>();

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.mContext = context;
        this.mColumnCount = columnCount;
        mItems.addAll(items);
    }

    public Context getContext() {
        return mContext;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever reorderItems moves it.
        return position;
    }

    /**
     * 用新的条目替换全部条目
     */
    public void set(List<?> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(Object item) {
        // Removes only the first item that is equal to it; if the item is absent, the list is
        // unchanged but still notifies.
        mItems.remove(item);
        notifyDataSetChanged();
    }

    /**
     * 把 originalPosition 的条目挪到 newPosition，其间的条目依次顺移
     */
    public void reorderItems(int originalPosition, int newPosition) {
        // Removing and then inserting shifts the items in between: moving 0 to 2 in [A,B,C,D]
        // gives [B,C,A,D]. Positions out of range throw IndexOutOfBoundsException.
        Object item = mItems.remove(originalPosition);
        mItems.add(newPosition, item);
        notifyDataSetChanged();
    }
}
