/*
 * RecyclerView adapter that shows note entries in the shared audionote row layout, using only its
 * note section. It keeps the caller's list rather than a copy of its own, so removeItem changes
 * that same list before refreshing. Each bind sets the memo text and update time and maps the
 * colour string to one of seven tag icons.
 */
package com.talvalor.office.view.SlideView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvalor.office.R;

import java.util.List;

/**
 * 记事本列表适配器：显示内容、更新时间和标签颜色（colour "0"~"6" 对应七种标签，"7" 为无标签）
 */
public class AudioNoteRvAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<NoteListEntity.ResultBean> mdatas;

    public AudioNoteRvAdapter(Context mContext, List<NoteListEntity.ResultBean> mdatas) {
        this.mContext = mContext;
        this.mdatas = mdatas;
    }

    /**
     * 从调用方传入的列表里删掉这一条并刷新
     */
    public void removeItem(int position) {
        // position must be a valid index. notifyDataSetChanged then rebinds every row instead of
        // animating the single removal.
        mdatas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.work_activity_audionote_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // The row layout also has a product section. Showing the note part and hiding the other on
        // every bind resets rows that were recycled.
        viewHolder.rl_note.setVisibility(View.VISIBLE);
        viewHolder.rl_product.setVisibility(View.GONE);
        viewHolder.tv_content.setText(mdatas.get(position).getMemorandum());
        viewHolder.tv_time.setText(mdatas.get(position).getUpdated_at());

        // 0 means no icon. Any colour other than "0" to "6", including null, leaves it at 0,
        // because equals on a literal accepts null and returns false.
        int icon = 0;
        String colour = mdatas.get(position).getColour();
        if ("0".equals(colour)) {
            icon = R.drawable.icon_note_tag_01;
        } else if ("1".equals(colour)) {
            icon = R.drawable.icon_note_tag_02;
        } else if ("2".equals(colour)) {
            icon = R.drawable.icon_note_tag_03;
        } else if ("3".equals(colour)) {
            icon = R.drawable.icon_note_tag_04;
        } else if ("4".equals(colour)) {
            icon = R.drawable.icon_note_tag_05;
        } else if ("5".equals(colour)) {
            icon = R.drawable.icon_note_tag_06;
        } else if ("6".equals(colour)) {
            icon = R.drawable.icon_note_tag_07;
        }
        // 复用的行要按本条重新设置显示或隐藏
        if (icon != 0) {
            viewHolder.iv_state.setImageResource(icon);
            viewHolder.iv_state.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_state.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mdatas != null ? mdatas.size() : 0;
    }
}
