/*
 * Renders each announcement the user submitted as a list row with a date header, the poster's
 * name, the title, the creation time and a round avatar. Tapping a row opens the detail screen
 * with that row's id. Rows reuse their inflated views through a ViewHolder kept in the view's tag.
 * A date header appears only at the start of a run of items with the same time value, so items
 * with equal dates need to sit next to each other in the list.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.comp_announcement.CompAnnounDetialActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.CompAnnounEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.StringUtils;

import java.util.List;

/**
 * 我提交的公告
 */

public class CompAnnounSubmitAdapter extends SimpleBaseAdapter<CompAnnounEntity> {

    /**
     * Passes the list up to SimpleBaseAdapter, which keeps it as datas; getView reads rows through
     * datas and getItem.
     */
    public CompAnnounSubmitAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final CompAnnounEntity item = getItem(position);
        ViewHolder holder;
        // Only a new row is inflated and has its child views looked up; a recycled row takes the
        // holder saved in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(c).inflate(R.layout.item_comp_announ, null);
            holder = new ViewHolder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.tv_date = (TextView) convertView.findViewById(R.id.item_tv_date);
            holder.img = (ImageView) convertView.findViewById(R.id.item_img);
            holder.tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
            holder.tv_person = (TextView) convertView.findViewById(R.id.item_tv_person);
            holder.tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String time = item.getTime();
        // The header is toggled only when time is neither null nor the literal text "null".
        if (!"null".equals(time) && time != null) {
            /** 日期控制显示 */
            if (position == 0) {
                holder.tv_date.setVisibility(View.VISIBLE);
            } else {
                if (!"null".equals(datas.get(position - 1))) {
                    // When this row's time equals the previous row's time, the header is hidden so
                    // that consecutive items with one date share a single header.
                    if (time.equals(datas.get(position - 1).getTime())) {
                        //时间数据相同时
                        holder.tv_date.setVisibility(View.GONE);
                    } else {
                        //时间数据不同时
                        holder.tv_date.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        String user_name = item.getUser_name();
        String name = item.getName();

        /** 用户名与名称控制 */
        if (StringUtils.isBlank(user_name)) {
            holder.tv_person.setText(name);
        } else if (StringUtils.isBlank(name)) {
            holder.tv_person.setText(user_name);
        } else {
            holder.tv_person.setText(name);
        }

        // The date text is written whether or not the header is visible.
        holder.tv_date.setText(item.getTime());//日期
        holder.tv_title.setText(item.getTitle());//公告标题
        /** 时间 */
        String created_at = item.getCreated_at();

        // The first clause already implies the second, so only the literal string "null" skips
        // this; any other value, including null or empty, is written to the time view.
        if ("null".equals(created_at) && !StringUtils.isBlank(created_at)) {
            //时间为空时
        } else {
            holder.tv_time.setText(created_at);


        }

        /** 图片 */
        //加载用户头像
        Picasso.with(c)
                .load("http://media.example/" + item.getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(holder.img);
        /** item设置跳转详情页监听事件 */
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind and captures this row's item, so a tap
                // sends that item's id under the "ID" extra.
                Intent intent = new Intent();
                intent.setClass(c, CompAnnounDetialActivity.class);
                intent.putExtra("ID", item.getId());
                c.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Keeps the child views found once per inflated row, so rebinding skips findViewById.
     */
    class ViewHolder {
        LinearLayout ll;
        TextView tv_date;// 日期
        ImageView img;  // 头像
        TextView tv_title; //公告标题
        TextView tv_person;// 公告人
        TextView tv_time;// 公告日期
    }
}
