package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;

/**
 * 数据筛选弹窗左列（部门 / 员工），选中项白底主题色文字，其余为灰底
 */
public class DataInfoPopscropleftAdapter extends BaseAdapter {

    private Context mcontext;
    private String[] mdatas;
    private int selectedPosition = 0;

    public DataInfoPopscropleftAdapter(Context context, String[] datas) {
        this.mcontext = context;
        this.mdatas = datas;
    }

    public void changeSelected(int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mdatas.length;
    }

    @Override
    public Object getItem(int position) {
        return mdatas[position];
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
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_datainfo_pop_scropleft, parent, false);
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_name.setText(mdatas[position]);
        if (position == selectedPosition) {
            holder.ll_item.setBackgroundResource(R.color.white);
            holder.tv_name.setTextColor(mcontext.getResources().getColor(R.color.tv_theme_color));
        } else {
            holder.ll_item.setBackgroundResource(R.color.bg_color);
            holder.tv_name.setTextColor(mcontext.getResources().getColor(R.color.tv_color_01));
        }
        return convertView;
    }

    class viewHolder {
        LinearLayout ll_item;
        TextView tv_name;
    }
}
