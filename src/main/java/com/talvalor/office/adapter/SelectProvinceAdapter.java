/*
 * Binds each province result to a one-line row showing its name, reusing a holder kept in the
 * view's tag; inflater and list come from SimpleBaseAdapter.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ProvinceEntity;

import java.util.List;

/**
 * 省份列表，每行显示省份名称
 */
public class SelectProvinceAdapter extends SimpleBaseAdapter<ProvinceEntity.ResultBean> {

    public SelectProvinceAdapter(Context context, List<ProvinceEntity.ResultBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row keeps its own layout
            // parameters.
            convertView = layoutInflater.inflate(R.layout.item_select_province, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row gets the current position's name, replacing the old text.
        holder.tv_name.setText(datas.get(position).getName());
        return convertView;
    }

    /**
     * Holds the one TextView so findViewById runs only when a row is created.
     */
    class ViewHolder {
        TextView tv_name;
    }
}
