/*
 * Lists the user's groups by name and turns a tap on a row into a callback with the group's
 * numeric id, name, admin flag and join type. getView rebinds the row's click listener on every
 * call, so a recycled row reports the entity it now shows. The callback fires only after
 * setOnRangeClickListener has supplied a listener.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.MyGroupListEntity;

import java.util.List;

/**
 * 同事圈选择范围（我的群组）弹窗列表，点击一行回调该群的 id、名称、是否管理员和加入方式
 */
public class GroupSelectRangeAdapter extends SimpleBaseAdapter<MyGroupListEntity> {

    /**
     * Null until it is set; taps are ignored while it is null.
     */
    private OnRangeClickListener mOnRangeClickListener;

    /**
     * The list comes first and the context second, the reverse of the superclass constructor it
     * calls.
     */
    public GroupSelectRangeAdapter(List<MyGroupListEntity> datas, Context context) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_group_select_range, parent, false);
            holder = new ViewHolder();
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyGroupListEntity entity = datas.get(position);
        holder.tv_name.setText(entity.getGroup_name());
        // A new listener captures this position's entity and replaces the one a recycled row held.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRangeClickListener != null) {
                    // group_id arrives as a string; Integer.parseInt turns "12" into 12 and throws
                    // NumberFormatException for anything that is not a plain integer.
                    mOnRangeClickListener.rangeClickListener(Integer.parseInt(entity.getGroup_id()),
                            entity.getGroup_name(), entity.getIs_admin(), entity.getAdd_type());
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the clickable row and its name view for reuse through the tag.
     */
    class ViewHolder {
        LinearLayout ll_item;
        TextView tv_name;
    }

    /**
     * Can be set after rows are bound, since each click reads the field at the moment it happens.
     */
    public void setOnRangeClickListener(OnRangeClickListener listener) {
        this.mOnRangeClickListener = listener;
    }

    public interface OnRangeClickListener {
        /**
         * @param group_id   群组 id
         * @param group_name 群组名称
         * @param is_admin   是否为管理员（"1" 是）
         * @param add_type   加入方式
         */
        void rangeClickListener(int group_id, String group_name, String is_admin, String add_type);
    }
}
