/*
 * ViewHolder for the audionote row layout that caches every sub-view once. The layout has two
 * alternative sections: a note section with a tag icon, content and time, and a product section
 * with a name and an edit icon. Both are held here, so the binding code must show one section and
 * hide the other.
 */
package com.talvalor.office.view.SlideView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;

/**
 * work_activity_audionote_item 的一行：记事本用 rl_note 部分，产品类型/仓库用 rl_product 部分，
 * 右侧屏幕外是左滑露出的删除按钮
 */
public class MyViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout rl_note;
    public ImageView iv_state;
    public TextView tv_content;
    public TextView tv_time;
    public LinearLayout rl_product;
    public TextView tv_pro_name;
    public ImageView iv_edit;

    public MyViewHolder(View itemView) {
        super(itemView);
        rl_note = (LinearLayout) itemView.findViewById(R.id.rl_note);
        iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        rl_product = (LinearLayout) itemView.findViewById(R.id.rl_product);
        tv_pro_name = (TextView) itemView.findViewById(R.id.tv_pro_name);
        iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
    }
}
