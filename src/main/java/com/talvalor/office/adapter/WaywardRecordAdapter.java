/*
 * Lists coin gift records in a RecyclerView, one row per record. Each row shows the weekday, a
 * slice of the creation time, the score as a negative amount, a round gift picture and a round
 * head picture. A month header with the month's total appears on the first row of each run of
 * records sharing a month, so the list must arrive grouped by month. mLoca chooses between the
 * sent and received label for every row, and taps are forwarded by position to the listener given
 * to setOnItemClickListener.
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

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.CoinExceptionalEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.StringUtils;

import java.util.List;

public class WaywardRecordAdapter extends RecyclerView.Adapter<WaywardRecordAdapter.WaywardRecordViewHolder>{
	private Context mContext;
	private List<CoinExceptionalEntity> mList;
	private RecylerViewItemClikcListener mListener;
	/**
	 * "0" picks the sent label; any other value, including null, picks the received label.
	 */
	private String mLoca;
	
	public WaywardRecordAdapter(Context context, List<CoinExceptionalEntity> dataList,String loca) {
		this.mContext = context;
		this.mList = dataList;
		this.mLoca = loca;
	}
	
	@Override
	public WaywardRecordViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_gift_record, parent,false);
		WaywardRecordViewHolder holder = new WaywardRecordViewHolder(itemView);
		return holder;
	}

	@Override
	public void onBindViewHolder(final WaywardRecordViewHolder holder, final int position) {
		final CoinExceptionalEntity bean = mList.get(position);
		String weekday = bean.getWeekday();
		
		holder.mTv_theweek.setText(weekday);
		// Keeps the characters at indexes 5 through 9. created_at must be at least 10 characters
		// long, or substring throws.
		String time = bean.getCreated_at().substring(5, 10);
		holder.mTv_thetime.setText(time);
		holder.mTv_coin_num.setText("-"+bean.getScore());
		String gift_pic = bean.getGift_pic();
		if ("null".equals(gift_pic)&& StringUtils.isBlank(gift_pic)) {
			holder.mImg_01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gold));
		}else {
			// The gift picture is cropped to a circle, and the gold drawable is shown while
			// loading and on failure.
			Picasso.with(mContext).load("http://app.server.example/"+bean.getGift_pic()).placeholder(R.drawable.gold).error(R.drawable.gold).transform(new CircleTransform()).into(holder.mImg_01);
		}
		
		String months = bean.getMonths();
		// Records without a month hide the header.
		if (!"null".equals(months)&&months!=null) {
			// Compares each record with the previous record's month. For months 3, 3, 4 the
			// headers at positions 0 and 2 are shown and the one at 1 is hidden. Every branch sets
			// visibility, so a recycled row never keeps an earlier row's header state.
			if(position==0){
				holder.mRl_01.setVisibility(View.VISIBLE);
				holder.mTv_date.setText(bean.getMonths()+"月");
				holder.mTv_coin_amount.setText("-"+bean.getMonthscore());
			}else if(position>0){
				String  months_last = mList.get(position-1).getMonths();
				if (months.equals(months_last)) {
					holder.mRl_01.setVisibility(View.GONE);
				}else {
					holder.mRl_01.setVisibility(View.VISIBLE);
					holder.mTv_date.setText(bean.getMonths()+"月");
					holder.mTv_coin_amount.setText("-"+bean.getMonthscore());
				}
			}
		}else {
			holder.mRl_01.setVisibility(View.GONE);
		}
		
		holder.rl_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mListener must be set before a row is tapped, because the handler calls it
				// without a null check. It receives the position captured at bind time.
				mListener.inItemClikcListener(position);
			}
		});
		
		Picasso.with(mContext).load("http://app.server.example/"+bean.getHeadpic()).placeholder(R.drawable.gold).error(R.drawable.gold).transform(new CircleTransform()).into(holder.img_head);
		if("0".equals(mLoca)){
			holder.tv_send.setText("送出");
		}else{
			holder.tv_send.setText("收到");
		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
	
	public void setOnItemClickListener(RecylerViewItemClikcListener listener) {
		this.mListener = listener;
	}
	
	/**
	 * Looks up every child view once when the row is created, so binding only sets values.
	 */
	class WaywardRecordViewHolder extends RecyclerView.ViewHolder{
		private final RelativeLayout mRl_01;
		private final RelativeLayout rl_content;
		private final TextView mTv_date;
		private final TextView mTv_coin_amount;
		private final TextView mTv_theweek;
		private final TextView mTv_thetime;
		private final ImageView mImg_01;
		private final TextView mTv_coin_num;
		private final LinearLayout mLy_01;
		private final TextView mTv_money;
		private final TextView tv_send;
		private final ImageView img_head;

		public WaywardRecordViewHolder(View itemView) {
			super(itemView);
			mRl_01 = (RelativeLayout) itemView.findViewById(R.id.rl_01);
			rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
			mTv_date = (TextView) itemView.findViewById(R.id.tv_date);
			mTv_coin_amount = (TextView) itemView.findViewById(R.id.tv_coin_amount);
			
			mLy_01 = (LinearLayout) itemView.findViewById(R.id.ly_01);
			
			mTv_theweek = (TextView) itemView.findViewById(R.id.tv_theweek);
			mTv_thetime = (TextView) itemView.findViewById(R.id.tv_thetime);
			mImg_01 = (ImageView) itemView.findViewById(R.id.img_01);
			mTv_coin_num = (TextView) itemView.findViewById(R.id.tv_coin_num);
			
			mTv_money = (TextView) itemView.findViewById(R.id.tv_money);	
			tv_send = (TextView) itemView.findViewById(R.id.tv_send);
			img_head = (ImageView) itemView.findViewById(R.id.img_head);
			
		}
		
	}

}
