/*
 * Subclasses read the protected datas and layoutInflater fields in getView. Only getCount copes
 * with a null list.
 */
package com.talvalor.office.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有上下文、数据集合和布局加载器，子类只需实现 getView
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context c;
    protected List<T> datas;
    protected LayoutInflater layoutInflater;

    public SimpleBaseAdapter(Context context, List<T> datas) {
        this.c = context;
        this.datas = datas;
        // The inflater is built once, from the same context subclasses use.
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 清空数据并刷新列表
     */
    public void clear() {
        // Clears the list object the caller passed in, which is shared with this adapter. A null
        // or unmodifiable list throws here.
        datas.clear();
        notifyDataSetChanged();
    }
}
