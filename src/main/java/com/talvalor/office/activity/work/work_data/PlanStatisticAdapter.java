/*
 * Adapts a list of PlanStatisticEntity rows to a ListView, each row showing four text values in
 * the sales-statement item layout. getView inflates that layout only when no recycled view is
 * offered, and stores its four TextViews in a viewHolder tag, so reused rows only have their text
 * reset. The adapter keeps the caller's list itself and reads it at each call.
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

public class PlanStatisticAdapter extends BaseAdapter {

    private Context mcontext;
    private List<PlanStatisticEntity.ResultBean.ListBean> mdatas;
    public PlanStatisticAdapter(Context context,List<PlanStatisticEntity.ResultBean.ListBean> datas){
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
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if(convertView == null){
            holder = new viewHolder();
            // Passing parent with false takes layout params from the ListView without attaching
            // the row, since the ListView attaches it itself.
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.work_salesstatement_activity_item,parent,false);
            holder.tv_month =(TextView)convertView.findViewById(R.id.tv_month);
            holder.tv_complateprice =(TextView)convertView.findViewById(R.id.tv_complateprice);
            holder.tv_targetprice=(TextView)convertView.findViewById(R.id.tv_targetprice);
            holder.tv_complatepercent =(TextView)convertView.findViewById(R.id.tv_complatepercent);
            convertView.setTag(holder);
        }else{
            // A recycled row already carries its holder, so no findViewById lookups repeat.
            holder =(viewHolder)convertView.getTag();
        }
        // The columns are filled from month, yu_money, finsh_money and no_money, in that order of
        // the four views.
        holder.tv_month.setText(mdatas.get(position).getMonth());
        holder.tv_complateprice.setText(mdatas.get(position).getYu_money());
        holder.tv_targetprice .setText(mdatas.get(position).getFinsh_money());
        // Appending an empty string turns no_money into its text form before setText.
        holder.tv_complatepercent.setText(mdatas.get(position).getNo_money()+"");
        return convertView;
    }
    /**
     * Holds one row's four TextViews so recycled rows skip the view lookups.
     */
    class viewHolder{
        TextView tv_month;
        TextView tv_complateprice;
        TextView tv_targetprice;
        TextView tv_complatepercent;
    }
}
