/*
 * Lists the user's groups by name and supports a case-insensitive search over them. getFilter
 * creates a PersonFilter once, holding the list the adapter had at that moment. Each search scans
 * that original list, and publishResults replaces the adapter's displayed list with the matches.
 * Because of this, every search starts from the full set, and an empty key brings it back.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.MyGroupListEntity;

import java.util.ArrayList;
import java.util.List;

public class MyGroupAdapter extends BaseAdapter implements Filterable {
    private Context mContent;
    private PersonFilter filter;
    /**
     * The displayed list; it starts as the constructor's list and is replaced by each filter
     * result.
     */
    private List<MyGroupListEntity> mList;

    public MyGroupAdapter(Context context, List<MyGroupListEntity> list) {
        mContent = context;
        mList = list;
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
        ViewHolder viewholder;
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(mContent).inflate(R.layout.item_my_group_list, null);
            viewholder.mName = convertView.findViewById(R.id.group_name);
            viewholder.mRl_my_group = convertView.findViewById(R.id.rl_my_group);
            viewholder.mline = convertView.findViewById(R.id.line_01);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        try {
            MyGroupListEntity entity = mList.get(position);
            // The first entry's row container and divider are hidden, while every other row shows
            // the container.
            if (position == 0) {
                viewholder.mRl_my_group.setVisibility(View.GONE);
                viewholder.mline.setVisibility(View.GONE);
            } else {
                viewholder.mRl_my_group.setVisibility(View.VISIBLE);
            }
            viewholder.mName.setText(entity.getGroup_name());
            viewholder.mline.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }


        return convertView;
    }

    class ViewHolder {
        public TextView mName;
        public View mline;
        public RelativeLayout mRl_my_group;
    }

    @Override
    public Filter getFilter() {
        // Created only once, so the filter keeps the list present at the first call rather than a
        // later filtered one.
        if (filter == null) {
            filter = new PersonFilter(mList);
        }
        return filter;
    }

    class PersonFilter extends Filter {
        private List<MyGroupListEntity> original;

        public PersonFilter(List<MyGroupListEntity> original) {
            this.original = original;
        }

        @Override
        protected FilterResults performFiltering(CharSequence key) {
            FilterResults results = new FilterResults();
            List<MyGroupListEntity> list = new ArrayList<MyGroupListEntity>();
            // A null or empty key returns the original list itself, with its full count.
            if (key == null || key.length() == 0) {
                results.values = original;
                results.count = original.size();
            } else {
                //遍历查询
                for (MyGroupListEntity entity : original) {
                    // Both sides are lowercased and tested as a substring, so the key Dev matches
                    // the group mobile dev team.
                    if (entity.getGroup_name().toLowerCase().contains(key.toString().toLowerCase()))
                        list.add(entity);
                }
                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence keywords, FilterResults result) {
            // Swaps the displayed list for the result and refreshes; the original list held by the
            // filter is left unchanged.
            mList = (List<MyGroupListEntity>) result.values;
            notifyDataSetChanged();
        }
    }
}
