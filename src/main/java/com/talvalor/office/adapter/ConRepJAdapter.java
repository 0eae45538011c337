package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.ApprovalProcessEntity;

import java.util.List;

/**
 * 合同甲方代表列表，每行显示客户联系人姓名
 */
public class ConRepJAdapter extends BaseAdapter {

    private Context mcontext;
    private List<ApprovalProcessEntity.ResultBean> mdatas;

    public ConRepJAdapter(Context context, List<ApprovalProcessEntity.ResultBean> datas) {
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
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_approval_process, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_name.setText(mdatas.get(position).getUsername());
        return convertView;
    }

    class viewHolder {
        TextView tv_name;
    }
}
