/*
 * Shows product categories in a RecyclerView by reusing a shared note-and-product row layout,
 * hiding its note section and showing only the product section with the category name. Taps on a
 * row's edit icon go to the Callback. The icon's tag carries the row position, so the receiver can
 * look up the item. removeItem deletes by position and redraws every row, which rebinds those tags
 * to the shifted positions.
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

/**
 * 产品类型的适配器
 */
public class ProductTypeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ProductTypeEntity.ResultBean> mdatas;
    private  Callback mcallback;

    public  ProductTypeAdapter(Context mContext, List<ProductTypeEntity.ResultBean> mdatas,Callback mcallback) {
        this.mContext = mContext;
        this.mdatas = mdatas;
        this.mcallback = mcallback;
    }

    /**
     * Removes from the same list object passed to the constructor, so the caller's list shrinks
     * too. A full notifyDataSetChanged rebinds every row and refreshes each edit icon's position
     * tag. For example, removing index 2 of 5 makes the former rows 3 and 4 rebind with tags 2 and
     * 3.
     */
    public void removeItem(int position) {
        mdatas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.work_activity_audionote_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myholder = (MyViewHolder) holder;
        // Both sections get their visibility set on each bind because the layout carries two
        // sections and only the product one applies here.
        myholder.rl_note.setVisibility(View.GONE);
        myholder.rl_product.setVisibility(View.VISIBLE);
        myholder.tv_pro_name.setText(mdatas.get(position).getCategory_name());
        myholder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcallback.click(v);
            }
        });
        myholder.iv_edit.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mdatas != null ? mdatas.size() : 0;
    }

    // 编辑按钮的点击事件，位置存放在 tag 中
    public interface Callback {
        void click(View v);
    }
}
