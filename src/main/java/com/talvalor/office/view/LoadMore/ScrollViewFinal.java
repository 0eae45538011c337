/*
 * A ScrollView with a load-more footer. After inflation it moves its single child into a vertical
 * LinearLayout and adds the shared Footer text below it. Whenever the scroll position changes and
 * the bottom of that container comes into view, it asks the Footer to load the next page, under
 * the same flag rules as ListViewFinal.
 */
package com.talvalor.office.view.LoadMore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 可加载更多的 ScrollView：滚到底部且还有下一页时调用 OnLoadMoreListener.loadMore()。
 * 布局里的内容会和底部提示文字一起放进一个竖直的 LinearLayout，提示加载中、加载失败（点击重试）或没有更多数据
 */
public class ScrollViewFinal extends ScrollView {

    private final ListViewFinal.Footer footer = new ListViewFinal.Footer(getContext());

    public ScrollViewFinal(Context context) {
        super(context);
    }

    public ScrollViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewFinal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView may hold only one direct child, so the inflated content is taken out before
        // the wrapping container is added.
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            removeView(content);
            container.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        container.addView(footer.text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        footer.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 是否还有下一页：没有时底部显示“没有更多数据了”
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        // Unlike ListViewFinal there is no item-count check, so the no-more text shows whenever
        // there is no next page.
        footer.setHasLoadMore(hasLoadMore, true);
    }

    /**
     * 本页加载结束
     */
    public void onLoadMoreComplete() {
        footer.onLoadMoreComplete();
    }

    /**
     * 加载失败：底部显示“加载失败，点击重试”，不再自动加载
     */
    public void showFailUI() {
        footer.showFailUI();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 内容底部已经进入可见区域
        View child = getChildAt(0);
        // For example, content bottom 1500, view height 800 and scroll 700 gives 1500 <= 1500, so
        // a load is requested.
        if (child != null && child.getBottom() <= getHeight() + t) {
            footer.loadMoreIfIdle();
        }
    }
}
