/*
 * Binds tag entries to the rows of a list view. Each row shows the label, a colour icon chosen
 * from the entry's colour code, and a mark when the entry's id equals the stored selected id. The
 * selection is a plain field that callers change through the setter. getView reads it on each
 * bind, so callers must refresh the list after setting it for the mark to move.
 */
package com.talvalor.office.activity.work.audionote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.adapter.SimpleBaseAdapter;
import com.talvalor.office.beans.TagEntity;

import java.util.List;

public class TagAdapter extends SimpleBaseAdapter<TagEntity.ResultBean>{

    /**
     * Holds an entry id, not a row index: getView compares it with each entry's parsed id. Starts
     * at 8.
     */
    private int selectedPositionId=8;
    public TagAdapter(Context c, List<TagEntity.ResultBean> datas) {
        super(c, datas);
    }


    public int getSelectedPosition(){
        return selectedPositionId;
    }

    public void setSelectedPosition(int selectedPositionId){
        this.selectedPositionId=selectedPositionId;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        // A null convertView means there is no recycled row, so the row is inflated and its child
        // views are cached in a holder stored as the view's tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.audionote_dialog_item, parent, false);
            holder = new viewHolder();

            holder.tv_tag= (TextView) convertView.findViewById(R.id.tv_tag);
            holder.iv_tag= (ImageView)convertView.findViewById(R.id.iv_tag);
            holder.iv_dh= (ImageView)convertView.findViewById(R.id.iv_dh);

            convertView.setTag(holder);
        } else{
            holder = (viewHolder) convertView.getTag();
        }

        holder.tv_tag.setText(datas.get(position).getLabel());


        // Colour codes "0" to "6" pick tag icons 01 to 07, and "7" picks the no-tag icon. Any
        // other code loads nothing, which leaves whatever icon the reused row last showed.
        if(datas.get(position).getColour().equals("0")){
            Picasso.with(c).load(R.drawable.icon_note_tag_01).into(holder.iv_tag);
        }else if (datas.get(position).getColour().equals("1")){
            Picasso.with(c).load(R.drawable.icon_note_tag_02).into(holder.iv_tag);
        }else if (datas.get(position).getColour().equals("2")){
            Picasso.with(c).load(R.drawable.icon_note_tag_03).into(holder.iv_tag);
        }else if (datas.get(position).getColour().equals("3")){
            Picasso.with(c).load(R.drawable.icon_note_tag_04).into(holder.iv_tag);
        }else if (datas.get(position).getColour().equals("4")){
            Picasso.with(c).load(R.drawable.icon_note_tag_05).into(holder.iv_tag);
        }else if (datas.get(position).getColour().equals("5")){
            Picasso.with(c).load(R.drawable.icon_note_tag_06).into(holder.iv_tag);
        }else if (datas.get(position).getColour().equals("6")){
            Picasso.with(c).load(R.drawable.icon_note_tag_07).into(holder.iv_tag);
        }else if (datas.get(position).getColour().equals("7")){
            Picasso.with(c).load(R.drawable.icon_note_tag_no).into(holder.iv_tag);
        }


        // The id is parsed on every bind, so a non-numeric id throws NumberFormatException.
        if (selectedPositionId==(Integer.parseInt(datas.get(position).getId())) ){
            holder.iv_dh.setVisibility(View.VISIBLE);
        }else {
            holder.iv_dh.setVisibility(View.GONE);
        }
        return convertView;
    }

    class viewHolder{
        TextView tv_tag;
        ImageView iv_tag;
        ImageView iv_dh;
    }
}
