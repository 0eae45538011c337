/*
 * Shows a monthly list where each row holds a month and its total count, using a shared data-info
 * row layout. getView binds only those two fields and hides the target and percentage views that
 * the layout also carries.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.TotalTrailEntity;

import java.util.List;

public class TotalTrailAdapter extends BaseAdapter {
    private Context mcontext;
    /**
     * The adapter keeps the caller's list as given, so edits to it appear when rows are next
     * bound.
     */
    private List<TotalTrailEntity.ResultBean.ListBean> mdatas;

    public TotalTrailAdapter(Context context, List<TotalTrailEntity.ResultBean.ListBean>
            mdatas) {
        mcontext = context;
        this.mdatas = mdatas;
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
        // Every row reports id 0, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder viewholder;
        if (convertView == null) {
            viewholder = new viewHolder();
            // Inflated against the parent with attachToRoot false, so the root's layout parameters
            // apply while the list still adds the row itself.
            convertView = LayoutInflater.from(mcontext).inflate(R.layout
                    .work_datainfo_commen_item, parent, false);
            viewholder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
            viewholder.tv_complateprice = (TextView) convertView.findViewById(R.id
                    .tv_complateprice);
            viewholder.tv_targetprice = (TextView) convertView.findViewById(R.id
                    .tv_targetprice);
            viewholder.tv_complatepercent = (TextView) convertView.findViewById(R.id
                    .tv_complatepercent);
            convertView.setTag(viewholder);
        } else {
            viewholder = (viewHolder) convertView.getTag();
        }
        viewholder.tv_month.setText(mdatas.get(position).getMonth());
        viewholder.tv_complateprice.setText(mdatas.get(position).getTotalCount());
        // The two unused views are hidden on every bind, so a recycled row never shows them.
        viewholder.tv_targetprice.setVisibility(View.GONE);
        viewholder.tv_complatepercent.setVisibility(View.GONE);
        return convertView;
    }

    class viewHolder {
        TextView tv_month;
        TextView tv_targetprice;
        TextView tv_complateprice;
        TextView tv_complatepercent;
    }
}
