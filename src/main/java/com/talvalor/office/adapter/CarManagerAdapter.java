/*
 * Lists cars with an image, a model name and a colored state label, and opens a car detail screen
 * when a row's state area is tapped. getView reuses each row's views through a holder in the view
 * tag. It then binds the car at that position inside a try block, which prints any exception and
 * returns the row as bound so far. The tap passes the car's id, admin flag and status as intent
 * extras.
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

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.car_manager.CarDetialActivity;
import com.talvalor.office.entity.CarInfoEntity;

import java.util.List;

public class CarManagerAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This backing list is read directly by getCount, getItem and getView. The constructor keeps
     * the caller's reference, so changes the caller makes show up once the adapter is refreshed.
     */
    private List<CarInfoEntity.ResultBean> mCarList;

    public CarManagerAdapter(Context context, List<CarInfoEntity.ResultBean> carList) {
        mContext = context;
        mCarList = carList;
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
        ViewHolder viewHolder = null;
        View view = null;
        // A new row is inflated only when there is none to recycle; the holder then travels with
        // the row in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_car_manager, null);
            viewHolder.mIvCar = (ImageView) view.findViewById(R.id.iv_car);
            viewHolder.mLlCarState = (LinearLayout) view.findViewById(R.id.ll_car_state);
            viewHolder.mTvCarName = (TextView) view.findViewById(R.id.tv_car_name);
            viewHolder.mTvCarState = (TextView) view.findViewById(R.id.tv_car_state);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        try {
            final CarInfoEntity.ResultBean resultBean = mCarList.get(position);
            // The image path is appended to a fixed server base address, and the model name comes
            // from getXinghao.
            Picasso.with(mContext).load("http://app.workspace.example/" + resultBean.getImg()).into(viewHolder.mIvCar);
            viewHolder.mTvCarName.setText(resultBean.getXinghao());
            // Status "0", "1" and "2" each set both text and color; for example "2" shows the
            // repair label in tv_theme_blue. Any other value keeps the recycled row's previous
            // label.
            if ("0".equals(resultBean.getStatus())) {
                viewHolder.mTvCarState.setTextColor(mContext.getResources().getColor(R.color.tv_color_03));
                viewHolder.mTvCarState.setText("空闲");
            } else if ("1".equals(resultBean.getStatus())) {
                viewHolder.mTvCarState.setTextColor(mContext.getResources().getColor(R.color.tv_theme_color));
                viewHolder.mTvCarState.setText("使用中");
            } else if ("2".equals(resultBean.getStatus())) {
                viewHolder.mTvCarState.setTextColor(mContext.getResources().getColor(R.color.tv_theme_blue));
                viewHolder.mTvCarState.setText("维修中");
            }
            // A new listener is attached on every bind and captures this row's resultBean, so a
            // recycled row opens the car it currently shows.
            viewHolder.mLlCarState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the tapped car's id, admin flag and status as extras under the keys
                    // car_id, is_admin and status.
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
        return view;
    }

    class ViewHolder {
        private ImageView mIvCar;
        private LinearLayout mLlCarState;
        private TextView mTvCarName;
        private TextView mTvCarState;
    }
}
