/*
 * Read-only rows for each reimbursement item: a numbered heading, then the date, category, amount,
 * bill count and description taken directly from the entity. Rows are reused through a ViewHolder
 * stored in the tag.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.FinancialReimbursementEntity;

import java.util.List;

/**
 * 财务报销单 明细：日期、类别、金额、单据张数和说明
 */
public class FinancialReimbursementDetialAdapter extends BaseAdapter {
    private List<FinancialReimbursementEntity> mList;
    private Context mContext;

    public FinancialReimbursementDetialAdapter(Context context, List<FinancialReimbursementEntity> list) {
        mContext = context;
        mList = list;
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout_* attributes on the row's root are not
            // applied and the list gives default params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_financial_reimbursement_detial, null);
            holder = new ViewHolder();
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_bill_count = (TextView) convertView.findViewById(R.id.tv_bill_count);
            holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is overwritten on each bind, so recycled rows show no values from an earlier
        // item.
        FinancialReimbursementEntity entity = mList.get(position);
        // The heading numbers from 1; position 0 shows "报销明细(1)". Removing an item renumbers the
        // rows after it on the next bind.
        holder.tv_num.setText("报销明细(" + (position + 1) + ")");
        holder.tv_date.setText(entity.getDate());
        holder.tv_name.setText(entity.getName());
        holder.tv_money.setText(entity.getMoney());
        holder.tv_bill_count.setText(entity.getBill_count());
        holder.tv_info.setText(entity.getInfo());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_num;
        private TextView tv_date;
        private TextView tv_name;
        private TextView tv_money;
        private TextView tv_bill_count;
        private TextView tv_info;
    }
}
