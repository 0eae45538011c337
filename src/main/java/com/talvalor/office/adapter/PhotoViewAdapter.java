/*
 * Displays a read-only RecyclerView grid of images from a LocalMedia list, one cell per entry and
 * no add cell. Each bind loads the entry's path with Picasso. If a listener has been set, taps
 * report the position read at tap time.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;

import java.util.List;

/**
 * 详情页只读的图片九宫格，点击图片回调位置用于预览
 */
public class PhotoViewAdapter extends RecyclerView.Adapter<PhotoViewAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Stored by reference; the caller must notify the adapter after changing it.
     */
    private List<LocalMedia> list;
    private Context context;

    public PhotoViewAdapter(Context context, List<LocalMedia> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_picture;

        public ViewHolder(View view) {
            super(view);
            iv_picture = (ImageView) view.findViewById(R.id.iv_picture);
        }
    }

    @Override
    public int getItemCount() {
        // No extra cell, so an empty list shows nothing.
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_photo_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Only getPath is used, passed as a string; unlike GridImageAdapter there is no
        // compressed-path or File branch.
        Picasso.with(context).load(list.get(position).getPath()).placeholder(R.drawable.img_bg_def).error(R.drawable.img_bg_def).into(viewHolder.iv_picture);
        //itemView 的点击事件
        if (mItemClickListener != null) {
            // A listener set after a cell is bound reaches that cell only when the cell is bound
            // again.
            viewHolder.iv_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so the reported index follows later inserts and removals.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    mItemClickListener.onItemClick(adapterPosition, v);
                }
            });
        }
    }

    /**
     * Null means cells get no click listener.
     */
    protected OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
