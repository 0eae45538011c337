/*
 * RecyclerView decoration that reserves a strip of dp_01 height above each item and fills it with
 * bg_color. getItemOffsets creates the gap by setting the top offset. onDraw paints a rectangle
 * across the list's padded width that ends at each child's top edge less its top margin, so the
 * strip lands in that gap.
 */
package com.talvalor.office.view.SlideView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvalor.office.R;

/*
可侧滑列表的分隔线：每个条目上方留一道细线
 */

public class AudioDecoration extends RecyclerView.ItemDecoration {

    private int devider;
    private Paint mpaint;

    public AudioDecoration(Context mcontext) {
        devider = mcontext.getResources().getDimensionPixelSize(R.dimen.dp_01);
        mpaint = new Paint();
        mpaint.setColor(mcontext.getResources().getColor(R.color.bg_color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = devider;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are visited, so the strips move with the items as they scroll;
        // the first item gets one above it too.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            float bottom = view.getTop() - layoutParams.topMargin;
            canvas.drawRect(left, bottom - devider, right, bottom, mpaint);
        }
    }
}
