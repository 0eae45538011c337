/*
 * Shows top-up records in a RecyclerView, one row per record, with the amount, day, time, score
 * gained and money paid. Records are grouped by month. Each row carries a month header holding the
 * month and the record's summoney amount. onBindViewHolder shows that header only on the first row
 * of each month, found by comparing with the previous record. The adapter holds the caller's list
 * by reference, and the view holder looks up the row's views once, when it is created.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.TopUpRecordEntity;

import java.util.List;

/*
*类 描 述:侃币充值记录
 */

public class CoinPayRecordAdapter extends RecyclerView.Adapter<CoinPayRecordAdapter.CoinPayRecordViewHolder> {
    private Context mContext;
    private List<TopUpRecordEntity> mList;

    public CoinPayRecordAdapter(Context mContext, List<TopUpRecordEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public CoinPayRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coinpay_record, parent, false);
        CoinPayRecordViewHolder viewHolder = new CoinPayRecordViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CoinPayRecordViewHolder holder, int position) {
        // Every text field is set on each bind because the holder may be reused for a different
        // record.
        TopUpRecordEntity topUpRecordEntity = mList.get(position);
        holder.mTv_coin_amount.setText("充值¥"+topUpRecordEntity.getSummoney());
        holder.mTv_theweek.setText(topUpRecordEntity.getDay());
        holder.mTv_thetime.setText(topUpRecordEntity.getTime());
        holder.mTv_coin_num.setText("+"+topUpRecordEntity.getScore());
        holder.mTv_money.setText("¥"+topUpRecordEntity.getMoney());

        String month = topUpRecordEntity.getMouth();
        holder.mTv_date.setText(topUpRecordEntity.getMouth()+"月");
        // When the month is null or the literal text "null", the header's visibility is left
        // untouched. Otherwise it is decided by position and by the previous record's month.
        if(!"null".equals(month)&&month!=null){
            // For example, months 3, 3, 4 show the header on rows 0 and 2 and hide it on row 1.
            // Both outcomes set visibility explicitly because a reused holder keeps its last
            // state.
            if(position==0){
                holder.mRl_01.setVisibility(View.VISIBLE);
                holder.mTv_coin_amount.setText("充值¥"+topUpRecordEntity.getSummoney());
            }else if(position>0){
                String month1 = mList.get(position - 1).getMouth();
                if(month.equals(month1)){
                    holder.mRl_01.setVisibility(View.GONE);

                }else{
                    holder.mRl_01.setVisibility(View.VISIBLE);
                }
            }
        }



    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Finds every child view once in the constructor, so binding only assigns values.
     */
    class CoinPayRecordViewHolder extends RecyclerView.ViewHolder{

        private final TextView mTv_date;
        private final TextView mTv_coin_amount;
        private final TextView mTv_theweek;
        private final TextView mTv_thetime;
        private final TextView mTv_coin_num;
        private final TextView mTv_money;
        private final RelativeLayout mRl_01;
        private final LinearLayout mLy_01;
        private final ImageView mImg_01;

        public CoinPayRecordViewHolder(View view) {
            super(view);

            mRl_01 = (RelativeLayout) view.findViewById(R.id.rl_01);
            mTv_date = (TextView) view.findViewById(R.id.tv_date);
            mTv_coin_amount = (TextView) view.findViewById(R.id.tv_coin_amount);
            mLy_01 = (LinearLayout) view.findViewById(R.id.ly_01);
            mTv_theweek = (TextView) view.findViewById(R.id.tv_theweek);
            mTv_thetime = (TextView) view.findViewById(R.id.tv_thetime);
            mImg_01 = (ImageView) view.findViewById(R.id.img_01);
            mTv_coin_num = (TextView) view.findViewById(R.id.tv_coin_num);
            mTv_money = (TextView) view.findViewById(R.id.tv_money);


        }
    }

}
