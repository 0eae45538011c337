/*
 * Shows the node name of each flow setting entry in a RecyclerView and reports row taps by
 * position through a RecylerViewItemClikcListener. The adapter keeps no state beyond the list and
 * the listener.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.FlowSettingEntity;

import java.util.List;

public class FlowSettingAdapter extends RecyclerView.Adapter<FlowSettingAdapter.FlowSettingViewHolder> {
    private final Context mContext;
    private final List<FlowSettingEntity> mList;
    private RecylerViewItemClikcListener mListener;

    public FlowSettingAdapter(Context context, List<FlowSettingEntity> list) {
        mContext = context;
        mList = list;
    }


    @Override
    public FlowSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so layout parameters on the item layout's root
        // are not taken from the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_flow_setting, null);
        FlowSettingViewHolder holder = new FlowSettingViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(FlowSettingViewHolder holder, final int position) {
        holder.mTv_name.setText(mList.get(position).getNode_name());
        // The handler captures the bound position and calls mListener without a null check, so
        // setOnItemClikcListener must be called before rows can be tapped.
        holder.mLl_mian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.inItemClikcListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class FlowSettingViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mLl_mian;
        private final TextView mTv_name;

        public FlowSettingViewHolder(View itemView) {
            super(itemView);
            mLl_mian = (LinearLayout) itemView.findViewById(R.id.ll_mian);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }

    public void setOnItemClikcListener(RecylerViewItemClikcListener listener) {
        mListener = listener;

    }
}
