/*
 * Renders each car in the selection list as a single text row, reusing recycled rows through a
 * ViewHolder stored in the view's tag.
 */
package com.talvalor.office.activity.work.office.apply;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ApplyCarInfoEntity;

import java.util.List;

/**
 * 车辆申请的选择车辆弹窗列表，每行显示 型号(车牌)
 */
public class CarListAdapter extends SimpleBaseAdapter<ApplyCarInfoEntity.ResultBean> {

    public CarListAdapter(Context context, List<ApplyCarInfoEntity.ResultBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row gets its holder created once and kept in the tag, so later binds skip
            // findViewById.
            convertView = layoutInflater.inflate(R.layout.dialog_common_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was first created.
            holder = (ViewHolder) convertView.getTag();
        }
        // datas and layoutInflater are inherited from SimpleBaseAdapter.
        ApplyCarInfoEntity.ResultBean car = datas.get(position);
        // The model comes first and the plate follows in brackets: model "X1" and plate "A123"
        // show as "X1(A123)".
        holder.tv_name.setText(car.getXinghao() + "(" + car.getChepai() + ")");
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
