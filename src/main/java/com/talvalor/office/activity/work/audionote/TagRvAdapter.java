/*
 * Feeds tag entries to a RecyclerView, inflating each row into a TagMyViewHolder and binding its
 * label, colour icon and selection mark. The selection is an entry id held in a field, set through
 * the setter and read on every bind. removeItem edits the list and redraws every row.
 */
package com.talvalor.office.activity.work.audionote;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.beans.TagEntity;

import java.util.List;

public class TagRvAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private List<TagEntity.ResultBean> mdatas;
    /**
     * An entry id that onBindViewHolder compares with parsed ids, not a row index; starts at 5.
     */
    private int selectedPositionId=5;

    public TagRvAdapter(Context context, List<TagEntity.ResultBean> datas) {

        this.mContext=context;
        // Keeps the caller's list by reference, so removeItem changes that same list.
        this.mdatas=datas;
    }

    public int getSelectedPosition(){
        return selectedPositionId;
    }

    public void setSelectedPosition(int selectedPositionId){

        this.selectedPositionId=selectedPositionId;

    }

    /**
     * Removal shifts later entries down one place, and notifyDataSetChanged then rebinds all rows.
     * An index outside the list throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        mdatas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(mContext).
                inflate(R.layout.note_dialog_item,parent,false);
        TagMyViewHolder holder=new TagMyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates TagMyViewHolder.
        TagMyViewHolder viewHolder= (TagMyViewHolder) holder;



        viewHolder.tv_tag.setText(mdatas.get(position).getLabel());

        // This table differs from TagAdapter's: "1" to "4" pick icons 01 to 04, "5" picks the
        // no-tag icon, and "6" to "9" pick icons 05 to 08. Other codes load nothing, and the
        // recycled holder keeps its old icon.
        if (mdatas.get(position).getColour().equals("1")){
            Picasso.with(mContext).load(R.drawable.icon_note_tag_01).into(viewHolder.iv_tag);
        }else if (mdatas.get(position).getColour().equals("2")){
            Picasso.with(mContext).load(R.drawable.icon_note_tag_02).into(viewHolder.iv_tag);
        }else if (mdatas.get(position).getColour().equals("3")){
            Picasso.with(mContext).load(R.drawable.icon_note_tag_03).into(viewHolder.iv_tag);
        }else if (mdatas.get(position).getColour().equals("4")){
            Picasso.with(mContext).load(R.drawable.icon_note_tag_04).into(viewHolder.iv_tag);
        }else if (mdatas.get(position).getColour().equals("5")){
            Picasso.with(mContext).load(R.drawable.icon_note_tag_no).into(viewHolder.iv_tag);
        }else if (mdatas.get(position).getColour().equals("6")){
            Picasso.with(mContext).load(R.drawable.icon_note_tag_05).into(viewHolder.iv_tag);
        }else if (mdatas.get(position).getColour().equals("7")){
            Picasso.with(mContext).load(R.drawable.icon_note_tag_06).into(viewHolder.iv_tag);
        }else if (mdatas.get(position).getColour().equals("8")){
            Picasso.with(mContext).load(R.drawable.icon_note_tag_07).into(viewHolder.iv_tag);
        }else if (mdatas.get(position).getColour().equals("9")){
            Picasso.with(mContext).load(R.drawable.icon_note_tag_08).into(viewHolder.iv_tag);
        }

        // Integer.parseInt throws on a non-numeric id.
        if (selectedPositionId==(Integer.parseInt(mdatas.get(position).getId())) ){
            viewHolder.iv_dh.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_dh.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return mdatas != null ? mdatas.size() : 0;
    }

}
