/*
 * Callback that the load-more list and scroll views use to request the next page.
 */
package com.talvalor.office.view.LoadMore;

/**
 * 列表滑到底部、需要加载下一页时回调
 */
public interface OnLoadMoreListener {
    void loadMore();
}
