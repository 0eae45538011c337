/*
 * Renders punch records as a timeline grouped by date, on top of SimpleBaseAdapter. Each row shows
 * type, time, address, an optional customer company and an out marker, with colors driven by
 * status and place_error. A date header appears only where the day changes from the row above.
 * Three line views draw the timeline: they break after the last record of a day and are hidden on
 * the final row. Tapping the state label opens CreateAttendanceActivity with the record's
 * created_at, and tapping the row opens SignDetialActivity for the record.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.sign.SignDetialActivity;
import com.talvalor.office.activity.work.office.apply.CreateAttendanceActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.SignRecordEntity;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.StringUtils;

import java.util.List;

/**
 * 打卡记录适配器
 *
 */
public class SignRecordAdapter extends SimpleBaseAdapter<SignRecordEntity> {

    public SignRecordAdapter(Context context, List<SignRecordEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SignRecordViewHolder holder;
        // New rows are inflated against the parent without attaching them, so the parent's layout
        // params apply. Every child view is cached in the holder, and recycled rows take the
        // holder back from the tag.
        if (convertView == null) {
            holder = new SignRecordViewHolder();
            convertView = LayoutInflater.from(c).inflate(R.layout.item_sign_record, parent, false);
            holder.ll_date = (LinearLayout) convertView.findViewById(R.id.ll_date);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.im_out = (ImageView) convertView.findViewById(R.id.im_out);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.ll_company = (LinearLayout) convertView.findViewById(R.id.ll_company);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
            holder.img_state = (ImageView) convertView.findViewById(R.id.img_state);
            holder.v_01 = (View) convertView.findViewById(R.id.v_01);
            holder.v_02 = (View) convertView.findViewById(R.id.v_02);
            holder.v_03 = (View) convertView.findViewById(R.id.v_03);
            convertView.setTag(holder);
        } else {
            holder = (SignRecordViewHolder) convertView.getTag();
        }
        // Every visual below is set on each call, because a recycled row may have been showing a
        // different record.
        final SignRecordEntity en = datas.get(position);

        //类型3显示外出标识
        if ("3".equals(en.getType())) {
            holder.im_out.setVisibility(View.VISIBLE);
        } else {
            holder.im_out.setVisibility(View.GONE);
        }
        // The label follows the same rules as in the punch card list: 0 hides it, 1 shows the
        // apply text on its shape background, 2 shows the applied text on white, and any other
        // value hides it.
        int is_show_button = en.getIs_show_button();
        if (0 == is_show_button) {
            holder.tv_state.setText("");
            holder.tv_state.setVisibility(View.GONE);
        } else if (1 == is_show_button) {
            holder.tv_state.setText("异常申请 >");
            holder.tv_state.setBackgroundResource(R.drawable.tv_report_def_shape);
            holder.tv_state.setVisibility(View.VISIBLE);
        } else if (2 == is_show_button) {
            holder.tv_state.setText("已申请");
            holder.tv_state.setBackgroundResource(R.color.white);
            holder.tv_state.setVisibility(View.VISIBLE);
        } else {
            holder.tv_state.setVisibility(View.GONE);
        }
        //异常申请
        holder.tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(c, CreateAttendanceActivity.class);
                intent.putExtra("time", en.getCreated_at());
                intent.putExtra("punch_id", en.getPunch_id());
                c.startActivity(intent);
            }
        });
        //客户公司
        final String company_name = en.getCompany_name();
        // A null or empty company hides the whole company row. Otherwise the name is shown after
        // the customer-company prefix.
        if (TextUtils.isEmpty(company_name) || null == company_name) {
            holder.ll_company.setVisibility(View.GONE);
        } else {
            holder.ll_company.setVisibility(View.VISIBLE);
            holder.tv_company.setText("客户公司：" + company_name);
        }
        holder.tv_date.setText(en.getDay());
        holder.tv_time.setText("(" + en.getTime() + ")");
        holder.tv_addr.setText("打卡地址：" + en.getPunch_address());
        holder.tv_type.setText(en.getTypename());
        // The dot image is set to circle_green for every record, whatever its status.
        holder.img_state.setImageResource(R.drawable.circle_green);
        //打卡状态及地点异常
        String status = en.getStatus();
        String place_error = en.getPlace_error();
        // Status "2", "3" or "6" colors time and type with tv_theme_color, and other statuses use
        // tv_color_green. In both branches, place_error "2" colors the address tv_theme_color and
        // any other value gives tv_color_03. For example, status "1" with place_error "2" shows
        // green time and type but a theme-colored address.
        if ("2".equals(status) || "3".equals(status) || "6".equals(status)) {
            holder.tv_time.setTextColor(CommonUtils.getResources().getColor(R.color.tv_theme_color));
            holder.tv_type.setTextColor(CommonUtils.getResources().getColor(R.color.tv_theme_color));
            if ("2".equals(place_error)) {
                holder.tv_addr.setTextColor(CommonUtils.getResources().getColor(R.color.tv_theme_color));
            } else {
                holder.tv_addr.setTextColor(CommonUtils.getResources().getColor(R.color.tv_color_03));
            }
        } else {
            holder.tv_time.setTextColor(CommonUtils.getResources().getColor(R.color.tv_color_green));
            holder.tv_type.setTextColor(CommonUtils.getResources().getColor(R.color.tv_color_green));
            if ("2".equals(place_error)) {
                holder.tv_addr.setTextColor(CommonUtils.getResources().getColor(R.color.tv_theme_color));
            } else {
                holder.tv_addr.setTextColor(CommonUtils.getResources().getColor(R.color.tv_color_03));
            }
        }
        //日期标题，同一天只显示一次
        String day = en.getDay();
        // The date header shows on the first row, and on later rows only when the day differs from
        // the row above. This groups records of one day under a single header. A null or "null"
        // day hides the header.
        if (null != day && !"null".equals(day)) {
            // For example, days A, A, B on rows 0 to 2 give a shown header, a hidden header, then
            // a shown header.
            if (position == 0) {
                holder.ll_date.setVisibility(View.VISIBLE);
            } else {
                if (!"null".equals(datas.get(position - 1))) {
                    if (day.equals(datas.get(position - 1).getDay())) {
                        holder.ll_date.setVisibility(View.GONE);
                    } else {
                        holder.ll_date.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            holder.ll_date.setVisibility(View.GONE);
        }
        //时间轴的线
        if (position == datas.size() - 1) {
            //最后一条记录
            holder.v_01.setVisibility(View.INVISIBLE);
            holder.v_02.setVisibility(View.INVISIBLE);
            holder.v_03.setVisibility(View.INVISIBLE);
        } else {
            // The size check keeps position + 1 a valid index. A null day skips the comparison and
            // takes the else branch.
            if (datas.size() - position >= 2 && null != day && day.equals(datas.get(position + 1).getDay())) {
                holder.v_01.setVisibility(View.VISIBLE);
                holder.v_02.setVisibility(View.VISIBLE);
                holder.v_03.setVisibility(View.VISIBLE);
            } else {
                holder.v_01.setVisibility(View.VISIBLE);
                holder.v_02.setVisibility(View.INVISIBLE);
                holder.v_03.setVisibility(View.INVISIBLE);
            }
        }
        // The listener is replaced on each bind, so it targets this row's record. The record's
        // type goes as flag and its id as punchID. company_name is added only when it is not
        // blank.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (!StringUtils.isBlank(company_name)) {
                    intent.putExtra("company_name", company_name);
                }
                intent.putExtra("flag", en.getType());
                intent.putExtra("punchID", en.getId());
                intent.setClass(c, SignDetialActivity.class);
                c.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the item_sign_record child views, filled once for each inflated row and kept as its
     * tag.
     */
    class SignRecordViewHolder {
        private LinearLayout ll_date;
        private TextView tv_date, tv_type, tv_time, tv_state, tv_company, tv_addr;
        private RelativeLayout rl;
        private ImageView im_out, img_state;
        private LinearLayout ll_company;
        private View v_01, v_02, v_03;
    }
}
