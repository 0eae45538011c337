/*
 * Renders Baidu map place search results as two-line rows of name and address, reusing recycled
 * rows through a ViewHolder kept in the view's tag.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;

import java.util.List;

/**
 * 城市内地点搜索结果列表，每行显示地点名称和地址
 */
public class CityPoiAdapter extends SimpleBaseAdapter<PoiInfo> {

    public CityPoiAdapter(Context context, List<PoiInfo> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_city_poi, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // name and address are read directly as public fields of PoiInfo; TextView shows a null
        // value as empty text.
        PoiInfo info = datas.get(position);
        holder.tv_name.setText(info.name);
        holder.tv_address.setText(info.address);
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_address;
    }
}
