/*
 * Shows a list of names where the row at selectedPosition gets theme-coloured text and a visible
 * check mark, while every other row gets the default colour and no mark. The layout and the
 * check-mark view are fixed. setSelectedPosition stores the choice and redraws the list.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;

import java.util.List;

/**
 * 数据筛选弹窗右列的部门名称（第一项为“不限”），选中项文字变为主题色并显示勾选
 */
public class DataInfoPopdepartAdapter extends BaseAdapter {

    private Context mcontext;
    private List<String> mdatas;
    /**
     * Starts at -1, so no row is marked until setSelectedPosition is called; any index outside the
     * list also marks nothing.
     */
    private int selectedPosition = -1;

    public DataInfoPopdepartAdapter(Context context, List<String> datas) {
        this.mcontext = context;
        this.mdatas = datas;
    }

    /**
     * Redraws every row; the caller passes the list index, for example 0 to mark the first entry.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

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
        viewHolder holder = null;
        if (convertView == null) {
            holder = new viewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_datainfo_pop, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            // The check mark is the same iv_select view id that DataInfoPopAdapter uses by
            // default.
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_name.setText(mdatas.get(position));
        // Both branches set colour and visibility, because a recycled row may still show the
        // previous selection.
        if (position == selectedPosition) {
            holder.tv_name.setTextColor(mcontext.getResources().getColor(R.color.tv_theme_color));
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setTextColor(mcontext.getResources().getColor(R.color.tv_color_01));
            holder.iv_select.setVisibility(View.GONE);
        }
        return convertView;
    }

    class viewHolder {
        TextView tv_name;
        ImageView iv_select;
    }
}
