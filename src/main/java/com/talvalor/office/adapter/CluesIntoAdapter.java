/*
 * Lists monthly lead statistics. Each entry shows its month, its new lead count, the value from
 * getChangeLeadCount and a percentage. It is a plain BaseAdapter that holds the given list by
 * reference, so changes made to that list appear after notifyDataSetChanged. Rows are inflated
 * once and their views are cached in a viewHolder tag.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.CluesIntoEntity;

import java.util.List;

public class CluesIntoAdapter extends BaseAdapter {
	
	private Context mcontext;
	private List<CluesIntoEntity.ResultBean.ListBean> mdatas;

	public CluesIntoAdapter(Context context,List<CluesIntoEntity.ResultBean.ListBean> datas){
		this.mcontext=context;
		this.mdatas=datas;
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
		// Every row reports id 0, so these ids cannot be used to tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder=null;
		if(convertView==null){
			holder=new viewHolder();
			convertView= LayoutInflater.from(mcontext).inflate(R.layout.work_datainfo_commen_item,parent,false);
			holder.tv_month=(TextView)convertView.findViewById(R.id.tv_month);
			holder.tv_complateprice=(TextView)convertView.findViewById(R.id.tv_complateprice);
			holder.tv_targetprice=(TextView)convertView.findViewById(R.id.tv_targetprice);
			holder.tv_complatepercent=(TextView)convertView.findViewById(R.id.tv_complatepercent);
			convertView.setTag(holder);
		}else {
			holder=(viewHolder)convertView.getTag();
		}
		// The shared layout's view ids refer to prices, but here they hold lead figures. The new
		// lead count goes in the completed-price view, getChangeLeadCount in the target-price view
		// and the percent in the percent view.
		holder.tv_month.setText(mdatas.get(position).getMonth());
		holder.tv_complateprice.setText(mdatas.get(position).getNewLeadCount());
		holder.tv_targetprice.setText(mdatas.get(position).getChangeLeadCount());
		holder.tv_complatepercent.setText(mdatas.get(position).getPercent());

		return convertView;
	}

	class viewHolder{
		TextView tv_month,tv_complateprice,tv_targetprice,tv_complatepercent;
	}
}
