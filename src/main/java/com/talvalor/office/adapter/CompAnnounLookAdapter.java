/*
 * Feeds a list of notice-read beans into a list view, one row per bean, inflating rows from
 * item_comp_announ and caching their child views in a ViewHolder tag so recycled rows skip the
 * lookups. Each bind sets the title, a reformatted creation time, a remote avatar and a date
 * header that shows only where the date changes from the row above. Taps on a row's inner layout
 * are passed, with the bean's id, to the listener given to setToAnnounDetialListener, so that
 * setter has to be called before rows can be tapped.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.beans.CompNoticeReadBean;
import com.talvalor.office.util.DateUtil;

import java.text.ParseException;
import java.util.List;

/**
 * @ 描述 企业公告
 */

public class CompAnnounLookAdapter extends BaseAdapter {

    private Context mContext;
    private List<CompNoticeReadBean> mNoticeReadList;

    public CompAnnounLookAdapter(Context context, List<CompNoticeReadBean> noticeReadList) {
        mContext = context;
        mNoticeReadList = noticeReadList;
    }

    @Override
    public int getCount() {
        return mNoticeReadList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNoticeReadList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CompNoticeReadBean item = (CompNoticeReadBean) getItem(position);
        ViewHolder viewHolder;
        // Only a fresh inflate looks up the child views; a recycled view gets its holder back from
        // the tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comp_announ, null);
            viewHolder = new ViewHolder();
            viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.item_tv_date);
            viewHolder.img = (ImageCircleView) convertView.findViewById(R.id.item_img);
            viewHolder.img_red = (ImageView) convertView.findViewById(R.id.item_img_red);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
            viewHolder.tv_person = (TextView) convertView.findViewById(R.id.item_tv_person);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //数据有值
        String date = item.getTime();
        // Header rule: the first row always shows its date, and later rows hide it when the time
        // equals the row above, so times A, A, B give headers that are visible, gone, visible.
        if (!"null".equals(date) && date != null) {
            if (position == 0) {
                viewHolder.tv_date.setVisibility(View.VISIBLE);
            } else if (!"null".equals(mNoticeReadList.get(position - 1))) {
                if (date.equals(mNoticeReadList.get(position - 1).getTime())) {
                    viewHolder.tv_date.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_date.setVisibility(View.VISIBLE);
                }
            }
        }
        viewHolder.tv_person.setVisibility(View.GONE);
        // The header text is set on every bind, even when the header is hidden.
        viewHolder.tv_date.setText(item.getTime());
        viewHolder.tv_title.setText(item.getTitle());
        // Only a value other than the literal string "null" is reformatted through DateUtil from a
        // full timestamp to year.month.day; if the conversion throws, the exception is printed and
        // tv_time keeps its earlier text.
        if (!"null".equals(item.getCreated_at())) {
            try {
                String dateStr = DateUtil.changeDateStr(item.getCreated_at(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
                viewHolder.tv_time.setText(dateStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            viewHolder.tv_time.setText(item.getCreated_at());
        }

        // The avatar URL is head_pic appended to a fixed server prefix, loaded into the circular
        // image view.
        Picasso.with(mContext)
                .load("http://app.workspace.example/" + item.getHead_pic())
                .into(viewHolder.img);
        // A new listener is attached on each bind, so a click carries the id of the bean this row
        // shows now.
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToAnnounDetialListener.announDetialListener(item.getId());
            }
        });

        return convertView;
    }

    private toAnnounDetialListener mToAnnounDetialListener;

    private static class ViewHolder {

        LinearLayout ll;
        TextView tv_date;
        ImageCircleView img;
        ImageView img_red;
        TextView tv_title;
        TextView tv_person;
        TextView tv_time;
    }

    public void setToAnnounDetialListener(toAnnounDetialListener toAnnounDetialListener) {
        mToAnnounDetialListener = toAnnounDetialListener;
    }

    public interface toAnnounDetialListener {
        void announDetialListener(String id);
    }
}
