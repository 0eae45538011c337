/*
 * Shows a monthly sales report as a plain list. Each row holds the month, the amount finished, the
 * target amount and the completion percentage, all taken as-is from the row entity. Views are
 * reused through a holder kept in the view tag.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.SalesStatementEntity;

import java.util.List;

/**
 * 销售报表的适配器
 */
public class SalesStatementAdapter extends BaseAdapter {
	 private Context mcontext;
     private List<SalesStatementEntity.ResultBean.ListBean> mdatas;
	public SalesStatementAdapter(Context mcontext, List<SalesStatementEntity.ResultBean.ListBean> mdatas){
		 this.mcontext = mcontext;
		 this.mdatas = mdatas;
	}
	/**
	 * The list must be non-null. The count is its current size, so changes to the list appear
	 * after notifyDataSetChanged.
	 */
	@Override
	public int getCount() {
		return mdatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mdatas.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {
			holder = new viewHolder();
			convertView=LayoutInflater.from(mcontext).inflate(R.layout.work_datainfo_commen_item,parent,false);
			holder.tv_month=(TextView)convertView.findViewById(R.id.tv_month);
			holder.tv_complateprice=(TextView)convertView.findViewById(R.id.tv_complateprice);
			holder.tv_targetprice=(TextView)convertView.findViewById(R.id.tv_targetprice);
			holder.tv_complatepercent=(TextView)convertView.findViewById(R.id.tv_complatepercent);

			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// All four fields are set on every bind, so a recycled view never keeps another month's
		// values.
		holder.tv_month.setText(mdatas.get(position).getMonth());
		holder.tv_complateprice.setText(mdatas.get(position).getFinsh_money());
		holder.tv_targetprice.setText(mdatas.get(position).getTarget_money());
		holder.tv_complatepercent.setText(mdatas.get(position).getPercent());
		return convertView;
	}

	class viewHolder {
		TextView tv_month;
		TextView tv_complateprice;
		TextView tv_targetprice;
		TextView tv_complatepercent;
	}
}
