/*
 * Shows searchable people in a RecyclerView, each with a name and round head picture, and narrows
 * them by name through an Android Filter. getFilter creates the filter once, holding the list the
 * adapter had at that moment. Each search runs over that full list, and publishResults swaps the
 * adapter's list for the matches and redraws. Clicks and long clicks report the row's current
 * position to an optional listener, and getItem reads from the current, possibly filtered, list.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.WorkReportSearchEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class WorkReportSearchAdapter extends RecyclerView.Adapter<WorkReportSearchAdapter.myViewHolder> implements Filterable {
    private List<WorkReportSearchEntity> mdatas;
    private Context mContext;
    /**
     * Created lazily in getFilter and kept for the adapter's lifetime.
     */
    private PersonFilter filter;
    private OnItemClickLitener mOnItemClickLitener;

    @Override
    public Filter getFilter() {
        // The filter is built on the first call, so it keeps the list passed to the constructor
        // rather than any filtered result.
        if (filter == null) {
            filter = new PersonFilter(mdatas);
        }
        return filter;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    //ItemClick等事件，通过以上OnItemClickLitener接口回调出去
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    public WorkReportSearchAdapter(Context context, List<WorkReportSearchEntity> datas) {
        mContext = context;
        mdatas = datas;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.work_workreport_search_item, parent, false);
        myViewHolder holder = new myViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final myViewHolder holder, int position) {
        holder.tv_name.setText(mdatas.get(position).getName());
        String pic_url = "http://app.server.example/" + mdatas.get(position).getHead_pic();
        Picasso.with(mContext).load(pic_url).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.iv);
        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, so the callback gets the row's current
                    // layout position rather than the one from binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }

    /** The person shown at a position of the (possibly filtered) list. */
    public WorkReportSearchEntity getItem(int position) {
        return mdatas.get(position);
    }

    class myViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv_name;

        public myViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    class PersonFilter extends Filter {

        /**
         * The full unfiltered list. Every search starts from it, so both narrowing and widening
         * the query work.
         */
        private List<WorkReportSearchEntity> original;

        public PersonFilter(List<WorkReportSearchEntity> original) {
            this.original = original;
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (prefix == null || prefix.length() == 0) {
                results.values = original;
                results.count = original.size();

            } else {
                List<WorkReportSearchEntity> persons = new ArrayList<WorkReportSearchEntity>();
                for (WorkReportSearchEntity mWorkReportSearchEntity : original) {
                    if (mWorkReportSearchEntity.getName().toLowerCase().contains(prefix.toString().toLowerCase()))
                        persons.add(mWorkReportSearchEntity);
                }
                results.values = persons;
                results.count = persons.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Runs on the main thread. From here the adapter displays and indexes the matches
            // until the next filtering.
            mdatas = (List<WorkReportSearchEntity>) results.values;
            notifyDataSetChanged();
        }
    }

}
