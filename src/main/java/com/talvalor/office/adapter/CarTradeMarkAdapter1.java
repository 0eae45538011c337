/*
 * Backs a RecyclerView of car trademark models whose rows are SlidingButtonView items that slide
 * open to show delete and edit controls. The hosting Context must implement
 * IonSlidingViewClickListener; taps on the row text, the delete button and the edit icon are
 * forwarded to it with the row's current layout position. The adapter also acts as each row's
 * sliding listener. It tracks at most one open menu in mMenu and closes it when another row is
 * touched or a row's text is tapped.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.beans.CarTrademarkBean;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.view.SlidingButtonView;

import java.util.ArrayList;
import java.util.List;

public class CarTradeMarkAdapter1 extends RecyclerView.Adapter<CarTradeMarkAdapter1.myViewholder>implements SlidingButtonView.IonSlidingButtonListener{
    private LayoutInflater minflater;
    private Context mcontext;
    /**
     * Replaced by the caller's list in the constructor, so removeData also removes from the
     * caller's list.
     */
    private List<CarTrademarkBean> mdatas = new ArrayList<CarTrademarkBean>();

    private IonSlidingViewClickListener mIDeleteBtnClickListener;

    /**
     * Only signals the insert; the caller must already have put the item at this position into the
     * shared list.
     */
    public void addData(int position) {
        //通知条目加入一条
        notifyItemInserted(position);
    }


    /**
     * remove指定位置的Item
     * @param position
     */
    public void removeData(int position) {
        // The removal comes before notifyItemRemoved so getItemCount already reports the new size
        // when RecyclerView animates.
        mdatas.remove(position);
        //添加动画
        notifyItemRemoved(position);
    }

    public CarTradeMarkAdapter1(Context context, List<CarTrademarkBean> datas){
        mcontext = context;
        minflater = LayoutInflater.from(context);
        mdatas = datas;
        // The cast throws ClassCastException unless the context implements the listener;
        // setIonSlidingViewClickListener can replace it later.
        mIDeleteBtnClickListener = (IonSlidingViewClickListener)context;
    }

    @Override
    public myViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        myViewholder holder = new myViewholder(minflater.inflate(R.layout.recycle_activity_item, parent,false));
        return holder ;
    }

    //数据绑定，将适配器，数据三者绑定在一起
    @Override
    public void onBindViewHolder(final myViewholder holder, final int position) {
        //自适应宽度，手机屏幕宽度
        holder.layout_content.getLayoutParams().width = MathUtil.getScreenWidth(mcontext);
        // A null model text throws a NullPointerException at the equals check just below.
        holder.textView.setText(mdatas.get(position).getXinghao());
        // Rows whose model is the literal "默认型号" (default model) are hidden by hiding the text and
        // the main layout. Other rows set both back to VISIBLE because holders are reused.
        if (mdatas.get(position).getXinghao().equals("默认型号")){
            holder.textView.setVisibility(View.GONE);
            holder.rl_main.setVisibility(View.GONE);
        }else {
            holder.rl_main.setVisibility(View.VISIBLE);
            holder.textView.setVisibility(View.VISIBLE);
        }
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While any row's menu is open, a tap only closes that menu and is not reported as
                // an item click.
                if (menuIsOpen()){
                    closeMenu();
                }else{
                    // getLayoutPosition is read at tap time instead of the bound position, so
                    // after removals it still gives the row's current index.
                    int n = holder.getLayoutPosition();
                    mIDeleteBtnClickListener.onItemClick(v ,n);
                }
            }
        });
        holder.btn_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int n = holder.getLayoutPosition();
                // The id is read from the same live position as n, so both refer to the same row.
                String id = mdatas.get(n).getId();
                mIDeleteBtnClickListener.onDeleteBtnCilck(v, n , id );
            }
        });

        holder.item_imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int n = holder.getLayoutPosition();
                // The model text and id are read from the list at that same position and handed to
                // the edit callback.
                String xinghao = mdatas.get(n).getXinghao();
                String id = mdatas.get(n).getId();
                mIDeleteBtnClickListener.editClickListener( xinghao, id );
            }
        });
    }

    //返回数据总数
    @Override
    public int getItemCount() {
        return mdatas.size();
    }

    //内部类，绑定控件
    class myViewholder extends RecyclerView.ViewHolder{

        public TextView textView;
        public TextView btn_Delete;
        public ImageView item_imgEdit;
        public ViewGroup layout_content;
        public RelativeLayout rl_main;
        public myViewholder(View itemView) {
            super(itemView);
            rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            textView = (TextView) itemView.findViewById(R.id.tv);
            btn_Delete = (TextView) itemView.findViewById(R.id.tv_delete);
            item_imgEdit = (ImageView) itemView.findViewById(R.id.item_imgEdit);
            layout_content = (ViewGroup) itemView.findViewById(R.id.layout_content);

            ((SlidingButtonView) itemView).setSlidingButtonListener(CarTradeMarkAdapter1.this);
        }
    }

    /**
     * The one row whose menu is open, or null when none is.
     */
    private SlidingButtonView mMenu = null;
    /**
     * Called by a row once its menu has opened; that row becomes the tracked menu.
     */
    public void onMenuIsOpen(View view) {
        mMenu = (SlidingButtonView) view;
    }

    /**
     * Touching a row other than the open one closes the open menu, so at most one stays open.
     */
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        if(menuIsOpen()){
            if(mMenu != slidingButtonView){
                closeMenu();
            }
        }
    }
    /**
     * Requires an open menu, because mMenu must be non-null here; callers test menuIsOpen first.
     */
    public void closeMenu() {
        mMenu.closeMenu();
        mMenu = null;
    }

    public Boolean menuIsOpen() {
        if(mMenu != null){
            return true;
        }
        return false;
    }

    public interface IonSlidingViewClickListener {
        void onItemClick(View view,int position);
        void onDeleteBtnCilck(View view, int position , String id);
        void editClickListener(String name, String id);
    }

    /**
     * Replaces the listener taken from the context in the constructor.
     */
    public void setIonSlidingViewClickListener(IonSlidingViewClickListener IDeleteBtnClickListener){
        mIDeleteBtnClickListener = IDeleteBtnClickListener;
    }
}
