/*
 * Supplies a BaseAdapter that shows one circular head image per entry of the given like list,
 * loading each image over the network with Picasso and reusing inflated views through their tag.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.ColleagueGroupEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/**
 * Heads of the colleagues who liked a colleague-circle post.
 */
public class GroupHalfZanMemberAdapter1 extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, so changes show only after notifyDataSetChanged.
     */
    private List<ColleagueGroupEntity.ResultBean.AllShuoFabulousBean> mList;

    public GroupHalfZanMemberAdapter1(Context context, List<ColleagueGroupEntity.ResultBean.AllShuoFabulousBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView head;
        if (convertView == null) {
            // With a null parent, layout attributes on the item's root are not applied from the
            // XML.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_zan_head, null);
            head = (ImageView) convertView.findViewById(R.id.iv_head);
            // The tag holds the ImageView itself rather than a holder object, since each row has
            // only one view to find.
            convertView.setTag(head);
        } else {
            head = (ImageView) convertView.getTag();
        }
        // head_pic is a relative path appended to a fixed server prefix; CircleTransform crops the
        // result, and the default circle drawable covers loading and failure.
        Picasso.with(mContext).load("http://portal.workhub.example/" + mList.get(position).getHead_pic())
                .placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def)
                .transform(new CircleTransform()).into(head);
        return convertView;
    }
}
