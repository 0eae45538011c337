/*
 * Shows one page of selectable gifts in a list and reports a tapped gift to the sending screen.
 * The paging constructor copies every gift from the page's first index to the end of the source
 * list, and getCount limits how many of those rows are shown. The second constructor wraps the
 * whole list. Tapping a row rewrites the selection flags on every gift, redraws, calls the hosting
 * SendGiftActivity and posts a copy of the gift on the default EventBus.
 */
package com.talvalor.office.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.function.SendGiftActivity;
import com.talvalor.office.entity.SendGiftsBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ViewPager_Gift_ItemAdapter extends BaseAdapter {
	private List<SendGiftsBean>   list_info;
	private Context context;   
	/**
	 * Zero-based page number. Together with totalSize and pageItemCount it decides whether this is
	 * the final page, which may be shorter.
	 */
	private int index;
	private	int totalSize;
	private	int pageItemCount;
	private int clickTemp = -1;  
	public ViewPager_Gift_ItemAdapter(Context context, List<?> list_info, int index, int pageItemCount){
		this.context = context;
		this.index = index;
		this.pageItemCount = pageItemCount;
		this.list_info = new ArrayList<>();
		this.totalSize = list_info.size();
		// Copying starts at index*pageItemCount, so page 1 with 8 per page starts at source item
		// 8.
		for(int i = index*pageItemCount; i < list_info.size(); i++)
			this.list_info.add((SendGiftsBean) list_info.get(i));
	}
	
	/**
	 * This constructor leaves pageItemCount at zero, so getCount reports the whole list as one
	 * page.
	 */
	public ViewPager_Gift_ItemAdapter(SendGiftActivity context, List<?> list_info){
		this.context = context;
		this.list_info = (List<SendGiftsBean>) list_info;
	}

	/**
	 * Replaces the list wholesale, so the row count and selection flags now come from the new
	 * list.
	 */
	public void update(List<SendGiftsBean> list) {
		list_info = list;
        notifyDataSetChanged();
    }

	@Override
	public int getCount(){
		if (pageItemCount == 0)
			return list_info.size();
		int theLastPageItemCount;
		// Integer division gives the last page's number. With 10 gifts at 8 per page it is 1, so
		// page 1 shows 10 - 8 = 2 rows while page 0 shows 8. When totalSize is an exact multiple,
		// such as 16, lastPageIndex is 2 and page 1 shows a full 8.
		int lastPageIndex = totalSize/pageItemCount;
		if (index == lastPageIndex)
			theLastPageItemCount = totalSize - pageItemCount * index;
		else
			theLastPageItemCount = pageItemCount;
		return theLastPageItemCount;
	}

	public Object getItem(int position){
		return list_info.get(position);
	}

	public long getItemId(int position){
		return position;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(final int pos, View convertView, ViewGroup parent){
		final ViewHolder viewHolder;
		final	SendGiftsBean bean = (SendGiftsBean) list_info.get(pos);
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_gift, null);
			viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_gv_item_icon);
			viewHolder.tv_gv_item_name = (TextView) convertView.findViewById(R.id.tv_gv_item_name);
			viewHolder.tv_gv_item_num = (TextView) convertView.findViewById(R.id.tv_gv_item_num);
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if("0".equals(list_info.get(pos).getFlag())){
		}else{
		}
		viewHolder.updateViews(pos, null);

        // The listener is attached again on every bind, so pos and bean always refer to this row
        // even when the view is recycled.
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast") @Override
            public void onClick(View arg0) {
                // Clears every gift's flag before marking the tapped one with "1", so at most one
                // gift in this list is flagged as selected.
                for (int i = 0; i < list_info.size(); i++) {
                    list_info.get(i).setFlag("0");
                }
                list_info.get(pos).setFlag("1");
                notifyDataSetChanged();
                String id = bean.getId();
                String gift_score = bean.getGift_score();
                String gift_pic = bean.getGift_pic();
                String gift_name = bean.getGift_name();
                ((SendGiftActivity) context).getSelectedItemCountById(Integer.parseInt(bean.getId()));
                ((SendGiftActivity) context).add(bean);
                // Posts a new bean carrying only the id, score, name and picture, rather than the
                // list's own instance.
                SendGiftsBean bean2 = new SendGiftsBean();
                bean2.setId(id);
                bean2.setGift_score(gift_score);
                bean2.setGift_name(gift_name);
                bean2.setGift_pic(gift_pic);
                EventBus.getDefault().post(bean2);
            }
		});
        return convertView;
    }
    
    class ViewHolder{
    	ImageView iv_icon;
		TextView tv_gv_item_name;
		TextView tv_gv_item_num;
		LinearLayout ll; 
    	
    	/**
    	 * Loads the gift picture from the server's gift upload folder by its file name, then shows
    	 * the gift's name and its score followed by a unit label.
    	 */
    	protected void updateViews(int i, Object object) {
    		Picasso.with(context).load("http://app.server.example/uploads/gift/"+list_info.get(i).getGift_pic()).into(iv_icon);
    		tv_gv_item_name.setText(list_info.get(i).getGift_name());
			tv_gv_item_num.setText(list_info.get(i).getGift_score()+"点币");
		}
    }
}
