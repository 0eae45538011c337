/*
 * Binds each goods record to a row of the shared approval item layout: a round avatar from the
 * server, a title built from the user name and record type, the apply time with slashes, and a
 * colored approval status. The adapter only reads the list it is given, so the caller keeps
 * ownership and must call notifyDataSetChanged after changing it. Child views are looked up once
 * per inflated row and kept in a ViewHoler stored as the row's tag, so recycled rows skip
 * findViewById.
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
import com.talvalor.office.entity.GoodsUseRecordEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class GoodsUseRecordAdapter extends BaseAdapter {
    private Context mContext;
    private List<GoodsUseRecordEntity> mList;

    public GoodsUseRecordAdapter(Context context, List<GoodsUseRecordEntity> list) {
        mContext = context;
        mList = list;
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
        // The position is the id, so ids shift when items are removed or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler viewHoler = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_approval_new01, null);
            viewHoler = new ViewHoler();
            viewHoler.item_v = (View) convertView.findViewById(R.id.item_v);
            viewHoler.item_imgHead = (ImageView) convertView.findViewById(R.id.item_imgHead);
            viewHoler.item_tvName = (TextView) convertView.findViewById(R.id.item_tvName);
            viewHoler.item_tvTime = (TextView) convertView.findViewById(R.id.item_tvTime);
            viewHoler.item_tvType = (TextView) convertView.findViewById(R.id.item_tvType);
            viewHoler.item_tvState = (TextView) convertView.findViewById(R.id.item_tvState);
            viewHoler.item_img = (ImageView) convertView.findViewById(R.id.item_img);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }

        GoodsUseRecordEntity entity = mList.get(position);
        // The shared layout also has a state label and an image that this list never uses; they
        // are hidden on every bind so a recycled row cannot show them.
        viewHoler.item_tvState.setVisibility(View.GONE);
        viewHoler.item_img.setVisibility(View.GONE);

        // The URL is a fixed server base plus the record's head picture path; the default circle
        // drawable shows while loading and on failure.
        Picasso.with(mContext).load("http://app.workspace.example/" + entity.getHead_pic())
            .placeholder(R.drawable.img_circle_def)// 设置占位图
            .error(R.drawable.img_circle_def)// 设置错误图片
            .transform(new CircleTransform())//圆形头像
            .into(viewHoler.item_imgHead);
        viewHoler.item_v.setBackgroundColor(mContext.getResources().getColor(R.color.approval_hr));

        // Type "23" appends the requisition label (物品领用) and "24" the purchase label (物品采购) to the
        // user name.
        if ("23".equals(entity.getType())) {
            viewHoler.item_tvName.setText(entity.getUser_name() + "物品领用");
        } else if ("24".equals(entity.getType())) {
            viewHoler.item_tvName.setText(entity.getUser_name() + "物品采购");
        }

        String apply_time = entity.getApply_time();
        // Every hyphen becomes a slash, so a value of the form a-b-c shows as a/b/c.
        viewHoler.item_tvTime.setText(apply_time.replace("-", "/"));

        // Status "1" shows approved (已同意) in green, "2" rejected (被驳回) in the theme color, and "0"
        // pending (待审批); text and color are set together for each status.
        if ("1".equals(entity.getStatus())) {
            viewHoler.item_tvType.setText("已同意");
            viewHoler.item_tvType.setTextColor(mContext.getResources().getColor(R.color.tv_color_green));
        } else if ("2".equals(entity.getStatus())) {
            viewHoler.item_tvType.setText("被驳回");
            viewHoler.item_tvType.setTextColor(mContext.getResources().getColor(R.color.tv_theme_color));
        } else if ("0".equals(entity.getStatus())) {
            viewHoler.item_tvType.setText("待审批");
            viewHoler.item_tvType.setTextColor(mContext.getResources().getColor(R.color.tv_color_03));
        }
        return convertView;
    }

    class ViewHoler {
        private View item_v;
        private ImageView item_imgHead;
        private TextView item_tvName;
        private TextView item_tvTime;
        private TextView item_tvType;
        private TextView item_tvState;
        private ImageView item_img;
    }
}
