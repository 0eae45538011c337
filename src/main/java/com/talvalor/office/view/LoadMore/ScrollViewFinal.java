package com.talvalor.office.view.LoadMore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.utils.DisplayUtil;

/**
 * 可加载更多的 ScrollView：滚到底部且还有下一页时调用 OnLoadMoreListener.loadMore()。
 * 布局里的内容会和底部提示文字一起放进一个竖直的 LinearLayout，提示加载中、加载失败（点击重试）或没有更多数据
 */
public class ScrollViewFinal extends ScrollView {

    private OnLoadMoreListener onLoadMoreListener;
    private TextView footerText;
    private boolean hasLoadMore = false;
    private boolean loading = false;
    private boolean failed = false;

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
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            removeView(content);
            container.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        footerText = new TextView(getContext());
        int padding = DisplayUtil.dip2px(getContext(), 12);
        footerText.setPadding(0, padding, 0, padding);
        footerText.setGravity(Gravity.CENTER);
        footerText.setTextColor(getContext().getResources().getColor(R.color.tv_color_02));
        footerText.setVisibility(View.GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failed && !loading) {
                    startLoadMore();
                }
            }
        });
        container.addView(footerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 是否还有下一页：没有时底部显示“没有更多数据了”
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        failed = false;
        if (hasLoadMore) {
            footerText.setVisibility(View.GONE);
        } else {
            footerText.setText("没有更多数据了");
            footerText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 本页加载结束
     */
    public void onLoadMoreComplete() {
        loading = false;
        if (hasLoadMore && !failed) {
            footerText.setVisibility(View.GONE);
        }
    }

    /**
     * 加载失败：底部显示“加载失败，点击重试”，不再自动加载
     */
    public void showFailUI() {
        loading = false;
        failed = true;
        footerText.setText("加载失败，点击重试");
        footerText.setVisibility(View.VISIBLE);
    }

    private void startLoadMore() {
        loading = true;
        failed = false;
        footerText.setText("正在加载...");
        footerText.setVisibility(View.VISIBLE);
        if (onLoadMoreListener != null) {
            onLoadMoreListener.loadMore();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 内容底部已经进入可见区域
        View child = getChildAt(0);
        if (child != null && child.getBottom() <= getHeight() + t && hasLoadMore && !loading && !failed) {
            startLoadMore();
        }
    }
}
