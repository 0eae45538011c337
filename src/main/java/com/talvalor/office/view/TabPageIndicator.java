/*
 * Horizontal tab strip bound to a ViewPager. setViewPager must be called before setIndicatorMode
 * or notifyDataSetChanged, because the rebuild reads the pager's adapter. The rebuild creates one
 * centered text tab per page, sized according to the chosen mode, and tapping a tab switches
 * pages. As the pager's listener, it records the scrolling page and offset, keeps that tab
 * centered, and redraws a sliding underline. It recolors titles when a page is selected and snaps
 * the underline to the current page when scrolling stops.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.utils.DisplayUtil;

/**
 * ViewPager 的标题栏：按适配器的 getPageTitle 生成标题，点标题切换页面，
 * 选中标题变色并在下方画一条随页面滑动的指示线
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * MODE_WEIGHT_NOEXPAND_NOSAME：标题平分整行宽度，不滚动；
     * MODE_NOWEIGHT_EXPAND_SAME：标题按最长的一个取相同宽度，超出一屏时可左右滚动
     */
    public enum IndicatorMode {
        MODE_WEIGHT_NOEXPAND_NOSAME,
        MODE_NOWEIGHT_EXPAND_SAME
    }

    private LinearLayout tabsContainer;
    private ViewPager pager;
    private IndicatorMode mode = IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME;

    private int currentPosition;//正在滑动的页面
    /**
     * Fraction from 0 to 1 of the way from currentPosition to the next page, as reported by
     * onPageScrolled.
     */
    private float currentPositionOffset;
    /**
     * Page whose title is colored. It changes in onPageSelected, which can fire before the swipe
     * has settled.
     */
    private int selectedPosition;

    private Paint indicatorPaint;
    private Paint linePaint;
    private int indicatorHeight;
    private int tabPadding;
    private int selectedColor;
    private int normalColor;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // dp values are converted and resource colors read once here, at construction.
        indicatorHeight = DisplayUtil.dip2px(context, 2);
        tabPadding = DisplayUtil.dip2px(context, 15);
        selectedColor = context.getResources().getColor(R.color.tv_theme_color);
        normalColor = context.getResources().getColor(R.color.tv_color_01);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(selectedColor);

        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.tv_line));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        selectedPosition = pager.getCurrentItem();
        currentPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setIndicatorMode(IndicatorMode mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * 按适配器重新生成标题
     */
    public void notifyDataSetChanged() {
        // Every tab is recreated, so click listeners and colors are rebuilt; the pager's adapter
        // must be non-null.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();

        // 相同宽度模式下取最长标题的宽度
        int sameWidth = 0;
        for (int i = 0; i < count; i++) {
            TextView tab = createTab(i, adapter.getPageTitle(i));
            if (mode == IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME) {
                // The raw UNSPECIFIED constant used as a spec means size 0 with no bound, which
                // yields the text's natural width plus padding.
                tab.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                sameWidth = Math.max(sameWidth, tab.getMeasuredWidth());
            }
            tabsContainer.addView(tab);
        }
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams lp;
            if (mode == IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME) {
                // Zero width with equal weight splits the row evenly, so 3 tabs on 1080 px get 360
                // px each.
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            } else {
                // Every tab takes the widest natural width: titles of 120, 200 and 150 px all
                // become 200.
                lp = new LinearLayout.LayoutParams(sameWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            tabsContainer.getChildAt(i).setLayoutParams(lp);
        }
        // Fill viewport is on only in weight mode, so the weighted tabs stretch to the full width.
        // In same-width mode the container keeps its natural width and can scroll.
        setFillViewport(mode == IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
        updateTabColors();
        requestLayout();
        invalidate();
    }

    private TextView createTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Vertical padding is two thirds of the horizontal padding, so 15 dp gives 10 dp.
        tab.setPadding(tabPadding, tabPadding * 2 / 3, tabPadding, tabPadding * 2 / 3);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        return tab;
    }

    private void updateTabColors() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == selectedPosition ? selectedColor : normalColor);
        }
    }

    /**
     * 让选中的标题滚到可见处
     */
    private void scrollToChild(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Centers the tab, shifted by the offset fraction of its own width. A tab at left 400,
        // width 200, offset 0.5 in a 1080 px view gives 400 + 100 - 440 = 60. HorizontalScrollView
        // clamps out-of-range values.
        int x = tab.getLeft() + (int) (tab.getWidth() * offset) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(x, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        // A one-pixel base line under the tabs, across the full container width.
        canvas.drawRect(0, height - 1, tabsContainer.getWidth(), height, linePaint);

        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        // 滑动中的指示线在当前页与下一页之间按偏移量插值
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = left + (next.getLeft() - left) * currentPositionOffset;
            right = right + (next.getRight() - right) * currentPositionOffset;
        }
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        scrollToChild(position, positionOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only title colors change here; the underline follows onPageScrolled.
        selectedPosition = position;
        updateTabColors();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Idle puts the underline on the settled page and clears any leftover fraction.
            currentPosition = pager.getCurrentItem();
            currentPositionOffset = 0f;
            scrollToChild(currentPosition, 0);
            invalidate();
        }
    }
}
