/*
 * Shows contacts in a RecyclerView and narrows them with a name filter. Each row shows the name,
 * job name, a round head picture and an admin badge. Binding reads from mdatas by position. The
 * filter keeps the list it was first built with, and each result swaps mdatas for the matching
 * subset or that full list and then refreshes every row. Taps and long presses go to one listener,
 * which must be set before rows are bound to take effect.
 */
package com.talvalor.office.hx.chatui.adapter;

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
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupAdapter extends RecyclerView.Adapter<SelectGroupAdapter.myViewHolder> implements Filterable {
    private Context mContext;
    private List<Contactfg1Entity> mdatas;
    private PersonFilter filter;

    // 自定义的接口
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Receives row taps and long presses. The positions passed are layout positions read when the
     * event fires, so they follow the list currently shown.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public SelectGroupAdapter(Context context, List<Contactfg1Entity> datas) {
        super();
        mContext = context;
        mdatas = datas;
    }

    @Override
    public myViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ease_activity_selectgroups_item, parent, false);
        myViewHolder holder = new myViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final myViewHolder holder, int position) {
        holder.tv_name.setText(mdatas.get(position).getName());
        holder.tv_state.setText(mdatas.get(position).getJobname());
        // The picture URL is the fixed base plus the stored head_pic name. The same default circle
        // shows while loading and on failure, and the loaded image is cropped round.
        Picasso.with(mContext).load("http://images.example/" + mdatas.get(position).getHead_pic()).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.iv);
        // Only the exact string "1" marks an admin. The else branch hides the badge again because
        // holders are reused for other rows.
        if ("1".equals(mdatas.get(position).getIs_admin())) {
            holder.iv_admin.setVisibility(View.VISIBLE);
        } else {
            holder.iv_admin.setVisibility(View.GONE);
        }
        // Listeners are attached only when a listener exists at bind time, so rows bound before
        // setOnItemClickLitener get no handlers until they are bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than taken from the bound
                    // position, which may be stale after items move.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the current list, which after filtering is the matching subset.
        return mdatas.size();
    }


    class myViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageView iv_admin;
        TextView tv_name;
        TextView tv_state;

        public myViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            iv_admin = (ImageView) itemView.findViewById(R.id.iv_admin);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }


    @Override
    public Filter getFilter() {
        // The filter is built once and reused, so it always filters the list mdatas held on the
        // first call, even after filtering has replaced mdatas.
        if (filter == null) {
            filter = new PersonFilter(mdatas);
        }
        return filter;
    }

    class PersonFilter extends Filter {
        private List<Contactfg1Entity> original;

        public PersonFilter(List<Contactfg1Entity> _original) {
            this.original = _original;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                results.values = original;//没有过滤的内容，则使用源数据
                results.count = original.size();
            } else {
                List<Contactfg1Entity> mList = new ArrayList<>();
                for (Contactfg1Entity p : original) {
                    // Case-insensitive substring match on the name: for example "an" matches any
                    // name containing "An" or "an".
                    if (p.getName().toLowerCase().contains(constraint.toString().toLowerCase()))
                        mList.add(p);
                }
                results.values = mList;
                results.count = mList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Android's Filter calls this on the UI thread; it replaces the shown list and redraws
            // every row.
            mdatas = (List<Contactfg1Entity>) results.values;
            notifyDataSetChanged();
        }
    }
 }
