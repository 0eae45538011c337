/*
 * Shows comment rows as the commenter's name with a colon and the content with smiley text
 * converted by SmileUtil. Only the first five positions are visible; later rows have their comment
 * layout hidden. After setContext is given a non-null name, every row instead shows that fixed
 * name and content as plain text.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.GolleagueHalfCommentEntity;
import com.talvalor.office.utils.colleagueGroup.SmileUtil;

import java.util.List;

public class HalfCommentAdapter extends BaseAdapter {
    private Context mContext;
    private List<GolleagueHalfCommentEntity> mCommentBeanList;
    private String mName;
    private String mContent;


    public HalfCommentAdapter(Context context,List<GolleagueHalfCommentEntity> list){
        mContext = context;
        mCommentBeanList = list;
    }

    /**
     * Stores a name and content that override every row; it does not refresh the list, so the
     * caller must call notifyDataSetChanged for visible rows to change.
     */
    public void setContext(String name,String content){
        mName = name;
        mContent = content;
    }

    @Override
    public int getCount() {
        return mCommentBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCommentBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_half_comment,null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_comment_name);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tv_comment_content);
            viewHolder.rl_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GolleagueHalfCommentEntity bean = mCommentBeanList.get(position);
        viewHolder.name.setText(bean.getName()+"：");
        String c = bean.getContent();

        Spannable span = SmileUtil.getSmiledText(mContext, c);
        viewHolder.content.setText(span);

        // Positions 0 to 4 stay visible and 5 onward are hidden, so with 8 comments getCount still
        // returns 8 but three rows have their comment layout hidden.
        if(position < 5){
            viewHolder.rl_comment.setVisibility(View.VISIBLE);
        }else{
            viewHolder.rl_comment.setVisibility(View.GONE);
        }
        // The override replaces both texts, discarding the colon suffix and the smiley spans set
        // above.
        if(mName != null){
            viewHolder.name.setText(mName);
            viewHolder.content.setText(mContent);
        }

        return convertView;
    }

    class ViewHolder{
        private TextView name;
        private TextView content;
        private LinearLayout rl_comment;
    }
}
