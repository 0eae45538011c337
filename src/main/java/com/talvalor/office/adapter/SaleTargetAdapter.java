/*
 * Binds each sales target entry to a row with a name, an amount and a circular avatar, reusing a
 * holder from the view's tag. The amount text depends on StringUtils.isBlank. Avatars load through
 * Picasso from a fixed server prefix.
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
import com.talvalor.office.entity.SaleTargetEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.StringUtils;

import java.util.List;

/**
 * 销售目标列表：每人的头像、姓名和目标金额
 */
public class SaleTargetAdapter extends SimpleBaseAdapter<SaleTargetEntity.ResultBean.ListBean> {

    public SaleTargetAdapter(Context context, List<SaleTargetEntity.ResultBean.ListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row keeps its layout
            // parameters.
            convertView = layoutInflater.inflate(R.layout.work_activity_saletarget_item, parent, false);
            holder = new viewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        SaleTargetEntity.ResultBean.ListBean bean = datas.get(position);
        holder.tv_name.setText(bean.getName());
        // 金额不为空时加上单位“元”
        if (StringUtils.isBlank(bean.getTargert_money())) {
            holder.tv_price.setText(bean.getTargert_money());
        } else {
            holder.tv_price.setText(bean.getTargert_money() + "元");
        }
        // head_pic is a relative path; a missing or failed image falls back to the default circle
        // drawable.
        Picasso.with(c).load("http://files.example/" + bean.getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(holder.iv_avatar);
        return convertView;
    }

    /**
     * Caches the three views looked up on first inflation.
     */
    class viewHolder {
        TextView tv_name;
        TextView tv_price;
        ImageView iv_avatar;
    }
}
