/*
 * Decorates a RecyclerView of search results grouped by department. getItemOffsets leaves a tall
 * gap above the first item of each department and a thin gap above every other item. An item
 * counts as first when its department name differs from the item before it in the list passed to
 * the constructor, which adapter positions index into. onDraw fills those same gaps with the
 * background color and writes the department name inside each tall gap. Both methods use the same
 * test, so the drawn bands line up with the space left for them.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.talvalor.office.R;
import com.talvalor.office.entity.WorkReportSearchEntity;
import com.talvalor.office.utils.DisplayUtil;

import java.util.List;

/*
搜索汇报人员的分隔线：每个部门的第一个人上方画部门名称
 */

public class SercherDecoration extends RecyclerView.ItemDecoration {

    private Context mcontext;
    private int deviderHeight;
    private int mydevider;
    private Paint mpaint;
    private Paint tpaint;
    private List<WorkReportSearchEntity> mdatas;
    private float mTextHeight;
    private Paint.FontMetrics fontMetrics;
    private float mTextBaselineOffset;

    public SercherDecoration(Context mcontext, List<WorkReportSearchEntity> mdatas) {
        this.mcontext = mcontext;
        this.mdatas = mdatas;
        mpaint = new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setColor(mcontext.getResources().getColor(R.color.bg_color));
        // Height of the thin divider between items of the same department.
        mydevider = mcontext.getResources().getDimensionPixelSize(R.dimen.dp_01);
        // Height of the band above the first item of each department, where the name is drawn.
        deviderHeight = mcontext.getResources().getDimensionPixelSize(R.dimen.dp_02);
        tpaint = new Paint();
        tpaint.setAntiAlias(true);
        tpaint.setTextSize(DisplayUtil.dip2px(mcontext, 14));
        tpaint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = tpaint.getFontMetrics();
        // The full line height from top to bottom, used to center the name vertically inside the
        // band.
        mTextHeight = fontMetrics.bottom - fontMetrics.top;
        mTextBaselineOffset = fontMetrics.bottom;
        tpaint.setColor(mcontext.getResources().getColor(R.color.tv_color_01));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view being removed can report NO_POSITION (-1); isFirstInGroup returns false for it,
        // so it gets the thin divider.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0 || isFirstInGroup(position)) {
            outRect.top = deviderHeight;
        } else {
            outRect.top = mydevider;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int count = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = parent.getChildAdapterPosition(view);
            if (position == 0 || isFirstInGroup(position)) {
                // 部门名称画在 getItemOffsets 留出的 deviderHeight 高的空白里
                float top = view.getTop() - layoutParams.topMargin - deviderHeight;
                // The band ends at the item's top margin edge, so it fills exactly the offset left
                // above that margin.
                float bottom = view.getTop() - layoutParams.topMargin;
                canvas.drawRect(left, top, right, bottom, mpaint);

                // The name starts 10dp from the RecyclerView's left edge, measured without its
                // padding.
                float tx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mcontext.getResources().getDisplayMetrics());
                String tag = mdatas.get(position).getDepartname();
                // Places the text's bottom halfway through the spare band height, then rises by
                // the bottom metric to reach the baseline; band 60, text height 20, bottom metric
                // 4 and band bottom 200 give 200 - 20 - 4 = 176.
                float ty = bottom - (deviderHeight - mTextHeight) / 2 - mTextBaselineOffset;
                canvas.drawText(tag, tx, ty, tpaint);
            } else {
                canvas.drawRect(left, view.getTop() - layoutParams.topMargin - mydevider, right, view.getTop() - layoutParams.topMargin, mpaint);
            }
        }
    }

    //判断是否为一组的第一项
    private boolean isFirstInGroup(int pos) {
        // Position 0 always starts a group; positions outside the list count as not first.
        if (pos == 0) {
            return true;
        } else if (pos > 0 && pos < mdatas.size()) {
            String departmentText = mdatas.get(pos - 1).getDepartname();
            String currentText = mdatas.get(pos).getDepartname();
            // Grouping depends on equal names being adjacent in the list; a department that
            // appears again later gets a second heading.
            return !departmentText.equals(currentText);
        } else
            return false;
    }
}
