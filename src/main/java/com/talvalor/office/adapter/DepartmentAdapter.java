/*
 * Shows RecruitTypeEntity items in the shared dialog_common_item row. The type string, fixed at
 * construction, makes each row show the department name for "1" and the position name for any
 * other value.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.RecruitTypeEntity;

import java.util.List;

/**
 * 部门 / 岗位选择弹窗列表：type 为 "1" 时显示部门名称，为 "2" 时显示岗位名称
 */
public class DepartmentAdapter extends SimpleBaseAdapter<RecruitTypeEntity> {

    /**
     * Compared with "1" on every bind; null or any other string selects the position name.
     */
    private String type;

    public DepartmentAdapter(Context context, List<RecruitTypeEntity> datas, String type) {
        super(context, datas);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching it, so the row's XML layout params are
            // kept.
            convertView = layoutInflater.inflate(R.layout.dialog_common_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The type cannot change after construction, so every row shows the same kind of name.
        if ("1".equals(type)) {
            holder.tv_name.setText(datas.get(position).getDepart_name());
        } else {
            holder.tv_name.setText(datas.get(position).getPosition_name());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
