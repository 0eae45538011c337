/*
 * Lists clue follow-up records with the same row layout, avatar loading and month-header grouping
 * as the client record list. It differs only in the data type and the extra handed to the detail
 * screen. Data, inflater and context come from SimpleBaseAdapter.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.follow.RecordDetailsActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ClueRecordEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class FollowClueRecordAdapter extends SimpleBaseAdapter<ClueRecordEntity.ResultBean> {

    public FollowClueRecordAdapter(Context context, List<ClueRecordEntity.ResultBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.fragment_record_item, parent, false);
            holder = new viewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        holder.tv_name.setText(datas.get(position).getName());
        holder.tv_date.setText(datas.get(position).getMonth() + "月");
        holder.tv_time.setText(datas.get(position).getWeek_time() + " " + datas.get(position).getTime());

        // The avatar path is appended to a fixed server base address, with the default circle
        // image used as both placeholder and error image.
        Picasso.with(c).load("http://app.office-host.example/" + datas.get(position).getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(holder.iv);


        // A header is shown on the first row and wherever the month differs from the previous row.
        // For months 5, 5, 6, positions 0 and 2 get headers.
        if (position == 0) {
            holder.tv_date.setVisibility(View.VISIBLE);
        } else {
            if (datas.get(position).getMonth().equals(datas.get(position - 1).getMonth())) {
                holder.tv_date.setVisibility(View.GONE);
            } else {
                holder.tv_date.setVisibility(View.VISIBLE);
            }
        }

        // Sends the leads id under "clueID" rather than a client id, so the same detail screen can
        // tell which kind of record it received.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(c, RecordDetailsActivity.class);
                intent.putExtra("clueID", datas.get(position).getLeads_id());
                c.startActivity(intent);
            }
        });

        return convertView;
    }

    class viewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_date;
        RelativeLayout rl_item;
        ImageView iv;
    }

}
