/*
 * Lists key/value Items as single-line rows from item_choose_type_all, showing only each item's
 * value, with the TextView cached in a vh_schedule tag; clear empties the list and refreshes.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;

import java.util.List;

/**
 * @ 描述 选择类型
 */

public class MyChooseTypeAllAdapter extends BaseAdapter {
    List<Item> mList;
    Context mContext;

    /**
     * Package-private, so only classes in this package can build the adapter; the list is kept by
     * reference.
     */
    MyChooseTypeAllAdapter(Context context, List<Item> list) {
        this.mList = list;
        this.mContext = context;
    }


    /**
     * Clearing also empties the caller's list object, since it is shared.
     */
    public void clear(){
        mList.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = mList.get(position);
        vh_schedule vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_type_all, null);
            vh = new vh_schedule();
            vh.tv_name = (TextView) convertView.findViewById(R.id.item_tv_type);
            convertView.setTag(vh);
        } else {
            vh = (vh_schedule) convertView.getTag();
        }
        vh.tv_name.setText(item.value);
        return convertView;
    }

    /**
     * Holds a key and the value shown in the row; the key is not displayed here.
     */
    public static class Item {
        public String key;
        public String value;
    }

    private static class vh_schedule {
        TextView tv_name;
    }
}
