/*
 * Shows administrators in a RecyclerView, each row holding a circular avatar and a caption built
 * from name and job title. onCreateViewHolder inflates the row into a
 * CompAnnounPermissionViewHolder, and onBindViewHolder fills it from the list passed to the
 * constructor.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.AdminiEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.view.SlideView.CompAnnounPermissionViewHolder;

import java.util.List;

public class AdminPermissionAdapter extends RecyclerView.Adapter<CompAnnounPermissionViewHolder> {

    private final Context mContext;
    private final List<AdminiEntity> mList;

    public AdminPermissionAdapter(Context mContext, List<AdminiEntity> data) {
        this.mContext = mContext;
        // The list is kept by reference, so a caller that changes it must notify the adapter
        // itself.
        this.mList = data;
    }

    @Override
    public CompAnnounPermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comp_announ_permission, parent, false);
        CompAnnounPermissionViewHolder viewHolder = new CompAnnounPermissionViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CompAnnounPermissionViewHolder holder, int position) {
        AdminiEntity adminiEntity = mList.get(position);
        Picasso.with(mContext).load("http://portal.workhub.example/" + adminiEntity.getHead_pic()).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.mIv_head);
        // The caption takes the form name(job); a name N with job J shows "N(J)".
        holder.mTv_content.setText(adminiEntity.getName() + "(" + adminiEntity.getJobname() + ")");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
