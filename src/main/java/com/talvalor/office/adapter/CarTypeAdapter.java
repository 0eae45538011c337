/*
 * Renders car types as single-text rows. A row is inflated only when none is recycled, its
 * TextView is cached in a ViewHolder on the tag, and each row shows the entry's getValue text.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.CarTypeEntity;

import java.util.List;

/**
 * 车辆类型列表，每行显示类型名称
 */
public class CarTypeAdapter extends SimpleBaseAdapter<CarTypeEntity> {

    public CarTypeAdapter(Context context, List<CarTypeEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_car_type, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(datas.get(position).getValue());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
