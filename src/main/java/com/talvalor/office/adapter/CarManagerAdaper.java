/*
 * Shows CarInfoBean.ResultBean entries as car rows with an image, model text and a colored usage
 * state, and opens CarDetialActivity when a row's state area is tapped. The adapter keeps the
 * caller's list by reference, so clear() empties that same list and then asks the view to redraw.
 * getView reuses rows through a ViewHolder in the view's tag and rebinds the image, texts and
 * click listener on each call.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.car_manager.CarDetialActivity;
import com.talvalor.office.beans.CarInfoBean;

import java.util.List;

public class CarManagerAdaper extends BaseAdapter {

    /**
     * The same list object the caller passed to the constructor; no copy is made.
     */
    private List<CarInfoBean.ResultBean> mCarList;
    private Context mContext;

    public CarManagerAdaper(Context context, List<CarInfoBean.ResultBean> carList) {
        mContext = context;
        mCarList = carList;
    }

    /**
     * Empties the shared list and notifies observers, so the ListView redraws with zero rows.
     */
    public void clear() {
        mCarList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCarList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCarList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView ==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_manager, null);
            viewHolder =new ViewHolder();
            viewHolder.mIvCar = (ImageView) convertView.findViewById(R.id.iv_car);
            viewHolder.mLlCarState = (LinearLayout) convertView.findViewById(R.id.ll_car_state);
            viewHolder.mTvCarName = (TextView) convertView.findViewById(R.id.tv_car_name);
            viewHolder.mTvCarState = (TextView) convertView.findViewById(R.id.tv_car_state);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            final CarInfoBean.ResultBean resultBean = mCarList.get(position);
            // DiskCacheStrategy.ALL makes Glide keep both the downloaded source and the resized
            // result on disk, so a row scrolled back into view can reuse the file.
            Glide.with(mContext)
                    .load("http://app.corp-portal.example/" + resultBean.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.mIvCar);
            viewHolder.mTvCarName.setText(resultBean.getXinghao());
            // Status "0" shows 空闲 (idle), "1" shows 使用中 (in use) and "2" shows 维修中 (under repair),
            // each in its own color. Any other value leaves the recycled row's previous text and
            // color.
            if ("0".equals(resultBean.getStatus())){
                viewHolder.mTvCarState.setTextColor(mContext.getResources().getColor(R.color.tv_color_03));
                viewHolder.mTvCarState.setText("空闲");
            } else if ("1".equals(resultBean.getStatus())){
                viewHolder.mTvCarState.setTextColor(mContext.getResources().getColor(R.color.product02));
                viewHolder.mTvCarState.setText("使用中");
            }else if ("2".equals(resultBean.getStatus())){
                viewHolder.mTvCarState.setTextColor(mContext.getResources().getColor(R.color.approval_sign));
                viewHolder.mTvCarState.setText("维修中");
            }
            // The listener is replaced on every bind so it captures this position's resultBean.
            // The detail screen receives the car id, the admin flag and the status as intent
            // extras.
            viewHolder.mLlCarState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CarDetialActivity.class);
                    intent.putExtra("car_id",resultBean.getId());
                    intent.putExtra("is_admin",resultBean.getIs_admin());
                    intent.putExtra("status",resultBean.getStatus());
                    mContext.startActivity(intent);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }


        return convertView;
    }

    class ViewHolder{
        private ImageView mIvCar;
        private LinearLayout mLlCarState;
        private TextView mTvCarName;
        private TextView mTvCarState;
    }
}
