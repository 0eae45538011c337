/*
 * Overrides two hooks of GridImageAdapter. showPicture loads the first oldList.size() cells from
 * the server by stored file name. deletePicture hands removals to a listener instead of editing
 * the list.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改申请时的图片九宫格：前面是已上传的图片（oldList 中的服务器文件名），后面是新选的本地图片，
 * 数量未到上限时最后一格为“添加”。删除交给 OnDeleteClickListener，由页面同时维护两个列表。
 */
public class ModifyGridImageAdapter extends GridImageAdapter {
    /**
     * Empty by default, so after the one-argument setList every cell goes through the parent's
     * local-path loading.
     */
    private List<String> oldList = new ArrayList<>();

    public ModifyGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context, mOnAddPicClickListener);
    }

    /**
     * @param list    显示的全部图片
     * @param oldList 已上传图片的服务器文件名，与 list 开头的条目一一对应
     */
    public void setList(List<LocalMedia> list, List<String> oldList) {
        // Stores both references without notifying, so the caller refreshes afterwards.
        setList(list);
        this.oldList = oldList;
    }

    @Override
    protected void deletePicture(int index) {
        // 第二个参数同为位置，小于 oldList 大小说明删的是已上传的图片
        if (mOnDeleteClickListener != null) {
            // Nothing is removed or notified here; the listener must update both lists and refresh
            // the grid.
            mOnDeleteClickListener.onDeleteClick(index, index);
        }
    }

    @Override
    protected void showPicture(ImageView iv_picture, int position, LocalMedia media) {
        // Example: with 2 uploaded images and 1 new one, positions 0 and 1 load from the server
        // and position 2 loads from its local or compressed path.
        if (position < oldList.size()) {
            // 已上传的图片只有服务器文件名
            Picasso.with(context).load("http://approvals.example/" + oldList.get(position)).placeholder(R.drawable.img_bg_def).error(R.drawable.img_bg_def).into(iv_picture);
        } else {
            super.showPicture(iv_picture, position, media);
        }
    }

    /**
     * Optional; when it is null, taps on delete do nothing.
     */
    private OnDeleteClickListener mOnDeleteClickListener;

    public interface OnDeleteClickListener {
        void onDeleteClick(int position, int index);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.mOnDeleteClickListener = listener;
    }
}
