/*
 * Binds a list of ApprovalApplyBean records to rows that show an avatar, a name, a time and a
 * message, plus a state label and icon. getView inflates item_overtime_detail02 only when no
 * recycled view is given and caches its child views in a ViewHolder stored as the view's tag. It
 * then rebinds each field on every call. The state comes from the single status string given to
 * the constructor, not from each record, so every row shows the same state. Two connector views
 * are hidden on the last row.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.beans.ApprovalApplyBean;

import java.util.List;

public class ApprovalDetailAdapter extends BaseAdapter {

    Context mContext;
    List<ApprovalApplyBean> data;
    /**
     * Adapter-wide state chosen in getView: "0" uses the wait_approval text, "1" agree and "2"
     * disagree, each with its own color and icon.
     */
    String status;

    public ApprovalDetailAdapter(Context mContext, List<ApprovalApplyBean> data, String status) {
        this.mContext = mContext;
        this.data = data;
        this.status = status;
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
        ApprovalApplyBean approvalApplyBean = (ApprovalApplyBean) getItem(position) ;
        ViewHolder viewHolder ;
        if (convertView == null){
            // Inflated with a null parent, so the list does not apply the root's layout parameters
            // from the XML.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_overtime_detail02, null);
            viewHolder = new ViewHolder() ;
            viewHolder.v_01 = convertView.findViewById(R.id.item_v_01) ;
            viewHolder.v_02 = convertView.findViewById(R.id.item_v_02) ;
            viewHolder.v_03 = convertView.findViewById(R.id.item_v_03) ;
            viewHolder.img_head = (ImageCircleView) convertView.findViewById(R.id.img_head) ;
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name) ;
            viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state) ;
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time) ;
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_desc) ;
            viewHolder.img_state = (ImageView) convertView.findViewById(R.id.item_img_state) ;
            // The holder rides on the view's tag, so a recycled convertView skips all the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The avatar URL is the fixed server prefix joined to the bean's head_pic path, and
        // Picasso loads it asynchronously into the circle view.
        Picasso.with(mContext).load("http://app.corp-portal.example/"+approvalApplyBean.head_pic).into(viewHolder.img_head);

        viewHolder.tv_name.setText(approvalApplyBean.getUsername());
        // A status other than "0", "1" or "2" sets nothing here, so a recycled row keeps the state
        // text, color and icon from its previous bind.
        if ("0".equals(status)){
            viewHolder.tv_state.setText(R.string.wait_approval);
            viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_color_03));
            viewHolder.img_state.setImageResource(R.drawable.circle_gary);
        }else if ("1".equals(status)){
            viewHolder.tv_state.setText(R.string.agree);
            viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_color_green));
            viewHolder.img_state.setImageResource(R.drawable.icon_agree);
        }else if ("2".equals(status)){
            viewHolder.tv_state.setText(R.string.disagree);
            viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_color_red));
            viewHolder.img_state.setImageResource(R.drawable.icon_unagree);
        }

        viewHolder.tv_time.setText(approvalApplyBean.getExecutor_time());

        viewHolder.tv_content.setText(approvalApplyBean.getMessage());

        // Connector lines v_02 and v_03 show below every row except the last. Example with 3 rows:
        // positions 0 and 1 give size minus position of 3 and 2, so both lines are visible, while
        // position 2 is the last row and hides them.
        if (position==data.size()-1){
            viewHolder.v_02.setVisibility(View.INVISIBLE);
            viewHolder.v_03.setVisibility(View.INVISIBLE);
        }else {
            if ((data.size()-position) >=2){
                viewHolder.v_02.setVisibility(View.VISIBLE);
                viewHolder.v_03.setVisibility(View.VISIBLE);
            }else {
                viewHolder.v_02.setVisibility(View.INVISIBLE);
                viewHolder.v_03.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; getView toggles only v_02 and v_03
     * among the three plain views.
     */
    private static class ViewHolder{
        ImageCircleView img_head;
        ImageView img_state;
        TextView tv_content;
        TextView tv_name;
        TextView tv_state;
        TextView tv_time;
        View v_01;
        View v_02;
        View v_03;
    }
}
