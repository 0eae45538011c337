/*
 * Lists leave types in a popup, one name per row. Context, data and inflater come from
 * SimpleBaseAdapter, so only row binding is written here.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.VacateType;

import java.util.List;

/**
 * 请假类型弹窗列表，每行显示假期名称
 */
public class VacateTypeAdapter extends SimpleBaseAdapter<VacateType> {

    public VacateTypeAdapter(Context context, List<VacateType> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Uses the inflater that SimpleBaseAdapter built from the constructor's context.
            convertView = layoutInflater.inflate(R.layout.dialog_common_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            // The holder goes in the tag so recycled rows skip the id lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the shared datas list at draw time, so changes show after notifyDataSetChanged.
        holder.tv_name.setText(datas.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
