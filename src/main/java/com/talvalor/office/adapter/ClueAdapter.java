/*
 * Renders sales clues as rows of contact name, company name and follow-up time, reusing recycled
 * rows through a holder cached in each row's tag.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ClueEntity;

import java.util.List;

/**
 * 线索列表：联系人姓名、公司名称和最近跟进时间
 */
public class ClueAdapter extends SimpleBaseAdapter<ClueEntity.ResultBean> {

    public ClueAdapter(Context context, List<ClueEntity.ResultBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        // A new row is inflated only when no view is recycled, and its three TextViews are found
        // once and kept in the holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_sell_clue, parent, false);
            holder = new viewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        ClueEntity.ResultBean bean = datas.get(position);
        holder.tv_name.setText(bean.getContacts_name());
        holder.tv_company.setText(bean.getCompany_name());
        // The follow-up time is shown exactly as the entity returns it, with no formatting.
        holder.tv_time.setText(bean.getFollow_time());
        return convertView;
    }

    class viewHolder {
        TextView tv_name;
        TextView tv_company;
        TextView tv_time;
    }
}
