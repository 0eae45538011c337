/*
 * Lists JsonUtil.Item entries in a dialog, one per row, showing only each item's val. The inflater
 * is taken from the context once, in the constructor.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.util.JsonUtil;

import java.util.List;

/**
 * 弹窗里的选择列表，每行显示一项的 val
 */
public class DialogSelectAdapter extends BaseAdapter {
    /**
     * Held by reference, so items the caller adds or removes show after notifyDataSetChanged.
     */
    private List<JsonUtil.Item> list;
    private LayoutInflater inflater;

    public DialogSelectAdapter(List<JsonUtil.Item> list, Context context) {
        this.list = list;
        // Kept so that getView does not look the inflater up again for every row.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching it, so the row's XML layout params
            // apply.
            convertView = inflater.inflate(R.layout.dialog_common_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only val is shown; the item's other fields stay unused by the row.
        holder.tv_name.setText(list.get(position).val);
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
