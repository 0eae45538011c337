/*
 * Fills a BaseAdapter-backed list with SignOutCustomBean rows from item_out_custom, showing the
 * company name, an optional address line and the last visit time. Rows alternate background color
 * by position. Views are recycled through a ViewHolder kept as the row's tag, so findViewById runs
 * only when a new row is inflated.
 */
package com.talvalor.office.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.SignOutCustomBean;

import java.util.List;

/**
 * 外勤拜访客户记录适配器
 *
 */
public class SignOutCustomAdapter extends BaseAdapter {
    private List<SignOutCustomBean> mList;
    private Context mContext;

    public SignOutCustomAdapter(Context mContext, List<SignOutCustomBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed
        // before a row.
        return i;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to reuse, so one is inflated and its holder is
        // stored as the tag. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_out_custom, null);
            viewHolder = new ViewHolder();
            viewHolder.item_v = convertView.findViewById(R.id.item_v);
            viewHolder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            viewHolder.tv_adr = (TextView) convertView.findViewById(R.id.tv_adr);
            viewHolder.tv_record = (TextView) convertView.findViewById(R.id.tv_record);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Even positions get tv_theme_blue and odd ones get tv_theme_color. For example, row 0 is
        // blue, row 1 is the theme color and row 2 is blue again.
        if (position % 2 == 0) {
            viewHolder.item_v.setBackgroundColor(mContext.getResources().getColor(R.color.tv_theme_blue));
        } else {
            viewHolder.item_v.setBackgroundColor(mContext.getResources().getColor(R.color.tv_theme_color));
        }
        final SignOutCustomBean signOutCustomBean = mList.get(position);
        viewHolder.tv_company_name.setText(signOutCustomBean.getCompany_name());
        //地址
        String address = signOutCustomBean.getAddress();
        // An empty or null address hides the line. Visibility is set in both branches, so a
        // recycled row never keeps the state of the record it showed before.
        if (TextUtils.isEmpty(address)) {
            viewHolder.tv_adr.setVisibility(View.GONE);
        } else {
            viewHolder.tv_adr.setVisibility(View.VISIBLE);
            viewHolder.tv_adr.setText("地址：" + address);
        }
        //记录
        String follow_time = signOutCustomBean.getFollow_time();
        // Empty, null or the literal no-record text all show the fallback text. Any other value is
        // shown after the last-visit prefix; for example "2020-01-01" becomes "上次拜访时间：2020-01-01".
        if (TextUtils.isEmpty(follow_time) || null == follow_time || "无拜访记录".equals(follow_time)) {
            viewHolder.tv_record.setText("暂无拜访记录");
        } else {
            viewHolder.tv_record.setText("上次拜访时间：" + follow_time);
        }
        return convertView;
    }

    /**
     * 包裹View的引用关系，减少资源消耗
     */
    class ViewHolder {
        /**
         * item_v is the row view whose background alternates; the three TextViews hold company,
         * address and record.
         */
        private View item_v;
        private TextView tv_company_name, tv_adr, tv_record;
    }
}
