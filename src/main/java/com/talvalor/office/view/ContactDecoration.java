/*
 * Draws letter-group headers and thin separators for a contact RecyclerView whose list mdatas is
 * indexed by adapter position. getItemOffsets and onDraw both call isFirstInGroup, which compares
 * an entry's getFirstPinYin with the previous entry's. The first item of a group gets a
 * deviderHeight gap, filled with the bg_color paint and labelled with its letter 20dp from the
 * left. Other items get a strip mydevider high. onDrawOver can pin the current letter at the list
 * top, but it draws only when showFloatingHeaderOnScrolling is true.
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

import com.github.promeg.pinyinhelper.Pinyin;
import com.talvalor.office.R;
import com.talvalor.office.entity.Contactfg2Entity;
import com.talvalor.office.utils.DisplayUtil;

import java.util.List;

/*
添加联系人的分隔线
 */

public class ContactDecoration extends RecyclerView.ItemDecoration {


    private Context mcontext;
    private int deviderHeight;
    private int mydevider;
    private Paint mpaint;
    private Paint tpaint;
    /**
     * Read with get(position) on every pass, so it must keep the adapter's order and size, or
     * lookups hit the wrong entry or throw.
     */
    private List<Contactfg2Entity> mdatas;
    private float mTextHeight;
    private Paint.FontMetrics fontMetrics;
    private float mTextBaselineOffset;
    private boolean showFloatingHeaderOnScrolling = false;

    public ContactDecoration(Context mcontext, List<Contactfg2Entity> mdatas) {
        this.mcontext = mcontext;
        this.mdatas = mdatas;
        mpaint = new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setColor(mcontext.getResources().getColor(R.color.bg_color));
        mydevider = mcontext.getResources().getDimensionPixelSize(R.dimen.dp_01);
        deviderHeight = mcontext.getResources().getDimensionPixelSize(R.dimen.dp_02);
        tpaint = new Paint();
        tpaint.setAntiAlias(true);
        tpaint.setTextSize(DisplayUtil.dip2px(mcontext, 14));
        tpaint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = tpaint.getFontMetrics();
        // mTextHeight is the full text box from the top to the bottom metric, and
        // mTextBaselineOffset is the distance from the baseline down to the bottom; both feed the
        // ty calculations that centre a label in its band.
        mTextHeight = fontMetrics.bottom - fontMetrics.top;
        mTextBaselineOffset = fontMetrics.bottom;
        tpaint.setColor(mcontext.getResources().getColor(R.color.tv_color_01));

    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A child being removed can return NO_POSITION (-1); it gets no offset here.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // isFirstInGroup also answers true for 0, so the first test only short-circuits it.
        if (position == 0 || isFirstInGroup(position)) {
            outRect.top = deviderHeight;
        } else {
            outRect.top = mydevider;
        }
    }

    /**
     * Appends Pinyin.toPinyin of each character in order, with no separator between them. An empty
     * tag yields an empty string, and a null tag throws at tag.length().
     */
    public String transformPinYin(String tag) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < tag.length(); i++) {
            Character c = tag.charAt(i);
            String pinyin = Pinyin.toPinyin(c);
            sb.append(pinyin);
        }
        return sb.toString();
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
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (position == 0 || isFirstInGroup(position)) {
                // The band fills exactly the deviderHeight gap that getItemOffsets reserved,
                // measured up from the top of the view's top margin.
                float top = view.getTop() - layoutParams.topMargin - deviderHeight;
                float bottom = view.getTop() - layoutParams.topMargin;
                canvas.drawRect(left, top, right, bottom, mpaint);

                float tx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mcontext.getResources().getDisplayMetrics());
                String tag = mdatas.get(position).getFirstPinYin();
                // Centres the text in the band. Example: deviderHeight 60, mTextHeight 40 and
                // offset 10 give ty = bottom - 20, so the text box spans bottom-50 to bottom-10,
                // leaving 10px above and below.
                float ty = bottom - (deviderHeight - mTextHeight) / 2 - mTextBaselineOffset;
                canvas.drawText(tag, tx, ty, tpaint);
            } else {
                // Non-head items get only a strip mydevider high, covering their smaller reserved
                // gap.
                canvas.drawRect(left, view.getTop() - layoutParams.topMargin - mydevider, right, view.getTop() - layoutParams.topMargin, mpaint);
            }

        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (!showFloatingHeaderOnScrolling) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        //获得当前第一个可见item的position
        int pos = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        if (pos == -1) {
            return;
        }
        //获取 当前第一个可见itemView的title值
        String tag = mdatas.get(pos).getFirstPinYin();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        boolean flag = false;
        //下一项与当前项不同时，悬浮头随第一个itemView上移
        if (mdatas.get(pos + 1).getContacts_name() != null) {
            if (!tag.equals(mdatas.get(pos + 1).getContacts_name())) {
                RecyclerView.ViewHolder viewHolder = parent.findViewHolderForAdapterPosition(pos);
                View view = viewHolder.itemView;
                // The push-up applies only once the first visible view's bottom edge has scrolled
                // above deviderHeight. Example: top -50 and height 80 give a bottom of 30, and
                // with deviderHeight 60 the canvas moves up by 30.
                if (view.getTop() + view.getMeasuredHeight() < deviderHeight) {
                    c.save();
                    flag = true;
                    c.translate(0, view.getTop() + view.getMeasuredHeight() - deviderHeight);
                }
            }
        }
        int paddingLeft = parent.getPaddingLeft();
        int paddingRight = parent.getWidth() - parent.getPaddingRight();
        int paddingTop = parent.getPaddingTop();
        // The pinned band runs from the list's top padding down by one header height.
        int paddingBottom = deviderHeight + paddingTop;
        c.drawRect(paddingLeft, paddingTop, paddingRight, paddingBottom, mpaint);

        float tx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mcontext.getResources().getDisplayMetrics());
        float ty = paddingTop + deviderHeight - (deviderHeight - mTextHeight) / 2 - mTextBaselineOffset;
        c.drawText(tag, tx, ty, tpaint);
        // Restores only when save was called above, which keeps save and restore paired.
        if (flag) {
            c.restore();
        }

    }


    //判断是否为一组的第一项
    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        } else {
            // Groups are split by equals on the letters. A null letter on the previous entry
            // throws NullPointerException.
            String departmentText = mdatas.get(pos - 1).getFirstPinYin();
            String currentText = mdatas.get(pos).getFirstPinYin();
            if (departmentText.equals(currentText)) {
                return false;
            } else {
                return true;
            }
        }
    }


}
