/*
 * Adapter for the group list, with a fixed "创建群聊" row placed before the groups. getCount adds one
 * to the backing count, and getView shifts every later position down by one. Filtering takes a
 * snapshot of the groups on the first getFilter call. It then republishes the matches through
 * clear and addAll. Because ArrayAdapter was given the caller's list, those calls change that list
 * as well.
 */
package com.talvalor.office.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.chat.entity.EMGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群聊列表：第一行是“创建群聊”，其后每行一个群（第 n 行对应 getItem(n - 1)）。
 * 搜索按群名筛选，在传入的列表上就地进行。
 */
public class GroupAdapter extends ArrayAdapter<EMGroup> {

    private LayoutInflater inflater;
    /**
     * Same list instance handed to super, so it reflects every clear and addAll done by the
     * filter.
     */
    private List<EMGroup> groups;
    private GroupFilter filter;

    public GroupAdapter(Context context, int res, List<EMGroup> groups) {
        super(context, res, groups);
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Example: with 3 groups this returns 4, positions 0 to 3, and position 3 shows
        // getItem(2).
        return super.getCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_group, parent, false);
        }
        // No holder is kept, so views are looked up on each bind. Both branches set the image and
        // the text, so a recycled row keeps no stale content.
        ImageView iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        if (position == 0) {
            iv_avatar.setImageResource(R.drawable.ease_img_chatgroup_add);
            tv_name.setText("创建群聊");
        } else {
            iv_avatar.setImageResource(R.drawable.img_circle_def);
            tv_name.setText(getItem(position - 1).getGroup_name());
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // 第一次搜索时保存完整列表，之后每次都从完整列表筛选
        if (filter == null) {
            // The copy is taken once, so a later search only sees the groups present at this first
            // call.
            filter = new GroupFilter(new ArrayList<>(groups));
        }
        return filter;
    }

    class GroupFilter extends Filter {
        private List<EMGroup> original;

        GroupFilter(List<EMGroup> original) {
            this.original = original;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty or null query restores the whole snapshot.
            if (constraint == null || constraint.length() == 0) {
                results.values = original;
                results.count = original.size();
            } else {
                List<EMGroup> filterList = new ArrayList<>();
                // Case-insensitive substring match: the query "Dev" matches a group named "Mobile
                // dev".
                String key = constraint.toString().toLowerCase();
                for (EMGroup group : original) {
                    if (group.getGroup_name().toLowerCase().contains(key)) {
                        filterList.add(group);
                    }
                }
                results.values = filterList;
                results.count = filterList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // results.values is always one of the lists built in performFiltering, so the
            // unchecked cast holds.
            List<EMGroup> list = (List<EMGroup>) results.values;
            // Notification is switched off so that clear and addAll do not each trigger a refresh.
            // The single notifyDataSetChanged below triggers one, and it also switches
            // ArrayAdapter's notify-on-change back on.
            setNotifyOnChange(false);
            clear();
            addAll(list);
            notifyDataSetChanged();
        }
    }
}
