/*
 * Shows system notices in a list built on SimpleBaseAdapter, with one msg_activity_sysnotice_item
 * row per ResultBean. Each row takes the notice's message as its title and its content as the
 * body, with every '#' turned into a line break. A flag shows or hides an indicator, and a long
 * chain of string comparisons on type chooses the icon. Rows are recycled through a holder kept as
 * the row's tag, so views are looked up only when a new row is inflated.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.SysNoticeEntity;

import java.util.List;

/**
 * 通告信息的适配器
 *
 */
public class SysNoticeAdapter extends SimpleBaseAdapter<SysNoticeEntity.ResultBean> {
    public SysNoticeAdapter(Context c, List<SysNoticeEntity.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder vh;
        // layoutInflater is inherited from the base class. The row is inflated against the parent
        // without attaching it, so its layout params apply, and the views are then cached in the
        // holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.msg_activity_sysnotice_item, parent, false);
            vh = new viewHolder();
            vh.iv_show_ornot = (ImageView) convertView.findViewById(R.id.iv_show_ornot);
            vh.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
            vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            vh.tv_msg_title = (TextView) convertView.findViewById(R.id.tv_msg_title);
            vh.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
            vh.ll_view = (LinearLayout) convertView.findViewById(R.id.ll_view);
            convertView.setTag(vh);
        } else {
            vh = (viewHolder) convertView.getTag();
        }

        // The title view gets the bean's message field, and the body view gets its content field.
        vh.tv_msg_title.setText(datas.get(position).getMessage());
        // Each '#' becomes a newline, so "a#b" shows as two lines, a and b. A null content would
        // throw a NullPointerException at the replace call.
        vh.tv_message.setText(datas.get(position).getContent().replace("#", "\n"));
        // Flag "0" shows the iv_show_ornot image and flag "1" hides it.
        if ("0".equals(datas.get(position).getFlag())) {
            vh.iv_show_ornot.setVisibility(View.VISIBLE);
        } else if ("1".equals(datas.get(position).getFlag())) {
            vh.iv_show_ornot.setVisibility(View.GONE);
        }
        // Type picks the icon. From "7" to "48", each pair shares the drawable named after its
        // lower number; for example, "7" and "8" both use sys_notice_07. Calling equals on each
        // literal means a null type matches no branch rather than throwing.
        if ("4".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_04);
        } else if ("5".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_05);
        } else if ("6".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_06);
        } else if ("7".equals(datas.get(position).getType()) || "8".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_07);
        } else if ("9".equals(datas.get(position).getType()) || "10".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_09);
        } else if ("11".equals(datas.get(position).getType()) || "12".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_11);
        } else if ("13".equals(datas.get(position).getType()) || "14".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_13);
        } else if ("15".equals(datas.get(position).getType()) || "16".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_15);
        } else if ("17".equals(datas.get(position).getType()) || "18".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_17);
        } else if ("19".equals(datas.get(position).getType()) || "20".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_19);
        } else if ("21".equals(datas.get(position).getType()) || "22".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_21);
        } else if ("23".equals(datas.get(position).getType()) || "24".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_23);
        } else if ("25".equals(datas.get(position).getType()) || "26".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_25);
        } else if ("27".equals(datas.get(position).getType()) || "28".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_27);
        } else if ("29".equals(datas.get(position).getType()) || "30".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_29);
        } else if ("31".equals(datas.get(position).getType()) || "32".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_31);
        } else if ("33".equals(datas.get(position).getType()) || "34".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_33);
        } else if ("35".equals(datas.get(position).getType()) || "36".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_35);
        } else if ("37".equals(datas.get(position).getType()) || "38".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_37);
        } else if ("39".equals(datas.get(position).getType()) || "40".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_39);
        } else if ("41".equals(datas.get(position).getType()) || "42".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_41);
        } else if ("43".equals(datas.get(position).getType()) || "44".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_43);
        } else if ("45".equals(datas.get(position).getType()) || "46".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_45);
        } else if ("47".equals(datas.get(position).getType()) || "48".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_47);
        } else if ("49".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_49);
        } else if ("50".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_50);
        } else if ("51".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_49);
        } else if ("52".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_50);
        } else if ("53".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_50);
        } else if ("54".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_50);
        } else if ("55".equals(datas.get(position).getType())) {
            // "55" reuses the icon of type "6"; further down, "58" and "59" reuse sys_notice_56,
            // while "56", "57", "60" and "61" each have their own drawable.
            vh.iv_type.setImageResource(R.drawable.sys_notice_06);
        } else if ("56".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_56);
        } else if ("57".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_57);
        } else if ("58".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_56);
        } else if ("59".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_56);
        } else if ("60".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_60);
        } else if ("61".equals(datas.get(position).getType())) {
            vh.iv_type.setImageResource(R.drawable.sys_notice_61);
        }
        return convertView;
    }

    /**
     * The holder is stored as the row's tag. Its fields have package access, so getView assigns
     * them directly.
     */
    class viewHolder {
        ImageView iv_show_ornot, iv_type;
        LinearLayout ll_view;
        TextView tv_time, tv_msg_title, tv_message;
    }
}
