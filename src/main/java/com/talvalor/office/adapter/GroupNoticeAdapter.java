/*
 * Shows group notices with their time and content, using the inflater and data list held by
 * SimpleBaseAdapter. Whether a row offers a detail link depends on getIs_show_check_detail. Rows
 * with the value 1 show the link area and divider and report taps through toMessageListener. All
 * other rows hide them and report taps through toClearRedListener. In both cases the row's
 * indicator image is handed over so the listener can change it, which means setOnToMessageListener
 * must be set before the first tap.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.GroupNoticeEntity;

import java.util.List;

public class GroupNoticeAdapter extends SimpleBaseAdapter<GroupNoticeEntity.ResultBean> {
    private OnToMessageListener mOnToMessageListener;
    public GroupNoticeAdapter(Context context, List<GroupNoticeEntity.ResultBean> list){
        super(context,list);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final viewHolder holder;
        if(convertView == null){
            // Inflating against the parent with attachToRoot false applies the item's layout
            // parameters without adding the view to the list.
            convertView = layoutInflater.inflate(R.layout.msg_activity_groupnotice_item,parent,false);
            holder = new viewHolder();
            holder.iv_show_ornot = (ImageView) convertView.findViewById(R.id.iv_show_ornot);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
            holder.rl_look = (RelativeLayout) convertView.findViewById(R.id.rl_look);
            holder.line = (View) convertView.findViewById(R.id.line);
            holder.ll_view = (LinearLayout) convertView.findViewById(R.id.ll_view);
            convertView.setTag(holder);
        }else{
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_time.setText(datas.get(position).getTime());
        holder.tv_message.setText(datas.get(position).getContent());
        if (datas.get(position).getIs_show_check_detail()==1){
            holder.rl_look.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            // The click listener is replaced on each bind, and the bean is fetched again by
            // position when the row is tapped.
            holder.ll_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupNoticeEntity.ResultBean bean = datas.get(position);
                    mOnToMessageListener.toMessageListener(bean.getId(),bean.getType(),bean.getItem_id(), holder.iv_show_ornot);
                }
            });
            // For rows with a detail link, is_view "1" shows the indicator and "2" hides it.
            if (datas.get(position).getIs_view().equals("1")){
                holder.iv_show_ornot.setVisibility(View.VISIBLE);
            }else if (datas.get(position).getIs_view().equals("2")){
                holder.iv_show_ornot.setVisibility(View.GONE);
            }
        }else{
            holder.rl_look.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            // Rows without a detail link always hide the indicator, whatever is_view holds.
            holder.iv_show_ornot.setVisibility(View.GONE);
            holder.ll_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupNoticeEntity.ResultBean bean = datas.get(position);
                    mOnToMessageListener.toClearRedListener(bean.getId(),holder.iv_show_ornot);
                }
            });
        }

        return convertView;
    }

    class viewHolder{
        ImageView iv_show_ornot;
        TextView tv_time;
        TextView tv_message;
        RelativeLayout rl_look;
        View line;
        LinearLayout ll_view;
    }

    public void setOnToMessageListener(OnToMessageListener mOnToMessageListener) {
        this.mOnToMessageListener = mOnToMessageListener;
    }
    public interface OnToMessageListener {
        /**
         * toMessageListener gets the notice's id, type and item id, while toClearRedListener gets
         * only the id; both get the indicator image.
         */
        void toMessageListener(String id, String type, String item_id,  ImageView iv_showOrNot);
        void toClearRedListener(String id,  ImageView iv_showOrNot);
    }
}
