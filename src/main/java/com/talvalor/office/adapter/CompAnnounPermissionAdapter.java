/*
 * Shows the positions allowed for company announcements in a RecyclerView. Each PostionEntity is
 * bound into a CompAnnounPermissionViewHolder as an avatar and a position name. The context and
 * the list are final and the list is held by reference, so the adapter always reads the list it
 * was given.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.PostionEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.view.SlideView.CompAnnounPermissionViewHolder;

import java.util.List;

/*
*类 描 述:公司公告权限适配器.
 */

public class CompAnnounPermissionAdapter extends RecyclerView.Adapter<CompAnnounPermissionViewHolder>{

    private final Context mContext;
    private final List<PostionEntity> mList;

    public CompAnnounPermissionAdapter(Context mContext, List<PostionEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public CompAnnounPermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent so it gets the parent's layout params, but it is
        // not attached, because RecyclerView adds it itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_comp_announ_permission, parent, false);
        CompAnnounPermissionViewHolder permissionViewHolder = new CompAnnounPermissionViewHolder(inflate);
        return permissionViewHolder;
    }

    @Override
    public void onBindViewHolder(CompAnnounPermissionViewHolder holder, int position) {
        PostionEntity postionEntity = mList.get(position);
        // The avatar path is appended to a fixed base address, with the default circle image used
        // as the placeholder and on error, and the result is cropped into a circle.
        Picasso.with(mContext).load("http://app.office-host.example/"+postionEntity.getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(holder.mIv_head);
        holder.mTv_content.setText(postionEntity.getPosition_name());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
