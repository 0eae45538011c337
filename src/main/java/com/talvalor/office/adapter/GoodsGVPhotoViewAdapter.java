/*
 * Shows product photos in a grid, inflating item_image_layout anew for every cell with its delete
 * icon hidden. Each non-empty path is loaded from a fixed server prefix, scaled and center-cropped
 * to 200 by 200, with group_fault shown on error.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ 描述 商品图片显示
 */

public class GoodsGVPhotoViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mDatas;

    public GoodsGVPhotoViewAdapter(Context context, List<String> photoString) {
        mContext = context;
        // Because of this cast, the list passed in must be an ArrayList, or construction throws
        // ClassCastException.
        mDatas = (ArrayList<String>) photoString;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public String getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds and returns a new view.
        View view = View.inflate(mContext, R.layout.item_image_layout, null);
        ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        iv_delete.setVisibility(View.GONE);
        String img = mDatas.get(position);
        // A null or empty path skips the load and leaves the photo view as inflated.
        if (!TextUtils.isEmpty(img)) {
            Picasso.with(mContext)
                    .load("http://app.workspace.example/" + img)
                    .resize(200, 200)
                    .centerCrop()
                    .error(R.drawable.group_fault)
                    .into(iv_photo);
        }
        return view;
    }

    private OnImageDeleteClickListener mOnImageDeleteClickListener;

    public void setOnImageDeleteClickListener(OnImageDeleteClickListener listener) {
        mOnImageDeleteClickListener = listener;
    }

    public interface OnImageDeleteClickListener {
        void ImageDeleteClickListener(int position);
    }

}
