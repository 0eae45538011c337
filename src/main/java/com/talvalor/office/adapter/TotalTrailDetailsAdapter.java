/*
 * Turns each report ResultBean into one row of seven TextViews: a name and one value per follow-up
 * method, each taken straight from a getter. The lookups run only when a row is first inflated and
 * are kept in a viewHolder tag. Scrolling then only rebinds text.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.TotalTrailDetailsEntity;

import java.util.List;

/**
 * 跟进记录报表：每人一行，按跟进方式（电话、QQ、微信、上门拜访、邮件、短信）统计次数，
 * 列与页面标题行一一对应
 */
public class TotalTrailDetailsAdapter extends BaseAdapter {

    private Context mcontext;
    private List<TotalTrailDetailsEntity.ResultBean> mdatas;

    public TotalTrailDetailsAdapter(Context context, List<TotalTrailDetailsEntity.ResultBean> datas) {
        this.mcontext = context;
        this.mdatas = datas;
    }

    @Override
    public int getCount() {
        // The list must be non-null here. An empty list gives an empty view.
        return mdatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mdatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if (convertView == null) {
            holder = new viewHolder();
            // Passing the parent with false gives correct layout params without attaching the row,
            // because the ListView adds it itself.
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_total_trail_details, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_qq = (TextView) convertView.findViewById(R.id.tv_qq);
            holder.tv_wx = (TextView) convertView.findViewById(R.id.tv_wx);
            holder.tv_smbf = (TextView) convertView.findViewById(R.id.tv_smbf);
            holder.tv_email = (TextView) convertView.findViewById(R.id.tv_email);
            holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
            convertView.setTag(holder);
        } else {
            // Recycled rows come from this adapter's single layout, so the tag is always a
            // viewHolder.
            holder = (viewHolder) convertView.getTag();
        }
        TotalTrailDetailsEntity.ResultBean bean = mdatas.get(position);
        holder.tv_name.setText(bean.getName());
        // Each getter feeds the view whose id it is paired with here. Moving a line would put a
        // value under the wrong header column.
        holder.tv_phone.setText(bean.getPhone());
        holder.tv_qq.setText(bean.getQq());
        holder.tv_wx.setText(bean.getWeixin());
        // getVisit fills tv_smbf. The columns follow the layout ids, not the getter names.
        holder.tv_smbf.setText(bean.getVisit());
        holder.tv_email.setText(bean.getEmail());
        holder.tv_msg.setText(bean.getSms());
        return convertView;
    }

    /**
     * An inner, non-static class, so every holder keeps a reference to its adapter.
     */
    class viewHolder {
        TextView tv_name, tv_phone, tv_qq, tv_wx, tv_smbf, tv_email, tv_msg;
    }
}
