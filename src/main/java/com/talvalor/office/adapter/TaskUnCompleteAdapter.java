/*
 * Lists task members, each row showing the name with the position in brackets, a round avatar from
 * the fixed host plus head_pic, and an optional clock icon. The mode string given to the
 * constructor applies to every row. When it is "0", tapping a row's clock passes that member's
 * user id to the listener from setToColckListener.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.TaskMemBerEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/**
 * mList 成员集合；mClick 为 "0" 时显示闹钟
 */
public class TaskUnCompleteAdapter extends BaseAdapter {
    private Context mContext;
    private List<TaskMemBerEntity> mList;
    /**
     * Set only in the constructor, so changing the mode needs a new adapter.
     */
    private String mClick;

    public TaskUnCompleteAdapter(Context context, List<TaskMemBerEntity> mList, String isClick) {
        this.mContext = context;
        this.mList = mList;
        this.mClick = isClick;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // getItem returns the member at this position, cast back from Object.
        final TaskMemBerEntity item = (TaskMemBerEntity) getItem(position);
        if (convertView == null) {
            // Inflated without a parent; the four child views go into a holder stored as the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task_uncomplete, null);
            viewHolder = new ViewHolder();            viewHolder.ll = (RelativeLayout) convertView.findViewById(R.id.ll);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.item_img);
            viewHolder.iv_clock = (ImageView) convertView.findViewById(R.id.iv_clock);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // For name "A" and position "Manager" the title reads "A (Manager)".
        viewHolder.tv_title.setText(item.getName()+" ("+item.getPosition_name()+")");
        Picasso.with(mContext).load("http://app.teamdesk.example/"+item.getHead_pic()).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(viewHolder.img);
        if ("0".equals(mClick)) {
            viewHolder.iv_clock.setVisibility(View.VISIBLE);
            // A listener is attached on every bind so a recycled clock reports the current member;
            // mListener must be set first, as it is called without a null check.
            viewHolder.iv_clock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.colckListener(item.getUser_id());
                }
            });
        } else {
            // In other modes the icon is hidden, so any listener it still carries cannot be
            // tapped.
            viewHolder.iv_clock.setVisibility(View.GONE);
        }
        return convertView;

    }
    private static class ViewHolder {
        RelativeLayout ll;
        ImageView img;
        TextView tv_title;
        ImageView iv_clock;
    }
    private toColckListener mListener;

    public void setToColckListener(toColckListener listener) {
        this.mListener = listener;
    }

    public interface toColckListener {
        void colckListener(String id);
    }
}
