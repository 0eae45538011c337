/*
 * Binds a list of meeting-room booking entities to RecyclerView rows. Each row shows the time
 * range, the date, who booked it, the theme and a small grid of at most three member avatars. Rows
 * are inflated in onCreateViewHolder and filled in onBindViewHolder from the list passed to the
 * constructor. A tap on a row is passed, with its position, to the listener set through
 * setOnItemClickListener, so that listener must be set before any row is tapped.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talvalor.office.R;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.HeadImageEntity;
import com.talvalor.office.entity.MettingRoomTimeEntity;
import com.talvalor.office.view.mGridView;

import java.util.ArrayList;
import java.util.List;

public class MettingRoomTimeAdapter extends RecyclerView.Adapter<MettingRoomTimeAdapter.MettingRoomTimeViewHodler> {
    private Context mContext;
    private List<MettingRoomTimeEntity> mList;
    private RecylerViewItemClikcListener mListener;

    public MettingRoomTimeAdapter(Context context, List<MettingRoomTimeEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public MettingRoomTimeViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_meeting_detial, parent, false);
        MettingRoomTimeViewHodler view_holder = new MettingRoomTimeViewHodler(view);
        return view_holder;
    }

    @Override
    public void onBindViewHolder(final MettingRoomTimeViewHodler hodler, final int position) {
        final MettingRoomTimeEntity entity = mList.get(position);
        // The begin and end times are joined with a tilde, so 09:00 and 10:30 show as 09:00~10:30.
        hodler.mTv_time.setText(entity.getBegin_time() + "~" + entity.getEnd_time());
        hodler.mTv_date.setText(entity.getDate());
        hodler.mTv_person.setText(entity.getName() + "预订");
        hodler.mTv_theme.setText(entity.getTheme());
        // A new avatar adapter is built on every bind and gets its list while the list is still
        // empty; the list is filled below, and notifyDataSetChanged then makes the grid show the
        // entries.
        List<HeadImageEntity> list = new ArrayList<>();
        final HeadImageAdapter adapter = new HeadImageAdapter(mContext, list);
        hodler.mGv_member.setAdapter(adapter);
        // The users field holds a JSON array, which fastjson turns into HeadImageEntity objects.
        List<HeadImageEntity> headImagelist = JSON.parseArray(entity.getUsers(), HeadImageEntity.class);

        // Only the first three avatars are kept: a booking with five users shows users 0, 1 and 2,
        // and one with two users shows both.
        if (headImagelist.size() <= 3) {
            list.addAll(headImagelist);
        } else if (headImagelist.size() > 3) {
            for (int i = 0; i < 3; i++) {
                list.add(headImagelist.get(i));
            }

        }
        adapter.notifyDataSetChanged();

        hodler.mLl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound.
                mListener.inItemClikcListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(RecylerViewItemClikcListener listener) {
        this.mListener = listener;

    }

    class MettingRoomTimeViewHodler extends RecyclerView.ViewHolder {
        private TextView mTv_time;
        private TextView mTv_date;
        private TextView mTv_person;
        private TextView mTv_theme;
        private mGridView mGv_member;
        private LinearLayout mLl_main;

        public MettingRoomTimeViewHodler(View itemView) {
            super(itemView);
            mTv_time = itemView.findViewById(R.id.tv_time);
            mTv_date = itemView.findViewById(R.id.tv_date);
            mTv_person = itemView.findViewById(R.id.tv_person);
            mTv_theme = itemView.findViewById(R.id.tv_theme);
            mGv_member = itemView.findViewById(R.id.gv_member);
            mLl_main = itemView.findViewById(R.id.ll_main);
        }
    }


}
