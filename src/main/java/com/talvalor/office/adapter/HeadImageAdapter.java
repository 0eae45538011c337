/*
 * Shows one round avatar per HeadImageEntity, using the context c and list datas held by
 * SimpleBaseAdapter; each row's single ImageView is cached in a HeadImageViewHolder tag.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.HeadImageEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/**
 * The class is package-private, so only classes in this adapter package can create it.
 */
class HeadImageAdapter extends SimpleBaseAdapter<HeadImageEntity> {
    public HeadImageAdapter(Context context, List<HeadImageEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadImageViewHolder holder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(c).inflate(R.layout.item_head_img,parent,false);
            holder = new HeadImageViewHolder();
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            convertView.setTag(holder);
        } else {
            holder = (HeadImageViewHolder) convertView.getTag();
        }
        //设置数据
        Picasso.with(c)
            .load("http://app.workspace.example/" + datas.get(position).getHead_pic())
            .placeholder(R.drawable.img_circle_def)//设置占位图
            .error(R.drawable.img_circle_def)//设置错误图片
            .transform(new CircleTransform())//圆形头像
            .into(holder.iv_head);

    // The image is loaded from the server base URL plus the head picture path, and the default
    // circle drawable shows while loading and on failure.
    return convertView;
}

    class HeadImageViewHolder {
        private ImageView iv_head;
    }
}
