/*
 * Binds client records into list rows, each showing an avatar, a name, a company, a follow-up text
 * and a status icon. The data list, the inflater and the context are inherited from
 * SimpleBaseAdapter. getView inflates a row only when there is none to recycle and caches its
 * child views in a viewHolder stored as the view's tag. Every call, recycled rows included,
 * rewrites each field from the record at the given position.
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
import com.talvalor.office.entity.ClientListEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.StringUtils;

import java.util.List;

/**
* @类说明   客户列表适配器
*/

public class ClientListAdapter extends SimpleBaseAdapter<ClientListEntity.ResultBean>
{

	public ClientListAdapter(Context mContext, List<ClientListEntity.ResultBean> datas)
	{
		super(mContext, datas);
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{

		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// views are looked up once. Otherwise the holder saved in the tag is reused, which avoids
		// repeating findViewById on every scroll.
		viewHolder holder = null;
		if (convertView ==  null) 
		{
			convertView = layoutInflater.inflate(R.layout.work_activity_client_item, parent, false);
			holder = new viewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
			holder.iv_state=(ImageView)convertView.findViewById(R.id.iv_state);
			holder.iv_avatar=(ImageView)convertView.findViewById(R.id.iv_avatar);
			convertView.setTag(holder);
		}else{
			holder = (viewHolder)convertView.getTag();
		}

		// The record's avatar path is appended to a fixed base address. Picasso shows the default
		// circle image while loading and on failure, and crops the result into a circle.
		Picasso.with(c).load("http://app.office-host.example/"+ datas.get(position).getHead_pic())
				.placeholder(R.drawable.img_circle_def)
				.error(R.drawable.img_circle_def)
				.transform(new CircleTransform())
				.into(holder.iv_avatar);

		holder.tv_name.setText(datas.get(position).getUsername());
		// The company name is wrapped in parentheses so it reads as a qualifier after the client
		// name.
		holder.tv_company.setText("("+datas.get(position).getCompany_name()+")");

       // Both a blank follow-up text and the literal "0" mean there has been no contact yet, and
       // either one shows the fixed label instead of the stored value.
       if (StringUtils.isBlank(datas.get(position).getFollow_words())||"0".equals(datas.get(position).getFollow_words())){
           holder.tv_time.setText("未联系");
        }else {
           holder.tv_time.setText(datas.get(position).getFollow_words());
       }


		// Each status code from "1" to "6" selects its own icon. The string constant is on the
		// left of equals, so a null status matches no branch instead of throwing.
		String custorm_status = datas.get(position).getCustorm_status();
		if ("1".equals(custorm_status)){
			holder.iv_state.setImageResource(R.drawable.custromer_new);
		}else if ("2".equals(custorm_status)){
			holder.iv_state.setImageResource(R.drawable.custromer_source);
		}else if ("3".equals(custorm_status)){
			holder.iv_state.setImageResource(R.drawable.custromer_cummuication);
		}else if ("4".equals(custorm_status)){
			holder.iv_state.setImageResource(R.drawable.custromer_contract);
		}else if ("5".equals(custorm_status)){
			holder.iv_state.setImageResource(R.drawable.custromer_win);
		}else if ("6".equals(custorm_status)){
			holder.iv_state.setImageResource(R.drawable.custromer_defeated);
		}

		return convertView;
	}
	/**
	 * Holds the row's child views so a recycled row can be rebound without looking them up again.
	 */
	class viewHolder
	{
		TextView tv_name;
		TextView tv_time;
		TextView tv_company;
		ImageView iv_avatar;
		ImageView iv_state;
	}




}
