/*
 * Lists task comments, one row each with the author's round avatar, name or reply line, update
 * time, text and a reply button. getView fills a new or recycled row from the comment at that
 * position. A tap on the reply button hands the comment's task id and author user id to the
 * listener set through setOnCommentListener.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.TaskCommentEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/**
 * 任务评论列表
 */

public class TaskCommentAdapter extends BaseAdapter {
    private Context mContext;
    private List<TaskCommentEntity> mList;

    public TaskCommentAdapter(Context context, List<TaskCommentEntity> list) {
        this.mContext = context;
        this.mList = list;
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
            // Inflated without a parent; the six child views are cached in a holder set as the tag
            // so recycled rows skip the lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_all_comment_list,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.imgHead = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.rb_comment = (RadioButton) convertView.findViewById(R.id.rb_comment);
            viewHolder.rb_like = (ImageView) convertView.findViewById(R.id.rb_like);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final TaskCommentEntity bean = mList.get(position);
        // The like icon is hidden on every bind, so no row shows it whatever the recycled view
        // held.
        viewHolder.rb_like.setVisibility(View.GONE);
        
        // With an empty or null commented user name only the author is shown; otherwise the reply
        // form is used, e.g. author "A" replying to "B" reads "A 回复了：B".
        if (TextUtils.isEmpty(bean.getCommented_user_name())) {
            viewHolder.name.setText(bean.getName());
        } else {
            viewHolder.name.setText(bean.getName() + " 回复了：" + bean.getCommented_user_name());
        }
        viewHolder.time.setText(bean.getUpdated_at());
        viewHolder.content.setText(bean.getContent());
        Picasso.with(mContext).load("http://app.teamdesk.example/" + bean.getHead_pic()).placeholder(R
                .drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(viewHolder.imgHead);
        // A new listener is attached on every bind, replacing the recycled row's one so the tap
        // reports this row's comment; mOnCommentFuncListener must be set before any tap, as it is
        // called unchecked.
        viewHolder.rb_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCommentFuncListener.toComent(bean.getTask_id(), bean.getUser_id());
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView name, time, content;
        private RadioButton rb_comment;
        private ImageView rb_like;
        private ImageView imgHead;
    }

    /**
     * Null until setOnCommentListener runs.
     */
    private OnCommentListener mOnCommentFuncListener;

    public void setOnCommentListener(OnCommentListener listener) {
        this.mOnCommentFuncListener = listener;
    }

    public interface OnCommentListener {
        /**
         * Gets the comment's task id in groupId and the commenting user's id in publisher.
         */
        void toComent(String groupId, String publisher);
    }
}
