/*
 * Binds approval-list entries to rows of item_approve and reuses each row's child views through a
 * holder stored as the view tag. getView reads the entry at the row position, then sets a category
 * color strip, a circular avatar, a title joining name and work name, the apply time and a status
 * label. Category and status arrive as numeric strings and are matched against literals, so a
 * value that matches nothing leaves that part of the row as it was.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ApproveListEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class ApproveListAdapter extends SimpleBaseAdapter<ApproveListEntity> {

    private final Context mContext;
    /**
     * Holds the list reference given to the constructor; getView reads rows from this field, not
     * from the base adapter's storage.
     */
    private final List<ApproveListEntity> mDatas;

    public ApproveListAdapter(Context context, List<ApproveListEntity> data) {
        super(context, data);
        mContext = context;
        mDatas = data;
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById; it is kept in the row's
     * tag.
     */
    class ApproveViewHolder {
        private View view_color;
        private ImageView img_head;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_type;
        private TextView tv_state;
        private ImageView img_unread;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ApproveViewHolder holder;
        // A null view means there is no row to recycle, so a new one is inflated against the
        // parent without attaching it; otherwise the holder saved in the tag is reused.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_approve, viewGroup, false);
            holder = new ApproveViewHolder();
            holder.view_color = (View) view.findViewById(R.id.view_color);
            holder.img_head = (ImageView) view.findViewById(R.id.img_head);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
            holder.img_unread = (ImageView) view.findViewById(R.id.img_unread);
            view.setTag(holder);
        } else {
            holder = (ApproveViewHolder) view.getTag();
        }
        ApproveListEntity entity = mDatas.get(i);
        // A null entry skips every binding step, so the row is returned either as freshly inflated
        // or as last bound.
        if (entity != null) {
            // The color_type values "1" to "5" each pick one category color for the strip; for
            // example "3" gives approval_hr. Putting the literal first keeps a null color_type
            // from throwing.
            if ("1".equals(entity.getColor_type())) {
                holder.view_color.setBackgroundColor(mContext.getResources().getColor(R.color.approval_sign));
            } else if ("2".equals(entity.getColor_type())) {
                holder.view_color.setBackgroundColor(mContext.getResources().getColor(R.color.approval_money));
            } else if ("3".equals(entity.getColor_type())) {
                holder.view_color.setBackgroundColor(mContext.getResources().getColor(R.color.approval_hr));
            } else if ("4".equals(entity.getColor_type())) {
                holder.view_color.setBackgroundColor(mContext.getResources().getColor(R.color.approval_admini));
            } else if ("5".equals(entity.getColor_type())) {
                holder.view_color.setBackgroundColor(mContext.getResources().getColor(R.color.approval_other));
            }
            // The avatar path is appended to a fixed server base address. The placeholder shows
            // while the image loads and again if the load fails, and CircleTransform crops the
            // result to a circle.
            Picasso.with(mContext).load("http://app.workspace.example/" + entity.getHead_pic())
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())
                    .into(holder.img_head);
            // The title is the name and the work name joined by 的; a null part appears as the text
            // "null".
            holder.tv_name.setText(entity.getName() + "的" + entity.getWork_name());
            holder.tv_time.setText(entity.getApply_time());
            // Status "1", "2" and "0" each set both the label text and its color; for example "0"
            // shows the waiting label in tv_color_03.
            if ("1".equals(entity.getStatus())) {
                holder.tv_type.setText("已同意");
                holder.tv_type.setTextColor(mContext.getResources().getColor(R.color.approval_agree));
            } else if ("2".equals(entity.getStatus())) {
                holder.tv_type.setText("不同意");
                holder.tv_type.setTextColor(mContext.getResources().getColor(R.color.tv_theme_color));
            } else if ("0".equals(entity.getStatus())) {
                holder.tv_type.setText("等待审批");
                holder.tv_type.setTextColor(mContext.getResources().getColor(R.color.tv_color_03));
            }
        }
        return view;
    }
}
