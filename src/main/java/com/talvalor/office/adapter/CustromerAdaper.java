/*
 * Shows customer beans in a list view, one row per bean, with an avatar, a name, the company in
 * brackets, a last-contact text and a status icon. Rows come from item_customer_new, with child
 * views cached in a ViewHolder tag for reuse. Tapping a row opens PersonalCustromDetailActivity
 * for that customer, and clear empties the backing list and refreshes the view.
 */
package com.talvalor.office.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.customer.PersonalCustromDetailActivity;
import com.talvalor.office.beans.CustromerNewBean;

import java.util.List;

/**
 * @ 描述 我的客户
 */

public class CustromerAdaper extends BaseAdapter {
    private Context mContext;
    private List<CustromerNewBean> mCustromerList;

    public CustromerAdaper(Context context, List<CustromerNewBean> custromerList) {
        this.mContext = context;
        this.mCustromerList = custromerList;
    }

    /**
     * Empties the same list object the caller passed in, then notifies so the list view redraws
     * with no rows.
     */
    public void clear(){
        mCustromerList.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mCustromerList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCustromerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * JELLY_BEAN is the API level where View.setBackground became available, which the status icon
     * below uses.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_customer_new, null);
            holder = new ViewHolder();
            holder.mIvHead = (ImageCircleView) convertView.findViewById(R.id.iv_head);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTvCompName = (TextView) convertView.findViewById(R.id.tv_compName);
            holder.mTvCommunication = (TextView) convertView.findViewById(R.id.tv_communication);
            holder.mTvImgType = (ImageView) convertView.findViewById(R.id.tv_img_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding is printed and the rest of the binding is skipped, but the
        // row view is still returned.
        try {
            final CustromerNewBean bean = mCustromerList.get(position);
            Picasso.with(mContext).load("http://app.workspace.example/" + bean.getHead_pic()).into(holder.mIvHead);
            holder.mTvName.setText(bean.getUsername());
            holder.mTvCompName.setText("(" + bean.getCompany_name() + ")");
            String last_time = bean.getLast_time();
            // A null, empty or "0" last time shows 未联系; any other value is shown as the time
            // string itself.
            holder.mTvCommunication.setText(!TextUtils.isEmpty(last_time) && !"0".equals(last_time) ? bean.getLast_time() : "未联系");
            // Status codes 1 to 6 each pick one drawable for the icon background; any other value
            // leaves the background as it was.
            int status = bean.getCustorm_status();
            if (1 == status) {
                holder.mTvImgType.setBackground(mContext.getResources().getDrawable(R.drawable.custromer_new));
            } else if (2 == status) {
                holder.mTvImgType.setBackground(mContext.getResources().getDrawable(R.drawable.custromer_source));
            } else if (3 == status) {
                holder.mTvImgType.setBackground(mContext.getResources().getDrawable(R.drawable.custromer_cummuication));
            } else if (4 == status) {
                holder.mTvImgType.setBackground(mContext.getResources().getDrawable(R.drawable.custromer_contract));
            } else if (5 == status) {
                holder.mTvImgType.setBackground(mContext.getResources().getDrawable(R.drawable.custromer_win));
            } else if (6 == status) {
                holder.mTvImgType.setBackground(mContext.getResources().getDrawable(R.drawable.custromer_defeated));
            }
            // The listener captures this bean, so it is replaced on each bind; it passes
            // customer_id and a type of "1" as extras to the detail screen.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PersonalCustromDetailActivity.class);
                    intent.putExtra("customer_id", bean.getId());
                    intent.putExtra("type", "1");
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static class ViewHolder {
        private ImageCircleView mIvHead;
        private TextView mTvName, mTvCompName, mTvCommunication;
        private ImageView mTvImgType;
    }
}
