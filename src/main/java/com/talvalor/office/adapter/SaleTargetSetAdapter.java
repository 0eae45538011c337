/*
 * Lists staff for sales-target setting, showing each person's name, circular avatar and target
 * amount. The owning screen can swap in a new list through update, after which every row is
 * redrawn from that list. Rows reuse their views through a holder kept in the view tag.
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
import com.talvalor.office.entity.SaleTargetSetEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.StringUtils;

import java.util.List;

public class SaleTargetSetAdapter extends SimpleBaseAdapter<SaleTargetSetEntity.ResultBean> {

	public SaleTargetSetAdapter(Context context, List<SaleTargetSetEntity.ResultBean> list) {
		super(context, list);
	}

	// 替换数据并刷新列表
	public void update(List<SaleTargetSetEntity.ResultBean> list) {
		// Points the inherited datas field at the given list without copying it, so getView reads
		// from that list and later changes to it show on the next redraw.
		this.datas = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.work_activity_saletarget_item, parent, false);
			holder = new viewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		holder.tv_name.setText(datas.get(position).getName());
		// When StringUtils.isBlank reports the target as blank, it is shown as-is without the
		// unit. Any other value gets the yuan unit appended, so 5000 shows as 5000元.
		if (StringUtils.isBlank(datas.get(position).getTargert_money())) {
			holder.tv_price.setText(datas.get(position).getTargert_money());
		} else {
			holder.tv_price.setText(datas.get(position).getTargert_money()+"元");
		}

		// The avatar path is joined to a fixed server prefix. Picasso shows the default circle
		// while loading or on error, then crops the image to a circle.
		String url="http://files.example/"+ datas.get(position).getHead_pic();
		Picasso.with(c).load(url).placeholder(R.drawable.img_circle_def)
				.error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.iv_avatar);

		return convertView;
	}

	class viewHolder {
		TextView tv_name;
		TextView tv_price;
		ImageView iv_avatar;
	}
}
