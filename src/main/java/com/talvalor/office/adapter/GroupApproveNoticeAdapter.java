/*
 * Lists group approval notices, each with its content and creation time, and either the reply
 * result or agree and reject buttons, depending on the message status. Button taps are not handled
 * here: they go to an OnAdminListener along with the row's reply views, so the listener can switch
 * the row to its replied state after its own work. setOnToMessageListener has to be called before
 * any tap, because the click handlers call the listener directly. update swaps in a new list and
 * clear empties the current one, and both refresh the list.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.application.MyApplication;
import com.talvalor.office.entity.ColleagueGroupApproveBean;
import com.talvalor.office.utils.LoggerUtil;
import com.talvalor.office.utils.SharedPutils;

import java.util.List;

public class GroupApproveNoticeAdapter extends BaseAdapter {
    Context mContext;
    private OnAdminListener mOnToMessageListener;
    List<ColleagueGroupApproveBean> data;
    public GroupApproveNoticeAdapter(Context context,List<ColleagueGroupApproveBean> data){
        mContext=context;
        this.data = data;
    }

    /**
     * Stores the given reference instead of copying it, so the adapter and the caller share one
     * list from then on.
     */
    public void update(List<ColleagueGroupApproveBean> data){
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Empties the list object held here, which is the same object the caller passed to the
     * constructor or to update.
     */
    public void clear(){
        data.clear();
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        ColleagueGroupApproveBean bean = (ColleagueGroupApproveBean)getItem(position);
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_approve_notify, null);
            holder = new ViewHolder();
            holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.tv_agree = (TextView) convertView.findViewById(R.id.tv_agree);
            holder.tv_rejust = (TextView) convertView.findViewById(R.id.tv_rejust);
            holder.item_tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
            holder.tv_replyed = (TextView) convertView.findViewById(R.id.tv_replyed);
            holder.ll_replyed = (LinearLayout) convertView.findViewById(R.id.ll_replyed);
            holder.ll_unReplay = (LinearLayout) convertView.findViewById(R.id.ll_unReplay);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_msg.setText(bean.getContent());
        holder.item_tv_time.setText(bean.getCreated_at());
        // Any status other than "0" counts as answered: the reply area shows and the buttons hide,
        // with "1" reading agreed (已同意) and "2" refused (已拒绝).
        if(!bean.getMessage_status().equals("0")){
            holder.ll_replyed.setVisibility(View.VISIBLE);
            holder.ll_unReplay.setVisibility(View.GONE);
            if(bean.getMessage_status().equals("1")){
                holder.tv_replyed.setText("已同意");
            }else if(bean.getMessage_status().equals("2")){
                holder.tv_replyed.setText("已拒绝");
            }
        }else{
            holder.ll_replyed.setVisibility(View.GONE);
            holder.ll_unReplay.setVisibility(View.VISIBLE);
            // Fresh listeners are set on every bind of an unanswered row, replacing those left by
            // the item the recycled row showed before, so a tap reports the current position.
            holder.tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean is read from data by position at tap time, so it reflects a list
                    // swapped in by update after the bind.
                    ColleagueGroupApproveBean bean = data.get(position);
                    MyApplication myApplication = MyApplication.getInstance();
                    SharedPutils.getPreferences(myApplication).getUserID();
                    SharedPutils.getPreferences(myApplication).getCompany_id();
                    LoggerUtil.e(bean.getGroup_id()+"++++"+bean.getId());

                    // The row's own reply views are passed so the listener can show the result in
                    // place without a full refresh.
                    mOnToMessageListener.toAgreeListener(bean.getGroup_id(),bean.getId(), holder.ll_replyed,holder.ll_unReplay,holder.tv_replyed);

                }
            });

            holder.tv_rejust.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ColleagueGroupApproveBean bean = data.get(position);
                    mOnToMessageListener.toRejustListener(bean.getGroup_id(),bean.getId(), holder.ll_replyed,holder.ll_unReplay,holder.tv_replyed);
                }
            });

        }
        return convertView;
    }


    /**
     * Both callbacks receive the group id, the notice id, and the row's replied layout, unreplied
     * layout and reply text view.
     */
    public interface OnAdminListener {
        void toAgreeListener( String group_id,String ids, LinearLayout ll_replyed,LinearLayout ll_unReplay,TextView tv_replyed);
        void toRejustListener( String group_id,String ids, LinearLayout ll_replyed,LinearLayout ll_unReplay,TextView tv_replyed);
    }

    public void setOnToMessageListener(OnAdminListener mOnToMessageListener) {
        this.mOnToMessageListener = mOnToMessageListener;
    }

    class ViewHolder{
        private TextView tv_msg;
        private TextView tv_agree;
        private TextView tv_rejust;
        private TextView item_tv_time;
        private TextView tv_replyed;
        private LinearLayout ll_replyed;
        private LinearLayout ll_unReplay;
    }
}
