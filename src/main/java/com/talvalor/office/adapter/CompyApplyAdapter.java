/*
 * Lists application messages and, based on manage_status, shows either agree and disagree buttons
 * for a pending request or a result label with an optional approver line. Button clicks go to the
 * Callback given at construction. Each button carries its row position as its tag, so the callback
 * can tell which item was acted on. update swaps in a whole new list and redraws.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.CompyApplyEntity;

import java.util.List;

public class CompyApplyAdapter extends SimpleBaseAdapter<CompyApplyEntity.ResultBean> {
    /**
     * Gets clicks from the agree and disagree buttons and is called directly, so it must not be
     * null.
     */
    private CompyApplyAdapter.Callback mcallback;

    /**
     * The view passed in carries the Integer row position as its tag; its id tells agree from
     * disagree.
     */
    public interface Callback {
        void click(View v);
    }

    public CompyApplyAdapter(Context context, List<CompyApplyEntity.ResultBean> datas, CompyApplyAdapter.Callback mcallback) {
        super(context, datas);
        this.mcallback = mcallback;
    }

    /**
     * Replaces the list reference rather than copying its contents, then redraws every row.
     */
    public void update(List<CompyApplyEntity.ResultBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.msg_activity_compyapply_item, parent, false);
            holder = new viewHolder();
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_apply_name=(TextView)convertView.findViewById(R.id.tv_apply_name);
            holder.tv_agree = (TextView) convertView.findViewById(R.id.tv_agree);
            holder.tv_dealed=(TextView)convertView.findViewById(R.id.tv_dealed);
            holder.tv_disagree = (TextView) convertView.findViewById(R.id.tv_disagree);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_time.setText(datas.get(position).getTime());
        holder.tv_content.setText(datas.get(position).getMessage());
        // Status "0" is pending: both action buttons show, and the result label and approver line
        // are hidden.
        if ("0".equals(datas.get(position).getManage_status())) {
            holder.tv_apply_name.setVisibility(View.GONE);
            holder.tv_dealed.setVisibility(View.GONE);
            holder.tv_agree.setVisibility(View.VISIBLE);
            holder.tv_disagree.setVisibility(View.VISIBLE);
            holder.tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mcallback.click(v);
                }
            });
            // The tag is set again on each bind so that a recycled button reports the current
            // position, not the one it first had.
            holder.tv_agree.setTag(position);
            holder.tv_disagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mcallback.click(v);
                }
            });
            holder.tv_disagree.setTag(position);
        } else if ("1".equals(datas.get(position).getManage_status())) {
            holder.tv_agree.setVisibility(View.GONE);
            holder.tv_disagree.setVisibility(View.GONE);
            holder.tv_dealed.setVisibility(View.VISIBLE);
            holder.tv_dealed.setText("已通过");
            if(!TextUtils.isEmpty(datas.get(position).getName())){
                holder.tv_apply_name.setVisibility(View.VISIBLE);
                holder.tv_apply_name.setText("审批人:"+datas.get(position).getName()+"  "+datas.get(position).getSp_time());
            }else {
                holder.tv_apply_name.setVisibility(View.GONE);
            }
        } else if ("2".equals(datas.get(position).getManage_status())) {
            holder.tv_apply_name.setVisibility(View.GONE);
            holder.tv_agree.setVisibility(View.GONE);
            holder.tv_disagree.setVisibility(View.GONE);
            holder.tv_dealed.setVisibility(View.VISIBLE);
            holder.tv_dealed.setText("不通过");
            if(!TextUtils.isEmpty(datas.get(position).getName())){
                holder.tv_apply_name.setVisibility(View.VISIBLE);
                holder.tv_apply_name.setText("审批人:"+datas.get(position).getName()+"  "+datas.get(position).getSp_time());
            }else {
                holder.tv_apply_name.setVisibility(View.GONE);
            }
        }else if ("3".equals(datas.get(position).getManage_status())) {
            holder.tv_apply_name.setVisibility(View.GONE);
            holder.tv_agree.setVisibility(View.GONE);
            holder.tv_disagree.setVisibility(View.GONE);
            holder.tv_dealed.setVisibility(View.VISIBLE);
            holder.tv_dealed.setText("已过期");
        }
        return convertView;
    }

    class viewHolder {
        TextView tv_time, tv_content,tv_apply_name, tv_agree,tv_dealed,tv_disagree;
    }
}
