/*
 * Binds meeting rooms to rows that show a room image from the server, the name, the capacity, a
 * shortened address and a status icon. It keeps its own references to the context and list it
 * passes to SimpleBaseAdapter and reads from them in getView. This works because they are the same
 * objects the base class was given.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.MeetingRoomEntity;

import java.util.List;

public class MeetingRoomAdapter extends SimpleBaseAdapter<MeetingRoomEntity>{

    private final Context mContext;
    private final List<MeetingRoomEntity> mList;

    public MeetingRoomAdapter(Context context, List<MeetingRoomEntity> list) {
        super(context, list);
        mContext = context;
        mList = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MeetingRoomViewHolder holder = null;
        if(convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_metting_room,null);

            holder = new MeetingRoomViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_pos = (TextView) convertView.findViewById(R.id.tv_pos);

            convertView.setTag(holder);
        }else{
            holder = (MeetingRoomViewHolder) convertView.getTag();
        }

        //初始化数据
        MeetingRoomEntity bean  = mList.get(position);

        //会议室的图片
        Picasso.with(mContext).load("http://app.workspace.example/" + bean.getRoom_image()).into(holder.img);
        holder.tv_name.setText(bean.getRoom_name());
        // The capacity is followed by 人 (people), so a hold number of 12 shows as 12人.
        holder.tv_num.setText(bean.getHold_number()+"人");

        //字数不能过多
        if(bean.getRoom_address().length()>4){
            // Addresses longer than four characters are cut to four plus an ellipsis, so ABCDEFG
            // becomes ABCD...; addresses of four or fewer show whole.
            holder.tv_pos.setText(bean.getRoom_address().substring(0,4)+"...");
        }else{
            holder.tv_pos.setText(bean.getRoom_address());
        }

        // Only status "1" selects meeting_state_02; any other value, including null, selects
        // meeting_state_01.
        if ("1".equals(bean.getStatus())) {
            holder.img_status.setImageResource(R.drawable.meeting_state_02);
        } else {
            holder.img_status.setImageResource(R.drawable.meeting_state_01);
        }
        return  convertView;
    }

    /**
     * Caches the room row's two images and three text views.
     */
    class MeetingRoomViewHolder{

        ImageView img;
        ImageView img_status;

        TextView tv_name;
        TextView tv_num;
        TextView tv_pos;
    }
}
