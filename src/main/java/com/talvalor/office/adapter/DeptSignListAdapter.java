/*
 * Lists staff punch records in a ListView, showing a department header above a row only when its
 * department differs from the row before it, so records must arrive sorted by department for each
 * department to get a single header. Each row shows the name, a shortened punch time, the punch
 * type and a circular avatar. Tapping a row opens SignListActivity for that person, passing their
 * user id and name as extras.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.sign.SignListActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.SuborStfEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/**
 * 该 类 描 述  部门考勤列表adapter
 */

public class DeptSignListAdapter extends SimpleBaseAdapter<SuborStfEntity> {
    /**
     * Hands the context and list to SimpleBaseAdapter; getView reads the list as datas.
     */
    public DeptSignListAdapter(Context context, List<SuborStfEntity> datas) {
        super(context, datas);
    }
    private static class ViewHolder {
        LinearLayout ll_dept;
        TextView tv_dept;
        LinearLayout ll_item;
        TextView tv_name;
        TextView tv_time;
        TextView tv_type;
        ImageView img_head;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(c).inflate(R.layout.item_dept_sign_list, parent, false);
            viewHolder.ll_dept = convertView.findViewById(R.id.ll_dept);
            viewHolder.tv_dept = convertView.findViewById(R.id.tv_dept);
            viewHolder.ll_item = convertView.findViewById(R.id.ll_item);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            viewHolder.tv_type = convertView.findViewById(R.id.tv_type);
            viewHolder.img_head = convertView.findViewById(R.id.img_head);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if(position == 0){
            convertView.setVisibility(View.VISIBLE);
        }

        // Final so the click listener, re-created on every bind, opens the person now shown in
        // this row rather than one from an earlier bind.
        final SuborStfEntity item = datas.get(position);
        viewHolder.tv_name.setText(item.getName());
        if(!TextUtils.isEmpty(item.getPunch_time())){
            // Keeps the first eight characters inside parentheses, so a non-empty punch time needs
            // at least eight characters; empty or null times clear the field so a recycled row
            // shows no stale time.
            viewHolder.tv_time.setText("(" +item.getPunch_time().substring(0, 8)  +")" );
        }else{
            viewHolder.tv_time.setText("");
        }
        viewHolder.tv_type.setText(item.getPunch_type());
        viewHolder.tv_dept.setText(item.getDepartname());

        String result = "null";
        String dept = item.getDepartname();

        if(dept == null){
            dept = result;
        }

        String tempId = item.getDepartname();
        // The header is decided on each bind because recycled rows keep their old visibility.
        // Example: departments A, A, B show headers on rows 0 and 2 only; TextUtils.equals also
        // treats two null departments as equal, hiding the second header.
        if (position == 0) {
            viewHolder.ll_dept.setVisibility(View.VISIBLE);
        } else {
            if (!result.equals(datas.get(position - 1))) {
                if (TextUtils.equals(tempId, datas.get(position - 1).getDepartname())) {
                    viewHolder.ll_dept.setVisibility(View.GONE);
                } else {
                    viewHolder.ll_dept.setVisibility(View.VISIBLE);
                }
            }
        }

        // Avatar URL is the image host plus the head picture path, cropped to a circle, with the
        // default circle while loading or on failure.
        Picasso.with(c).load("http://img.sample.example/"+item.getHead_pic()).placeholder(R.drawable.img_circle_def).
                error(R.drawable.img_circle_def).transform(new CircleTransform()).into(viewHolder.img_head);

        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(c, SignListActivity.class);
                intent.putExtra("userID", item.getUser_id());
                intent.putExtra("userName", item.getName());
                c.startActivity(intent);
            }

        });

        return convertView;
    }
}
