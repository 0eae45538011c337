/*
 * Read-only rows for each goods-use item: a running number, then the name, count and unit taken as
 * given from the entity. Rows are reused through a ViewHolder kept in the tag.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.GoodsUseEntity;

import java.util.List;

/**
 * 物品领用单 明细
 */
public class GoodsUseDetialAdapter extends BaseAdapter {
    /**
     * Held by reference, so the caller's later changes show after notifyDataSetChanged.
     */
    private List<GoodsUseEntity> article_content;
    private Context mContext;

    public GoodsUseDetialAdapter(Context context, List<GoodsUseEntity> list) {
        mContext = context;
        article_content = list;
    }

    @Override
    public int getCount() {
        return article_content.size();
    }

    @Override
    public Object getItem(int position) {
        return article_content.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout_* attributes are ignored and the list
            // applies default params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_use_detial, null);
            holder = new ViewHolder();
            holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_units = (TextView) convertView.findViewById(R.id.tv_units);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row number below is turned into a String first, because setText(int) would treat the
        // number as a resource id.
        GoodsUseEntity entity = article_content.get(position);
        holder.tv_name.setText(entity.getName());
        holder.tv_num.setText(entity.getNum());
        holder.tv_units.setText(entity.getUnits());
        // 序号从 1 开始
        holder.tv_position.setText((position + 1) + "");
        return convertView;
    }

    class ViewHolder {
        private TextView tv_position;
        private TextView tv_name;
        private TextView tv_num;
        private TextView tv_units;
    }
}
