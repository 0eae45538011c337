/*
 * Decorates a contact list grouped by department. Every row gets a thin coloured gap above it, and
 * the first row of each department gets a taller gap holding a title made of the department name
 * and member count. getItemOffsets reserves the gaps and onDraw paints them under the rows; both
 * use isFirstInGroup on the same positions. So the list passed in must match the adapter's row
 * order, with each department's rows kept together. When showFloatingHeaderOnScrolling is set,
 * onDrawOver also pins the first visible row's title to the top and pushes it off as the next
 * department arrives.
 */
package com.talvalor.office.hx.chatui.widget;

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
    private List<Contactfg1Entity> mdatas;
    private Context mcontext;
    private Paint mpaint;
    /**
     * Height in pixels of the gap above rows inside a group.
     */
    private int mydevider;
    /**
     * Height in pixels of the taller gap above a group's first row, which also holds the title.
     */
    private int deviderHeight;
    private Paint tpaint;
    private Paint.FontMetrics fontMetrics;
    private float mTextHeight;
    private float mTextBaselineOffset;
    private boolean showFloatingHeaderOnScrolling=false;
    public SelectGroupDecoration(Context context, List<Contactfg1Entity> datas) {
        super();
        mcontext = context;
        mdatas = datas;
        mpaint = new Paint();
        mpaint.setAntiAlias(true);//抗锯齿
        mpaint.setColor(context.getResources().getColor(R.color.bg_color));
        mydevider = context.getResources().getDimensionPixelSize(R.dimen.dp_01);
        deviderHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_02);
        tpaint = new Paint();
        tpaint.setAntiAlias(true);//抗锯齿
        tpaint.setTextSize(DisplayUtil.dip2px(context, 14));//字体大小
        tpaint.setTextAlign(Paint.Align.LEFT);//对齐方式
        fontMetrics = tpaint.getFontMetrics();
        // The full text height and the descent below the baseline are used to centre the title
        // vertically in the taller gap.
        mTextHeight = fontMetrics.bottom - fontMetrics.top;
        mTextBaselineOffset = fontMetrics.bottom;
        tpaint.setColor(context.getResources().getColor(R.color.tv_color_01));//字体颜色
    }

    /**
     * 设置分组上方的间隔
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        // Position 0 always takes the taller gap because it starts the first group.
        if ((pos != 0) && (!isFirstInGroup(pos))) {
            outRect.top = mydevider;
        } else {
            outRect.top = deviderHeight;
        }
    }

    /**
     * 绘制分组上方的间隔和分组标题
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();//分割线距左边起点的距离
        final int right = parent.getWidth() - parent.getPaddingRight();//分割线距右边终点的距离
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int pos = parent.getChildAdapterPosition(view);
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            if ((pos != 0) && (!isFirstInGroup(pos))) {
                // The gap lies just above the view's top margin, in the space reserved by
                // getItemOffsets.
                final float top = view.getTop() - params.topMargin - mydevider;//分割线距顶部的距离
                final float bottom = view.getTop() - params.topMargin;//分割线距底部的距离
                c.drawRect(left, top, right, bottom, mpaint);//绘制矩形
            } else {//分组的第一项
                final float top = view.getTop() - params.topMargin - deviderHeight;//分割线距顶部的距离
                final float bottom = view.getTop() - params.topMargin;//分割线距底部的距离
                c.drawRect(left, top, right, bottom, mpaint);//绘制矩形
                String title="";
                if(mdatas!=null){
                    title =mdatas.get(pos).getDepartmentame()+"("+mdatas.get(pos).getCount()+"人)";
                }
                float textX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mcontext.getResources().getDisplayMetrics());//距离左边10dp
                // Centres the text box in the gap. With bottom 100, deviderHeight 60, text height
                // 20 and descent 4, the baseline is 100 - 20 - 4 = 76, so the text spans 60 to 80
                // inside the gap from 40 to 100.
                float textY = bottom - (deviderHeight - mTextHeight) / 2 - mTextBaselineOffset;//在分割线（矩形）的垂直正中间
                c.drawText(title, textX, textY, tpaint);//绘制文字
            }
        }
    }

    /**
     * 绘制顶部悬浮的分组标题
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (showFloatingHeaderOnScrolling) {
            // Assumes a LinearLayoutManager; -1 means no row is visible.
            int firstVisPos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();//第一个显示出来的item
            if (firstVisPos != -1) {
                String headerText="";
                String title="";
                if(mdatas!=null){
                    title = mdatas.get(firstVisPos).getDepartmentame()+"("+mdatas.get(firstVisPos).getCount()+"人)";
                    headerText = mdatas.get(firstVisPos).getDepartmentame();
                }
                if (!TextUtils.isEmpty(headerText)) {//分组有内容则绘制
                    boolean eq = false;//是否遇到下一个分组
                    if(mdatas!=null){
                        // Compares with the next row's department name to detect that the first
                        // visible row ends its group.
                        if(mdatas.get(firstVisPos + 1).getDepartmentame()!=null) {
                            if (!headerText.equals(mdatas.get(firstVisPos + 1).getDepartmentame())) {//下一个分组
                                View child = parent.findViewHolderForAdapterPosition(firstVisPos).itemView;//找到View
                                // Once that row's bottom rises above the header height, the canvas
                                // shifts up by the difference. A row with top -50 and height 80
                                // ends at 30, so with deviderHeight 60 the header moves up 30
                                // pixels as the next group pushes it out.
                                if (child.getTop() + child.getMeasuredHeight() < deviderHeight) {//到悬浮分割线时
                                    // This save is paired with the restore below, so only the
                                    // header is drawn shifted.
                                    c.save();//保存画布当前的状态
                                    eq = true;
                                    c.translate(0, (child.getTop() + child.getMeasuredHeight()) - deviderHeight);//平移画布
                                }
                            }
                        }
                    }
                    final int left = parent.getPaddingLeft();//分割线距左边起点的距离
                    final int right = parent.getWidth() - parent.getPaddingRight();//分割线距右边终点的距离
                    // Drawn at the list's top padding whatever the scroll, so the header stays
                    // pinned.
                    final int top = parent.getPaddingTop();//分割线距顶部的距离
                    final int bottom = top+deviderHeight;//分割线距底部的距离
                    c.drawRect(left, top, right, bottom, mpaint);//绘制矩形
                    float textX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mcontext.getResources().getDisplayMetrics());//距离左边10dp
                    float textY = bottom - (deviderHeight - mTextHeight) / 2 - mTextBaselineOffset;//在分割线（矩形）的垂直正中间
                    c.drawText(title, textX, textY, tpaint);//绘制文字
                    if (eq) {//遇到下一个分组
                        c.restore();//画布恢复未平移之前的状态
                    }
                }
            }
        }
    }


    /**
     * Compares department ids of neighbouring rows, so a title (the department name) is drawn only
     * where the id changes. Rows after the first need a non-null id before them.
     */
    private boolean isFirstInGroup(int pos) {//判断是否不同部门
        if (pos == 0) {
            return true;
        } else {
            String prevGroupId = mdatas.get(pos - 1).getDepartment();
            String groupId = mdatas.get(pos).getDepartment();
            return !prevGroupId.equals(groupId);
        }
    }
}
