/*
 * Fills a ListView with one row per monthly contract report entry, showing the month, the finished
 * amount and the total count, with the percentage column hidden. It is a plain BaseAdapter over
 * the list given at construction and reuses rows through a holder kept in the tag.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.ContractReportEntity;

import java.util.List;

public class ContractReportAdapter extends BaseAdapter {

    private Context mcontext;
    private List<ContractReportEntity.ResultBean.ListBean> mdatas;

    public ContractReportAdapter(Context mcontext, List<ContractReportEntity.ResultBean.ListBean> mdatas) {
        this.mcontext = mcontext;
        this.mdatas = mdatas;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            // Inflating with the parent and false lets the layout's own params apply without
            // adding the view to the parent twice.
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.work_datainfo_commen_item, parent, false);
            holder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
            holder.tv_complateprice = (TextView) convertView.findViewById(R.id.tv_complateprice);
            holder.tv_targetprice = (TextView) convertView.findViewById(R.id.tv_targetprice);
            holder.tv_complatepercent = (TextView) convertView.findViewById(R.id.tv_complatepercent);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        holder.tv_month.setText(mdatas.get(position).getMonth());
        holder.tv_complateprice.setText(mdatas.get(position).getFinsh_money());
        // The target column shows the total count value.
        holder.tv_targetprice.setText(mdatas.get(position).getTotalCount());
        // Hidden on every bind, so the shared row layout never shows its percent column here.
        holder.tv_complatepercent.setVisibility(View.GONE);
        return convertView;
    }

    class viewHolder {
        TextView tv_month, tv_complateprice, tv_targetprice,
                tv_complatepercent;
    }
}
