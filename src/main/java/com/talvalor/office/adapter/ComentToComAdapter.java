/*
 * Binds each reply entity to a row that shows the replier's name, a full-width colon, then the
 * reply text. SmileUtil.getSmiledText turns the smiley codes in that text into images. Rows are
 * reused through a ViewHolder kept in the view's tag.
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
import com.talvalor.office.entity.ColleagueGroupAllReplayEntity;
import com.talvalor.office.utils.colleagueGroup.SmileUtil;

import java.util.List;

/**
 * Replies under a comment of a colleague-circle post: "name：reply".
 */
public class ComentToComAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is held by reference, so its changes show after notifyDataSetChanged; a
     * null list gives zero rows instead of failing in getCount.
     */
    private List<ColleagueGroupAllReplayEntity> mReplayList;

    public ComentToComAdapter(Context context, List<ColleagueGroupAllReplayEntity> list) {
        mContext = context;
        mReplayList = list;
    }

    @Override
    public int getCount() {
        return mReplayList == null ? 0 : mReplayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mReplayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the layout_* attributes on the row's root element are
            // not applied and the list gives the row default layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_half_comment, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_comment_name);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tv_comment_content);
            viewHolder.rl_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row still carries the holder that was stored in its tag when the row was
            // first inflated, so no view lookups are repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ColleagueGroupAllReplayEntity bean = mReplayList.get(position);
        // The full-width "：" joins name and reply, for example a name "Lin" shows as "Lin：".
        viewHolder.name.setText(bean.getDo_name() + "：");
        Spannable span = SmileUtil.getSmiledText(mContext, bean.getContent());
        viewHolder.content.setText(span);
        return convertView;
    }

    class ViewHolder {
        private TextView name;
        private TextView content;
        private LinearLayout rl_comment;
    }
}
