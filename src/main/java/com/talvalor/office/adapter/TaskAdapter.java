/*
 * Shows one row per task with the owner's round avatar, title, deadline, owner name, participant
 * count, a coloured priority label and a state label. getView binds each row from the task at that
 * position, reusing the child views cached on recycled rows. For a task the user published that
 * has not started, the state label becomes a button. Its click goes to the listener set through
 * setOnSendTaskListener, along with the task id and publisher.
 */
package com.talvalor.office.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.TaskListEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class TaskAdapter extends BaseAdapter {
    private Context mContext;
    private List<TaskListEntity> mList;
    /**
     * Null until setOnSendTaskListener is called; it must be set before a start label is tapped,
     * as onClick calls it with no check.
     */
    private SendTaskListener mSendTaskListener;

    public TaskAdapter(Context context, List<TaskListEntity> mList) {
        mContext = context;
        this.mList = mList;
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
        // The id is just the position, so the same task gets a different id once the list shifts.
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler viewHoler;
        final TaskListEntity bean = mList.get(position);
        // Inflated without a parent, so the layout root's own layout parameters are not applied;
        // the child views are cached in a ViewHoler set as the tag.
        if (convertView == null) {
            viewHoler = new ViewHoler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task, null);
            viewHoler.tv_task_name = (TextView) convertView.findViewById(R.id.tv_task_name);
            viewHoler.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            viewHoler.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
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
        // Any exception while binding is printed and swallowed, and the row is returned with
        // whatever was set before the failure.
        try {
            // The avatar URL is the fixed host plus head_pic; the default circle drawable shows
            // while loading and on error, and the image passes through CircleTransform.
            Picasso.with(mContext).load("http://app.teamdesk.example/" + bean.getHead_pic()).placeholder(
                    R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(
                    new CircleTransform()).into(viewHoler.iv_head);
            viewHoler.tv_task_name.setText(bean.getTitle());
            viewHoler.tv_time.setText(bean.getEnd_time());
            viewHoler.tv_name.setText(bean.getName());
            viewHoler.tv_mem.setText(" 共" + bean.getTask_users_count() + "人参与");
            viewHoler.tv_state.setText(bean.getMy_finish_status());


            // Levels "1", "2" and "3" pick the three text colours; for example level "2" with
            // level_str "urgent" shows "[urgent]" in the yellow colour.
            String level = bean.getLevel();
            if ("1".equals(level)) {
                viewHoler.tv_level.setTextColor(mContext.getResources().getColor(R.color
                        .tv_color_03));
            } else if ("2".equals(level)) {
                viewHoler.tv_level.setTextColor(mContext.getResources().getColor(R.color
                        .yellow_tv_bg));
            } else if ("3".equals(level)) {
                viewHoler.tv_level.setTextColor(mContext.getResources().getColor(R.color
                        .tv_theme_color));
            }
            viewHoler.tv_level.setText("[" + bean.getLevel_str() + "]");


            // Only the first branch sets a click listener; any listener from a recycled view is
            // cleared first, and the label left unclickable as a new one.
            viewHoler.tv_state.setOnClickListener(null);
            viewHoler.tv_state.setClickable(false);
            // is_publisher "1" with finish_status "0" gives the themed start label. Any other
            // finish status, or a task the user did not publish, shows finish_status_str in blue
            // on white with no click action.
            if ("1".equals(bean.getIs_publisher())) {
                if ("0".equals(bean.getFinish_status())) {
                    viewHoler.tv_state.setTextColor(mContext.getResources().getColor(R.color
                            .tv_theme_color));
                    viewHoler.tv_state.setBackgroundResource(R.drawable.dialog_shape);
                    viewHoler.tv_state.setText("开始任务");
                    // A final copy of the holder lets the anonymous listener reach tv_state, and
                    // the label itself is passed to the listener with the task id and publisher.
                    final ViewHoler finalViewHoler = viewHoler;
                    viewHoler.tv_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSendTaskListener.onSendTaskListener(bean.getTask_id(), bean
                                    .getPublisher(), finalViewHoler.tv_state);
                        }
                    });
                } else {
                    viewHoler.tv_state.setTextColor(mContext.getResources().getColor(R.color
                            .tv_theme_blue));
                    viewHoler.tv_state.setBackgroundResource(R.color.white);
                    viewHoler.tv_state.setText(bean.getFinish_status_str());
                }
            } else {
                viewHoler.tv_state.setBackgroundResource(R.color.white);
                viewHoler.tv_state.setTextColor(mContext.getResources().getColor(R.color
                        .tv_theme_blue));
                viewHoler.tv_state.setText(bean.getFinish_status_str());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHoler {
        private TextView tv_task_name, tv_state, tv_name, tv_time, tv_mem, tv_my_state, tv_level;
        private View line;
        private ImageView iv_head;
    }

    /**
     * Registers the receiver of start-label clicks; a later call replaces the earlier listener.
     */
    public void setOnSendTaskListener(SendTaskListener sendTaskListener) {
        this.mSendTaskListener = sendTaskListener;
    }

    public interface SendTaskListener {
        /**
         * Receives the task id in groupId, the publisher, and the tapped state label.
         */
        void onSendTaskListener(String groupId, String publisher, TextView textView);
    }
}
