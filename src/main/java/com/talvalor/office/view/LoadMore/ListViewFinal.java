/*
 * Adds a load-more footer to a ListView. The view installs itself as its own scroll listener and
 * forwards every scroll event to whatever listener the caller sets. When the last row is visible
 * and the list holds data, it asks the nested Footer to start a load. Footer keeps three flags:
 * whether another page exists, whether a load is running, and whether the last load failed. It
 * switches the footer text between hidden, loading, failed and no-more. A load starts only when
 * more pages exist and nothing is running or failed, or when the failed footer is tapped.
 */
package com.talvalor.office.view.LoadMore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.utils.DisplayUtil;

/**
 * 可加载更多的 ListView：滑到最后一条且还有下一页时调用 OnLoadMoreListener.loadMore()，
 * 底部的文字提示加载中、加载失败（点击重试）或没有更多数据。
 * 调用方在数据回来后调用 onLoadMoreComplete()，并用 setHasLoadMore 告诉它是否还有下一页；
 * 失败时调用 showFailUI()，之后要点底部文字才会重试
 */
public class ListViewFinal extends ListView implements AbsListView.OnScrollListener {

    /**
     * Field initializers run after the superclass constructor, so getContext() is already set
     * here.
     */
    private final Footer footer = new Footer(getContext());
    /**
     * The caller's scroll listener, kept apart because this view occupies the real scroll-listener
     * slot itself.
     */
    private OnScrollListener userScrollListener;

    public ListViewFinal(Context context) {
        super(context);
        init(context);
    }

    public ListViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListViewFinal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // 文字放在一个 FrameLayout 里，隐藏时底部不占高度
        FrameLayout frame = new FrameLayout(context);
        frame.addView(footer.text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Passing false makes the footer row not selectable as a list item.
        addFooterView(frame, null, false);
        // Calls super because the overridden setOnScrollListener below only stores the caller's
        // listener.
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        footer.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    /**
     * 是否还有下一页：没有时（列表里有数据的话）底部显示“没有更多数据了”
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        footer.setHasLoadMore(hasLoadMore, hasItems());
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

    private boolean hasItems() {
        // Once a footer is added, the adapter returned includes header and footer rows in its
        // count, so the list has data only when that count exceeds the number of header and footer
        // rows.
        return getAdapter() != null && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // 底部已经露出来，且列表里有数据
        boolean atEnd = hasItems() && firstVisibleItem + visibleItemCount >= totalItemCount;
        // onScroll fires repeatedly while the end is visible; loadMoreIfIdle ignores the extra
        // calls while a load is running or after a failure.
        if (atEnd) {
            footer.loadMoreIfIdle();
        }
    }

    /**
     * 底部的提示文字和加载更多的状态，ScrollViewFinal 也用它
     */
    static class Footer {
        final TextView text;
        OnLoadMoreListener onLoadMoreListener;
        private boolean hasLoadMore = false;
        private boolean loading = false;
        /**
         * hasLoadMore starts false, so nothing loads until the caller calls setHasLoadMore(true).
         */
        private boolean failed = false;

        Footer(Context context) {
            text = new TextView(context);
            int padding = DisplayUtil.dip2px(context, 12);
            text.setPadding(0, padding, 0, padding);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(context.getResources().getColor(R.color.tv_color_02));
            text.setVisibility(View.GONE);
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap retries only after a failure; it does nothing while loading or in the
                    // no-more state.
                    if (failed && !loading) {
                        startLoadMore();
                    }
                }
            });
        }

        /**
         * showNoMore 为 false 时，没有下一页也不显示“没有更多数据了”
         */
        void setHasLoadMore(boolean hasLoadMore, boolean showNoMore) {
            this.hasLoadMore = hasLoadMore;
            // Setting the page state also clears a failure, so automatic loading can resume.
            failed = false;
            if (hasLoadMore || !showNoMore) {
                text.setVisibility(View.GONE);
            } else {
                text.setText("没有更多数据了");
                text.setVisibility(View.VISIBLE);
            }
        }

        void onLoadMoreComplete() {
            loading = false;
            // If no more pages remain, the no-more text shown by setHasLoadMore(false) stays
            // visible, and the failed text stays visible after a failure.
            if (hasLoadMore && !failed) {
                text.setVisibility(View.GONE);
            }
        }

        void showFailUI() {
            loading = false;
            failed = true;
            text.setText("加载失败，点击重试");
            text.setVisibility(View.VISIBLE);
        }

        /**
         * 已经到底：还有下一页、没在加载、也没失败时加载下一页
         */
        void loadMoreIfIdle() {
            if (hasLoadMore && !loading && !failed) {
                startLoadMore();
            }
        }

        private void startLoadMore() {
            // loading is set before the callback, so scroll events that arrive while loadMore runs
            // cannot start a second load.
            loading = true;
            failed = false;
            text.setText("正在加载...");
            text.setVisibility(View.VISIBLE);
            if (onLoadMoreListener != null) {
                onLoadMoreListener.loadMore();
            }
        }
    }
}
