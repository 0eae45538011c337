/*
 * Binds a list of approval-flow people into RecyclerView rows. Each row shows a circular avatar
 * fetched from a fixed image host joined with the entity's head picture path, plus the person's
 * name, level and position name. Rows alternate between two colour schemes by position parity.
 * Tapping a row's edit icon hands that row's position to the listener set through
 * setOnEditClickLisner, which has to be set before the first tap because the click handler calls
 * it with no null check.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.ApprovalFlowPersonEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class CreateApprovalPersonalAdapter extends RecyclerView.Adapter<CreateApprovalPersonalAdapter.CreateApprovalPersonalViewHolder>{
    private Context mContext;
    /**
     * Held by reference, not copied, so changes to the caller's list appear on the next bind;
     * getItemCount reads its size directly.
     */
    private List<ApprovalFlowPersonEntity> mList;
    /**
     * Null until setOnEditClickLisner runs.
     */
    private RecylerViewItemClikcListener mListener;

    public CreateApprovalPersonalAdapter(Context context, List<ApprovalFlowPersonEntity> list){
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public CreateApprovalPersonalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent so the row gets the parent's layout params, but passes false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_approval_personal, parent, false);
        return new CreateApprovalPersonalViewHolder(view);
    }

    /**
     * Needed because View.setBackground, used on the level labels, exists only from API 16 (Jelly
     * Bean) on.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(CreateApprovalPersonalViewHolder holder, final int position) {
        ApprovalFlowPersonEntity approvalFlowPersonEntity = mList.get(position);
        //设置头像
        String url = "http://img.sample.example/"+approvalFlowPersonEntity.getHead_pic();
        Picasso.with(mContext).load(url).placeholder(R.drawable.img_circle_def).
                error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.mIv_head);
        // Even positions (0, 2, 4) get the theme colour and red shapes, odd ones (1, 3) the
        // approval_money colour and yellow shapes; both branches set all four views so a recycled
        // holder never keeps the previous row's scheme.
        if (position % 2 ==0){
            holder.mIv_coler.setBackgroundColor(mContext.getResources().getColor(R.color.tv_theme_color));
            holder.mTv_delete.setBackgroundColor(mContext.getResources().getColor(R.color.tv_theme_color));
            holder.mTv_level.setBackground(mContext.getResources().getDrawable(R.drawable.red_shape_transparency));
            holder.mTv_level_name.setBackground(mContext.getResources().getDrawable(R.drawable.red_shape_opacity));
        }else {
            holder.mIv_coler.setBackgroundColor(mContext.getResources().getColor(R.color.approval_money));
            holder.mTv_delete.setBackgroundColor(mContext.getResources().getColor(R.color.approval_money));
            holder.mTv_level.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_shape_transparency));
            holder.mTv_level_name.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_shape_opacity));
        }
        holder.mTv_pro_name.setText(approvalFlowPersonEntity.getUsername());
        holder.mTv_level.setText(approvalFlowPersonEntity.getLevel());
        holder.mTv_level_name.setText(approvalFlowPersonEntity.getPosition_name());
        //编辑某一个
        holder.mIv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was last bound; the listener is
                // re-attached on every bind.
                mListener.inItemClikcListener(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Looks up each child view once per inflated row, so binding only assigns values.
     */
    public class CreateApprovalPersonalViewHolder extends RecyclerView.ViewHolder{
        public final LinearLayout mLl_layout;
        public final LinearLayout mRl_product;
        public final LinearLayout mLl_level;
        public final TextView mTv_level;
        public final TextView mTv_level_name;
        public final TextView mTv_pro_name;
        public final ImageView mIv_edit;
        public final ImageView mIv_head;
        public final TextView mTv_delete;
        public final View mIv_coler;

        public CreateApprovalPersonalViewHolder(View itemView) {
            super(itemView);
            mLl_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            mRl_product = (LinearLayout) itemView.findViewById(R.id.rl_product);
            mLl_level = (LinearLayout) itemView.findViewById(R.id.ll_level);
            mTv_level = (TextView) itemView.findViewById(R.id.tv_level);
            mTv_level_name = (TextView) itemView.findViewById(R.id.tv_level_name);
            mTv_pro_name = (TextView) itemView.findViewById(R.id.tv_pro_name);
            mIv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
            mIv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            // Kept as a plain View since only its background colour is ever set.
            mIv_coler = itemView.findViewById(R.id.iv_coler);
            mTv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }
    /**
     * Replaces any earlier listener; the adapter calls it only from edit-icon taps.
     */
    public void setOnEditClickLisner(RecylerViewItemClikcListener lisner){
        this.mListener = lisner;
    }
}
