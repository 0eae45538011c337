/*
 * Splits a list of gifts into ViewPager pages of eight, each shown as a four-column GridView, with
 * a row of page dots underneath. Every page and every dot is built once in the constructor from
 * the list as it is then, so the number of pages never changes afterwards. The pager only attaches
 * and detaches these prebuilt grids. A page-change listener recolors the dots so the current
 * page's dot takes the theme color. A subclass can override pageAdapter to supply a different
 * adapter for each page's grid.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvalor.office.R;
import com.talvalor.office.adapter.ViewPager_Gift_ItemAdapter;
import com.talvalor.office.entity.SendGiftsBean;
import com.talvalor.office.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物面板：礼物按每页 8 个（4 列 2 行）分页放进 ViewPager，下方的圆点标出当前页。
 * 每页的 GridView 默认用 ViewPager_Gift_ItemAdapter（点礼物加入 SendGiftActivity 的礼物篮），子类可换 pageAdapter
 */
public class GridViewGallery extends LinearLayout {

    /**
     * Eight items per page across four columns fills two rows.
     */
    private static final int PAGE_ITEM_COUNT = 8;
    private static final int COLUMNS = 4;

    private Context context;
    private List<? extends SendGiftsBean> list;
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    /**
     * Index i in pages and in dots refers to the same page, and GalleryPagerAdapter and selectDot
     * rely on that.
     */
    private List<View> pages = new ArrayList<>();
    private List<ImageView> dots = new ArrayList<>();

    public GridViewGallery(Context context, List<? extends SendGiftsBean> list) {
        super(context);
        this.context = context;
        this.list = list;
        setOrientation(VERTICAL);
        initView();
    }

    private void initView() {
        viewPager = new ViewPager(context);
        // Height 0 with weight 1 gives the pager all the vertical space left after the dots row
        // takes its wrap_content height.
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

        dotsLayout = new LinearLayout(context);
        dotsLayout.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dip2px(context, 8);
        dotsLayout.setPadding(0, padding, 0, padding);
        addView(dotsLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 例如 10 个礼物分 2 页，第 2 页放 2 个
        int pageCount = (list.size() + PAGE_ITEM_COUNT - 1) / PAGE_ITEM_COUNT;
        int dotSize = DisplayUtil.dip2px(context, 6);
        // With an empty list pageCount is (0 + 7) / 8 = 0, so no grid or dot is made and the dots
        // row is hidden.
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(context);
            gridView.setNumColumns(COLUMNS);
            // Each grid gets the whole list together with its page index and the page size, not a
            // sublist.
            gridView.setAdapter(pageAdapter(list, i, PAGE_ITEM_COUNT));
            pages.add(gridView);

            ImageView dot = new ImageView(context);
            LayoutParams lp = new LayoutParams(dotSize, dotSize);
            // Half a dot of margin on each side leaves one dot-width, 6dp, between neighbouring
            // dots.
            lp.leftMargin = dotSize / 2;
            lp.rightMargin = dotSize / 2;
            dotsLayout.addView(dot, lp);
            dots.add(dot);
        }
        // 只有一页时不显示圆点
        dotsLayout.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);

        viewPager.setAdapter(new GalleryPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        // The listener only fires when the page changes, so the first dot is colored here; until
        // then every dot ImageView has no drawable.
        selectDot(0);
    }

    /** 第 page 页的礼物格子适配器；在构造时调用，子类不能用自己的字段 */
    protected BaseAdapter pageAdapter(List<? extends SendGiftsBean> list, int page, int pageItemCount) {
        return new ViewPager_Gift_ItemAdapter(context, list, page, pageItemCount);
    }

    /**
     * Builds a new oval drawable for every dot on each call, theme color for the dot at position
     * and grey for the rest; a position with no dot leaves them all grey.
     */
    private void selectDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(context.getResources().getColor(i == position ? R.color.tv_theme_color : R.color.bar_grey));
            dots.get(i).setImageDrawable(drawable);
        }
    }

    /**
     * Serves the grids built in initView; getCount stays at however many were created there.
     */
    private class GalleryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is also its own key object, so a plain identity check matches them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            // The same GridView instance comes back whenever its page is needed again, so
            // destroyItem must detach it first, because a view that still has a parent cannot be
            // added again.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
