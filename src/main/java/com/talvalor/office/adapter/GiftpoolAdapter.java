/*
 * Shows the gifts the user has selected from a SparseArray, with each gift's count and its total
 * point cost. Plus and minus taps are forwarded to an ItemButtonClickListener with the gift bean.
 * The adapter never changes counts itself, so the host must update the beans and the array.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.SendGiftsBean;

/**
 * 赠送礼物适配器
 */
public class GiftpoolAdapter extends BaseAdapter {
    private final Context mContext;
    private ItemButtonClickListener mListener;
    /**
     * Shared with the caller, so additions and removals made there change getCount and the row
     * contents.
     */
    private final SparseArray<SendGiftsBean> mSelectedList;

    public GiftpoolAdapter(Context context, SparseArray<SendGiftsBean> selectedList) {
        this.mContext = context;
        this.mSelectedList = selectedList;
    }

    @Override
    public int getCount() {
        return mSelectedList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSelectedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift_pool, null);
            holder.tv_gift_name = (TextView) convertView.findViewById(R.id.tv_gift_name);
            holder.tv_dianbi_num = (TextView) convertView.findViewById(R.id.tv_dianbi_num);
            holder.tv_gift_num = (TextView) convertView.findViewById(R.id.tv_gift_num);
            holder.img_jian = (ImageView) convertView.findViewById(R.id.img_jian);
            holder.img_jia = (ImageView) convertView.findViewById(R.id.img_jia);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are taken by index with valueAt, so they follow the SparseArray's ascending key
        // order, not insertion order.
        final SendGiftsBean item = mSelectedList.valueAt(position);
        holder.tv_gift_name.setText(item.getGift_name());
        // Cost is count times the parsed score; for example, count 3 and score "20" show "60点币". A
        // score that is not an integer makes parseInt throw NumberFormatException.
        holder.tv_dianbi_num.setText((item.count * Integer.parseInt(item.getGift_score())) + "点币");
        holder.tv_gift_num.setText(String.valueOf(item.count));

        // Both handlers capture the bean, not the position, and call mListener without a null
        // check, so setButtonClick must be called first.
        holder.img_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemMinusButtonClickListener(item);
            }
        });
        holder.img_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemAddButtonClickListener(item);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_gift_name;
        private TextView tv_dianbi_num;
        private TextView tv_gift_num;
        private ImageView img_jian;
        private ImageView img_jia;
    }

    public void setButtonClick(ItemButtonClickListener listener) {
        mListener = listener;
    }

    public interface ItemButtonClickListener {
        void onItemMinusButtonClickListener(SendGiftsBean bean);

        void onItemAddButtonClickListener(SendGiftsBean bean);
    }

}
