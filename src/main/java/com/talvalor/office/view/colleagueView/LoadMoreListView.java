/*
 * A ListView with a fixed, non-selectable cover header and a loading footer, which acts as its own
 * scroll listener to page in more data. When scrolling comes to rest with the last position
 * visible, it sets a loading flag, shows the footer and calls onLoadingMore once. Further triggers
 * are ignored until loadMoreComplete clears the flag and hides the footer. The header's image and
 * its bottom-right switch label report taps to separate methods of one OnHeardClickListener.
 */
package com.talvalor.office.view.colleagueView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.utils.DisplayUtil;

/**
 * 同事圈列表：顶部是封面图（点封面回调 setHeardClickListener，点右下角“切换”回调 setSelectClickListener），
 * 手指把列表滑到底部停下时回调 onLoadingMore 加载下一页，底部显示“正在加载...”，
 * 调用方加载结束后调用 loadMoreComplete()。列表 setEnabled(false) 时不触发加载
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private ImageView headImage;
    private TextView footerText;
    /**
     * Blocks repeated onLoadingMore calls while a page is pending; only loadMoreComplete clears
     * it.
     */
    private boolean loading = false;
    private OnRefreshListener onRefreshListener;
    private OnHeardClickListener heardClickListener;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        FrameLayout header = new FrameLayout(context);
        headImage = new ImageView(context);
        headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headImage.setBackgroundResource(R.color.bar_grey);
        headImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (heardClickListener != null) {
                    heardClickListener.setHeardClickListener();
                }
            }
        });
        // The cover spans the full width at a height of 250 passed through DisplayUtil.dip2px, and
        // its grey background shows until an image is set.
        header.addView(headImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 250)));

        TextView selectText = new TextView(context);
        int padding = DisplayUtil.dip2px(context, 10);
        selectText.setPadding(padding, padding, padding, padding);
        selectText.setText("切换");
        selectText.setTextColor(context.getResources().getColor(R.color.white));
        selectText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        selectText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (heardClickListener != null) {
                    heardClickListener.setSelectClickListener();
                }
            }
        });
        header.addView(selectText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
        // Passing false for isSelectable keeps the header from acting as a list item, so taps
        // reach only the inner views' own listeners.
        addHeaderView(header, null, false);

        // 文字放在一个 FrameLayout 里，隐藏时底部不占高度
        FrameLayout footer = new FrameLayout(context);
        footerText = new TextView(context);
        footerText.setPadding(0, padding, 0, padding);
        footerText.setGravity(Gravity.CENTER);
        footerText.setText("正在加载...");
        footerText.setTextColor(context.getResources().getColor(R.color.tv_color_02));
        // Starts hidden; onScrollStateChanged shows it and loadMoreComplete hides it again.
        footerText.setVisibility(View.GONE);
        footer.addView(footerText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // getCount includes this footer and the header, so the last position checked in
        // onScrollStateChanged is the footer itself.
        addFooterView(footer, null, false);

        setOnScrollListener(this);
    }

    /**
     * 封面图（网络地址）
     */
    public void setNetImage(String url) {
        // Picasso loads the url asynchronously into the cover ImageView.
        Picasso.with(getContext()).load(url).into(headImage);
    }

    /**
     * 封面图（刚裁剪好的图片）
     */
    public void setHeadImageBitMap(Bitmap bitmap) {
        headImage.setImageBitmap(bitmap);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setHeardClickListener(OnHeardClickListener heardClickListener) {
        this.heardClickListener = heardClickListener;
    }

    /**
     * 下一页加载结束
     */
    public void loadMoreComplete() {
        loading = false;
        footerText.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 手指滑到最底部停下时加载下一页
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && isEnabled() && !loading && onRefreshListener != null) {
            // All five conditions must hold: scrolling has stopped, the last adapter position (the
            // footer) is on screen, the list is enabled, no load is pending, and a listener is
            // set. Because the header and footer are counted, a list with no data rows triggers as
            // soon as the footer is visible at rest.
            loading = true;
            footerText.setVisibility(View.VISIBLE);
            onRefreshListener.onLoadingMore();
        }
    }

    /**
     * Required by OnScrollListener; loading is driven only by changes in scroll state.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 加载下一页的回调
     */
    public interface OnRefreshListener {
        void onLoadingMore();
    }

    /**
     * 封面区域的点击回调
     */
    public interface OnHeardClickListener {
        /**
         * Called when the cover image is tapped.
         */
        void setHeardClickListener();

        /**
         * Called when the switch label is tapped.
         */
        void setSelectClickListener();
    }
}
