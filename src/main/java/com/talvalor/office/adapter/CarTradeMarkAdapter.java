/*
 * Lists car models in a RecyclerView by reusing the slide-item layout and MyViewHolder. Each row
 * hides the note section and shows the product-name section with the model's name. A tap on a
 * row's edit icon goes to the Callback with the icon view, whose tag holds the row position.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvalor.office.R;
import com.talvalor.office.entity.CarTrademarkEntity;
import com.talvalor.office.view.SlideView.MyViewHolder;

import java.util.List;

//车辆管理  车辆型号列表
public class CarTradeMarkAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<CarTrademarkEntity> mdatas;
    private Callback mcallback;

    public CarTradeMarkAdapter(Context context, List<CarTrademarkEntity> list, Callback callback) {
        mContext = context;
        mdatas = list;
        mcallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.work_activity_audionote_item, parent, false);
        MyViewHolder view_holer = new MyViewHolder(view);
        return view_holer;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 复用侧滑条目布局：隐藏笔记部分，显示名称部分
        final MyViewHolder vh = (MyViewHolder) holder;
        vh.rl_note.setVisibility(View.GONE);
        vh.rl_product.setVisibility(View.VISIBLE);
        vh.tv_pro_name.setText(mdatas.get(position).getXinghao());

        vh.iv_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Called without a null check, so the callback given to the constructor must not
                // be null.
                mcallback.click(v);
            }
        });
        // 编辑按钮上记录位置，回调里通过 getTag 取出
        vh.iv_edit.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty RecyclerView rather than a failure.
        return mdatas != null ? mdatas.size() : 0;
    }

    public interface Callback {
        public void click(View view);
    }
}
