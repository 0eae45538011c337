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
 * 修改申请时的图片九宫格：前面是已上传的图片（oldList 中的服务器文件名），后面是新选的本地图片，
 * 数量未到上限时最后一格为“添加”。删除交给 OnDeleteClickListener，由页面同时维护两个列表。
 */
public class ModifyGridImageAdapter extends RecyclerView.Adapter<ModifyGridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    private List<String> oldList = new ArrayList<>();
    private int selectMax = 9;
    private Context context;
    /**
     * 点击添加图片跳转
     */
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public ModifyGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * @param list    显示的全部图片
     * @param oldList 已上传图片的服务器文件名，与 list 开头的条目一一对应
     */
    public void setList(List<LocalMedia> list, List<String> oldList) {
        this.list = list;
        this.oldList = oldList;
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
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == list.size()) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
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
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 第二个参数同为位置，小于 oldList 大小说明删的是已上传的图片
                    int index = viewHolder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION && mOnDeleteClickListener != null) {
                        mOnDeleteClickListener.onDeleteClick(index, index);
                    }
                }
            });
            LocalMedia media = list.get(position);
            if (position < oldList.size()) {
                // 已上传的图片只有服务器文件名
                Picasso.with(context).load("http://approvals.example/" + oldList.get(position)).placeholder(R.drawable.img_bg_def).error(R.drawable.img_bg_def).into(viewHolder.iv_picture);
            } else {
                // 压缩过的图片优先显示压缩后的文件
                String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
                if (path != null && path.startsWith("http")) {
                    Picasso.with(context).load(path).placeholder(R.drawable.img_bg_def).error(R.drawable.img_bg_def).into(viewHolder.iv_picture);
                } else {
                    Picasso.with(context).load(new File(path == null ? "" : path)).placeholder(R.drawable.img_bg_def).error(R.drawable.img_bg_def).into(viewHolder.iv_picture);
                }
            }
            //itemView 的点击事件
            if (mItemClickListener != null) {
                viewHolder.iv_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            } else {
                viewHolder.iv_picture.setOnClickListener(null);
            }
        }
    }

    protected OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    private OnDeleteClickListener mOnDeleteClickListener;

    public interface OnDeleteClickListener {
        void onDeleteClick(int position, int index);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.mOnDeleteClickListener = listener;
    }
}
