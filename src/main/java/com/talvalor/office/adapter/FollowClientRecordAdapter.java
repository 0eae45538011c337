/*
 * Lists client follow-up records with a name, time, avatar and a month header, using the inflater,
 * data list and context inherited from SimpleBaseAdapter. The month header appears only where the
 * month changes from the previous record. Tapping a record opens RecordDetailsActivity for that
 * client.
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
import com.talvalor.office.entity.ClientRecordEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class FollowClientRecordAdapter extends SimpleBaseAdapter<ClientRecordEntity.ResultBean> {

    public FollowClientRecordAdapter(Context context, List<ClientRecordEntity.ResultBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            // The row is inflated against the parent without attaching it, so the layout's root
            // parameters apply and ListView can add the view itself.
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

        // The avatar path is appended to a fixed server base address. The default circle image is
        // shown while loading and on failure, and CircleTransform is applied to the loaded bitmap.
        Picasso.with(c).load("http://app.office-host.example/" + datas.get(position).getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(holder.iv);


        // Assumes records are grouped by month. For months 3, 3, 4 the header shows on positions 0
        // and 2 only. A null month on a row after the first would throw in equals.
        if (position == 0) {
            holder.tv_date.setVisibility(View.VISIBLE);
        } else {
            if (datas.get(position).getMonth().equals(datas.get(position - 1).getMonth())) {
                holder.tv_date.setVisibility(View.GONE);
            } else {
                holder.tv_date.setVisibility(View.VISIBLE);
            }
        }

        // Passes the client id under the key "custorm_id"; the detail screen has to read that same
        // key.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(c, RecordDetailsActivity.class);
                intent.putExtra("custorm_id", datas.get(position).getCustorm_id());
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
