/*
 * Shows meeting participants with one extra trailing cell that acts as an add button. Person cells
 * show a circular avatar from the image host, the name and a delete icon; tapping delete removes
 * that person from the list passed in, which the caller shares, and redraws. The add cell gets no
 * click handler here.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.AdminEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class CreateMeetingPersonAdapter extends BaseAdapter{
    private final Context mContext;
    private final List<AdminEntity> mList;

    public CreateMeetingPersonAdapter(Context context, List<AdminEntity> list){
        this.mContext = context;
        this.mList = list;
    }
    /**
     * 人员数量加上最后的添加按钮
     */
    @Override
    public int getCount() {
        return mList.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return  mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CreateMeetingPersonViewHolder holder = null;
        if (convertView == null){
            holder = new CreateMeetingPersonViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_meeting_person, parent, false);
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.iv_delte = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }else {
            holder = (CreateMeetingPersonViewHolder) convertView.getTag();
        }

        // With three people getCount is 4, so position 3 is the add cell and positions 0 to 2 are
        // people.
        if (getCount()-1 == position){
            //最后一个 >>  添加按钮
            holder.iv_head.setImageResource(R.drawable.add_perosn);
            // Hiding name and delete here and showing them again in the other branch keeps
            // recycled cells right whichever kind they last showed.
            holder.tv_name.setVisibility(View.GONE);
            holder.iv_delte.setVisibility(View.GONE);
        }else {
            AdminEntity adminEntity = mList.get(position);
            String url = "http://img.sample.example/"+adminEntity.getHead_pic();
            Picasso.with(mContext).load(url).placeholder(R.drawable.img_circle_def).
                    error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.iv_head);
            holder.tv_name.setText(adminEntity.getName());
            //设置可见
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.iv_delte.setVisibility(View.VISIBLE);
            //删除条目
            holder.iv_delte.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured at bind time; notifyDataSetChanged then
                    // rebinds every cell, so later people pick up their shifted positions and the
                    // add cell moves up by one.
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }
    /**
     * Plain holder kept as the view tag, so the three lookups happen once per inflated cell.
     */
    class CreateMeetingPersonViewHolder{
        ImageView iv_head;
        ImageView iv_delte;
        TextView tv_name;
    }
}
