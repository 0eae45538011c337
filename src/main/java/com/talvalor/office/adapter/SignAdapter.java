/*
 * Binds a list of SignEntity punch records to RecyclerView rows inflated from item_sign. Each row
 * shows the record's title and address, colors both by the status and place_error codes, and shows
 * a state label whose text, background and visibility follow is_show_button. Tapping that label
 * opens CreateAttendanceActivity with today's date and the record's punch_id. The adapter keeps
 * the caller's list, so the caller must notify the adapter after changing it.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.CreateAttendanceActivity;
import com.talvalor.office.entity.SignEntity;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.view.picktime.DateUtil;

import java.util.List;

/**
 * 打卡适配器
 *
 */
public class SignAdapter extends RecyclerView.Adapter<SignAdapter.SignViewHolder> {
    /**
     * The caller's list as passed in. getItemCount and onBindViewHolder read it directly, so its
     * size and order decide the rows.
     */
    private final List<SignEntity> mList;
    private final Context mContext;

    public SignAdapter(final Context mContext, final List<SignEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public SignViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Each call inflates a fresh item_sign row. The holder looks up its views once, so later
        // binds of a recycled holder skip those lookups.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign, null);
        final SignViewHolder holder = new SignViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SignViewHolder viewHolder, int position) {
        // Every view property below is set on each bind, in every branch, because holders are
        // recycled and would otherwise keep a previous record's colors or label.
        final SignEntity signEntity = mList.get(position);
        viewHolder.tv_time.setText(signEntity.getTitle());
        viewHolder.tv_addr.setText(signEntity.getAddress());
        // Status "2", "3" or "6" colors the title with tv_theme_color, and any other value falls
        // back to tv_color_01. Calling equals on the literal means a null status takes the else
        // branch instead of throwing.
        if ("2".equals(signEntity.getStatus()) || "3".equals(signEntity.getStatus()) || "6".equals(signEntity.getStatus())) {
            viewHolder.tv_time.setTextColor(CommonUtils.getResources().getColor(R.color.tv_theme_color));
        } else {
            viewHolder.tv_time.setTextColor(CommonUtils.getResources().getColor(R.color.tv_color_01));
        }
        // Address color depends only on place_error: "2" gives tv_theme_color, and anything else,
        // null included, gives tv_color_01.
        if ("2".equals(signEntity.getPlace_error())) {
            viewHolder.tv_addr.setTextColor(CommonUtils.getResources().getColor(R.color.tv_theme_color));
        } else {
            viewHolder.tv_addr.setTextColor(CommonUtils.getResources().getColor(R.color.tv_color_01));
        }
        // is_show_button picks the label: 0 hides it, 1 shows the apply text on the
        // tv_report_def_shape background, 2 shows the applied text on white, and any other value
        // hides it. For example, a value of 2 renders "已申请" on a white background.
        int is_show_button = signEntity.getIs_show_button();
        if (0 == is_show_button) {
            viewHolder.tv_state.setText("");
            viewHolder.tv_state.setVisibility(View.GONE);
        } else if (1 == is_show_button) {
            viewHolder.tv_state.setText("异常申请 >");
            viewHolder.tv_state.setBackgroundResource(R.drawable.tv_report_def_shape);
            viewHolder.tv_state.setVisibility(View.VISIBLE);
        } else if (2 == is_show_button) {
            viewHolder.tv_state.setText("已申请");
            viewHolder.tv_state.setBackgroundResource(R.color.white);
            viewHolder.tv_state.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_state.setVisibility(View.GONE);
        }
        //异常申请
        viewHolder.tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CreateAttendanceActivity.class);
                intent.putExtra("time", DateUtil.getDateNow("yyyy-MM-dd"));
                intent.putExtra("punch_id", signEntity.getPunch_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * view的引用
     */
    class SignViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_type;
        private TextView tv_time;
        private TextView tv_state;
        private TextView tv_addr;

        public SignViewHolder(View v) {
            super(v);
            tv_type = (TextView) v.findViewById(R.id.tv_type);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_state = (TextView) v.findViewById(R.id.tv_state);
            tv_addr = (TextView) v.findViewById(R.id.tv_addr);
        }
    }
}
