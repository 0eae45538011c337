/*
 * Binds each GroupDetialMemberEntity to a cell with its name and a circular head image, reusing a
 * ViewHolder stored in the view's tag. The inflater, member list and context it reads
 * (layoutInflater, datas and c) come from SimpleBaseAdapter.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.GroupDetialMemberEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/**
 * 成员头像网格（群组、任务参与人的前几位成员）：圆形头像和姓名
 */
public class GroupNumberFourAdapter extends SimpleBaseAdapter<GroupDetialMemberEntity> {

    public GroupNumberFourAdapter(Context context, List<GroupDetialMemberEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the cell keeps its own layout
            // parameters.
            convertView = layoutInflater.inflate(R.layout.item_group_number_four, parent, false);
            holder = new ViewHolder();
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupDetialMemberEntity entity = datas.get(position);
        holder.tv_name.setText(entity.getName());
        // head_pic is appended to a fixed server prefix; the placeholder and the error image are
        // both the default circle drawable, and CircleTransform crops the loaded image.
        Picasso.with(c).load("http://app.workspace.example/" + entity.getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(holder.iv_head);
        return convertView;
    }

    /**
     * Caches both child views so findViewById runs only when a cell is first inflated.
     */
    class ViewHolder {
        ImageView iv_head;
        TextView tv_name;
    }
}
