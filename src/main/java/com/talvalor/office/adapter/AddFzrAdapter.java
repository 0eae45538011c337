/*
 * Shows people as rows with a name and a circular avatar, and narrows them by name through a
 * Filter. getView binds each row from datas, the list held by the base adapter, and reuses a
 * tagged holder on recycled rows. getFilter builds one PersonFilter on first use, which keeps a
 * reference to the list present at that moment. Its results replace datas and trigger a redraw, so
 * later binds read the filtered list.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.AddFzrEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class AddFzrAdapter extends SimpleBaseAdapter<AddFzrEntity> implements Filterable {


    public AddFzrAdapter(Context c, List<AddFzrEntity> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Newly inflated rows store their holder as the tag, so recycled rows skip the
        // findViewById lookups.
        viewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.work_activity_clue_addfzr_item, parent, false);
            viewHolder = new viewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (viewHolder) convertView.getTag();
        }

        viewHolder.tv_name.setText(datas.get(position).getName());
        // The avatar URL is a fixed server base address joined with the entity's head_pic path.
        // The default circle image shows while loading and on failure, and CircleTransform crops
        // the bitmap to a circle.
        Picasso.with(c).load("http://portal.workhub.example/" + datas.get(position).getHead_pic()).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(viewHolder.iv_avatar);
        return convertView;
    }

    private PersonFilter filter;

    @Override
    public Filter getFilter() {
        // The filter is created only once, so its original list stays unfiltered even after
        // publishResults swaps datas.
        if (filter == null) {
            filter = new PersonFilter(datas);
        }
        return filter;
    }

    class PersonFilter extends Filter {

        private List<AddFzrEntity> original;

        public PersonFilter(List<AddFzrEntity> original) {
            this.original = original;
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults results = new Filter.FilterResults();
            // Matching is a case-insensitive substring test on the name, so constraint "AB" keeps
            // a name "xabz". A null or empty constraint returns the original list, which brings
            // back every row.
            if (constraint != null && constraint.length() != 0) {

                List<AddFzrEntity> newValues = new ArrayList<>();
                for (AddFzrEntity value : original) {
                    if (value.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        newValues.add(value);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();

            } else {
                results.values = original;
                results.count = original.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

            datas = (List<AddFzrEntity>) results.values;
            notifyDataSetChanged();

        }

    }

    class viewHolder{
        ImageView iv_avatar;
        TextView tv_name;
    }
}
