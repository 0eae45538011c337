package com.talvalor.office.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.ApplyGvEntity;
import com.talvalor.office.view.dragView.BaseDynamicGridAdapter;
import com.talvalor.office.view.explosionField.ExplosionField;

import java.util.LinkedList;
import java.util.List;

/**
 * Grid adapter for the apply items, with an edit mode in which items wobble and show a delete
 * button; the title view is shown only while the grid has items.
 */
public class CheeseDynamicAdapter extends BaseDynamicGridAdapter
{

    /**
     * 需要动画的iteM，用于添加动画和移除动画
     */
    private List<ObjectAnimator> mWobbleAnimators = new LinkedList<ObjectAnimator>();
    private boolean isEdit = false;

    private View  title   ;
    private Activity activity;
    /**
     * Set when a delete button is clicked; items at or after this position slide in to fill the
     * gap while isDelete is true.
     */
    private int     deletePosition;//要删除的item位置
    private boolean   isDelete;
    public CheeseDynamicAdapter(Context context, List<?> items, int columnCount,View title,Activity activity)
    {
        super(context, items, columnCount);
        this.title=title;
        this.activity=activity;
        // Runs after the items are set, so the title matches the initial count.
        checkTitle();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final CheeseViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_apply_gvitem,null);
            holder = new CheeseViewHolder(convertView);
            convertView.setTag(holder);
        } else
        {
            holder = (CheeseViewHolder) convertView.getTag();
        }
        ApplyGvEntity      mData    = (ApplyGvEntity) getItem(position);
        holder.build(mData.title, mData.photo);

       // isDelete is cleared when a slide animation ends, so only the rebind right after a removal
       // animates.
       if (isDelete){
           // position > deletePosition - 1 means every item from the removed slot onward moves
           // back by one cell.
           if (position>deletePosition-1){
           Animation animation=null;
             // (position + 1) % 4 == 0 marks the last cell of a four-cell row; e.g. position 3 or
             // 7. Other cells slide in from one cell to the right.
             if ((position+1) % 4 != 0) {
                 animation = new TranslateAnimation(convertView.getMeasuredWidth(), 0, 0, 0);

             } else {
                 // The cell at the end of a row arrives from the start of the next row, three
                 // widths to the left and one height down.
                 animation = new TranslateAnimation(0-3*convertView.getWidth(), 0, convertView.getMeasuredHeight(),0);

             }
            animation.setDuration(300);
           convertView.setAnimation(animation);
             animation.startNow();
             animation.setAnimationListener(new Animation.AnimationListener() {
                 @Override
                 public void onAnimationStart(Animation animation) {
                 }

                 @Override
                 public void onAnimationEnd(Animation animation) {
                  isDelete=false;
                 }

                 @Override
                 public void onAnimationRepeat(Animation animation) {

                 }
             });
         }
        }

        final View finalConvertView = convertView;
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The animator list is indexed by position, which assumes one animator was added
                // per bound position in order; a position past the list size throws.
                mWobbleAnimators.get(position).cancel();
                mWobbleAnimators.remove(position);
                ExplosionField.attach2Window(activity).explode(finalConvertView);
                isDelete=true;
                deletePosition=position;
                // Removing the item shifts later positions, which is why deletePosition is stored
                // first for the slide-in above.
                remove(getItem(position));
                checkTitle();
            }
        });
        if (isEdit){
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.tv_msgnum.setVisibility(View.GONE);
            holder.iv_hot.setVisibility(View.GONE);
        }else {

            holder.iv_del.setVisibility(View.GONE);

            // flag is the unread count; 0 hides the badge.
            if (mData.flag ==0){
                holder.tv_msgnum.setVisibility(View.GONE);

            }else {
                // This item shows a hot icon instead of a number badge when flag is not 0.
                if(mData.title.equals("同事圈")){
                    holder.iv_hot.setVisibility(View.VISIBLE);

                }else {
                    holder.tv_msgnum.setVisibility(View.VISIBLE);

                    // Counts above 99 are capped in the badge text, e.g. 150 shows "99+".
                    if (mData.flag >99){
                        holder.tv_msgnum.setText("99+");
                    }else {
                        holder.tv_msgnum.setText(mData.flag +"");
                    }
                }
            }
        }
        if (isEdit) {
            // Even and odd positions start their rotation in opposite directions so neighbours
            // wobble out of step.
            if (position % 2 == 0) {
                animateWobble(convertView);
            } else {
                animateWobbleInverse(convertView);
            }
        } else {
            // Leaving edit mode cancels and drops every animator, so the list starts empty on the
            // next edit.
            stopWobble();
        }
        return convertView;
    }

    private class CheeseViewHolder {
        private TextView titleText;
        private ImageView iv_content,iv_del,iv_hot;
        private TextView tv_msgnum;

        private CheeseViewHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.tv_name);
            iv_content = (ImageView) view.findViewById(R.id.iv_content);
            tv_msgnum = (TextView) view.findViewById(R.id.tv_msgnum);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            iv_hot = (ImageView) view.findViewById(R.id.iv_hot);
        }

        void build(String title, int photo) {
            titleText.setText(title);
            iv_content.setImageResource(photo);
        }
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animateWobble(final View wobbleView)
    {
        ObjectAnimator animator = createBaseWobble(wobbleView);
        animator.setFloatValues(-2f,2f);
        animator.start();
        mWobbleAnimators.add(animator);

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private ObjectAnimator createBaseWobble(final View wobbleView)
    {
        // Rotates the view by a small angle back and forth forever, 180 ms per swing, until
        // cancelled in stopWobble.
        ObjectAnimator animator = new ObjectAnimator();
        animator.setDuration(180);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setPropertyName("rotation");
        animator.setTarget(wobbleView);
        return animator;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animateWobbleInverse(final View wobbleView) {
        ObjectAnimator animator = createBaseWobble(wobbleView);
        animator.setFloatValues(2f,-2f);
        animator.start();
        mWobbleAnimators.add(animator);

    }

    private void stopWobble()
    {
        for (Animator animator : mWobbleAnimators)
        {
            animator.cancel();
        }
        mWobbleAnimators.clear();

    }
    /**
     * 设置编辑模式并刷新
     */
    public void setEdit(boolean isEdit)
    {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
    /**
     * 是否处于编辑模式
     */
    public  boolean  isEdit(){
        return isEdit;
    }

    public void update(List<ApplyGvEntity> list)
    {
        // set replaces the items held by the base adapter; the title visibility is not rechecked
        // here.
        super.set(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the base adapter's own list, so changes made by the caller change the grid's data.
     */
    public List<Object> getList(){
        return mItems;
    }

    /**
     * 判断我的服务集合是否为空
     */
    public void  checkTitle(){
        if (getCount()>0){
            title.setVisibility(View.VISIBLE);
        }
        else {
            title.setVisibility(View.GONE);
        }
    }
}
