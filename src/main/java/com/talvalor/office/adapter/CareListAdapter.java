/*
 * Binds care messages to list rows by type. Type "1" is a received gift, "2" is a received coin
 * reward, and "3" shows only a send-gift button. getView reuses child views through a holder in
 * the view tag, sets the time, gift image, title and remark, then attaches click handlers to the
 * send-gift button and to the left and right actions. The handlers read the row's entry again from
 * datas when tapped and start send-gift, gift-list, chat or record-detail screens. They refuse
 * with a toast when the entry's mobile matches the phone saved in preferences.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.function.SendGiftActivity;
import com.talvalor.office.activity.work.function.WardRecordDetailActicity;
import com.talvalor.office.activity.work.function.WaywardRecordActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.chat.activity.ChatActivity;
import com.talvalor.office.entity.CareListEntity;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;

import java.util.List;

/**
 * 关怀adapter
 */

public class CareListAdapter extends SimpleBaseAdapter<CareListEntity.ResultBean> {

    /**
     * Passes the context and list straight to the base adapter, which supplies the datas, c and
     * layoutInflater used below.
     */
    public CareListAdapter(Context context, List<CareListEntity.ResultBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder viewHolder;
        // A new row is made only when nothing can be recycled. It is inflated against the parent
        // without attaching, and the holder rides in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.msg_activity_carelist_item, parent, false);
            viewHolder = new viewHolder();
            viewHolder.item_iv = (ImageView) convertView.findViewById(R.id.item_iv);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_coin_count = (TextView) convertView.findViewById(R.id.tv_coin_count);
            viewHolder.item_send_gift = (TextView) convertView.findViewById(R.id.item_send_gift);
            viewHolder.item_tv_left = (TextView) convertView.findViewById(R.id.item_tv_left);
            viewHolder.item_tv_right = (TextView) convertView.findViewById(R.id.item_tv_right);
            viewHolder.line = convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (viewHolder) convertView.getTag();
        }
        viewHolder.tv_time.setText(datas.get(position).getCreated_at());
        // The gift picture path is appended to a fixed server base address; type "2" rows then set
        // a local icon on the same view.
        Picasso.with(c)
                .load("http://app.workspace.example/" + datas.get(position).getGift_pic())
                .into(viewHolder.item_iv);
        // The length of send_name marks where the colored part of the title begins.
        String send_name = datas.get(position).getSend_name();
        // Each of the three types sets the visibility of all six toggled views, so a recycled row
        // from another type is fully reset. An unknown type sets none of them.
        if ("1".equals(datas.get(position).getType())) {
            viewHolder.tv_title.setVisibility(View.VISIBLE);
            viewHolder.item_tv_left.setVisibility(View.VISIBLE);
            viewHolder.item_tv_right.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.item_send_gift.setVisibility(View.GONE);
            viewHolder.item_tv_left.setText("查看礼单");
            viewHolder.tv_coin_count.setVisibility(View.GONE);
            // The span runs from the end of the name to the end of the text, so only the fixed
            // phrase is colored. A three-character name plus the six-character phrase gives a
            // nine-character title, colored from index 3 to 9.
            SpannableString spannableString = new SpannableString(send_name + "送你一份礼物");
            spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getResources().getColor(R.color.tv_color_dialog)), send_name.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_title.setText(spannableString);
        } else if ("2".equals(datas.get(position).getType())) {
            viewHolder.tv_title.setVisibility(View.VISIBLE);
            viewHolder.item_tv_left.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.item_tv_right.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.item_send_gift.setVisibility(View.GONE);
            viewHolder.tv_coin_count.setVisibility(View.VISIBLE);
            viewHolder.item_tv_left.setText("答谢");
            // The title splits the same way as for gifts: after a name of length n, the
            // seven-character phrase is colored from n to n + 7. The coin amount goes to its own
            // view.
            SpannableString spannableString = new SpannableString(send_name + "给你打赏点币：");
            spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getResources().getColor(R.color.tv_color_dialog)), send_name.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_title.setText(spannableString);
            viewHolder.item_iv.setImageResource(R.drawable.msg_care_icon);
            viewHolder.tv_coin_count.setText(datas.get(position).getScore());
        } else if ("3".equals(datas.get(position).getType())) {
            // Type "3" rows keep the send-gift button, time, image and remark, and hide the title,
            // both actions, the divider and the coin count.
            viewHolder.item_send_gift.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.GONE);
            viewHolder.item_tv_right.setVisibility(View.GONE);
            viewHolder.item_tv_left.setVisibility(View.GONE);
            viewHolder.tv_title.setVisibility(View.GONE);
            viewHolder.tv_coin_count.setVisibility(View.GONE);
        }
        // The remark is bound for every type, unknown ones included.
        viewHolder.tv_content.setText(datas.get(position).getRemark());
        // Listeners are set on every bind and read datas.get(position) when tapped, so they act on
        // whatever entry sits at that position at tap time.
        viewHolder.item_send_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Comparing the entry's mobile with the phone saved in preferences stops users
                // sending a gift to themselves. Otherwise SendGiftActivity opens with the sender's
                // id, picture and name as the recipient.
                if (datas.get(position).getMobile().equals(SharedPutils.getPreferences(c).getPhone())) {
                    ToastUtil.showToast(c, "不能送给自己礼物", Toast.LENGTH_SHORT);
                } else {
                    Intent intent = new Intent(c, SendGiftActivity.class);
                    intent.putExtra("receiver_id", datas.get(position).getSend_id());
                    intent.putExtra("img_url", datas.get(position).getSend_pic());
                    intent.putExtra("name", datas.get(position).getSend_name());
                    c.startActivity(intent);
                }
            }
        });
        viewHolder.item_tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left action depends on type. Type "1" opens the gift list with type "1", and
                // type "2" opens a chat with the sender unless it is the current user. Type "3"
                // hides this view, so it has no branch.
                if ("1".equals(datas.get(position).getType())) {//跳到礼单
                    Intent intent = new Intent(c, WaywardRecordActivity.class);
                    intent.putExtra("type", "1");
                    c.startActivity(intent);
                } else if ("2".equals(datas.get(position).getType())) {//跳到聊天
                    if (datas.get(position).getMobile().equals(SharedPutils.getPreferences(c).getPhone())) {
                        ToastUtil.showToast(c, "不能和自己聊天", Toast.LENGTH_SHORT);
                    } else {
                        // The chat is keyed by the sender id under getId and by the sender's
                        // mobile under userId.
                        Intent intent = new Intent(c, ChatActivity.class);
                        intent.putExtra("getId", datas.get(position).getSend_id());
                        intent.putExtra("userId", datas.get(position).getMobile());
                        c.startActivity(intent);
                    }
                }
            }
        });
        viewHolder.item_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right action opens the record detail with flag "1" and the row's own type;
                // the coin case also passes the sender id as getId.
                if ("1".equals(datas.get(position).getType())) {
                    Intent intent = new Intent(c, WardRecordDetailActicity.class);
                    intent.putExtra("id", datas.get(position).getId());
                    intent.putExtra("flag", "1");
                    intent.putExtra("type", "1");
                    c.startActivity(intent);
                } else if ("2".equals(datas.get(position).getType())) {
                    Intent intent = new Intent(c, WardRecordDetailActicity.class);
                    intent.putExtra("id", datas.get(position).getId());
                    intent.putExtra("getId", datas.get(position).getSend_id());
                    intent.putExtra("flag", "1");
                    intent.putExtra("type", "2");
                    c.startActivity(intent);
                }
            }
        });
        return convertView;
    }


    /**
     * Holds the row's child views so rebinding skips findViewById. line is a plain View used as
     * the divider that shows alongside the action buttons.
     */
    class viewHolder {
        ImageView item_iv;
        TextView tv_time;
        TextView tv_title;
        TextView tv_content;
        TextView tv_coin_count;
        TextView item_send_gift;
        TextView item_tv_left;
        TextView item_tv_right;
        View line;
    }
}
