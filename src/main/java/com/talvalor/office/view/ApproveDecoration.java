/*
 * Draws a vertical timeline of approval steps in the left gutter of a RecyclerView. getItemOffsets
 * reserves a gap above every item and a left gutter leftdevider wide. onDraw then paints, for each
 * visible child, a state dot in that gutter 40dp below the child's top. Every child except the
 * last visible one also gets a connector line running down from its dot. The dot bitmap alternates
 * between two drawables by adapter position.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvalor.office.R;
import com.talvalor.office.utils.DisplayUtil;

/*
审批流程的分割线
 */

public class ApproveDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap above each item, read from R.dimen.margin_15dp.
     */
    private int devider;
    private Paint mpaint;
    private Paint tpaint;
    /**
     * Width of the left gutter; both the dot and the line are centred horizontally in it.
     */
    private int leftdevider;
    private Context mcontext;

    public ApproveDecoration(Context mcontext) {
        this.mcontext = mcontext;
        mpaint = new Paint();
        mpaint.setAntiAlias(true);
        devider = mcontext.getResources().getDimensionPixelSize(R.dimen.margin_15dp);
        leftdevider = mcontext.getResources().getDimensionPixelSize(R.dimen.dp_04);

        tpaint = new Paint();
        tpaint.setAntiAlias(true);
        tpaint.setColor(mcontext.getResources().getColor(R.color.tv_color_03));

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = devider;
        outRect.left = leftdevider;

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int count = parent.getChildCount();
        Bitmap trueBitmap = ((BitmapDrawable) (mcontext.getResources().getDrawable(R.drawable.approve_state_true))).getBitmap();
        Bitmap falseBitmap = ((BitmapDrawable) (mcontext.getResources().getDrawable(R.drawable.approve_state_false))).getBitmap();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap;
            // Dots alternate by adapter position, so even items always get the "true" bitmap.
            if (parent.getChildAdapterPosition(parent.getChildAt(i)) % 2 == 0) {
                bitmap = trueBitmap;
            } else {
                bitmap = falseBitmap;
            }
            int top = parent.getChildAt(i).getTop();
            // stopY is the dot's lower edge (dot centre at top+40dp plus half its height), and
            // startY lies 90dp further down minus one bitmap height, so each segment is 90dp minus
            // one dot height long.
            float stopY = top + DisplayUtil.dip2px(mcontext,40)+ bitmap.getHeight() / 2;
            float startY = stopY + DisplayUtil.dip2px(mcontext,90) - bitmap.getHeight();
            if (i == count - 1) {
                // The last visible child gets a dot only. Example: a gutter of 40px and a bitmap
                // 20px wide give x = 10, which centres the dot on the line drawn at x = 20.
                c.drawBitmap(bitmap, (leftdevider - bitmap.getWidth()) / 2, top+DisplayUtil.dip2px(mcontext,40) - bitmap.getHeight() / 2, mpaint);
            } else {
                //绘制点
                c.drawBitmap(bitmap, (leftdevider - bitmap.getWidth()) / 2, top+DisplayUtil.dip2px(mcontext,40) - bitmap.getHeight() / 2, mpaint);
                //绘制线
                c.drawLine(leftdevider / 2, stopY, leftdevider / 2, startY, tpaint);
            }

        }
    }
}
