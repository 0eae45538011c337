/*
 * Shows the steps of an approval flow in a RecyclerView, each with an avatar, a title, a time and
 * a message. onBindViewHolder reads these four values from the entity at that position and hides
 * each text view whose value is empty.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.ApprovalFlowEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class ApproveFlowAdapter extends RecyclerView.Adapter<ApproveFlowAdapter.ApproveFlowViewHolder> {

    private final Context mContext;
    private final List<ApprovalFlowEntity> mList;

    public ApproveFlowAdapter(Context mContext, List<ApprovalFlowEntity> data) {
        this.mContext = mContext;
        this.mList = data;
    }

    @Override
    public ApproveFlowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent here means the layout attributes on the item's root are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_approve_flow, null);
        ApproveFlowViewHolder viewHolder = new ApproveFlowViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ApproveFlowViewHolder holder, int position) {
        ApprovalFlowEntity approvalFlowEntity = mList.get(position);

        String head_pic = approvalFlowEntity.getHead_pic();
        String title = approvalFlowEntity.getTitle();
        String time = approvalFlowEntity.getTime();
        String message = approvalFlowEntity.getMessage();

        // Each text view gets its visibility set in both branches, so a recycled holder never
        // keeps a view hidden or shown from an earlier step. A step with a title and no message
        // shows only the name line.
        if (TextUtils.isEmpty(title)){
            holder.mTv_name.setVisibility(View.GONE);
        }else{
            holder.mTv_name.setText(title);
            holder.mTv_name.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(time)){
            holder.mTv_commentNum.setVisibility(View.GONE);
        }else{
            holder.mTv_commentNum.setVisibility(View.VISIBLE);
            // The time string is shown in the view with id tv_commentNum.
            holder.mTv_commentNum.setText(time);
        }
        if (TextUtils.isEmpty(message)){
            holder.mTv_content.setVisibility(View.GONE);
        }else{
            holder.mTv_content.setText(message);
            holder.mTv_content.setVisibility(View.VISIBLE);
        }
        // The avatar loads from the server base address plus head_pic. The default circle image
        // covers loading and failure, and CircleTransform crops the image round.
        Picasso.with(mContext).load("http://portal.workhub.example/"+head_pic).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.mIv_head);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the four views found once at creation, so binding does no lookups.
     */
    class ApproveFlowViewHolder extends RecyclerView.ViewHolder{

        private final ImageView mIv_head;
        private final TextView mTv_name;
        private final TextView mTv_commentNum;
        private final TextView mTv_content;

        public ApproveFlowViewHolder(View itemView) {
            super(itemView);
            mIv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
            mTv_commentNum = (TextView) itemView.findViewById(R.id.tv_commentNum);
            mTv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
