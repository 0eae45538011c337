/*
 * Fills a list of work reports, using the context, inflater and data list inherited from
 * SimpleBaseAdapter. Each row shows the author's name, the department in parentheses, a round head
 * picture, the comment count and the creation time. It also shows a day, week or month report icon
 * and heading, a shortened summary, where the report came from, and an unread marker. Row views
 * are inflated once and their children cached in a tag holder, so later binds only set values.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.WorkReportEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class WorkReportAdapter extends SimpleBaseAdapter<WorkReportEntity.ResultBean> {
    public WorkReportAdapter(Context c, List<WorkReportEntity.ResultBean> list) {
        super(c, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder viewholder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the layout's own size
            // parameters without adding the row to the list.
            convertView = layoutInflater.inflate(R.layout.fragment_workreport_item, parent, false);
            viewholder = new viewHolder();
            viewholder.img_notread = (ImageView) convertView.findViewById(R.id.img_notread);
            viewholder.img_type = (ImageView) convertView.findViewById(R.id.img_type);
            viewholder.iv_from = (ImageView) convertView.findViewById(R.id.iv_from);
            viewholder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
            viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewholder.tv_depart = (TextView) convertView.findViewById(R.id.tv_depart);
            viewholder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewholder.tv_msg_num = (TextView) convertView.findViewById(R.id.tv_msg_num);
            viewholder.tv_report_type = (TextView) convertView.findViewById(R.id.tv_report_type);
            viewholder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewholder.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
            convertView.setTag(viewholder);
        } else {
            viewholder = (viewHolder) convertView.getTag();
        }
        // Report type "1", "2" and "3" select the daily, weekly and monthly icon and heading;
        // other values leave them as they are.
        String report_type = datas.get(position).getReport_type();
        viewholder.tv_name.setText(datas.get(position).getUsername());
        viewholder.tv_depart.setText("(" + datas.get(position).getDepartmentname() + ")");
        String pic_url = "http://app.server.example/" + datas.get(position).getHead_pic();
        Picasso.with(c).load(pic_url).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(viewholder.img_head);
        viewholder.tv_msg_num.setText(datas.get(position).getCommentnum()+"");
        viewholder.tv_date.setText(datas.get(position).getCreated_at());

        if ("1".equals(report_type)) {
            viewholder.img_type.setImageResource(R.drawable.icon_day);
            viewholder.tv_report_type.setText("今日工作总结:");
        } else if ("2".equals(report_type)) {
            viewholder.img_type.setImageResource(R.drawable.icon_week);
            viewholder.tv_report_type.setText("本周工作总结:");
        } else if ("3".equals(report_type)) {
            viewholder.img_type.setImageResource(R.drawable.icon_month);
            viewholder.tv_report_type.setText("本月工作总结:");
        }

        // Summaries over 50 characters are cut to their first 49 plus "...". A 60-character
        // summary shows 49 characters and the ellipsis, while a 50-character one is shown whole. A
        // null summary throws here.
        if (datas.get(position).getSummary().length() > 50) {
            viewholder.tv_content.setText(datas.get(position).getSummary().substring(0, 49) + "...");
        } else {
            viewholder.tv_content.setText(datas.get(position).getSummary());
        }
        // The source is compared with the mobile and computer labels; other values leave the
        // source icon and text unchanged.
        String client = datas.get(position).getSource();
        if ("手机".equals(client)) {
            viewholder.iv_from.setImageResource(R.drawable.icon_mobile);
            viewholder.tv_from.setText("来自手机端");
        } else if ("电脑".equals(client)) {
            viewholder.iv_from.setImageResource(R.drawable.icon_pc);
            viewholder.tv_from.setText("来自PC端");
        }

        // Flag "1" hides the unread marker and "0" shows it; other values keep its current
        // visibility.
        if ("1".equals(datas.get(position).getFlag())) {
            viewholder.img_notread.setVisibility(View.GONE);
        } else if ("0".equals(datas.get(position).getFlag())) {
            viewholder.img_notread.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class viewHolder {
        ImageView img_notread;
        ImageView img_type;
        ImageView iv_from;
        ImageView img_head;
        TextView tv_name;
        TextView tv_depart;
        TextView tv_date;
        TextView tv_msg_num;
        TextView tv_report_type;
        TextView tv_content;
        TextView tv_from;
    }
}
