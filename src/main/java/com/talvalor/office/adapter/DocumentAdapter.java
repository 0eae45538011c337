/*
 * Shows documents in a RecyclerView: title, publisher name, the creation time string as given, and
 * a circular avatar loaded by Picasso. Row taps go to
 * RecylerViewItemClikcListener.inItemClikcListener with the row's current position. The listener
 * is read when a tap happens, so it may be set before or after the rows are bound.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.DocumentEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/**
 * 文档列表：发布人头像、文档标题、发布人和发布时间，点击条目回调位置
 */
public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.myViewHolder> {
    private Context mContext;
    private List<DocumentEntity> mdatas;
    /**
     * May stay null; taps are then ignored.
     */
    private RecylerViewItemClikcListener mItemClickListener;

    public DocumentAdapter(Context context, List<DocumentEntity> datas) {
        this.mContext = context;
        this.mdatas = datas;
    }

    public void setItemClickListener(RecylerViewItemClikcListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_document, parent, false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final myViewHolder holder, int position) {
        // created_at is shown as the entity supplies it, with no date formatting.
        DocumentEntity entity = mdatas.get(position);
        holder.tv_title.setText(entity.getTitle());
        holder.tv_name.setText(entity.getUsername());
        holder.tv_time.setText(entity.getCreated_at());
        // The avatar path is appended to a fixed base address. The default circle image shows
        // while loading and when loading fails.
        Picasso.with(mContext).load("http://app.docsuite.example/" + entity.getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(holder.iv_head);
        // A new click handler is attached on every bind, replacing the one a recycled view had.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // getLayoutPosition is used instead of the bound position, so rows inserted or
                    // removed since binding still report the row's current index.
                    mItemClickListener.inItemClikcListener(holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }

    class myViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_title, tv_name, tv_time;

        public myViewHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
