/*
 * Lists task log entries, each row showing the entry text split into lines, its creation time and
 * the author's round avatar. getView takes the entry through getItem, binds it into a cached or
 * newly inflated row, and loads the avatar from the fixed host plus the head_pic path.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.TaskLogEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class TaskLogAdapter extends BaseAdapter {
    Context mContext;
    List<TaskLogEntity> data;

    public TaskLogAdapter(Context context, List<TaskLogEntity> data) {
        mContext = context;
        this.data = data;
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
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        TaskLogEntity item = (TaskLogEntity) getItem(position);
        // Inflated without a parent, then its views are cached in a holder kept as the view's tag
        // so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task_log, null);
            holder = new viewHolder();
            holder.item_imgHead = (ImageView) convertView.findViewById(R.id.item_imgHead);
            holder.item_name = (TextView) convertView.findViewById(R.id.item_tvName);
            holder.item_time = (TextView) convertView.findViewById(R.id.item_tvTime);
            holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // A null entry skips binding and the row is returned as is.
        if (item != null) {
            // Each "#" in the content becomes a line break, so "Created#Assigned" shows on two
            // lines; the text goes into the name view, and getContent must not be null.
            String s = item.getContent().replace("#", "\n");
            holder.item_name.setText(s);
            holder.item_time.setText(item.getCreated_at());

                Picasso.with(mContext).load("http://app.teamdesk.example/" +
                        item.getHead_pic()).placeholder(R.drawable.img_circle_def).error
                        (R.drawable.img_circle_def).transform(new CircleTransform()).into
                        (holder.item_imgHead);


        }
        return convertView;
    }

    class viewHolder {
        ImageView item_imgHead;
        TextView item_name;
        TextView item_time;
        LinearLayout ll_content;
    }
}
