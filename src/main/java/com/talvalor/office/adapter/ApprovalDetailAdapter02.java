/*
 * Binds ApprovalApplyBean02 records to timeline rows from item_trace_new, each with an avatar, a
 * title, an optional time, a message, a photo grid and a dot with lines above and below. getView
 * reuses rows through a ViewHolder kept in the view's tag and rebinds each field on every call, so
 * each branch sets both the shown and the hidden case. Photos arrive as one '#'-joined string per
 * record. That string is split into a new GoodsGVPhotoViewAdapter for the row's grid. The top line
 * is hidden on the first row and the bottom line on the last, and the dot alternates between two
 * drawables.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.beans.ApprovalApplyBean02;
import com.talvalor.office.view.mGridView;

import java.util.ArrayList;
import java.util.List;

public class ApprovalDetailAdapter02 extends BaseAdapter {

    Context mContext;
    List<ApprovalApplyBean02> data;
    String status;
    /**
     * One shared list feeds the single photo grid adapter built in the constructor.
     */
    List<String> strings  = new ArrayList<String>() ;
    private final GoodsGVPhotoViewAdapter mGridViewAdapter;

    public ApprovalDetailAdapter02(Context mContext, List<ApprovalApplyBean02> data, String status) {
        this.mContext = mContext;
        this.data = data;
        this.status = status;
        // Built once here; it holds the strings list by reference.
        mGridViewAdapter = new GoodsGVPhotoViewAdapter(mContext,strings);

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        ApprovalApplyBean02 approvalApplyBean02 = (ApprovalApplyBean02) getItem(position);
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_trace_new,null);
            viewHolder = new ViewHolder() ;
            viewHolder.img_head = (ImageCircleView) convertView.findViewById(R.id.img_head);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_commentNum = (TextView) convertView.findViewById(R.id.tv_commentNum);
            viewHolder.gv_photo = (mGridView) convertView.findViewById(R.id.gv_photo);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.img_state = (ImageView) convertView.findViewById(R.id.tvDot);
            viewHolder.tvTopLine = (TextView) convertView.findViewById(R.id.tvTopLine);
            viewHolder.tvBottomLine = (TextView) convertView.findViewById(R.id.tv_BottomeLine);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Same fixed server prefix joined to the record's head_pic path, loaded by Picasso into
        // the circle view.
        Picasso.with(mContext).load("http://app.corp-portal.example/"+approvalApplyBean02.getHead_pic()).into(viewHolder.img_head);
        // The record's title, not a person's name, fills tv_name.
        viewHolder.tv_name.setText(approvalApplyBean02.getTitle());

        try {

            // A fresh list on every bind so the previous row's photos are not kept; a row with no
            // photos gets no grid adapter.
            List<String> strings = new ArrayList<String>() ;
            String photo = approvalApplyBean02.getBill_img() ;
            if (!TextUtils.isEmpty(photo)){
                // Example: "a.jpg#b.jpg" splits into two entries, so the grid shows two cells; a
                // string with no '#' gives one entry, and String.split drops trailing empty
                // pieces.
                String[] split = photo.split("#");
                for (int i = 0; i < split.length; i++) {
                    strings.add(split[i]) ;
                }
                viewHolder.gv_photo.setAdapter(new GoodsGVPhotoViewAdapter(mContext,strings));
            } else {
                // Clearing the adapter stops a recycled grid from showing the photos of the row
                // that used this view before.
                viewHolder.gv_photo.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (position==data.size()-1){
            // GONE on the last row also removes the bottom line's space, so nothing trails below
            // the final entry.
            viewHolder.tvBottomLine.setVisibility(View.GONE);
        }else{
            viewHolder.tvBottomLine.setVisibility(View.VISIBLE);
        }

        if (position==0){
            // INVISIBLE keeps the top line's space in the layout on the first row, unlike the GONE
            // used for the bottom line.
            viewHolder.tvTopLine.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.tvTopLine.setVisibility(View.VISIBLE);
        }

        // Position is shifted to 1-based before the parity test: position 0 gives 1, which is odd,
        // so meeting_state02; position 1 gives 2, which is even, so meeting_state01.
        int temp = position+1;
        if ((temp) % 2 == 0) {
            viewHolder.img_state.setImageResource(R.drawable.meeting_state01);
        }else{
            viewHolder.img_state.setImageResource(R.drawable.meeting_state02);
        }

        String timeStr = approvalApplyBean02.getTime();
        // An empty or null time hides tv_commentNum entirely; otherwise the view is made visible
        // again and holds the time text.
        if (TextUtils.isEmpty(timeStr)){
            viewHolder.tv_commentNum.setVisibility(View.GONE);
        }else{
            viewHolder.tv_commentNum.setVisibility(View.VISIBLE);
            viewHolder.tv_commentNum.setText(timeStr);
        }

        viewHolder.tv_content.setText(approvalApplyBean02.getMessage());
        return convertView;
    }

    private static class ViewHolder{
        ImageCircleView img_head;
        TextView tv_name;
        TextView tv_commentNum;
        mGridView gv_photo;
        TextView tv_content;
        ImageView img_state;
        TextView tvTopLine ;
        TextView tvBottomLine ;
    }
}
