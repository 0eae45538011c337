/*
 * Binds each customer result to a one-line row, reusing a holder kept in the view's tag; inflater
 * and list come from SimpleBaseAdapter.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.CustomerEntity;

import java.util.List;

/**
 * 新建合同时选择客户的列表，每行显示客户名称
 */
public class SelectCustomerAdapter extends SimpleBaseAdapter<CustomerEntity.ResultBean> {

    public SelectCustomerAdapter(Context context, List<CustomerEntity.ResultBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row keeps its own layout
            // parameters.
            convertView = layoutInflater.inflate(R.layout.item_select_customer, parent, false);
            holder = new viewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // The row text comes from the entity's getUsername.
        holder.tv_name.setText(datas.get(position).getUsername());
        return convertView;
    }

    /**
     * Keeps the single TextView so the lookup runs only on first inflation.
     */
    class viewHolder {
        TextView tv_name;
    }
}
