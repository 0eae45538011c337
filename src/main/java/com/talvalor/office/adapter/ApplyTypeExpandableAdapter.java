/*
 * Shows application types in an expandable list where each group is a titled section, and its
 * single child row holds a grid of that group's types. groupList and itemList are parallel: index
 * i of each gives a group's title and its entries. A tap in any grid is turned into one running
 * index across all groups, so the listener receives the item's position in the flattened list of
 * types.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.SelectApprovalTypeEntity;
import com.talvalor.office.view.mGridView;

import java.util.List;

/**
 * 提交申请的分类列表：每组一个标题，组内一个三列的图标网格
 */
public class ApplyTypeExpandableAdapter extends BaseExpandableListAdapter {

    private Context mcontext;
    private List<String> groupList;
    /**
     * Must hold at least as many inner lists as groupList has titles, since getChild and
     * getChildView index it by group position.
     */
    private List<List<SelectApprovalTypeEntity>> itemList;
    private RecylerViewItemClikcListener mlistener;

    public ApplyTypeExpandableAdapter(Context context, List<String> groupList, List<List<SelectApprovalTypeEntity>> itemList) {
        this.mcontext = context;
        this.groupList = groupList;
        this.itemList = itemList;
    }

    /**
     * May be set at any time; taps that arrive while it is null are ignored.
     */
    public void setOnItemClickListener(RecylerViewItemClikcListener listener) {
        this.mlistener = listener;
    }

    @Override
    public int getGroupCount() {
        // The group count comes from the titles only.
        return groupList.size();
    }

    /**
     * 每组只有一个子项，即整组的网格
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole list, not a single entry, to match the single-child layout.
        return itemList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0, as each group has only child 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_apply_type_group, parent, false);
            holder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.tv_group.setText(groupList.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_apply_type_child, parent, false);
            holder.gv_type = (mGridView) convertView.findViewById(R.id.gv_type);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // A new grid adapter is created on every bind, so a recycled child row always shows the
        // current group's entries.
        holder.gv_type.setAdapter(new GvTypeAdapter(itemList.get(groupPosition)));
        //前面各组的条目数，加上组内位置即为在全部类型中的位置
        int count = 0;
        for (int i = 0; i < groupPosition; i++) {
            count += itemList.get(i).size();
        }
        // For example, with group sizes 3, 4 and 2, a tap on position 1 in group 2 gives offset
        // 3+4=7, so the listener receives 8.
        final int offset = count;
        // The listener is replaced on each bind so the offset matches the group now shown.
        holder.gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mlistener != null) {
                    mlistener.inItemClikcListener(offset + position);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        TextView tv_group;
    }

    class ChildHolder {
        mGridView gv_type;
    }

    /**
     * 一组申请类型的图标网格
     */
    class GvTypeAdapter extends BaseAdapter {

        /**
         * Holds a reference to one inner list of itemList, not a copy.
         */
        private List<SelectApprovalTypeEntity> mdatas;

        GvTypeAdapter(List<SelectApprovalTypeEntity> datas) {
            this.mdatas = datas;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_apply_type_gv, parent, false);
                holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // getImg is passed to setImageResource, so it must be a drawable resource id.
            holder.iv_type.setImageResource(mdatas.get(position).getImg());
            holder.tv_name.setText(mdatas.get(position).getName());
            return convertView;
        }
    }

    class ItemHolder {
        ImageView iv_type;
        TextView tv_name;
    }
}
