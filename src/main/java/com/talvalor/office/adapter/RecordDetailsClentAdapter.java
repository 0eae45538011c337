/*
 * Builds each row of a client's follow-up record list: name and avatar, follow time, weekday,
 * contact type, remark, an optional address, an optional grid of attached photos and a nested list
 * of comments. The photo grid and the comment list each get a fresh adapter on every bind, built
 * from that row's own data. Tapping a photo opens a full-screen preview of the row's photos.
 * Tapping the comment area is handed to the Callback, with the row position in the tapped view's
 * tag.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.follow.RecordDetailsActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.RecordClentDetailsEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.view.mGridView;
import com.talvalor.office.view.mListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordDetailsClentAdapter extends SimpleBaseAdapter<RecordClentDetailsEntity.ResultBean> {

    /**
     * Receives taps on a row's comment area and can read the row index from the tapped view's tag.
     */
    private Callback mcallback;
    public RecordDetailsClentAdapter(Context context, List<RecordClentDetailsEntity.ResultBean> list, Callback mcallback) {
        super(context, list);
        this.mcallback = mcallback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(
                    R.layout.work_activity_recorddetails_item, parent, false);
            holder = new viewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_address = (TextView) convertView
                    .findViewById(R.id.tv_address);
            holder.tv_commentNum = (TextView) convertView
                    .findViewById(R.id.tv_commentNum);
            holder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_content = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.ll_comment = (LinearLayout) convertView
                    .findViewById(R.id.ll_comment);
            holder.ll_address = (LinearLayout) convertView
                    .findViewById(R.id.ll_address);
            holder.iv_state = (ImageView) convertView
                    .findViewById(R.id.iv_state);
            holder.iv_avatar = (ImageView) convertView
                    .findViewById(R.id.iv_avatar);
            holder.iv_comment = (ImageView) convertView
                    .findViewById(R.id.iv_comment);
            holder.mlv = (mListView) convertView
                    .findViewById(R.id.mlv);
            holder.mgv = (mGridView) convertView
                    .findViewById(R.id.mgv);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // The status dot alternates by position: rows 0, 2 and 4 are red, and rows 1 and 3 are
        // green. Both branches set an image because a recycled view still holds the previous row's
        // dot.
        if (position % 2 == 0) {
            holder.iv_state.setImageResource(R.drawable.icon_state_red);
        } else {
            holder.iv_state.setImageResource(R.drawable.icon_state_green);
        }
        holder.tv_time.setText(datas.get(position).getFollow_time());
        // The avatar path is joined to a fixed server prefix. Picasso shows the default circle
        // while loading or on error, then crops the loaded image to a circle.
        String url="http://files.example/"+ datas.get(position).getHead_pic();
        Picasso.with(c).load(url).placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.iv_avatar);
        holder.tv_name.setText(datas.get(position).getName());
        // Concatenating an empty string turns the count into a String. setText then treats it as
        // text rather than as a string resource id, even if the getter returns an int.
        holder.tv_commentNum.setText(datas.get(position).getComment_count()+"");
        holder.tv_week.setText(datas.get(position).getDay());
        holder.tv_content.setText(datas.get(position).getRemark());
        holder.tv_state.setText(datas.get(position).getLianxi_type());

        // The address row is hidden when blank and shown otherwise. Both states are set because a
        // recycled view may come from a row with the opposite case.
        if (StringUtils.isBlank(datas.get(position).getAddress())) {
            holder.ll_address.setVisibility(View.GONE);
        } else {
            holder.ll_address.setVisibility(View.VISIBLE);
            holder.tv_address.setText(datas.get(position).getAddress());
        }

        if (StringUtils.isNotBlank(datas.get(position).getFollow_img())) {
            holder.mgv.setVisibility(View.VISIBLE);
            List<LocalMedia> medias = new ArrayList<>();
            medias.clear();
            // 图片路径以 # 分隔
            String[] imgs = datas.get(position).getFollow_img().split("#");
            for (int i = 0; i < imgs.length; i++) {
                LocalMedia media = new LocalMedia();
                media.setPath("http://files.example/"+imgs[i]);
                medias.add(media);
            }
            PhotoGvAdapter adapter = new PhotoGvAdapter(c,medias);
            holder.mgv.setAdapter(adapter);
            // The listener captures this row's medias list. Its position parameter is the index of
            // the tapped photo within the grid, not the row index, and it is passed on as the
            // preview's starting image.
            holder.mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(c
                            , PictureExternalPreviewActivity.class);
                    // ArrayList implements Serializable, so this cast holds for the list built
                    // above.
                    intent.putExtra("previewSelectList",
                            (Serializable) medias);
                    intent.putExtra("position", position);
                    // After the preview starts, the context is cast to RecordDetailsActivity to
                    // set the entry animation. This adapter must therefore be created with that
                    // activity as its context, or the cast throws ClassCastException.
                    c.startActivity(intent);
                    ((RecordDetailsActivity) c).overridePendingTransition(R.anim.a5, 0);
                }
            });
        } else {
            holder.mgv.setVisibility(View.GONE);
        }

        // A new nested adapter is built on each bind, so a recycled row shows only the current
        // record's comments.
        List<RecordClentDetailsEntity.ResultBean.CommentsBean> commentss = datas.get(position).getComments();
        RecordDetailsClientItemAdapter adapter = new RecordDetailsClientItemAdapter(c,commentss);
        holder.mlv.setAdapter(adapter);

        // 评论的点击事件
        holder.ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcallback.click(v);
            }
        });
        // The tag is rewritten on every bind, so after recycling the callback reads the current
        // row's index from the clicked view.
        holder.ll_comment.setTag(position);

        return convertView;
    }

    class viewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_address;
        TextView tv_commentNum;
        TextView tv_week;
        TextView tv_state;
        TextView tv_content;
        LinearLayout ll_comment;
        LinearLayout ll_address;
        ImageView iv_state;
        ImageView iv_comment;
        ImageView iv_avatar;
        mListView mlv;
        mGridView mgv;
    }

    // 评论的点击事件
    public interface Callback {
        void click(View v);
    }
}
