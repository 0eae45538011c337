/*
 * Shows contacts in a RecyclerView with one extra footer row that shows the total, and filters by
 * name through getFilter. Each contact bind sets the name, job name, round avatar and admin badge,
 * and also writes the user's avatar URL and name into LittleSQL under the user id. A filter result
 * replaces mdatas and is passed to the attached SectionDecoration, so the adapter and the
 * decoration draw from the same list. Taps and long presses are forwarded to an OnItemClickLitener
 * with the row's layout position.
 */
package com.talvalor.office.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.chat.utils.LittleSQL;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.DisplayUtil;
import com.talvalor.office.view.SectionDecoration;

import java.util.ArrayList;
import java.util.List;

public class Contact1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Created on the first getFilter call and bound to the list held at that moment; every later
     * query searches that list.
     */
    private PersonFilter filter;   //搜索用的过滤类
    private SectionDecoration sectionDecoration;  //添加段视图修饰器
    private Context mContext;
    private List<Contactfg1Entity> mdatas;

    @Override
    public Filter getFilter() {
        // Because the filter captures mdatas only once, getFilter should first be called while
        // mdatas still holds the full, unfiltered list.
        if (filter == null) {
            filter = new PersonFilter(mdatas);
        }
        return filter;
    }

    /**
     * Lets publishResults hand each filtered list to the decoration; it may stay null.
     */
    public void setSectionDecoration(SectionDecoration sectionDecoration) {
        this.sectionDecoration = sectionDecoration;
    }

    public Contact1Adapter(Context mContext, List<Contactfg1Entity> mdatas) {
        this.mContext = mContext;
        this.mdatas = mdatas;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer (type 1) and every other position is a contact (type 0).
        // With 3 contacts, getItemCount is 4 and position 3 is the footer.
        if (position == getItemCount() - 1) {//底部 item
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {//正常的 item
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_contact_fg1_item, parent, false);
            myViewHolder holder = new myViewHolder(view);
            return holder;
        } else {//底部 item
            // The footer is built in code as a full-width centered TextView with 15dp padding on
            // the sides and top and 25dp at the bottom.
            TextView view = new TextView(mContext);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setTextColor(mContext.getResources().getColor(R.color.tv_color_02));
            view.setPadding(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 25));
            view.setGravity(Gravity.CENTER);
            BottomHolder holder = new BottomHolder(view);
            return holder;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, int position) {
        if (getItemViewType(position) == 0) {
            final myViewHolder holder = (myViewHolder) holder1;
            holder.tv_name.setText(mdatas.get(position).getName());
            holder.tv_state.setText(mdatas.get(position).getJobname());
            // 人员头像
            //加载图片
            Picasso.with(mContext)
                    .load("http://media.example/" + mdatas.get(position).getHead_pic())
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())//裁剪成圆形
                    .into(holder.iv);

            if ("1".equals(mdatas.get(position).getIs_admin())) {
                holder.iv_admin.setVisibility(View.VISIBLE);
            } else {
                holder.iv_admin.setVisibility(View.GONE);
            }
            // Listeners are attached only when one was set before this bind; rows bound earlier
            // stay without one until they are rebound.
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time so that the reported index matches
                        // the row's current place. It indexes mdatas directly because the footer
                        // comes last.
                        int position = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, position);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemLongClick(holder.itemView, position);
                        // Returning true consumes the long press, so a normal click does not also
                        // fire.
                        return true;
                    }
                });
            }
            // Written on every bind, so only contacts that have been scrolled into view are
            // recorded.
            LittleSQL.setVector(mdatas.get(position).getUser_id(), "http://media.example/" + mdatas.get(position).getHead_pic());
            LittleSQL.setUserName(mdatas.get(position).getUser_id(), mdatas.get(position).getName());
        } else if (getItemViewType(position) == 1) {
            BottomHolder bottomHolder = (BottomHolder) holder1;
            // The count is the size of the current list, which is the filtered count after a
            // search.
            bottomHolder.textView.setText(mdatas.size() + "位联系人");
        }
    }

    @Override
    public int getItemCount() {
        // A footer is added only when there is at least one contact: 5 contacts give 6 items, and
        // an empty list gives 0 items with no footer.
        if (mdatas.size() > 0) {
            return mdatas.size() + 1;
        } else {
            return mdatas.size();
        }
    }

    /**
     * Returns the list being shown, which is the filtered one after a search.
     */
    public List<Contactfg1Entity> getMdatas() {
        return mdatas;
    }

    class myViewHolder extends RecyclerView.ViewHolder {
        ImageView iv, iv_admin;
        TextView tv_name, tv_state;

        public myViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            iv_admin = (ImageView) itemView.findViewById(R.id.iv_admin);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }

    class BottomHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public BottomHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }

    class PersonFilter extends Filter {
        private List<Contactfg1Entity> original;

        public PersonFilter(List<Contactfg1Entity> original) {
            this.original = original;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query returns the whole original list.
            if (constraint == null || constraint.length() == 0) {
                results.values = original;
                results.count = original.size();
            } else {
                List<Contactfg1Entity> filterList = new ArrayList<>();
                for (Contactfg1Entity person : original) {
                    // A case-insensitive substring match on the name; a query of "li" matches "Li
                    // Ming".
                    if (person.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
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
            // The Filter framework runs this on the main thread, so replacing mdatas and redrawing
            // here is in step with the RecyclerView.
            mdatas = (List<Contactfg1Entity>) results.values;
            if (sectionDecoration != null) {
                sectionDecoration.setMdatas(mdatas);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Stays null until setOnItemClickLitener is called, and must be set before rows bind for them
     * to respond.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Positions passed here are layout positions that index into the current mdatas.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
