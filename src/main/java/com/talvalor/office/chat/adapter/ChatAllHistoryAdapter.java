/*
 * List adapter for the conversation rows of the message page. getView reuses rows through a
 * ViewHolder kept in the view tag. It then fills the name and avatar by conversation type:
 * is_group 1 shows the group name with the default round image. Any other value shows the
 * receiver's name and loads an avatar from the address LittleSQL.getVector returns for the
 * receiver id. Every row also shows the last message and its updated_at text as given.
 */
package com.talvalor.office.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.chat.entity.ChatWindowBean;
import com.talvalor.office.chat.utils.LittleSQL;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/**
 * 消息页的会话列表：单聊显示对方头像和名字，群聊显示群名；另有最后一条消息和时间
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<ChatWindowBean> {

    private LayoutInflater inflater;

    public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<ChatWindowBean> objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with attachToRoot false applies the list's layout params, but lets the
            // ListView attach the row itself.
            convertView = inflater.inflate(R.layout.item_chat_history, parent, false);
            holder = new ViewHolder();
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatWindowBean bean = getItem(position);
        if (bean.getIs_group() == 1) {
            // 群聊
            holder.tv_name.setText(bean.getGroup_info().getGroup_name());
            // Rows are recycled, so an avatar load started earlier for a one-to-one chat on this
            // view could finish late and replace the group image; cancelling it first prevents
            // that.
            Picasso.with(getContext()).cancelRequest(holder.iv_avatar);
            holder.iv_avatar.setImageResource(R.drawable.img_circle_def);
        } else {
            // 单聊：头像取通讯录加载时缓存的地址
            holder.tv_name.setText(bean.getReveiver_username());
            // The placeholder and the error image are both the default round image, so a row whose
            // address is missing or fails to load still shows that image.
            Picasso.with(getContext()).load(LittleSQL.getVector(bean.getReceiver_id()))
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())
                    .into(holder.iv_avatar);
        }
        holder.tv_message.setText(bean.getContent());
        holder.tv_time.setText(bean.getUpdated_at());
        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row rather than on every bind.
     */
    class ViewHolder {
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_message;
        TextView tv_time;
    }
}
