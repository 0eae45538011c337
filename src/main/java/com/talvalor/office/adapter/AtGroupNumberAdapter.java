/*
 * Shows group members under grouping headers and hides every member whose is_admin is "1". getView
 * binds either a recycled or a new row. For a non-admin member it loads the avatar and name, then
 * walks back past hidden admin rows to the previous shown member and compares order keys to decide
 * whether to show a header. Any exception during binding is caught and printed, and the row is
 * returned as far as it was bound.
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
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.colleagueGroup.SpellUtil;

import java.util.List;

public class AtGroupNumberAdapter extends BaseAdapter {
    private Context mContext;
    private List<GroupDetialMemberEntity1> mList;

    public AtGroupNumberAdapter(Context mContext, List<GroupDetialMemberEntity1> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // The count covers every member, admins included. Admin rows are hidden rather than
        // removed, so row positions match list indices.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and not the member.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View v = null;
        // A row is inflated with no parent only when there is nothing to recycle; a recycled row
        // brings its holder back through getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            v = View.inflate(mContext, R.layout.item_at_group_number, null);
            viewHolder.tv_title = (TextView) v.findViewById(R.id.tv_title);
            viewHolder.rl_title = (RelativeLayout) v.findViewById(R.id.rl_title);
            viewHolder.ll_member = (LinearLayout) v.findViewById(R.id.ll_member);
            viewHolder.iv_number_img = (ImageView) v.findViewById(R.id.iv_number_img);
            viewHolder.tv_member_name = (TextView) v.findViewById(R.id.tv_member_name);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            v = convertView;
        }
        // If a member throws here, for example a null is_admin failing in equals, the exception is
        // printed and that row keeps whatever the recycled view last showed.
        try {
            final GroupDetialMemberEntity1 entity = mList.get(position);

                if (entity.getIs_admin().equals("1")) {
                    // Hiding both views collapses the admin row. The else branch sets them back
                    // to VISIBLE for a normal member.
                    viewHolder.rl_title.setVisibility(View.GONE);
                    viewHolder.ll_member.setVisibility(View.GONE);
                } else {
                    viewHolder.ll_member.setVisibility(View.VISIBLE);
                    Picasso.with(mContext)
                            .load("http://app.workspace.example/" + entity.getHead_pic())
                            .placeholder(R.drawable.img_circle_def)
                            .error(R.drawable.img_circle_def)
                            .transform(new CircleTransform())
                            .into(viewHolder.iv_number_img);
                    viewHolder.tv_member_name.setText(entity.getName());
                    // order is the member's grouping key, and it is also the text shown in the
                    // header.
                    String order = entity.getOrder();
                    // The walk skips admin rows because they are hidden. With rows [member A,
                    // admin, member B] at position 2, prev stops at 0, so B is compared with A.
                    int prev = position - 1;
                    while (prev >= 0 && "1".equals(mList.get(prev).getIs_admin())) {
                        prev--;
                    }
                    // The first shown row always gets a header. Later rows show one only when their
                    // order differs from the first-spell form of the previous shown row's order.
                    if (prev < 0) {
                        viewHolder.rl_title.setVisibility(View.VISIBLE);
                        viewHolder.tv_title.setText(order);
                    } else {
                        // Only the previous member's order goes through converterToFirstSpell,
                        // while this row's order is compared unchanged. The header hides when this
                        // order is "A" and the previous order converts to "A".
                        if (order.equals(SpellUtil.converterToFirstSpell(mList.get(prev).getOrder()))) {
                            viewHolder.rl_title.setVisibility(View.GONE);
                        } else {
                            viewHolder.rl_title.setVisibility(View.VISIBLE);
                            viewHolder.tv_title.setText(order);
                        }
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Caches the row's child views so rebinding a recycled row skips findViewById.
     */
    class ViewHolder {
        private TextView tv_title;
        private RelativeLayout rl_title;
        private LinearLayout ll_member;
        private ImageView iv_number_img;
        private TextView tv_member_name;
        private LinearLayout ll_delete;
    }

    public void setOnAdminNameListener(setOnAdminName l) {
        this.mSetOnAdminName = l;
    }

    private setOnAdminName mSetOnAdminName;

    /**
     * A callback taking an admin name and a user id, stored through setOnAdminNameListener.
     */
    public interface setOnAdminName {
        void onAdminName(String admin, String userId);
    }
}
