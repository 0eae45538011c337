/*
 * Binds task beans to rows of item_new_task, showing a title, an end time, the publisher name, a
 * participant count, a colored priority tag and a status label. For a task whose is_publisher is
 * "1" and finish_status is "0", the label becomes a 开始任务 button whose tap passes the task id, the
 * publisher id and the label itself to the SendTaskListener set through setOnSendTaskListener. In
 * every other case the label is plain text.
 */
package com.talvalor.office.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.beans.TaskListBean;

import java.util.List;

/**
 * @ 描述 新任务
 */

public class TaskNewAdapter extends BaseAdapter {

    private Context mContext;
    private List<TaskListBean> mList;

    public TaskNewAdapter(Context context, List<TaskListBean> list) {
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
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The bean is read before the view is set up, so the click listener below can capture it
        // as final.
        final TaskListBean bean = mList.get(position);
        ViewHoler viewHoler;
        if (convertView == null) {
            viewHoler = new ViewHoler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_task, null);
            viewHoler.tv_task_name = (TextView) convertView.findViewById(R.id.tv_task_name);
            viewHoler.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            viewHoler.iv_head = (ImageCircleView) convertView.findViewById(R.id.iv_head);
            viewHoler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHoler.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHoler.tv_mem = (TextView) convertView.findViewById(R.id.tv_mem);
            viewHoler.tv_my_state = (TextView) convertView.findViewById(R.id.tv_my_state);
            viewHoler.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            viewHoler.line = convertView.findViewById(R.id.line);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }
        // Any exception during binding is printed and the remaining fields keep their recycled
        // values; the view is still returned.
        try {
            Picasso.with(mContext).load("http://app.workspace.example/" + bean.getHead_pic()).into(viewHoler.iv_head);
            viewHoler.tv_task_name.setText(bean.getTitle());
            viewHoler.tv_time.setText(bean.getEnd_time());
            viewHoler.tv_name.setText(bean.getName());
            viewHoler.tv_mem.setText(" 共" + bean.getTask_users_count() + "人参与");

            // Each branch below replaces this text, so it shows only if a later step throws.
            viewHoler.tv_state.setText(bean.getMy_finish_status());

            String level = bean.getLevel();
            // Levels "1", "2" and "3" each pick a text color for the tag; any other level keeps
            // the color from the last bind.
            if ("1".equals(level)) {
                viewHoler.tv_level.setTextColor(mContext.getResources().getColor(R.color.tv_color_03));
            } else if ("2".equals(level)) {
                viewHoler.tv_level.setTextColor(mContext.getResources().getColor(R.color.approval_money));
            } else if ("3".equals(level)) {
                viewHoler.tv_level.setTextColor(mContext.getResources().getColor(R.color.product02));
            }
            // The tag text comes from level_str, while the color above comes from level.
            viewHoler.tv_level.setText("[" + bean.getLevel_str() + "]");


            if ("1".equals(bean.getIs_publisher())) {
                //发布者
                if ("0".equals(bean.getFinish_status())) {
                    viewHoler.tv_state.setTextColor(mContext.getResources().getColor(R.color.product02));
                    viewHoler.tv_state.setBackgroundResource(R.drawable.circle_white_bg_01);
                    viewHoler.tv_state.setText("开始任务");
                    // A final copy of the holder is needed for the anonymous listener, which hands
                    // the label view itself to the listener along with the two ids.
                    final ViewHoler holer = viewHoler;
                    viewHoler.tv_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSendTaskListener.onSendTaskListener(bean.getTask_id(), bean.getPublisher(), holer.tv_state);
                        }
                    });
                } else {
                    // The click listener from an earlier bind is cleared here, so a recycled
                    // row does not respond to taps.
                    viewHoler.tv_state.setOnClickListener(null);
                    viewHoler.tv_state.setClickable(false);
                    viewHoler.tv_state.setTextColor(mContext.getResources().getColor(R.color.product01));
                    viewHoler.tv_state.setBackgroundResource(R.color.white);
                    viewHoler.tv_state.setText(bean.getFinish_status_str());
                }
                //参与者
            } else {
                // Participants get the same plain, non-clickable label as a publisher whose
                // finish_status is not "0".
                viewHoler.tv_state.setOnClickListener(null);
                viewHoler.tv_state.setClickable(false);
                viewHoler.tv_state.setBackgroundResource(R.color.white);
                viewHoler.tv_state.setTextColor(mContext.getResources().getColor(R.color.product01));
                viewHoler.tv_state.setText(bean.getFinish_status_str());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Non-static inner holder, so each instance keeps a reference to the adapter.
     */
    class ViewHoler {
        private TextView tv_task_name, tv_state, tv_name,
                tv_time, tv_mem, tv_my_state, tv_level;
        private View line;
        private ImageCircleView iv_head;
    }


    private SendTaskListener mSendTaskListener;

    /**
     * Must be set before a publisher's start label is tapped, since the click calls this listener
     * directly.
     */
    public void setOnSendTaskListener(SendTaskListener onSendTaskListener) {
        mSendTaskListener = onSendTaskListener;
    }

    public interface SendTaskListener {
        void onSendTaskListener(String taskId, String publisherId, TextView view);
    }
}
