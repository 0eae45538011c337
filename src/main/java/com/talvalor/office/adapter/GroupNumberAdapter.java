/*
 * Lists group members under letter-style section headers and reports admin details and delete
 * requests to a setOnAdminName listener. Admin rows have all their parts hidden. Instead, binding
 * one passes the admin's head picture and name to onAdminName, so the host can show them
 * elsewhere. Other rows show an avatar, a name, a delete button, and a header that appears only
 * when the member's order differs from the previous non-admin row's. Register the listener with
 * setOnAdminNameListener before rows are tapped.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.GroupDetialMemberEntity1;
import com.talvalor.office.utils.colleagueGroup.SpellUtil;
import com.talvalor.office.utils.colleagueGroup.SwipeListLayout;

import java.util.List;
import java.util.Set;

public class GroupNumberAdapter extends BaseAdapter {
	private Context mContext;
	private List<GroupDetialMemberEntity1> mList;
	private setOnAdminName mSetOnAdminName;
	private Set<SwipeListLayout> sets;
	private String mGroup_id;

	public GroupNumberAdapter(Context context, List<GroupDetialMemberEntity1> list, Set<SwipeListLayout> sets, String group_id){
		mContext = context;
		mList = list;
		this.sets = sets;
		mGroup_id = group_id;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext,R.layout.item_gv_group_number,null);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.rl_title = (RelativeLayout) convertView.findViewById(R.id.rl_title);
			viewHolder.ll_member = (LinearLayout) convertView.findViewById(R.id.ll_member);
			viewHolder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
			viewHolder.iv_number_img = (ImageView) convertView.findViewById(R.id.iv_number_img);
			viewHolder.tv_member_name = (TextView) convertView.findViewById(R.id.tv_member_name);
			viewHolder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
			viewHolder.line = (View) convertView.findViewById(R.id.line);
			convertView.setTag(viewHolder);

		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try{
			final GroupDetialMemberEntity1 bean = mList.get(position);
			// An admin row hides its header, title, member area and divider, so it shows none of
			// its content.
			if(bean.getIs_admin().equals("1")){
				viewHolder.rl_title.setVisibility(View.GONE);
				viewHolder.ll_title.setVisibility(View.GONE);
				viewHolder.ll_member.setVisibility(View.GONE);
				viewHolder.line.setVisibility(View.GONE);
				try {
					mSetOnAdminName.onAdminName(bean.getHead_pic(), bean.getName());
				}
				catch (Exception e){
					e.printStackTrace();
				}
			}else{
				viewHolder.ll_title.setVisibility(View.VISIBLE);
				viewHolder.line.setVisibility(View.VISIBLE);
				viewHolder.rl_title.setVisibility(View.VISIBLE);
				viewHolder.ll_member.setVisibility(View.VISIBLE);
				Picasso.with(mContext).load("http://app.workspace.example/" + bean.getHead_pic()).into(viewHolder.iv_number_img);
				viewHolder.tv_member_name.setText(bean.getName());
				viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The callback receives the member's user id and group user id; this
						// adapter does not remove the item itself, it only refreshes afterward.
						mSetOnAdminName.ondelete(bean.getUser_id(),bean.getGroup_user_id());
						notifyDataSetChanged();//反过来更新界面
					}
				});
				String order = bean.getOrder();
				// Walks back past admin rows to the previous shown member. For example, with an
				// admin at 0 and members at 1 and 2, row 1 ends with prev -1 and gets a header,
				// and row 2 ends with prev 1.
				int prev = position - 1;
				while (prev >= 0 && "1".equals(mList.get(prev).getIs_admin())) {
					prev--;
				}
				// The first visible row always gets a header with its order letter.
				if(prev < 0){
					viewHolder.rl_title.setVisibility(View.VISIBLE);
					viewHolder.tv_title.setText(order);
				}
				else {
					String preSpell = mList.get(prev).getOrder();
					String pre = SpellUtil.converterToFirstSpell(preSpell);
					// Only the previous order is passed through SpellUtil.converterToFirstSpell,
					// while this row's order is compared as is; equal strings mean the same
					// section, so the header is hidden.
					if (order.equals(pre)) {
						viewHolder.rl_title.setVisibility(View.GONE);
					} else {
						viewHolder.rl_title.setVisibility(View.VISIBLE);
						viewHolder.tv_title.setText(order);
					}

				}
			}
		}
		catch (Exception e){
			// Any exception while binding, such as a null field, is only printed, and the row is
			// returned in whatever state it had reached.
			e.printStackTrace();
		}

		return convertView;
	}

	class ViewHolder{
		private TextView tv_title;
		private RelativeLayout rl_title;
		private View line;
		private LinearLayout ll_member;
		private LinearLayout ll_title;
		private ImageView iv_number_img;
		private TextView tv_member_name;
		private TextView tvDelete;
		private LinearLayout ll_delete;
	}
	public void setOnAdminNameListener(setOnAdminName adminName){
		mSetOnAdminName = adminName;
	}
	public interface setOnAdminName{
		void onAdminName(String head_pic, String onAdmin_name);
		void ondelete(String member_id, String group_id);
	}
}
