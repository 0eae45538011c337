/*
 * Lists the order products chosen for a contract. Each row shows the product name and "x" followed
 * by the ordered quantity. The layoutInflater and the datas list come from SimpleBaseAdapter.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ContractDetailEntity;

import java.util.List;

/**
 * 新建 / 编辑合同里已选的订单产品：产品名称和订购数量
 */
public class CreatContractAdapter extends SimpleBaseAdapter<ContractDetailEntity.ResultBean.ProductListBean> {

    public CreatContractAdapter(Context context, List<ContractDetailEntity.ResultBean.ProductListBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching it, so the row's XML layout params are
            // applied.
            convertView = layoutInflater.inflate(R.layout.item_creat_contract_product, parent, false);
            holder = new viewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its holder from the tag, and both texts are overwritten below
            // so no old values remain.
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_name.setText(datas.get(position).getProduct_name());
        // For example, an order_number of 3 shows as "x3". The string concatenation also keeps
        // setText from treating a number as a resource id.
        holder.tv_num.setText("x" + datas.get(position).getOrder_number());
        return convertView;
    }

    class viewHolder {
        TextView tv_name;
        TextView tv_num;
    }
}
