/*
 * Displays the detail lines of a goods purchase order in read-only rows. Each row shows one
 * entity's name, quantity, type, specification, unit, unit price and total price. A 1-based line
 * number is shown beside each row. The adapter only reads the list it is given.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.GoodsPurchaseEntity;

import java.util.List;

/**
 * 物品采购单 明细
 */
public class GoodsPurchaseDetialAdapter extends BaseAdapter {
    /**
     * The caller's list, used directly; later changes to it show after the host refreshes the
     * adapter.
     */
    private List<GoodsPurchaseEntity> article_purchase;
    private Context mContext;

    public GoodsPurchaseDetialAdapter(Context context, List<GoodsPurchaseEntity> list) {
        mContext = context;
        article_purchase = list;
    }

    @Override
    public int getCount() {
        return article_purchase.size();
    }

    @Override
    public Object getItem(int position) {
        return article_purchase.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Fields are looked up only when a new row is inflated. Recycled rows reuse the holder stored
     * in the view tag, so every field must be rebound below.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_purchase_detial, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_norms = (TextView) convertView.findViewById(R.id.tv_norms);
            holder.tv_units = (TextView) convertView.findViewById(R.id.tv_units);
            holder.tv_unit_price = (TextView) convertView.findViewById(R.id.tv_unit_price);
            holder.tv_all_price = (TextView) convertView.findViewById(R.id.tv_all_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Values are shown exactly as the entity returns them; no totals are computed here, even
        // for the total price.
        GoodsPurchaseEntity entity = article_purchase.get(position);
        holder.tv_name.setText(entity.getName());
        holder.tv_num.setText(entity.getNum());
        holder.tv_type.setText(entity.getType());
        holder.tv_norms.setText(entity.getNorms());
        holder.tv_units.setText(entity.getUnits());
        holder.tv_unit_price.setText(entity.getUnit_price());
        holder.tv_all_price.setText(entity.getAll_price());

        // The displayed number is position plus one, so the first line reads 1.
        holder.tv_position.setText((position + 1) + "");

        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;
        private TextView tv_num;
        private TextView tv_type;
        private TextView tv_norms;
        private TextView tv_units;
        private TextView tv_unit_price;
        private TextView tv_all_price;
        private TextView tv_position;
    }
}
