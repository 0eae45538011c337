/*
 * Fills the nested comment list inside a lead follow-up record row, one row per comment. Each row
 * holds the commenter's name, the comment text and a circular avatar. Rows reuse their inflated
 * view through a holder kept in the view tag, so view lookups run only when a new view is
 * inflated.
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
import com.talvalor.office.entity.RecordClueDetailsEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class RecordDetailsClueItemAdapter extends SimpleBaseAdapter<RecordClueDetailsEntity.ResultBean.CommentsBean> {

    public RecordDetailsClueItemAdapter(Context context, List<RecordClueDetailsEntity.ResultBean.CommentsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created when a view is first inflated and fetched from the tag when a view
        // is recycled.
        viewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(
                    R.layout.work_activity_recorddetails_item_item, parent, false);
            holder = new viewHolder();
            holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.tv_item_comment = (TextView) convertView
                    .findViewById(R.id.tv_item_comment);
            holder.iv_item_avatar = (ImageView) convertView.findViewById(R.id.iv_item_avatar);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_item_name.setText(datas.get(position).getName());
        holder.tv_item_comment.setText(datas.get(position).getContent());
        // The avatar path is joined to a fixed server prefix. Picasso shows the default circle
        // while loading or on failure, then crops the image to a circle.
        String url="http://files.example/"+ datas.get(position).getHead_pic();
        Picasso.with(c).load(url).placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.iv_item_avatar);

        return convertView;
    }

    class viewHolder {
        TextView tv_item_name;
        TextView tv_item_comment;
        ImageView iv_item_avatar;
    }
}
