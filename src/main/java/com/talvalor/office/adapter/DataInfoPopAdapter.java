/*
 * Shows an array of option strings, each with a mark view that showSelected toggles and text that
 * turns the theme colour for the row at selectedPosition. The public constructor uses a check-mark
 * layout with nothing selected. Subclasses pass their own layout, mark id and starting selection,
 * and override showSelected to change how a selected row looks. setSelectedPosition stores the
 * choice and redraws every row.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;

/**
 * 数据筛选弹窗的单列选项（时间、类型等），选中项文字变为主题色并显示勾选
 */
public class DataInfoPopAdapter extends BaseAdapter {

    private Context mcontext;
    private String[] mdatas;
    private int mlayout;
    private int mmarkId;
    /**
     * -1, or any index outside the array, leaves every row unselected.
     */
    protected int selectedPosition;

    public DataInfoPopAdapter(Context context, String[] datas) {
        this(context, datas, R.layout.item_datainfo_pop, R.id.iv_select, -1);
    }

    /**
     * @param layout           每行的布局
     * @param markId           标示选中的控件，由 showSelected 设置
     * @param selectedPosition 开始时选中的位置，-1 为不选
     */
    protected DataInfoPopAdapter(Context context, String[] datas, int layout, int markId, int selectedPosition) {
        this.mcontext = context;
        this.mdatas = datas;
        this.mlayout = layout;
        this.mmarkId = markId;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(mcontext).inflate(mlayout, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            // The mark is looked up by mmarkId instead of a fixed id, so a subclass can point it
            // at any view in its layout.
            holder.mark = convertView.findViewById(mmarkId);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_name.setText(mdatas[position]);
        // Both the mark and the text colour are reset on every bind, so a recycled row never keeps
        // an earlier selection. For example, with selectedPosition 2 only the third row is themed.
        boolean selected = position == selectedPosition;
        showSelected(holder.mark, selected);
        holder.tv_name.setTextColor(mcontext.getResources().getColor(selected ? R.color.tv_theme_color : R.color.tv_color_01));
        return convertView;
    }

    /**
     * 标示一行是否选中：选中时显示勾选
     */
    protected void showSelected(View mark, boolean selected) {
        mark.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    class viewHolder {
        TextView tv_name;
        View mark;
    }
}
