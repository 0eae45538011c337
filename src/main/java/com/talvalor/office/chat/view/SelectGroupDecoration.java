/*
 * Groups the rows of a RecyclerView by department. getItemOffsets reserves a tall gap above the
 * first row of each run of equal department values and a thin gap above every other row. onDraw
 * then fills those gaps with the background paint and writes the department name and member count
 * into the tall ones. Both methods use isFirstInGroup, so the space reserved and the band drawn
 * always agree. onDrawOver can pin the current group's header to the top of the list and push it
 * up as the next group arrives, but only while showFloatingHeaderOnScrolling is true. The list is
 * read by adapter position on every pass, so it has to stay in step with the adapter's data.
 */
package com.talvalor.office.chat.view;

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

public class SelectGroupDecoration extends RecyclerView.ItemDecoration {
    /**
     * Indexed by adapter position in every callback. Entries of one group must be adjacent,
     * because a group starts wherever getDepartment differs from the previous entry.
     */
    private List<Contactfg1Entity> mdatas;

    private Paint mpaint;
    //间隔的高度
    private int mydevider;//非组中第一个条目的高度
    private int deviderHeight;//组中第一个条目的高度

    //在文字中间绘制文字
    private float mTextHeight;
    /**
     * Font descent below the baseline. Subtracting it from the bottom of the centred text box
     * gives the baseline y passed to drawText.
     */
    private float mTextBaselineOffset;
    private Paint tpaint;
    private Paint.FontMetrics fontMetrics;
    /**
     * Gates onDrawOver: while this is false, no pinned header is drawn over the list.
     */
    private boolean showFloatingHeaderOnScrolling = false;
    private Context mcontext;
    public SelectGroupDecoration(Context context, List<Contactfg1Entity> datas) {
        super();
        this.mcontext = context;
        this.mdatas = datas;

        //paint：画笔
        mpaint = new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setColor(context.getResources().getColor(R.color.bg_color));

        mydevider = context.getResources().getDimensionPixelSize(R.dimen.dp_01);
        deviderHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_02);

        tpaint = new Paint();
        tpaint.setAntiAlias(true);
        tpaint.setTextSize(DisplayUtil.dip2px(context,14f));
        tpaint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = tpaint.getFontMetrics();
        // Full line height from the font's top to its bottom, used to centre the text vertically
        // inside the deviderHeight band.
        mTextHeight = fontMetrics.bottom - fontMetrics.top;
        mTextBaselineOffset = fontMetrics.bottom;
        tpaint.setColor(context.getResources().getColor(R.color.tv_color_01));
    }

    //为每一个itemView设置间隔
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so only top is set below; left, right and bottom stay 0.
        super.getItemOffsets(outRect, view, parent, state);

        //itemView的位置
        int position = parent.getChildAdapterPosition(view);//作用于所有组
        // A view that is being removed has no adapter position, so it gets no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Position 0 always opens a group, so it gets the tall gap.
        if (position == 0) {
            outRect.top = deviderHeight;
        } else if (isFirstInGroup(position)) {
            outRect.top = deviderHeight;
        } else {
            outRect.top = mydevider;
        }
    }

    //给间隔填充颜色
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //通过c绘制背景颜色，绘制文字

        //子view的个数
        int childCount = parent.getChildCount();

        //列表左间隔，头部
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        //绘制矩形
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            // getChildAdapterPosition gives -1 for a view being removed; isFirstInGroup would then
            // read index -2 from the list and throw, so such a view gets no band.
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (isFirstInGroup(position)) {
                // The band fills exactly the deviderHeight gap that getItemOffsets reserved. It
                // ends at the view's top edge minus its top margin.
                float top = view.getTop() - params.topMargin - deviderHeight;

                float bottom = view.getTop() - params.topMargin;
                c.drawRect(left, top, right, bottom, mpaint);
                // The text x is 10 dp converted to pixels. The baseline is bottom - (deviderHeight
                // - mTextHeight)/2 - mTextBaselineOffset: with a 60 px band, 40 px text and 8 px
                // descent, it sits 18 px above the band's bottom, leaving 10 px above and below
                // the text.
                String date = "";
                if(mdatas !=null){
                    // The header text is the department name followed by the member count in
                    // parentheses, taken from the entry at this position.
                    date = mdatas.get(position).getDepartmentame()+"("+ mdatas.get(position).getCount()+"人)";
                }

                //在文字中间绘制
                c.drawText(date, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mcontext.getResources().getDisplayMetrics()), bottom - (deviderHeight - mTextHeight) / 2 - mTextBaselineOffset, tpaint);
            }else {
                // Any other row gets a thin strip of mydevider height in the same colour, matching
                // its gap from getItemOffsets.
                c.drawRect(left, view.getTop() - params.topMargin - mydevider, right, view.getTop() - params.topMargin, mpaint);
            }
        }
    }

    //绘制第一个显示的item的title
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        //判断开关
        if (!showFloatingHeaderOnScrolling) {
            return;
        }
        //获取列表中第一个可见item的position

        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        // The cast requires a LinearLayoutManager. A result of -1 means no item is visible, so
        // nothing is pinned.
        if (position == -1) {
            return;
        }

        String date="";
        String title="";
        if(mdatas !=null){
             date = mdatas.get(position).getDepartmentame()+"("+ mdatas.get(position).getCount()+"人)";
             title = mdatas.get(position).getDepartmentame();

        }

        // Nothing is pinned when the first visible entry has no department name.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        //处理吸顶和推动效果
        //与下一个item的组比较
        View itemView;
        View viewHolder;
        if(mdatas !=null){
            if(mdatas.get(position+1).getDepartmentame()!=null) {
                // The header moves only when the next row has a different department name. This
                // test uses getDepartmentame, while isFirstInGroup uses getDepartment.
                if (!title.equals(mdatas.get(position + 1).getDepartmentame())) {
                    viewHolder = parent.findViewHolderForAdapterPosition(position).itemView;

                    itemView = viewHolder;

                    //判断此条目底部和分组title的底部的大小
                    boolean flag = false;
                    // When the first visible row's bottom is above the band height, the canvas
                    // shifts up by the difference, so the next header appears to push this one
                    // out. For example, a row with top -50 and height 80 ends at 30; with a 60 px
                    // band, the canvas moves up 30 px.
                    if ((itemView.getTop() + itemView.getMeasuredHeight()) < deviderHeight) {
                        //一部分在上面，一部分在下面，那就移动。
                        c.save(); //保存这个画布的原始坐标

                        flag = true;
                        //移动画布
                        c.translate(0, itemView.getTop() + itemView.getMeasuredHeight() - deviderHeight);
                    }
                    //绘制
                    int left = parent.getPaddingLeft();
                    int right = parent.getWidth() - parent.getPaddingRight();
                    int top = parent.getPaddingTop();
                    int bottom = parent.getPaddingTop() + deviderHeight;
                    c.drawRect(left, top, right, bottom, mpaint);
                    //绘制文字
                    c.drawText(date, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mcontext.getResources().getDisplayMetrics()), bottom - (deviderHeight - mTextHeight) / 2 - mTextBaselineOffset, tpaint);
                    // Restores the canvas origin so later drawing is not shifted. The save and the
                    // restore run as a pair, only when flag is set.
                    if (flag) {
                        //撤销画布的移动
                        c.restore();
                    }
                    return;
                }
            }
        }
        //绘制
        int left = parent.getPaddingLeft();
        // Draws the same header with no shift when the next row is in the same group or its name
        // is null.
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        int bottom = parent.getPaddingTop() + deviderHeight;
        c.drawRect(left, top, right, bottom, mpaint);
        //绘制文字
        c.drawText(date, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mcontext.getResources().getDisplayMetrics()), bottom - (deviderHeight - mTextHeight) / 2 - mTextBaselineOffset, tpaint);
    }

    //判断是不是组中的第一个位置
    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        } else {
            // Compares this entry's department with the previous one. Departments A, A, B, A make
            // positions 0, 2 and 3 group starts, so a department split across the list gets two
            // headers.
            String prevGroupId = mdatas.get(pos - 1).getDepartment();
            String groupId = mdatas.get(pos).getDepartment();
            if (!prevGroupId.equals(groupId)) {
                return true;
            } else {
                return false;
            }
        }
    }
}
