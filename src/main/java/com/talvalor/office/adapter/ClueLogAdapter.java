/*
 * Shows log entries as a timeline of rows, each with a time, some content, an avatar and a day
 * label. The day label appears only on the first entry of each day. Rows are inflated once and
 * their views are cached in a viewHolder tag. Each getView call rebinds every field, then compares
 * the record with the previous one to decide whether the day label is visible. The entries must
 * therefore arrive grouped by day for each day's label to appear only once.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ClueLogEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/*
*日志适配器
 */

public class ClueLogAdapter extends SimpleBaseAdapter<ClueLogEntity.ResultBean>{


	public ClueLogAdapter(Context mContext, List<ClueLogEntity.ResultBean> datas)
	{
		super(mContext, datas);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		viewHolder holder = null;
		if (convertView ==  null) 
		{
			convertView = layoutInflater.inflate(R.layout.work_activity_cluelog_item, parent, false);
			holder = new viewHolder();
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_log = (TextView) convertView.findViewById(R.id.tv_log);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.iv_head=(ImageView)convertView.findViewById(R.id.iv_head);
			convertView.setTag(holder);
		}else{
			holder = (viewHolder)convertView.getTag();
		}

		holder.tv_time.setText(datas.get(position).getTime());
		holder.tv_log.setText(datas.get(position).getContent());
		holder.tv_date.setText(datas.get(position).getDay());

		// The avatar path is appended to a fixed base address, with the default circle image used
		// as the placeholder and on error, and the result is cropped into a circle.
		Picasso.with(c).load("http://app.office-host.example/"+ datas.get(position).getHead_pic())
				.placeholder(R.drawable.img_circle_def)
				.error(R.drawable.img_circle_def)
				.transform(new CircleTransform())
				.into(holder.iv_head);

		// For example, days A, A, B give visible, gone, visible. Visibility is set in every branch
		// because a recycled row still carries the state of the row it last showed. For rows after
		// the first, getDay must not be null, because equals is called on it.
		if (position == 0){
			holder.tv_date.setVisibility(View.VISIBLE);

		}else {
			if (datas.get(position).getDay().equals(datas.get(position-1).getDay())){
           holder.tv_date.setVisibility(View.GONE);
			}else {
				holder.tv_date.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}
	class viewHolder
	{
		TextView tv_date;
		TextView tv_log;
		TextView tv_time;
		ImageView iv_head;
	}
}
