/*
 * Renders a sales ranking list in which each row shows a name and an amount with a yuan sign. The
 * first three rows also get medal images. Rows reuse their inflated views through a holder kept in
 * the view tag, so lookups run only when a view is first inflated.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.RankingEntity;

import java.util.List;

public class RankingAdapter extends SimpleBaseAdapter<RankingEntity.ResultBean> {

	public RankingAdapter(Context context, List<RankingEntity.ResultBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.fragment_rank_item,
					parent, false);
			holder = new viewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_sale = (TextView) convertView.findViewById(R.id.tv_sale);
			holder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
			holder.item_v = (View) convertView.findViewById(R.id.item_v);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		holder.tv_name.setText( datas.get(position).getName());
		// The amount is prefixed with the yuan sign, so an amount of 1200 shows as ￥1200.
		holder.tv_sale.setText("￥"+datas.get(position).getAmount());
		// Visibility is reset to visible first because a recycled view from row 3 onward may
		// arrive with the badge hidden. Rows 0, 1 and 2 then get images one to three, and every
		// later row hides the badge again.
		holder.iv_state.setVisibility(View.VISIBLE);
		if (position == 0) {
			holder.iv_state.setImageResource(R.drawable.number1);
		} else  if (1 == position) {
			holder.iv_state.setImageResource(R.drawable.number2);
		} else if (2 == position) {
			holder.iv_state.setImageResource(R.drawable.number3);
		} else {
			holder.iv_state.setVisibility(View.GONE);
		}

		return convertView;
	}

	class viewHolder {
		ImageView iv_state;
		TextView tv_name;
		TextView tv_sale;
		View item_v;
	}
}
