/*
 * Lays out car photos in a grid. mPaths holds every photo; its first mExistPaths.size() entries
 * are loaded as uploaded addresses and the rest as local file paths. While fewer than MAX photos
 * are present, an extra last cell shows the add image. Each photo cell has a delete button that
 * reports its position to the listener.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;

import java.io.File;
import java.util.List;

/**
 * 修改车辆的照片格：先是已上传的照片（网址），后是新选的本地照片，最多 9 张，未满时末尾一格为添加
 */
public class CarModifierGridViewAdapter extends BaseAdapter {
    /**
     * Photo limit; at this count the add cell is no longer appended.
     */
    private static final int MAX = 9;

    private Context mContext;
    private List<String> mPaths;
    private List<String> mExistPaths;
    private OnImageDeleteClickListener mOnImageDeleteClickListener;

    public CarModifierGridViewAdapter(Context context, List<String> paths, List<String> existPaths) {
        mContext = context;
        mPaths = paths;
        mExistPaths = existPaths;
    }

    @Override
    public int getCount() {
        // For example, 4 photos give 5 cells, the fifth being the add cell, while 9 photos give
        // exactly 9.
        return mPaths.size() < MAX ? mPaths.size() + 1 : mPaths.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item and returns null.
        return position < mPaths.size() ? mPaths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new view and ignores convertView, so images and listeners are
        // always set on a fresh cell.
        View view = View.inflate(mContext, R.layout.item_image_layout, null);
        ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        // Reached only when fewer than MAX photos exist, because getCount adds this cell only
        // then.
        if (position == mPaths.size()) {
            iv_photo.setImageResource(R.drawable.add_photo);
            iv_delete.setVisibility(View.GONE);
            return view;
        }
        String path = mPaths.get(position);
        // Relies on the uploaded entries coming first in mPaths; for example, with 2 existing of 3
        // total, position 2 loads from a file.
        if (position < mExistPaths.size()) {
            Picasso.with(mContext).load(path).resize(200, 200).centerCrop().error(R.drawable.group_fault).into(iv_photo);
        } else {
            Picasso.with(mContext).load(new File(path)).resize(200, 200).centerCrop().error(R.drawable.group_fault).into(iv_photo);
        }
        iv_delete.setImageResource(R.drawable.del_red);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnImageDeleteClickListener != null) {
                    // Passes the index into mPaths; the adapter itself removes nothing.
                    mOnImageDeleteClickListener.ImageDeleteClickListener(position);
                }
            }
        });
        return view;
    }

    public void setOnImageDeleteClickListener(OnImageDeleteClickListener listener) {
        mOnImageDeleteClickListener = listener;
    }

    public interface OnImageDeleteClickListener {
        void ImageDeleteClickListener(int position);
    }
}
