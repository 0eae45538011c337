/*
 * Shows a list of image URLs in a RecyclerView, one ImageView per item, and reports taps by
 * position to a listener. Each URL is loaded as given, with no base address added. The listener
 * must be set through setOnItemClickListener before any image is tapped.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;

import java.util.ArrayList;

public class CarImageAdapter extends RecyclerView.Adapter<CarImageAdapter.CarImageViewHolder> {
    private Context mContext;
    private ArrayList<String> mList;
    private onItemClick mOnItemClick;


    public CarImageAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public CarImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with a null parent, so the layout parameters of the item root are
        // not resolved against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_img, null);
        CarImageViewHolder viewHolder = new CarImageViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CarImageViewHolder holder, final int position) {
        String url = mList.get(position);
        Picasso.with(mContext).load(url).into(holder.img);
        // The click listener is replaced on each bind, so a reused holder reports the position of
        // its latest bind.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClick.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class CarImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;

        public CarImageViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.iv_car_image);
        }
    }

    public void setOnItemClickListener(onItemClick l){
        this.mOnItemClick = l;
    }

    public interface onItemClick{
        void onItemClickListener(int position);
    }
}
