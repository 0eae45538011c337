/*
 * Lists reason strings in a RecyclerView, each with a checkbox whose state comes from a
 * position-keyed map owned by the caller. The adapter never writes to the map or toggles a
 * checkbox itself; a row tap hands the row's checkbox, position and text to the listener set with
 * setOnItemClickListener, which has to be set before the first tap.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;

import java.util.HashMap;
import java.util.List;

public class DismissionReasonAdapter extends RecyclerView.Adapter<DismissionReasonAdapter.DismissionReasonHolder> {
    private List<String> mList;
    private Context mContext;
    /**
     * Shared with the caller; any entry for a position, even false, shows that row checked, e.g.
     * {2=false} still checks row 2.
     */
    private HashMap<Integer, Boolean> mState;
    private onItemClickListener mOnItemClickListener;

    public DismissionReasonAdapter(Context context, List<String> list, HashMap<Integer, Boolean> state){
        this.mContext = context;
        this.mList = list;
        this.mState = state;
    }

    @Override
    public DismissionReasonAdapter.DismissionReasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dismission_reason, null);
        return new DismissionReasonHolder(view);
    }

    @Override
    public void onBindViewHolder(final DismissionReasonHolder holder, final int position) {
        final String data = mList.get(position);
        holder.mItem_tv_pos.setText(data);
        // With a null map the checkbox is not touched, so it keeps whatever state the recycled
        // holder last had.
        if(mState != null){
            boolean falg = mState.get(position) == null?false:true;
            holder.mItem_cb.setChecked(falg);
        }
        holder.mItem_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this row's live CheckBox, so a listener that toggles it changes the
                // visible row directly.
                mOnItemClickListener.onItemClickListener(holder.mItem_cb,position,data);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class DismissionReasonHolder extends RecyclerView.ViewHolder{
        private final LinearLayout mItem_ll;
        private final TextView mItem_tv_pos;
        private final CheckBox mItem_cb;

        public DismissionReasonHolder(View itemView) {
            super(itemView);
            mItem_ll = (LinearLayout) itemView.findViewById(R.id.item_ll);
            mItem_tv_pos = (TextView) itemView.findViewById(R.id.item_tv_pos);
            mItem_cb = (CheckBox) itemView.findViewById(R.id.item_cb);
        }
    }
    //item点击回调，传出CheckBox、位置和内容
    public interface onItemClickListener{
        void onItemClickListener(CheckBox checkbox, int position, String data);
    }
    /**
     * Replaces any earlier listener; the field stays null until this is called.
     */
    public void setOnItemClickListener(onItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
}
