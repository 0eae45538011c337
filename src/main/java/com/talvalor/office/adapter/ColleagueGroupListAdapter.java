/*
 * Lists colleague groups, each row with an action button, and supports searching by group name.
 * getView shows or hides the button based on whether the user is in the group and on the group's
 * join type. It forwards button taps to an OnApplyClickListener supplied by the caller. getFilter
 * lazily creates a PersonFilter bound to whatever list the adapter holds at that moment. Each
 * filtering run scans that bound list, and publishResults swaps the adapter's mList for the
 * result. The bound list therefore acts as the full set that an empty query restores.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.ColleagueGroupListEntity;

import java.util.ArrayList;
import java.util.List;

public class ColleagueGroupListAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    private List<ColleagueGroupListEntity> mList;
    /**
     * Created on the first getFilter call and reused after that, so it stays bound to the list
     * present at that time.
     */
    private PersonFilter filter;
    /**
     * Must be set through setOnApplyClickListener before any button is tapped, because both click
     * handlers call it without a null check.
     */
    private OnApplyClickListener mOnApplyClickListener;

    public ColleagueGroupListAdapter(Context mContext, List<ColleagueGroupListEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_list, null);
            holder = new ViewHolder();
            holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mType = (TextView) convertView.findViewById(R.id.tv_send);
            // The button's text from the layout is saved when the row is first inflated. Rows for
            // groups the user already belongs to can then restore it after the view was recycled
            // from a row that cleared or replaced that text.
            holder.mDefaultType = holder.mType.getText();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listeners created below capture the record for this
        // position.
        final ColleagueGroupListEntity  groupListBean= mList.get(position);
        holder.mName.setText(groupListBean.getGroup_name());
        int is_in = groupListBean.getIsIn();
        String add_type = groupListBean.getAdd_type();
        holder.mName.setText(groupListBean.getGroup_name());
        // When isIn is 1, the button shows the saved default text and a tap reports the group,
        // including its admin user id, through joinClickListener.
        if (is_in == 1 ) {
            holder.mType.setText(holder.mDefaultType);
            holder.mType.setVisibility(View.VISIBLE);

            holder.mType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnApplyClickListener.joinClickListener(groupListBean.getGroup_id(),groupListBean.getGroup_name(),groupListBean.getAdd_type(),groupListBean.getGroup_num(),groupListBean.getIsIn(),groupListBean.getAdmin_user_id());
                }
            });

        } else if ( is_in == 0 ){
            // When isIn is 0, add_type must not be null because equals is called on it. Types "1"
            // and "2" hide the button. Type "3" shows the apply label and routes taps to
            // applyClickListener.
            if (add_type.equals("1")) {
                holder.mType.setText("");
                holder.mType.setVisibility(View.GONE);
            } else if (add_type.equals("2")) {
                holder.mType.setText("");
                holder.mType.setVisibility(View.GONE);
            } else if (add_type.equals("3")){
                holder.mType.setText("申请加入");
                holder.mType.setVisibility(View.VISIBLE);

                // This branch resets visibility, so a recycled row hidden for types "1" or
                // "2" shows the button again.
                holder.mType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnApplyClickListener.applyClickListener(groupListBean.getGroup_id(),groupListBean.getGroup_name(),groupListBean.getAdd_type(),groupListBean.getGroup_num(),groupListBean.getIsIn());

                    }
                });
            }
        }
        return convertView;
    }

    class ViewHolder {
        private TextView mName;
        private TextView mType;
        private CharSequence mDefaultType;
    }


    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new PersonFilter(mList);
        }
        return filter;
    }

    /**
     * 过滤
     */
    class PersonFilter extends Filter {
        //原集合
        private List<ColleagueGroupListEntity> original;

        /**
         * The list is kept by reference, so it is the same list the adapter held when getFilter
         * was first called.
         */
        public PersonFilter(List<ColleagueGroupListEntity> original) {
            this.original = original;
        }

        /**
         * Runs on the Filter's worker thread. A null or empty query returns the original list
         * itself. Any other query builds a new list of the groups whose name contains the query
         * regardless of case, so "Sales" matches both "sales team" and "Presales".
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // 过滤数据
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {//没有过滤的内容，还原为原集合
                results.values = original;
                results.count = original.size();
            } else {//根据过滤内容过滤数据
                List<ColleagueGroupListEntity> newValues = new ArrayList<>();
                for (ColleagueGroupListEntity value : original) {
                    if (value.getGroup_name().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        newValues.add(value);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        /**
         * Runs on the UI thread. It replaces mList with the result, so getCount and getView then
         * work on the filtered list until the next query.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //更新数据
            mList =  (List<ColleagueGroupListEntity>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Callbacks for the row button. One fires for joinable groups the user is not in, and the
     * other, which also passes the admin user id, fires for groups the user is in.
     */
    public interface OnApplyClickListener{
        public void applyClickListener(String group_id,String group_name,String add_type,String group_num,int isIn);
        public void joinClickListener(String group_id,String group_name,String add_type,String group_num,int isIn,String admin_user_id);
    }

    public void setOnApplyClickListener(OnApplyClickListener onApplyClickListener){
        this.mOnApplyClickListener=onApplyClickListener;
    }
}
