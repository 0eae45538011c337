package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.HomeVisitsDetailsEntity;

import java.util.List;

/**
 * 数据看板 上门拜访明细：客户名称、拜访人、拜访时间
 */
public class HomeVisitsDetailsAdapter extends BaseAdapter {

    private Context mcontext;
    private List<HomeVisitsDetailsEntity.ResultBean> mdatas;

    public HomeVisitsDetailsAdapter(Context context, List<HomeVisitsDetailsEntity.ResultBean> datas) {
        this.mcontext = context;
        this.mdatas = datas;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_data_details, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_owner = (TextView) convertView.findViewById(R.id.tv_owner);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        HomeVisitsDetailsEntity.ResultBean bean = mdatas.get(position);
        holder.tv_name.setText(bean.getCustorm_name());
        holder.tv_owner.setText(bean.getUsername());
        holder.tv_time.setText(bean.getFollow_time());
        return convertView;
    }

    class viewHolder {
        TextView tv_name, tv_owner, tv_time;
    }
}
