/*
 * Fills a list of monthly sales-summary rows from PlanStatisticEntity list beans, showing the
 * month and three money values in a four-TextView row. The constructor's list is read directly on
 * every call, so changes made to it show up after notifyDataSetChanged.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.PlanStatisticEntity;

import java.util.List;

//销售报表 -》销售月度汇总 列表
public class PlanStatisticAdapter extends BaseAdapter {
    private Context mcontext;
    private List<PlanStatisticEntity.ResultBean.ListBean> mdatas;

    public PlanStatisticAdapter(Context context, List<PlanStatisticEntity.ResultBean.ListBean> list) {
        mcontext = context;
        mdatas = list;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       // Each row view is inflated once, and its four TextViews are looked up and kept in a tagged
       // holder, so reused rows skip findViewById.
       viewHolder vh=null;
       if (convertView==null){
           vh=new viewHolder();
           convertView=LayoutInflater.from(mcontext).inflate(R.layout.work_datainfo_commen_item,parent,false);
           vh.tv_month=convertView.findViewById(R.id.tv_month);
           vh.tv_complateprice=convertView.findViewById(R.id.tv_complateprice);
           vh.tv_targetprice=convertView.findViewById(R.id.tv_targetprice);
           vh.tv_complatepercent=convertView.findViewById(R.id.tv_complatepercent);
           convertView.setTag(vh);
       }else {
           vh=(viewHolder)convertView.getTag();
       }
       // Each bind reads the bean at this position again for every field, so all four values come
       // from the current list entry.
       vh.tv_month.setText(mdatas.get(position).getMonth());
       vh.tv_complateprice.setText(mdatas.get(position).getYu_money());
       vh.tv_targetprice.setText(mdatas.get(position).getFinsh_money());
       // no_money is turned into text by appending an empty string before it is displayed.
       vh.tv_complatepercent.setText(mdatas.get(position).getNo_money()+"");
        return convertView;
    }


    class viewHolder{
        TextView tv_month;
        TextView tv_complateprice,tv_targetprice,tv_complatepercent;
    }



}
