/*
 * Draws department section headers and separators for a RecyclerView over a list of
 * Contactfg1Entity entries, indexed by adapter position. isFirstInGroup compares each entry's
 * getDepartment with the previous entry's. Group heads get a deviderHeight gap holding a band with
 * a "name(count人)" label 10dp from the left; other items get a strip mydevider high. When enabled
 * through setShowFloatingHeaderOnScrolling, onDrawOver pins the first visible item's label at the
 * list top and slides it up as the next department arrives.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.talvalor.office.R;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.DisplayUtil;

import java.util.List;

/*
添加联系人的分隔线
 */

public class SectionDecoration extends RecyclerView.ItemDecoration {


    private Context mcontext;
    private int deviderHeight;
    private int mydevider;
    private Paint mpaint;
    private Paint tpaint;
    /**
     * Starts false, so no pinned header is drawn until the setter enables it.
     */
    private boolean showFloatingHeaderOnScrolling = false;
    private List<Contactfg1Entity> mdatas;
    private float mTextHeight;
    private  Paint.FontMetrics fontMetrics;
    private float mTextBaselineOffset;





    public SectionDecoration(Context mcontext, List<Contactfg1Entity> mdatas) {
        this.mcontext = mcontext;
        this.mdatas = mdatas;
        mpaint = new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setColor(mcontext.getResources().getColor(R.color.bg_color));
        mydevider = mcontext.getResources().getDimensionPixelSize(R.dimen.dp_01);
        deviderHeight = mcontext.getResources().getDimensionPixelSize(R.dimen.dp_02);
        tpaint = new Paint();
        tpaint.setAntiAlias(true);
        tpaint.setTextSize(DisplayUtil.dip2px(mcontext,14));
        tpaint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = tpaint.getFontMetrics();
        mTextHeight = fontMetrics.bottom - fontMetrics.top;
        mTextBaselineOffset = fontMetrics.bottom;
        tpaint.setColor(mcontext.getResources().getColor(R.color.tv_color_01));
    }

    public void setShowFloatingHeaderOnScrolling(boolean isShow) {
        showFloatingHeaderOnScrolling = isShow;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A child being removed can report -1 here; isFirstInGroup then returns false for it,
        // since -1 is not 0 and is not a valid position.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0 || isFirstInGroup(position)) {
            outRect.top = deviderHeight;
        } else {
            outRect.top = mydevider;
        }
    }

    /**
     * Replaces the list that every later drawing pass reads; positions index into it, so it has to
     * match the adapter's order.
     */
    public void setMdatas(List<Contactfg1Entity> mdatas) {
        this.mdatas = mdatas;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int count = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth()-parent.getPaddingRight();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = parent.getChildAdapterPosition(view);
            // A child reporting -1 fails both tests and gets the thin strip.
            if (position == 0 || isFirstInGroup(position)) {
                float top = view.getTop() - layoutParams.topMargin - deviderHeight;
                float bottom = view.getTop() - layoutParams.topMargin;
                canvas.drawRect(left, top, right, bottom, mpaint);

                float tx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mcontext.getResources().getDisplayMetrics());
                // Example: a departmentame of "Sales" with a count of 5 gives the label
                // "Sales(5人)".
                String tag = mdatas.get(position).getDepartmentame() + "(" + mdatas.get(position).getCount() + "人)";
                // Centres the text in the band the same way as the pinned header below: half the
                // leftover height above, then up from the bottom metric to the baseline.
                float ty = bottom - (deviderHeight - mTextHeight) / 2 - mTextBaselineOffset;
                canvas.drawText(tag, tx, ty, tpaint);
            } else {
                canvas.drawRect(left, view.getTop() - layoutParams.topMargin - mydevider, right, view.getTop() - layoutParams.topMargin, mpaint);
            }

        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if(!showFloatingHeaderOnScrolling){
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        //获得当前第一个可见item的position
        int pos = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        if (pos == -1) {
            return;
        }
        //获取 当前第一个可见itemView的title值
        String tag = "";
        String firstTag = "";
        // With a null list both tags stay empty, so the method returns before drawing.
        if (mdatas != null) {
            tag = mdatas.get(pos).getDepartmentame() + "(" + mdatas.get(pos).getCount() + "人)";
            firstTag = mdatas.get(pos).getDepartmentame();
        }
        if (TextUtils.isEmpty(firstTag)) {
            return;
        }
        //当前第一个可见itemView的下一项的title值
        String secondTag = "";
        boolean flag = false;
        //下一项属于另一组时，悬浮头随第一个itemView上移
        if (pos + 1 < mdatas.size()&&mdatas.get(pos + 1).getDepartmentame()!=null) {
            secondTag = mdatas.get(pos + 1).getDepartmentame();
            if (!firstTag.equals(secondTag)) {
                RecyclerView.ViewHolder viewHolder = parent.findViewHolderForAdapterPosition(pos);
                View view = viewHolder.itemView;
                // Example: a first visible view with top -50 and height 80 ends at 30; with
                // deviderHeight 60 the header shifts up 30, so its bottom meets the view's bottom.
                if (view.getTop() + view.getMeasuredHeight() < deviderHeight) {
                    //canvas的坐标系统将移到指定view的上方，这样就能遮住它了
                    c.save();
                    flag = true;
                    c.translate(0, view.getTop() + view.getMeasuredHeight() - deviderHeight);
                }
            }
        }
        int paddingLeft = parent.getPaddingLeft();
        int paddingRight = parent.getWidth() - parent.getPaddingRight();
        int paddingTop = parent.getPaddingTop();
        int paddingBottom = deviderHeight + paddingTop;
        c.drawRect(paddingLeft, paddingTop, paddingRight, paddingBottom, mpaint);

        float tx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mcontext.getResources().getDisplayMetrics());
        // Baseline for the pinned label, measured from the list's top padding instead of a child's
        // top.
        float ty = paddingTop + deviderHeight - (deviderHeight - mTextHeight) / 2 - mTextBaselineOffset;
        c.drawText(tag, tx, ty, tpaint);
        if (flag) {
            c.restore();
        }

    }

    //判断是否为一组的第一项
    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        }else if(pos > 0 && pos < mdatas.size()){
            String departmentText = mdatas.get(pos - 1).getDepartment();
            String currentText = mdatas.get(pos).getDepartment();
            if (departmentText.equals(currentText)) {
                return false;
            } else {
                return true;
            }
        }else
            return false;
    }




}
