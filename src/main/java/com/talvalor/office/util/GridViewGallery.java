/*
 * Supplies the base gift gallery with one adapter per page, built from the gift list, the page
 * index and the number of items per page. Each adapter keeps ViewPager_Gift_ItemAdapter's item
 * view and only adds a click listener on its item_ll child, so an item's look comes from that
 * adapter.
 */
package com.talvalor.office.util;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talvalor.office.R;
import com.talvalor.office.activity.home.SendGift_HomeActivity;
import com.talvalor.office.adapter.ViewPager_Gift_ItemAdapter;
import com.talvalor.office.beans.SendGiftsBean;

import java.util.List;

// 送礼页 home.SendGift_HomeActivity 的礼物面板：点礼物放进该页的礼物篮，并发 "data" 广播让页面显示礼物大图
public class GridViewGallery extends com.talvalor.office.view.GridViewGallery {

    /**
     * Taking SendGift_HomeActivity as the context type is what lets the click handler cast its
     * context back to that activity.
     */
    public GridViewGallery(SendGift_HomeActivity context, List<SendGiftsBean> list) {
        super(context, list);
    }

    @Override
    protected BaseAdapter pageAdapter(List<? extends com.talvalor.office.entity.SendGiftsBean> list, int page, int pageItemCount) {
        return new ViewPager_Gift_ItemAdapter(getContext(), list, page, pageItemCount) {
            @Override
            public View getView(final int pos, View convertView, ViewGroup parent) {
                // The view from super already handles convertView reuse. The listener is set again
                // each time, so a recycled view points at the current position.
                View view = super.getView(pos, convertView, parent);
                view.findViewById(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item must be a beans.SendGiftsBean for this cast to hold, even
                        // though the list type is declared with entity.SendGiftsBean.
                        SendGiftsBean bean = (SendGiftsBean) getItem(pos);
                        ((SendGift_HomeActivity) getContext()).add(bean);
                        // Any receiver registered for the "data" action gets the clicked gift's
                        // picture in the gift_pic extra.
                        getContext().sendBroadcast(new Intent("data").putExtra("gift_pic", bean.getGift_pic()));
                    }
                });
                return view;
            }
        };
    }
}
