/*
 * Shows each NewContractDetailsEntity record as a row of contract name, owner and creation time.
 * It implements BaseAdapter directly and keeps a holder in the view's tag.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.NewContractDetailsEntity;

import java.util.List;

/**
 * 数据看板 新增合同明细：合同名称、负责人、创建时间
 */
public class NewContractDetailsAdapter extends BaseAdapter {

    private Context mcontext;
    /**
     * Held by reference; count and rows follow it after notifyDataSetChanged.
     */
    private List<NewContractDetailsEntity.ResultBean> mdatas;

    public NewContractDetailsAdapter(Context context, List<NewContractDetailsEntity.ResultBean> datas) {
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
        // The position serves as the id, so ids change when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if (convertView == null) {
            holder = new viewHolder();
            // Inflated against the parent without attaching, so the row keeps its own layout
            // parameters.
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_data_details, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_owner = (TextView) convertView.findViewById(R.id.tv_owner);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            // The holder is found again through the tag when the view is recycled.
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        NewContractDetailsEntity.ResultBean bean = mdatas.get(position);
        // Reads getName; the customer detail adapter binds getCustorm_name of the same entity type
        // instead.
        holder.tv_name.setText(bean.getName());
        holder.tv_owner.setText(bean.getUsername());
        holder.tv_time.setText(bean.getCreated_at());
        return convertView;
    }

    class viewHolder {
        TextView tv_name, tv_owner, tv_time;
    }
}
