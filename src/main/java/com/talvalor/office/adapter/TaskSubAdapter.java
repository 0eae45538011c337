/*
 * Lists sub-tasks with their content, assignee and deadline, plus a state label. The label's text,
 * colour, background and clickability depend on the status code and on whether the sub-task is
 * assigned to the signed-in user. That user id is read from stored preferences once, in the
 * constructor, and compared with each row's task_user_id. Only the user's own sub-tasks in status
 * "1" or "4" get an enabled label, whose tap sends the sub-task id to the listener from
 * setOnFinishClickListener.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.TaskSubEntity;
import com.talvalor.office.utils.SharedPutils;

import java.util.List;

public class TaskSubAdapter extends BaseAdapter {
    /**
     * Captured when the adapter is built, so a later change to the stored id shows only in a new
     * adapter; it must not be null, as getView calls equals on it.
     */
    private final String mUserID;
    private Context mContext;
    private List<TaskSubEntity> mList;

    public TaskSubAdapter(Context context, List<TaskSubEntity> list) {
        mContext = context;
        this.mList = list;
        mUserID = SharedPutils.getPreferences(mContext).getUserID();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent; the three text views are cached in a holder stored as the
            // tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_task, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final TaskSubEntity bean = mList.get(position);
        viewHolder.tv_content.setText(bean.getContent());
        // Joins "指派给：", the assignee name, " 截止" and the end time, so name "A" and end time "T"
        // give "指派给：A 截止T".
        viewHolder.tv_time.setText("指派给：" + bean.getName() + " 截止" + bean.getEnd_time());

        //判断子任务是否指派给当前用户
        if (mUserID.equals(bean.getTask_user_id())) {
            if ("0".equals(bean.getStatus())) {
                // The button is disabled here; background and listener stay as the recycled view
                // left them.
                viewHolder.tv_state.setEnabled(false);
                viewHolder.tv_state.setText("未开始");
                viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color
                        .tv_theme_blue));
            } else if ("1".equals(bean.getStatus())) {
                // Status "1" and status "4" share the colour, background and enabled click that
                // reports the sub-task id; only the text differs, "完成任务" or "逾期未完成".
                viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color
                        .tv_theme_color));
                viewHolder.tv_state.setText("完成任务");
                viewHolder.tv_state.setBackgroundResource(R.drawable.tv_report_def_shape);
                viewHolder.tv_state.setEnabled(true);
                // A fresh listener per bind replaces any left on the recycled row;
                // mFinishClickListener must be set before the tap, since onClick calls it
                // unchecked.
                viewHolder.tv_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFinishClickListener.onFinishClickListener(bean.getId());
                    }
                });
            } else if ("4".equals(bean.getStatus())) {
                viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color
                        .tv_theme_color));
                viewHolder.tv_state.setBackgroundResource(R.drawable.tv_report_def_shape);
                viewHolder.tv_state.setEnabled(true);
                viewHolder.tv_state.setText("逾期未完成");
                viewHolder.tv_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFinishClickListener.onFinishClickListener(bean.getId());
                    }
                });
            } else if ("2".equals(bean.getStatus())) {
                // Finished states "2" and "3" disable the label on a white background; a disabled
                // view delivers no clicks, so a listener left from a recycled row cannot fire.
                viewHolder.tv_state.setText("已完成");
                viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color
                        .tv_theme_blue));
                viewHolder.tv_state.setEnabled(false);
                viewHolder.tv_state.setBackgroundResource(R.color.white);
                
            } else if ("3".equals(bean.getStatus())) {
                viewHolder.tv_state.setText("已逾期完成");
                viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color
                        .tv_theme_blue));
                viewHolder.tv_state.setEnabled(false);
                viewHolder.tv_state.setBackgroundResource(R.color.white);
            }
            //指派给其他人
        } else {
            // Background is not reset for other users' sub-tasks, so it carries over from the
            // recycled view; the button is disabled.
            viewHolder.tv_state.setEnabled(false);
            viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_theme_blue));
            // For other users' sub-tasks only the text changes; blue is set above, and just status
            // "2" switches to the theme colour.
            if ("0".equals(bean.getStatus())) {
                viewHolder.tv_state.setText("未开始");
            } else if ("1".equals(bean.getStatus())) {
                viewHolder.tv_state.setText("进行中");
            } else if ("2".equals(bean.getStatus())) {
                viewHolder.tv_state.setText("已完成");
                viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_theme_color));
            } else if ("3".equals(bean.getStatus())) {
                viewHolder.tv_state.setText("已逾期完成");
            } else if ("4".equals(bean.getStatus())) {
                viewHolder.tv_state.setText("逾期未完成");
            }
        }

        return convertView;
    }

    class ViewHolder {
        private TextView tv_content, tv_time, tv_state;
    }

    /**
     * Null until setOnFinishClickListener is called.
     */
    private finishClickListener mFinishClickListener;

    public void setOnFinishClickListener(finishClickListener listener) {
        this.mFinishClickListener = listener;
    }

    public interface finishClickListener {
        void onFinishClickListener(String id);
    }
}
