/*
 * ViewHolder that looks up the head image and content text once, when it is constructed. Binding
 * code can then set them directly on every reuse without repeating findViewById.
 */
package com.talvalor.office.view.SlideView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;

/**
 * item_comp_announ_permission 的一行：头像和名称，右侧屏幕外是左滑露出的删除按钮
 */
public class CompAnnounPermissionViewHolder extends RecyclerView.ViewHolder {

    public final ImageView mIv_head;
    public final TextView mTv_content;

    public CompAnnounPermissionViewHolder(View itemView) {
        super(itemView);
        mIv_head = (ImageView) itemView.findViewById(R.id.iv_head);
        mTv_content = (TextView) itemView.findViewById(R.id.tv_content);
    }
}
