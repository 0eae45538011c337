/*
 * Feeds a RecyclerView with memo rows, each showing the creation time, the memo text and a tag
 * icon chosen from the row's colour code. The adapter keeps the caller's list by reference, so
 * removeItem deletes from that same list. Every row is inflated from one layout into a single
 * holder type, and onBindViewHolder fills it from the list entry at that position.
 */
package com.talvalor.office.activity.work.audionote;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.beans.NoteListEntity;
import com.talvalor.office.util.StringUtils;

import java.util.List;

/**
 * 备忘录列表适配器
 *
 */
public class AudioNoteRvAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The caller's own list, not a copy; getItemCount treats null as zero rows.
     */
    private List<NoteListEntity.ResultBean> mdatas;

    public AudioNoteRvAdapter(Context mContext, List<NoteListEntity.ResultBean> mdatas) {
        this.mContext = mContext;
        this.mdatas = mdatas;
    }

    /**
     * Deletes the entry from the shared list, then redraws every row rather than animating one
     * removal; position must be within 0..size-1 or List.remove throws.
     */
    public void removeItem(int position) {
        mdatas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_audionote_item,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only place this adapter creates
        // holders.
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.tv_time.setText(mdatas.get(position).getCreated_at());
        viewHolder.tv_content.setText(mdatas.get(position).getMemorandum());
        // A blank colour hides the icon. Colours "0" to "6" load tag icons 01 to 07, so "3" loads
        // icon_note_tag_04, while "7" and any other value hide it. Visibility is set on every bind
        // because a recycled holder keeps the state of the row it showed before.
        if (StringUtils.notBlank(mdatas.get(position).getColour())) {
            (viewHolder).iv_state.setVisibility(View.VISIBLE);
            if (mdatas.get(position).getColour().equals("0")) {
                Picasso.with(mContext).load(R.drawable.icon_note_tag_01).into((viewHolder).iv_state);
            } else if (mdatas.get(position).getColour().equals("1")) {
                Picasso.with(mContext).load(R.drawable.icon_note_tag_02).into((viewHolder).iv_state);
            } else if (mdatas.get(position).getColour().equals("2")) {
                Picasso.with(mContext).load(R.drawable.icon_note_tag_03).into((viewHolder).iv_state);
            } else if (mdatas.get(position).getColour().equals("3")) {
                Picasso.with(mContext).load(R.drawable.icon_note_tag_04).into((viewHolder).iv_state);
            } else if (mdatas.get(position).getColour().equals("4")) {
                Picasso.with(mContext).load(R.drawable.icon_note_tag_05).into((viewHolder).iv_state);
            } else if (mdatas.get(position).getColour().equals("5")) {
                Picasso.with(mContext).load(R.drawable.icon_note_tag_06).into((viewHolder).iv_state);
            } else if (mdatas.get(position).getColour().equals("6")) {
                Picasso.with(mContext).load(R.drawable.icon_note_tag_07).into((viewHolder).iv_state);
            } else if (mdatas.get(position).getColour().equals("7")) {
                (viewHolder).iv_state.setVisibility(View.GONE);
            } else {
                (viewHolder).iv_state.setVisibility(View.GONE);
            }
        } else {
            (viewHolder).iv_state.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows, so the RecyclerView then has nothing to bind.
        return mdatas != null ? mdatas.size() : 0;
    }


}
