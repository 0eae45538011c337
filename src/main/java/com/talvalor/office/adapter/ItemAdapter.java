/*
 * Binds each ItemEntity to a single-text row, reading the entity's public val field and reusing a
 * holder kept in the view's tag.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ItemEntity;

import java.util.List;

/**
 * 弹窗选项列表，每行显示条目的文字
 */
public class ItemAdapter extends SimpleBaseAdapter<ItemEntity> {

    public ItemAdapter(Context context, List<ItemEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row keeps its own layout
            // parameters.
            convertView = layoutInflater.inflate(R.layout.dialog_common_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // val is read directly as a field; a null value leaves the row empty, because TextView
        // shows null as empty text.
        holder.tv_name.setText(datas.get(position).val);
        return convertView;
    }

    /**
     * Keeps the one TextView so the lookup happens only on first inflation.
     */
    class ViewHolder {
        TextView tv_name;
    }
}
