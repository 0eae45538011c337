/*
 * Shows a grid of entries from the data list, each with a title, an image, a message-count badge,
 * a delete icon and a hot icon, and reuses item views through a holder kept in each view's tag.
 * The adapter-wide isEdit flag picks one of two display modes for every item. A long press on any
 * item sets isEdit to true and rebinds the grid, so every visible item switches to showing its
 * delete icon with the badge and hot icon hidden.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ApplyGvEntity;

import java.util.List;

public class ApplyGvAdapter extends SimpleBaseAdapter<ApplyGvEntity> {
    /**
     * Nothing shown ever sets this back to false once the long-click handler has set it to true.
     */
    private boolean isEdit;

    public ApplyGvAdapter(Context context, List<ApplyGvEntity> mdatas) {
        super(context, mdatas);
        this.isEdit = isEdit;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.fragment_apply_gvitem, parent, false);
            holder = new viewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_msgnum = (TextView) convertView.findViewById(R.id.tv_msgnum);
            holder.iv_content = (ImageView) convertView.findViewById(R.id.iv_content);
            holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
            holder.iv_hot = (ImageView) convertView.findViewById(R.id.iv_hot);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_name.setText(datas.get(position).title);
        holder.iv_content.setImageResource(datas.get(position).photo);
        if (isEdit) {
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.tv_msgnum.setVisibility(View.GONE);
            holder.iv_hot.setVisibility(View.GONE);
        } else {
            holder.iv_del.setVisibility(View.GONE);
            // The flag field is the badge count: 0 hides the badge, and any other value shows it.
            if (datas.get(position).flag == 0) {
                holder.tv_msgnum.setVisibility(View.GONE);
            } else {
                holder.tv_msgnum.setVisibility(View.VISIBLE);
                // Counts are capped for display, so a flag of 150 shows "99+" while a flag of 7
                // shows "7".
                if (datas.get(position).flag > 99) {
                    holder.tv_msgnum.setText("99+");
                } else {
                    holder.tv_msgnum.setText(datas.get(position).flag + "");
                }
            }
        }

        // The listener below is an anonymous class, and an anonymous class can only capture locals
        // that are final.
        final viewHolder finalHolder = holder;
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The first long press updates the pressed item at once, and notifyDataSetChanged
                // then rebinds every other visible item in edit mode.
                if (!isEdit) {
                    isEdit = true;
                    finalHolder.iv_del.setVisibility(View.VISIBLE);
                    finalHolder.tv_msgnum.setVisibility(View.GONE);
                    finalHolder.iv_hot.setVisibility(View.GONE);
                    notifyDataSetChanged();
                }
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        return convertView;
    }

    class viewHolder {
        TextView tv_name;
        TextView tv_msgnum;
        ImageView iv_content;
        ImageView iv_del;
        ImageView iv_hot;
    }
}
