/*
 * Shows contacts in a RecyclerView with a circular Picasso avatar, the contact name and the
 * company name, and filters rows in place for search. The first getFilter call builds a
 * PersonFilter over a copy of the list as it stands then. Each search filters that copy by name,
 * and publishResults refills the adapter's own list object, so the caller's list, getItemCount and
 * click positions all refer to the rows on screen. Clicks go to the OnItemClickLitener given
 * beforehand.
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
import com.talvalor.office.entity.Contactfg2Entity;
import com.talvalor.office.utils.CircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录里的客户联系人：头像、姓名和公司名称。
 * 搜索时在原列表上就地筛选，列表对象不变，分组修饰和点击取到的都是当前显示的行。
 */
public class Contact2Adapter extends RecyclerView.Adapter<Contact2Adapter.myViewHolder> implements Filterable {
    private PersonFilter filter;   //搜索用的过滤类
    private Context mContext;
    /**
     * Shared with the caller and rewritten by publishResults; getItemCount and onBindViewHolder
     * read whatever it holds at the time.
     */
    private List<Contactfg2Entity> mdatas;

    public Contact2Adapter(Context mContext, List<Contactfg2Entity> mdatas) {
        this.mContext = mContext;
        this.mdatas = mdatas;
    }

    @Override
    public Filter getFilter() {
        // 第一次搜索时保存完整列表，之后每次都从完整列表筛选
        if (filter == null) {
            // The copy is needed because publishResults clears mdatas; without it a cleared search
            // could not bring rows back. The copy is taken once, so contacts added to mdatas after
            // this first call are not in it.
            filter = new PersonFilter(new ArrayList<>(mdatas));
        }
        return filter;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_contact_fg2_item, parent, false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final myViewHolder holder, int position) {
        Contactfg2Entity entity = mdatas.get(position);
        holder.tv_name.setText(entity.getContacts_name());
        holder.tv_company.setText(entity.getCompany_name());
        // The avatar URL is a fixed base address followed by head_pic. The default circle image
        // shows while loading and when loading fails.
        Picasso.with(mContext)
                .load("http://media.example/" + entity.getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())//裁剪成圆形
                .into(holder.iv);
        // The click listener is only attached when one is already set at bind time.
        // setOnItemClickLitener must therefore be called before rows are bound, or those rows stay
        // unclickable until they are bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, because the bound position may no longer
                    // match after a filter changes the rows.
                    int position = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }

    class myViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv_name, tv_company;

        public myViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
        }
    }

    class PersonFilter extends Filter {
        private List<Contactfg2Entity> original;

        public PersonFilter(List<Contactfg2Entity> original) {
            this.original = original;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // An empty or null search returns the whole snapshot. publishResults copies it into
            // mdatas with addAll, so the snapshot itself is never cleared.
            FilterResults results = new FilterResults();
            // 搜索内容为空时恢复完整列表
            if (constraint == null || constraint.length() == 0) {
                results.values = original;
                results.count = original.size();
            } else {
                // Only contact names are searched, and the company name is ignored. For example,
                // "LI" keeps "Lina" and "Carlin" because both sides are lowercased first.
                List<Contactfg2Entity> filterList = new ArrayList<>();
                for (Contactfg2Entity person : original) {
                    // 按姓名匹配，不区分大小写
                    if (person.getContacts_name().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filterList.add(person);
                    }
                }
                results.values = filterList;
                results.count = filterList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // values is always a List built by performFiltering. clear followed by addAll keeps
            // the same list object the caller passed in.
            List<Contactfg2Entity> list = (List<Contactfg2Entity>) results.values;
            mdatas.clear();
            mdatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Read when rows are bound, not when they are clicked; see onBindViewHolder.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
