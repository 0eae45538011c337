/*
 * Renders contract rows with the creation time, code, customer, price, apply time, an invoicing
 * status label and an approval status icon. Both status codes are compared as strings, and rows
 * are recycled through a holder kept in the tag.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ContractListEntity;

import java.util.List;

public class ContractlistAdapter extends SimpleBaseAdapter<ContractListEntity.ResultBean> {
    public ContractlistAdapter(Context context, List<ContractListEntity.ResultBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false keeps the layout's params without attaching the
            // view.
            convertView = layoutInflater.inflate(R.layout.fragment_contract_item, parent, false);
            holder = new viewHolder();
            holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_con_code = (TextView) convertView.findViewById(R.id.tv_con_code);
            holder.tv_custorm = (TextView) convertView.findViewById(R.id.tv_custorm);
            holder.tv_con_money = (TextView) convertView.findViewById(R.id.tv_con_money);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        holder.tv_time.setText(datas.get(position).getCreated_at());
        holder.tv_con_code.setText(datas.get(position).getContract_code());
        holder.tv_custorm.setText(datas.get(position).getCustorm_name());
        holder.tv_con_money.setText(datas.get(position).getPrice());
        holder.tv_date.setText(datas.get(position).getApply_time());
        // Status codes "1" to "4" map to not invoiced, invoiced, paid back and voided; any other
        // value sets no text.
        if ("1".equals(datas.get(position).getStatus())) {
            holder.tv_status.setText("未开票");
        } else if ("2".equals(datas.get(position).getStatus())) {
            holder.tv_status.setText("已开票");
        } else if ("3".equals(datas.get(position).getStatus())) {
            holder.tv_status.setText("已回款");
        } else if ("4".equals(datas.get(position).getStatus())) {
            holder.tv_status.setText("已作废");
        }
        // Examine status "0" is pending, "1" agreed and "2" disagreed; any other value, including
        // null, falls back to the agree icon, so an icon is always set.
        if ("0".equals(datas.get(position).getExamine_status())) {//待审批
            holder.iv_status.setImageResource(R.drawable.img_waitapproval);
        } else if ("1".equals(datas.get(position).getExamine_status())) {//同意
            holder.iv_status.setImageResource(R.drawable.img_agree);
        } else if ("2".equals(datas.get(position).getExamine_status())) {//不同意
            holder.iv_status.setImageResource(R.drawable.img_unagree);
        } else {
            holder.iv_status.setImageResource(R.drawable.img_agree);
        }
        return convertView;
    }

    /**
     * Holds the row's child views after the first lookup so that rebinding only sets values.
     */
    class viewHolder {
        ImageView iv_status;
        TextView tv_time, tv_con_code, tv_custorm, tv_con_money, tv_date,
                tv_status;
    }
}
