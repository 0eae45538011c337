/*
 * Backs a RecyclerView grid of picked images that may end with an add cell. getItemCount and
 * getItemViewType together decide whether that trailing add cell exists: it appears only while the
 * list holds fewer than selectMax entries, and it always sits at index list.size().
 * onBindViewHolder wires the add cell to onAddPicClickListener and each picture cell to deletion
 * and to the optional item listener. Deletion and image loading go through deletePicture and
 * showPicture, which subclasses override. setList and setSelectMax only store values, so the
 * caller must trigger a refresh.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片的九宫格：已选图片（右上角可删除），数量未到上限时最后一格为“添加”。
 * 删除直接从 setList 传入的列表中移除，调用方持有的是同一个列表。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View type of the trailing add cell; getItemViewType returns it only for position
     * list.size().
     */
    public static final int TYPE_CAMERA = 1;
    /**
     * View type of every cell that shows an entry of list.
     */
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    /**
     * Starts empty so counting and binding work before setList is called.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound on pictures; once list.size() reaches it, the add cell is dropped from the
     * count.
     */
    private int selectMax = 9;
    protected Context context;
    /**
     * 点击添加图片跳转
     */
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * Only stores the bound; call notifyDataSetChanged afterwards so the grid is counted again.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the reference without copying and without notifying the RecyclerView; a null list
     * makes getItemCount fail.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_picture;
        LinearLayout ll_del;

        public ViewHolder(View view) {
            super(view);
            iv_picture = (ImageView) view.findViewById(R.id.iv_picture);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 pictures with a max of 9 give 4 cells, the fourth being the add cell; 9
        // pictures give 9 cells and no add cell.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() exists only while the add cell is shown, so a full grid yields
        // TYPE_PICTURE for every position.
        if (position == list.size()) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Both view types share one layout; binding decides what each cell shows.
        View view = mInflater.inflate(R.layout.item_grid_image, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        //少于上限时最后一格显示添加图片
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.iv_picture.setImageResource(R.drawable.add_photo);
            viewHolder.iv_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // INVISIBLE rather than GONE keeps the delete area's space in the layout.
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            // A recycled holder may have been the add cell, so visibility and both listeners are
            // set again on every bind.
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 取点击时的位置，删除后其后的条目位置随之前移
                    int index = viewHolder.getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to an item, for example
                    // during its own removal, so the click is ignored.
                    if (index != RecyclerView.NO_POSITION) {
                        deletePicture(index);
                    }
                }
            });
            showPicture(viewHolder.iv_picture, position, list.get(position));
            //itemView 的点击事件
            if (mItemClickListener != null) {
                viewHolder.iv_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, so the reported index stays right after earlier
                        // cells have been removed.
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            } else {
                // Clears the add-cell listener that a recycled holder may still carry.
                viewHolder.iv_picture.setOnClickListener(null);
            }
        }
    }

    /**
     * 删除第 index 张图片（ModifyGridImageAdapter 改为交给页面）
     */
    protected void deletePicture(int index) {
        // Removes from the list given to setList, then notifies; the removal must come first so
        // the adapter's count already reflects it.
        list.remove(index);
        notifyItemRemoved(index);
        // Rebinds the cells from index on so their handlers see the shifted positions; deleting
        // index 1 of 4 pictures moves the old positions 2 and 3 down to 1 and 2.
        notifyItemRangeChanged(index, list.size());
    }

    /**
     * 在 iv_picture 上显示第 position 张图片
     */
    protected void showPicture(ImageView iv_picture, int position, LocalMedia media) {
        // 压缩过的图片优先显示压缩后的文件
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        // Paths starting with http are loaded as URLs; any other path is treated as a local file.
        if (path != null && path.startsWith("http")) {
            Picasso.with(context).load(path).placeholder(R.drawable.img_bg_def).error(R.drawable.img_bg_def).into(iv_picture);
        } else {
            // new File(null) throws NullPointerException, so a null path is replaced first; a file
            // that can't be loaded shows the error drawable.
            Picasso.with(context).load(new File(path == null ? "" : path)).placeholder(R.drawable.img_bg_def).error(R.drawable.img_bg_def).into(iv_picture);
        }
    }

    /**
     * Optional; when null, picture cells get no click listener at all.
     */
    protected OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Applies to cells bound after the call.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
