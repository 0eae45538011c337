/*
 * Lists contacts for picking, each with name, department, job title, avatar and a checkbox,
 * grouped under department headers. Check state lives in a static map from row position to
 * Boolean. The constructor fills it with false for each initial row, and getView reads it back.
 * setSampleList supplies user ids that are already chosen, and rows for those ids are hidden.
 * getFilter narrows the rows by name and replaces datas with the filtered list.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.CircleTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddPermissionsPostionAdapter extends SimpleBaseAdapter<Contactfg1Entity> implements Filterable {
    public AddPermissionsPostionAdapter(Context c, List<Contactfg1Entity> datas) {
        super(c, datas);
        // The map is static, so constructing another instance of this adapter replaces the
        // selection state of the previous one.
        isSelected = new HashMap<>();
        initDate();
    }

    private static HashMap<Integer, Boolean> isSelected;

    /**
     * Callers read and write check state through this map, keyed by position in datas.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * This runs from the constructor, so every position present at construction starts unchecked;
     * positions added later have no entry.
     */
    private void initDate() {
        for (int i = 0; i < datas.size(); i++) {

            getIsSelected().put(i, false);

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(c).inflate(R.layout.item_add_pos_person, parent, false);
            holder = new ViewHolder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
            holder.tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
            holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
            holder.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
            holder.tv_pos = (TextView) convertView.findViewById(R.id.item_tv_pos);
            holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Contactfg1Entity contactfg1Entity = datas.get(position);
        holder.tv_name.setText(contactfg1Entity.getName());
        holder.tv_dept.setText(contactfg1Entity.getDepartmentame());
        holder.tv_pos.setText(contactfg1Entity.getJobname());
        Picasso.with(c).load("http://portal.workhub.example/" + contactfg1Entity.getHead_pic()).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.img_head);
        // A missing entry yields null, and the checkbox then keeps whatever state the recycled
        // view had.
        Boolean s = getIsSelected().get(position);
        if (s != null) {
            holder.cb.setChecked(s);
        }


        // The row is made visible again first, because a recycled view may have been hidden by the
        // already-chosen check below.
        holder.ll.setVisibility(View.VISIBLE);
        // The department header shows on the first row and on each row whose department differs
        // from the row above, so departments A, A, B give headers on rows 0 and 2 only. If the
        // previous row's department is empty, the header keeps the visibility the recycled view
        // had.
        if (position == 0) {
            holder.tv_dept.setVisibility(View.VISIBLE);
        } else {
            String depname = contactfg1Entity.getDepartmentame();
            if (!TextUtils.isEmpty(datas.get(position - 1).getDepartmentame())) {
                if (TextUtils.equals(depname, datas.get(position - 1).getDepartmentame())) {
                    holder.tv_dept.setVisibility(View.GONE);
                } else {
                    holder.tv_dept.setVisibility(View.VISIBLE);
                }
            }

            //过滤已经选中的人
            if (mList!=null){
                for (int i = 0; i < mList.size(); i++) {
                    // A matching user id hides both the header and the row content, so an
                    // already-chosen person takes up no visible space.
                    if (contactfg1Entity.getUser_id().equals(mList.get(i))){
                        holder.tv_dept.setVisibility(View.GONE);
                        holder.ll.setVisibility(View.GONE);
                    }
                }
            }
        }


        return convertView;
    }

    private PersonFilter filter;

    @Override
    public Filter getFilter() {
        // Built once on first request; its original stays the list from that moment, so an empty
        // query restores it.
        if (filter == null) {
            filter = new PersonFilter(datas);
        }
        return filter;
    }


    class PersonFilter extends Filter {

        private List<Contactfg1Entity> original;

        public PersonFilter(List<Contactfg1Entity> original) {
            this.original = original;
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults results = new Filter.FilterResults();
            if (constraint != null && constraint.length() != 0) {

                List<Contactfg1Entity> newValues = new ArrayList<>();
                for (Contactfg1Entity value : original) {
                    // This is a case-insensitive substring match on the name. Results are
                    // published on the UI thread and cast to ArrayList when assigned to datas.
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

            datas = (ArrayList<Contactfg1Entity>) results.values;
            notifyDataSetChanged();

        }

    }

    public static class ViewHolder {
        public TextView tv_dept;
        public CheckBox cb;
        public TextView tv_name;
        public TextView tv_pos;
        public ImageView img_head;
        public LinearLayout ll;
    }

    public interface OnItemCbClickListener {
        void ItemCbClickListener(CheckBox cb, int position);
    }

    private OnItemCbClickListener mListener;

    public void setItemCbClickListener(OnItemCbClickListener listener) {
        mListener = listener;
    }

    private ArrayList mList;

    /**
     * The list holds user ids, each compared with equals against a row's user id in getView.
     */
    public void setSampleList(ArrayList sampleList) {
        mList = sampleList;
    }
}
