/*
 * Adapts a list of SalesStatementEntity rows to a ListView, one row per list entry, using the
 * sales-statement item layout. getView inflates that layout only when no recycled view is offered,
 * and keeps its four TextViews in a viewHolder set as the row's tag, so recycled rows only have
 * their text replaced. The adapter stores the caller's list as given, and each call reads the list
 * directly.
 */
package com.talvalor.office.activity.work.work_data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;

import java.util.List;

public class SalesStatementAdapter extends BaseAdapter {

    private Context mcontext;
    private List<SalesStatementEntity.ResultBean.ListBean> mdatas;
    public SalesStatementAdapter(Context context,List<SalesStatementEntity.ResultBean.ListBean> datas){
        this.mcontext=context;
        mdatas=datas;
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
        // Every row reports id 0, so ids do not distinguish entries.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if(convertView == null){
            holder = new viewHolder();
            // Inflating against parent without attaching gives the row the ListView's layout
            // params, and the ListView adds it itself.
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.work_salesstatement_activity_item,parent,false);
            holder.tv_month =(TextView)convertView.findViewById(R.id.tv_month);
            holder.tv_complateprice =(TextView)convertView.findViewById(R.id.tv_complateprice);
            holder.tv_targetprice=(TextView)convertView.findViewById(R.id.tv_targetprice);
            holder.tv_complatepercent =(TextView)convertView.findViewById(R.id.tv_complatepercent);
            convertView.setTag(holder);
        }else{
            // Reused rows already carry their holder from an earlier inflate.
            holder =(viewHolder)convertView.getTag();
        }
        // The four views take month, finsh_money, target_money and percent, each passed to setText
        // directly.
        holder.tv_month.setText(mdatas.get(position).getMonth());
        holder.tv_complateprice.setText(mdatas.get(position).getFinsh_money());
        holder.tv_targetprice .setText(mdatas.get(position).getTarget_money());
        holder.tv_complatepercent.setText(mdatas.get(position).getPercent());
        return convertView;
    }
    /**
     * One row's four TextViews, cached on the row view through setTag.
     */
    class viewHolder{
        TextView tv_month;
        TextView tv_complateprice;
        TextView tv_targetprice;
        TextView tv_complatepercent;
    }
}
