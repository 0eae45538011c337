/*
 * Renders forward records as reusable rows. A new row is inflated and its three views are cached
 * in a ViewHolder on the tag; recycled rows reuse that holder. Picasso loads the avatar
 * asynchronously from the head picture path appended to a fixed server prefix.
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
import com.talvalor.office.entity.GroupAllForwardBean;
import com.talvalor.office.utils.CircleTransform;

import java.util.ArrayList;

/**
 * 同事圈动态详情里的转发列表：转发人头像、姓名和转发时间
 */
public class AllTranspondAdapter extends SimpleBaseAdapter<GroupAllForwardBean> {

    public AllTranspondAdapter(Context context, ArrayList<GroupAllForwardBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated; a recycled convertView already carries its holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_person_head, parent, false);
            holder = new ViewHolder();
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupAllForwardBean bean = datas.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_time.setText(bean.getCreated_at());
        // The default circle image is shown while loading and on failure, and the loaded picture
        // passes through CircleTransform before display.
        Picasso.with(c).load("http://portal.workhub.example/" + bean.getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(holder.iv_head);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        TextView tv_time;
    }
}
