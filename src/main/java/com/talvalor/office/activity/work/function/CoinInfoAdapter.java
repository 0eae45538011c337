/*
 * Renders each point-log entry as a row with its date, name and signed score. A row's date is
 * hidden when it equals the previous row's date, so consecutive entries appear under one date.
 * Rows reuse recycled views through a holder stored in the view's tag.
 */
package com.talvalor.office.activity.work.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.CoinInfoBean;

import java.util.List;

class CoinInfoAdapter extends SimpleBaseAdapter<CoinInfoBean > {

    public CoinInfoAdapter(Context context, List<CoinInfoBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoinInfoViewHolder holder;
        // A new row is inflated only when no recycled view is supplied; otherwise the holder is
        // read back from the tag.
        if(convertView == null){
            holder = new CoinInfoViewHolder();
            convertView = LayoutInflater.from(c).inflate(R.layout.item_coin_info,parent,false);
            holder.tv_date = (TextView) convertView.findViewById(R.id.item_tv_date);
            holder.tv_type = (TextView) convertView.findViewById(R.id.item_tv_type);
            holder.tv_num = (TextView) convertView.findViewById(R.id.item_tv_tum);
            convertView.setTag(holder);
        }else{
            holder = (CoinInfoViewHolder) convertView.getTag();
        }
        CoinInfoBean bean = datas.get(position);
        holder.tv_date.setText(bean.getDates());
        holder.tv_type.setText(bean.getName());
        String type = bean.getType();//1:增,其他:减
        // Type "1" gets a plus sign, and any other value, including null, gets a minus sign.
        if("1".equals(type)){
            holder.tv_num.setText("+"+bean.getScore());
        }else{
            holder.tv_num.setText("-"+bean.getScore());
        }
        String nowDate = bean.getDates();
        // A missing date, or the text "null", returns early without changing the date view's
        // visibility.
        if("null".equals(nowDate) || nowDate == null){
            return convertView;
        }
        if(position == 0){
            holder.tv_date.setVisibility(View.VISIBLE);
            return convertView;
        }else if("null".equals(datas.get(position-1))){
            return convertView;
        }
        String beforeDate = datas.get(position - 1).getDates();
        // For example, with dates A, A, B, row 1 hides its date because it matches row 0, and row
        // 2 shows B.
        if(nowDate.equals(beforeDate)){
            holder.tv_date.setVisibility(View.GONE);
        }else{
            holder.tv_date.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the row's three TextViews so getView does not call findViewById on recycled rows.
     */
    class CoinInfoViewHolder{
        private TextView tv_date,tv_type,tv_num;
    }
}
