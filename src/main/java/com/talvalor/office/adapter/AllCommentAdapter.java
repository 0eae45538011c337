/*
 * Renders the comments of a group post, each with author, time, text, avatar, a like toggle and a
 * nested list of replies. getView binds a comment, hands its replies to a fresh ComentToComAdapter
 * in the inner ListView, and wires two buttons. The comment button passes the comment and its
 * replies to the registered OnCommentFuncListener, and the like button calls likeOrNot. likeOrNot
 * posts the user, company and group ids from the constructor, with the comment ids, to the server.
 * On a success code it flips the comment's like flag and redraws the list.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.ColleagueGroupAllReplayEntity;
import com.talvalor.office.entity.GroupAllCommentEntity1;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.colleagueView.AnimUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AllCommentAdapter extends BaseAdapter {

    private  String mUserID;
    private  String mCompID;
    private  String mGroup_id;
    private  Context mContext;
    private List<GroupAllCommentEntity1> mList;

    public AllCommentAdapter(Context mContext,List<GroupAllCommentEntity1> mList,String userID,String compID,String group_id) {
        this.mContext = mContext;
        this.mList = mList;
        this.mUserID = userID;
        this.mCompID = compID;
        this.mGroup_id = group_id;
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
        // The row id is the position itself, not an id taken from the data.
        return position;
    }
    @Override

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, so the layout parameters on the item's root
            // element are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_all_comment_list, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.imgHead = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.rb_comment = (RadioButton) convertView.findViewById(R.id.rb_comment);
            holder.rb_like = (ImageView) convertView.findViewById(R.id.rb_like);
            holder.lv_com_com = (ListView) convertView.findViewById(R.id.lv_com_com);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GroupAllCommentEntity1 groupAllCommentEntity1 = mList.get(position) ;

        holder.name.setText(groupAllCommentEntity1.getName());
        holder.time.setText(groupAllCommentEntity1.getUpdated_at());
        holder.content.setText(groupAllCommentEntity1.getContent());
        Picasso.with(mContext).load("http://portal.workhub.example/" + groupAllCommentEntity1.getHead_pic()).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.imgHead);
        // A like flag of 0 shows the empty icon; any other value shows the filled one.
        if (groupAllCommentEntity1.getIsFabulousComment() == 0) {
            holder.rb_like.setBackgroundResource(R.drawable.group_like);
        } else {
            holder.rb_like.setBackgroundResource(R.drawable.group_like_1);
        }
        final List<ColleagueGroupAllReplayEntity> replayList = groupAllCommentEntity1.getAllReply();
        // A new reply adapter is set on every bind, so a recycled inner ListView shows this
        // comment's replies rather than an earlier comment's.
        ComentToComAdapter comentToComAdapter = new ComentToComAdapter(mContext, replayList);
        holder.lv_com_com.setAdapter(comentToComAdapter);
        // Listeners are set anew on each bind so they capture this row's entity. The comment
        // listener must be registered through setOnCommentFuncListener before any tap, because it
        // is called without a null check.
        holder.rb_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCommentFuncListener.onComent(groupAllCommentEntity1,replayList);
            }
        });
        holder.rb_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rotation runs at once, before the server answers and whatever the outcome.
                AnimUtils.rotateyAnimRun(holder.rb_like);
                // The flag sent depends on the current state: 1 likes an unliked comment, and 2
                // removes an existing like.
                if (groupAllCommentEntity1.getIsFabulousComment() == 0) {
                    likeOrNot(groupAllCommentEntity1, 1);
                } else {
                    likeOrNot(groupAllCommentEntity1, 2);
                }

            }
        });

        return convertView;
    }

    private OnCommentFuncListener mOnCommentFuncListener;
    public interface OnCommentFuncListener{
        void onComent(GroupAllCommentEntity1 item,List<ColleagueGroupAllReplayEntity> allReply);
    }

    public void setOnCommentFuncListener(OnCommentFuncListener onCommentFuncListener) {
        mOnCommentFuncListener = onCommentFuncListener;
    }

    /**
     * The flag is sent as its decimal string. The entity changes only after the server confirms,
     * so a failed request leaves the icon as it was.
     */
    private void likeOrNot(final GroupAllCommentEntity1 groupAllCommentEntity, final int flag) {

        Map<String,String> map = new HashMap<>();
        map.put("user_id",mUserID);
        map.put("company_id",mCompID);
        map.put("group_id",mGroup_id);
        map.put("c_id",groupAllCommentEntity.getId());
        map.put("c_create_user_id",groupAllCommentEntity.getUser_id());
        map.put("flag",flag+"");

        OkHttpUtils.post().url("http://portal.workhub.example/apis/circle/fabulous-shuo-comment").params(
                map
        ).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(mContext,mContext.getString(R.string.net_error),Toast.LENGTH_SHORT);
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    // The response is parsed as JSON twice, once for each field. A body that is
                    // not JSON throws into the catch and shows the server-error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // Success is recognised only when code equals the SUCCESS_CODE string
                    // resource. Otherwise the flag stays as it was, but the server's message is
                    // still shown.
                    if (mContext.getString(R.string.SUCCESS_CODE).equals(code)){
                        if (flag==1){
                            // Flag 1 marks the comment as liked and flag 2 sets it back to 0;
                            // notifyDataSetChanged then rebinds the rows so the icon changes.
                            groupAllCommentEntity.setIsFabulousComment(1);
                            notifyDataSetChanged();
                        }else{
                            groupAllCommentEntity.setIsFabulousComment(0);
                            notifyDataSetChanged();
                        }
                    }
                    ToastUtil.showToast(mContext,message,Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(mContext,mContext.getString(R.string.server_error),Toast.LENGTH_SHORT);
                }
            }
        });

    }

    class ViewHolder {
        private TextView name;
        private TextView time;
        private TextView content;
        private ImageView imgHead;
        private RadioButton rb_comment;
        private ImageView rb_like;
        private ListView lv_com_com;
        private ImageView iv_like, iv_comment;
    }
}
