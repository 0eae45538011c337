/*
 * Shows product depots as RecyclerView rows, reusing the MyViewHolder layout with its note section
 * hidden and its product section shown. Each row's edit icon is tagged with its position. A click
 * on that icon goes to the Callback given in the constructor, which can read the tag to know which
 * row was tapped.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvalor.office.R;
import com.talvalor.office.entity.ProductTypeEntity;
import com.talvalor.office.view.SlideView.MyViewHolder;

import java.util.List;

//销售  仓库里面的列表
public class ProductDepotAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ProductTypeEntity.ResultBean> mdatas;
    private Callback mcallback;

    public ProductDepotAdapter(Context context, List<ProductTypeEntity.ResultBean> list,Callback callback) {
        mContext = context;
        mdatas = list;
        mcallback=callback;
    }

    /**
     * Removes the entry from the list passed in, then refreshes every row; the entries after pos
     * move down by one, and the edit-icon tags update as the rows rebind.
     */
    public void removeItem(int pos) {
        mdatas.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.work_activity_audionote_item, parent, false);
        MyViewHolder view_holer = new MyViewHolder(view);
        return view_holer;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder vh = (MyViewHolder) holder;
        vh.rl_note.setVisibility(View.GONE);
        vh.rl_product.setVisibility(View.VISIBLE);
        vh.tv_pro_name.setText(mdatas.get(position).getStore_name());

        vh.iv_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mcallback.click(v);
            }
        });
        // The tag holds the position at bind time, so it stays accurate only until the list
        // changes and the rows rebind.
        vh.iv_edit.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mdatas != null ? mdatas.size() : 0;
    }

    public interface Callback {
        public void click(View view);
    }
}
