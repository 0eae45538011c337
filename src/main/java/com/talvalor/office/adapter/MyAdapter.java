/*
 * Lists document beans in a list view, each row from item_doc_main showing a title, a category, a
 * creation time, a remote image and a date header. Child views are cached in a vh_schedule tag for
 * reuse, and the header is hidden where a row's year_date matches the row above, so rows that
 * share a date sit under one header.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.beans.DocMainBean;

import java.util.List;

public class MyAdapter extends BaseAdapter {
    private Context mContext;
    private List<DocMainBean> mList;

    /**
     * Stores the caller's list by reference, so clear below empties that same object.
     */
    public MyAdapter(Context context, List<DocMainBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Only the list is emptied; the view shows the change once notifyDataSetChanged is called.
     */
    public void clear() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        vh_schedule vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_doc_main, null);
            vh = new vh_schedule();
            vh.img_state = (ImageView) convertView.findViewById(R.id.item_img_state);
            vh.tv_doc_name = (TextView) convertView.findViewById(R.id.item_tv_type_name);
            vh.tv_doc_type = (TextView) convertView.findViewById(R.id.item_tv_type);
            vh.tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
            vh.tv_date = (TextView) convertView.findViewById(R.id.item_tv_date);
            convertView.setTag(vh);
        } else {
            vh = (vh_schedule) convertView.getTag();
        }
        // Binding runs only for a non-empty list and a non-null bean at this position.
        if (mList.size() != 0) {
            DocMainBean item = mList.get(position);
            if (item != null) {
                vh.tv_date.setText(item.getYear_date());
                vh.tv_doc_name.setText(item.getTitle());
                vh.tv_doc_type.setText(item.getCategoryname());
                vh.tv_time.setText(item.getCreated_at());
                // The image URL is head_pic appended to a fixed server prefix.
                Picasso.with(mContext)
                        .load("http://app.workspace.example/" + item.getHead_pic())
                        .into(vh.img_state);

                String date = item.getYear_date();
                // Header rule: position 0 always shows the date, and later rows hide it when
                // year_date equals the previous row's, so dates A, A, B give visible, gone,
                // visible.
                if (!"null".equals(date) && date != null) {
                    if (position == 0) {
                        vh.tv_date.setVisibility(View.VISIBLE);
                    } else if (!"null".equals(mList.get(position - 1))) {
                        if (date.equals(mList.get(position - 1).getYear_date())) {
                            vh.tv_date.setVisibility(View.GONE);
                        } else {
                            vh.tv_date.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        return convertView;
    }

    private static class vh_schedule {
        ImageView img_state;
        TextView tv_doc_name;
        TextView tv_doc_type;
        TextView tv_time;
        TextView tv_date;
    }
}
