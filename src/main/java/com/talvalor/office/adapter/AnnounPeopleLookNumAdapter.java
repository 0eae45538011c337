/*
 * Lists the people who viewed an announcement in a RecyclerView, showing an avatar, a user name
 * and a department header. onBindViewHolder fills each row from the result list given to the
 * constructor. It shows the department header only where the department changes from the row
 * above.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.AnnounPeopleLookNumBean;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class AnnounPeopleLookNumAdapter extends RecyclerView.Adapter<AnnounPeopleLookNumAdapter.AnnounPeopleLookNumViewHolder> {

    private final List<AnnounPeopleLookNumBean.ResultBean> mList;
    private Context mContext;

    public AnnounPeopleLookNumAdapter(Context mContext, List<AnnounPeopleLookNumBean.ResultBean> data) {
        this.mContext = mContext;
        this.mList = data;
    }

    @Override
    public AnnounPeopleLookNumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with a null parent, so the root layout parameters of the item
        // layout are dropped and RecyclerView applies its defaults.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_people_look_num, null);
        AnnounPeopleLookNumViewHolder viewHolder = new AnnounPeopleLookNumViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AnnounPeopleLookNumViewHolder holder, int position) {

        // Any exception while binding is printed, and the row is left as far as binding got, so
        // one bad entry does not crash the list. A null department on a row after the first is one
        // such case.
        try {
            AnnounPeopleLookNumBean.ResultBean resultBean = mList.get(position);
            String head_pic = resultBean.getHead_pic();
            Picasso.with(mContext).load("http://portal.workhub.example/"+head_pic).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(   holder.mItem_img);
            holder.mItem_tv_name.setText(resultBean.getUsername());
            String depart_name = resultBean.getDepart_name();
            holder.mItem_tv_dept.setText(resultBean.getDepart_name());
            // Departments X, X, Y show the header on rows 0 and 2. When the previous row has an
            // empty department, visibility is not touched and the recycled view's setting remains.
            if (position==0){
                holder.mItem_tv_dept.setVisibility(View.VISIBLE);
            }else{
                if (!TextUtils.isEmpty(mList.get(position-1).getDepart_name())) {
                    if (depart_name.equals(mList.get(position-1).getDepart_name())) {
                        holder.mItem_tv_dept.setVisibility(View.GONE);
                    } else {
                        holder.mItem_tv_dept.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once at creation; binding writes only the department, image and
     * name views.
     */
    class AnnounPeopleLookNumViewHolder extends RecyclerView.ViewHolder {

        private final TextView mItem_tv_dept;
        private final LinearLayout mItem_ll;
        private final ImageView mItem_img;
        private final TextView mItem_tv_name;
        private final TextView mItem_tv_pos;

        public AnnounPeopleLookNumViewHolder(View itemView) {
            super(itemView);
            mItem_tv_dept = (TextView) itemView.findViewById(R.id.item_tv_dept);
            mItem_ll = (LinearLayout) itemView.findViewById(R.id.item_ll);
            mItem_img = (ImageView) itemView.findViewById(R.id.item_img);
            mItem_tv_name = (TextView) itemView.findViewById(R.id.item_tv_name);
            mItem_tv_pos = (TextView) itemView.findViewById(R.id.item_tv_pos);

        }
    }
}
